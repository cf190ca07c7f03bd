/*
 * Works the builder's dialogs from the test thread: each static dialog call runs on its own thread
 * through open, the test finds the dialog by its title, fills fields on the event dispatch thread,
 * presses buttons and reads the call's return value with result. The checks cover a yes/no answer,
 * OK disabled for empty input, licence text reduced to its body, a selection without Cancel,
 * cancelled input as null, and a file chooser that starts in the repository folder.
 */
package ch.e2e.builder.base.gui;

import static ch.e2e.builder.base.gui.ShowingDialog.*;
import static org.junit.Assert.*;

import ch.e2e.builder.base.application.StartedBuilder;
import ch.e2e.builder.base.io.E2EFileFilter;

import java.awt.Dialog;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		StartedBuilder.start();
	}

	@Test
	public void dialogsGiveTheAnswersBack() throws Exception {
		FutureTask<Boolean> question = open(() -> E2EBuilderQuestionDialog.doYesNoQuestion("Delete", "", "Delete 'Orders'?"));
		press(titled("Question"), "Yes");
		assertTrue(result(question));

		FutureTask<String> input = open(() -> E2EBuilderInputDialog.getInput("Name:", "", "New model", "", ""));
		Dialog dialog = titled("New model");
		// Read as soon as the dialog shows: with an empty initial value, OK starts disabled.
		assertFalse("an empty name is refused", button(dialog, "OK").isEnabled());
		edt(() -> all(dialog, JTextField.class).get(0).setText("Orders"));
		press(dialog, "OK");
		assertEquals("Orders", result(input));

		FutureTask<String> license = open(EnterLicenseDialog::getLicense);
		Dialog licenseDialog = titled("Licence");
		// The expected result drops the marker lines and joins the rest without line breaks, so
		// AAAA and BBBB become AAAABBBB.
		edt(() -> all(licenseDialog, JTextArea.class).get(0).setText("-- begin --\nAAAA\nBBBB\n-- end --"));
		press(licenseDialog, "OK");
		assertEquals("AAAABBBB", result(license));
	}

	@Test
	public void inputAfterASelectionCanBeCancelled() throws Exception {
		FutureTask<String> selection = open(() -> E2EBuilderInputDialog.getSelection("Platform:", new String[] { "Linux", "Mac" }, "Mac", "Platform", "", ""));
		Dialog dialog = titled("Platform");
		// button returns null when no showing button has that text, so null means the selection
		// dialog offers no Cancel.
		assertNull(button(dialog, "Cancel"));
		press(dialog, "OK");
		// OK pressed without a change returns the preselected value Mac.
		assertEquals("Mac", result(selection));

		FutureTask<String> input = open(() -> E2EBuilderInputDialog.getInput("Name:", "x", "Name", "", ""));
		press(titled("Name"), "Cancel");
		assertNull(result(input));
	}

	@Test
	public void fileOrUrlDialogBrowsesTheRepositoryFolder() throws Exception {
		File repository = folder.getRoot();
		File wsdl = folder.newFile("orders.wsdl");
		// The property is set before the dialog is built, so the chooser below is expected to
		// start in the temporary folder.
		System.setProperty("ch.e2e.builder.base.repository", repository.getPath());
		FutureTask<File> file = open(() -> {
			E2EBuilderFileOrURLDialog dialog = new E2EBuilderFileOrURLDialog("Import", "", "", "WSDL", "", "", new E2EFileFilter[0]);
			dialog.showDialog();
			return dialog.getFile();
		});
		Dialog dialog = titled("Import");
		assertFalse("no file or URL is refused", button(dialog, "OK").isEnabled());
		// The ... button opens a nested modal dialog; press clicks it later on the event dispatch
		// thread, which leaves the test thread free to find the chooser.
		press(dialog, "...");
		Dialog chooser = titled("Select a File");
		JFileChooser files = all(chooser, JFileChooser.class).get(0);
		assertEquals(repository, files.getCurrentDirectory());
		edt(() -> files.setSelectedFile(wsdl));
		press(chooser, "OK");
		press(dialog, "OK");
		assertEquals(wsdl, result(file));
	}
}
