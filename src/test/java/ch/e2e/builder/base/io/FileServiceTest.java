/*
 * Drives the FileService dialogs through real Swing windows. Each call starts with open(), which
 * returns a FutureTask. The test then finds the dialog by its title, changes the selection on the
 * event thread via edt, presses a button and takes the task's result. Each test gets a fresh
 * temporary root holding a project folder marked by a .e2ebuilder file, an XML file and a text
 * file. The builder is started once per class, since module icons and dialogs use the running
 * application.
 */
package ch.e2e.builder.base.io;

import static ch.e2e.builder.base.gui.ShowingDialog.*;
import static org.junit.Assert.*;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.StartedBuilder;
import ch.e2e.builder.base.resource.E2EBuilderIcons;

import java.awt.Dialog;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileServiceTest {
	private static final E2EFileFilter[] XML = { new XMLFileFilter("XML files") };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File base, project, xml, text;

	@BeforeClass
	public static void start() throws Exception {
		StartedBuilder.start();
	}

	@Before
	public void files() throws Exception {
		base = folder.getRoot();
		project = folder.newFolder("Project");
		// The empty marker file makes this folder selectable in the project list and gives it the
		// project icon checked below.
		new File(project, ".e2ebuilder").createNewFile();
		xml = folder.newFile("a.xml");
		text = folder.newFile("b.txt");
	}

	private static JFileChooser chooser(Dialog dialog) {
		return all(dialog, JFileChooser.class).get(0);
	}

	@Test
	public void choosersReturnTheChosenFilesAndFolders() throws Exception {
		FutureTask<File> file = open(() -> FileService.selectFile(base, XML, "Open", "", false));
		Dialog dialog = titled("Select a File");
		JFileChooser files = chooser(dialog);
		// The XML filter still accepts folders, so the user can browse into them.
		assertTrue("the XML filter lists folders", files.accept(project));
		edt(() -> files.setSelectedFile(xml));
		press(dialog, "OK");
		assertEquals(xml, result(file));

		FutureTask<File[]> several = open(() -> FileService.selectFiles(base, "Open", ""));
		dialog = titled("Select a File");
		JFileChooser all = chooser(dialog);
		assertTrue("no filter kept from the last call", all.accept(text));
		edt(() -> all.setSelectedFiles(new File[] { xml, text }));
		press(dialog, "OK");
		assertArrayEquals(new File[] { xml, text }, result(several));
		// A third call in a row is checked too, to show that two consecutive selectFiles calls
		// each start with all files accepted.
		several = open(() -> FileService.selectFiles(base, "Open", ""));
		dialog = titled("Select a File");
		JFileChooser again = chooser(dialog);
		assertTrue("all files again", again.accept(text));
		edt(() -> again.setSelectedFiles(new File[] { text }));
		press(dialog, "OK");
		assertArrayEquals(new File[] { text }, result(several));

		// In the folder list dialog, selecting the project folder enables OK, and the result is
		// that folder.
		FutureTask<File> projectFolder = open(() -> FileService.selectFolderFromList(base, null, "Projects", "", "", new ModelExtension()));
		dialog = titled("Projects");
		JList<?> list = all(dialog, JList.class).get(0);
		edt(() -> list.setSelectedValue(project, false));
		assertTrue("a project folder can be chosen", button(dialog, "OK").isEnabled());
		press(dialog, "OK");
		assertEquals(project, result(projectFolder));
	}

	@Test
	public void saveAddsTheExtensionAndAsksBeforeOverwriting() throws Exception {
		FutureTask<File> saved = open(() -> FileService.saveFile(xml, XML, "Save", "", false));
		Dialog dialog = titled("Save As");
		// Typing "model" under the XML filter returns base/model.xml: the filter's extension is
		// appended, and the folder is taken from the preset file a.xml.
		JTextField name = all(chooser(dialog), JTextField.class).get(0);
		edt(() -> name.setText("model"));
		press(dialog, "OK");
		assertEquals(new File(base, "model.xml"), result(saved));

		saved = open(() -> FileService.saveFile(xml, XML, "Save", "", false));
		dialog = titled("Save As");
		// OK on the preset a.xml, which exists, asks to overwrite. No keeps the save dialog open;
		// Yes returns the existing file.
		press(dialog, "OK");
		press(titled("Overwrite"), "No");
		assertTrue(dialog.isShowing());
		press(dialog, "OK");
		press(titled("Overwrite"), "Yes");
		assertEquals(xml, result(saved));
	}

	@Test
	public void aFactorySaveChooserSwapsTheExtensionWithTheFilter() throws Exception {
		// The factory chooser is never shown; every change runs on the event thread through edt.
		E2EBuilderSaveFileChooser saver = E2EBuilderSaveFileChooser.createSaveFileChooser(base, null, "Save As", "", "");
		E2EFileFilter any = new XMLFileFilter("Any") {
			@Override
			public String getDefaultExtension() {
				return null;
			}
		};
		edt(() -> {
			saver.setFileFilter(new E2EFileFilter[] { XML[0], any }, XML[0]);
			saver.fileChooser.setSelectedFile(new File(base, "model.xml"));
			saver.fileChooser.setFileFilter(any);
		});
		assertEquals(new File(base, "model"), saver.fileChooser.getSelectedFile());
		edt(() -> saver.fileChooser.setFileFilter(XML[0]));
		assertEquals(new File(base, "model.xml"), saver.fileChooser.getSelectedFile());
	}

	@Test
	public void fileIconsShowProjectsAndRegisteredExtensions() throws Exception {
		Icon icon = UIManager.getIcon("OptionPane.informationIcon");
		E2EBuilder.getInstance().getActiveModule().registerFileIcon("bpmn", icon);
		// assertSame checks that the file view hands back the very instance the module registered
		// for that extension.
		assertSame(icon, E2EBuilderFileView.getInstance().getIcon(folder.newFile("m.bpmn")));
		assertSame(E2EBuilderIcons.PROJECT_ICON, E2EBuilderFileView.getInstance().getIcon(project));
	}
}
