/*
 * Drives ExamplesAction against a started builder with zip archives built in memory. The first
 * test lets the install dialog list the examples from a home folder's documentation/examples.zip
 * and installs the checked ones over an older install. The second test hands a broken entry
 * straight to extractExamples and expects an error dialog. Both tests run the extraction on a
 * thread of its own through ShowingDialog, so the modal dialogs can be worked from the test
 * thread.
 */
package ch.e2e.builder.base.examples;

import static ch.e2e.builder.base.gui.ShowingDialog.*;
import static org.junit.Assert.*;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.StartedBuilder;
import ch.e2e.builder.base.project.E2EBuilderProject;

import com.jidesoft.swing.CheckBoxTree;

import java.awt.Dialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExamplesActionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds the smallest project descriptor that carries a version, which the install dialog
	 * shows next to each example.
	 */
	private static String project(String version) {
		return "<project><generic><version type=\"java.lang.String\">" + version + "</version></generic></project>";
	}

	/** entries: name, content (String or bytes), name, content... */
	private static byte[] zip(Object... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// Archives are nested by passing another zip's bytes as content; an odd number of
			// arguments fails when entries[i + 1] is read.
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				zip.write(entries[i + 1] instanceof String ? ((String) entries[i + 1]).getBytes("UTF-8") : (byte[]) entries[i + 1]);
			}
		}
		return bytes.toByteArray();
	}

	@BeforeClass
	public static void start() throws Exception {
		StartedBuilder.start();
	}

	@Test
	public void chosenExamplesAreExtractedAndTheFirstOpened() throws Exception {
		File home = folder.newFolder("home");
		new File(home, "documentation").mkdirs();
		// The outer archive holds Hello_1.2.zip under Tutorials and Plain.zip at the top; each
		// inner zip carries its project folder, so Hello has version 1.2 and Plain an empty
		// version.
		Files.write(new File(home, "documentation/examples.zip").toPath(), zip("Tutorials/Hello_1.2.zip",
				zip("Hello/.e2ebuilder", project("1.2")), "Plain.zip", zip("Plain/.e2ebuilder", project(""))));
		File installed = folder.newFolder("installed");
		new File(installed, "Tutorials/Hello").mkdirs();
		// An installed Hello at version 1.0 makes the dialog name the older install, and the
		// extraction is expected to replace it.
		Files.write(new File(installed, "Tutorials/Hello/.e2ebuilder").toPath(), project("1.0").getBytes("UTF-8"));
		// The system property and the builder property point the action at the test's folders;
		// both stay set after this test.
		System.setProperty("ch.e2e.builder.home", home.getPath());
		E2EBuilder.getInstance().getProperties().setProperty("examples.installation.folder", installed);

		FutureTask<Object> extracted = open(() -> { ExamplesAction.getInstance().extractExamples(); return "done"; });
		Dialog dialog = titled("Install Examples");
		CheckBoxTree tree = all(dialog, CheckBoxTree.class).get(0);
		StringBuilder rows = new StringBuilder();
		// Row texts come from the tree's own cell renderer on the event dispatch thread; only
		// ExampleEntry rows are checked, so category rows such as Tutorials are left out.
		edt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object node = tree.getPathForRow(row).getLastPathComponent();
				rows.append(((JLabel) tree.getActualCellRenderer().getTreeCellRendererComponent(tree, node, false, true, true, row, false)).getText()).append('\n');
				if (node instanceof ExampleEntry) {
					tree.getCheckBoxTreeSelectionModel().addSelectionPath(tree.getPathForRow(row));
				}
			}
		});
		// The renderer text escapes angle brackets, so Hello reads Hello&lt;1.2&gt; and its row
		// also names the installed 1.0; a failed match reports the row dump.
		assertTrue(rows.toString(), rows.toString().matches("(?s)Tutorials\n[^\n]*Hello&lt;1.2&gt;[^\n]*installed &lt;1.0&gt;.*Plain&lt;&gt;.*"));
		press(dialog, "OK");
		assertEquals("done", result(extracted));

		assertTrue(new File(installed, "Plain/.e2ebuilder").isFile());
		File hello = new File(installed, "Tutorials/Hello");
		assertEquals(project("1.2"), new String(Files.readAllBytes(new File(hello, ".e2ebuilder").toPath()), "UTF-8"));
		// The first example may open after extractExamples returns, so the test polls up to 50
		// times at 100 ms for the project folder to change.
		for (int i = 0; i < 50 && !hello.getAbsolutePath().equals(E2EBuilderProject.getProjectFolderName()); i++) {
			Thread.sleep(100);
		}
		assertEquals(hello.getAbsolutePath(), E2EBuilderProject.getProjectFolderName());
	}

	@Test
	public void anExampleThatCouldNotBeInstalledIsReportedAndNotOpened() throws Exception {
		File archive = folder.newFile("examples.zip");
		// The entry named Broken_1.1.zip holds plain text rather than a zip, so unpacking it
		// fails.
		Files.write(archive.toPath(), zip("Broken_1.1.zip", "not a zip"));
		File installed = folder.newFolder("installed");
		new File(installed, "Broken").mkdirs();
		Files.write(new File(installed, "Broken/.e2ebuilder").toPath(), project("1.0").getBytes("UTF-8"));
		String opened = E2EBuilderProject.getProjectFolderName();
		// The archive is opened as a JarFile so a real entry backs the ExampleEntry;
		// try-with-resources closes it only after the extraction has returned.
		try (JarFile jar = new JarFile(archive)) {
			List<ExampleEntry> broken = Collections.singletonList(new ExampleEntry(jar.getJarEntry("Broken_1.1.zip"), jar));
			// Calls the overload that takes the entries and the target folder directly, so no
			// selection dialog is shown.
			FutureTask<Object> extracted = open(() -> { ExamplesAction.getInstance().extractExamples(broken, installed, true); return "done"; });
			Dialog error = titled("Error");
			assertTrue(all(error, JTextArea.class).get(0).getText().startsWith("Could not install the example 'Broken'"));
			press(error, "OK");
			assertEquals("done", result(extracted));
		}
		// A fixed second allows for any late project opening before the test checks that the open
		// project is unchanged.
		Thread.sleep(1000);
		assertEquals(opened, E2EBuilderProject.getProjectFolderName());
	}
}
