package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.gui.E2EBuilderDialog;
import ch.e2e.builder.base.resource.DialogStrings;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.MultiLineLabel;
import ch.e2e.swing.filechooser.FilenameField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Renames the project.
 * 
 */
public class RenameDialog extends E2EBuilderDialog implements DialogStrings {
	/**
	 * Filled with the current name before the dialog is shown; its text is read back only when the
	 * dialog is confirmed.
	 */
	private FilenameField nameField;
	
	/**
	 * Creates a new Dialog to display a rename dialog.
	 * 
	 * @param ownerDialog Dialog to be set as parent for the rename dialog.
	 */
	public RenameDialog(ProjectDialog ownerDialog) {
		super(ownerDialog, 
				E2EBuilderTranslator.getTranslation(PROJECT_RENAME_TITLE, PROJECT_RENAME_TITLE),
				E2EBuilderTranslator.getTranslation(PROJECT_RENAME_INTERNALTITLE, PROJECT_RENAME_INTERNALTITLE),
				E2EBuilderTranslator.getTranslation(PROJECT_RENAME_SUBTITLE, PROJECT_RENAME_SUBTITLE),
				3);
		createGui();
	}
	
	/**
	 * Displays the dialog to enter a new project name.
	 * 
	 * @param projectName Old project name.
	 * @return Returns the new project name or the old one if the user has canceled the dialog.
	 */
	public String getProjectName(String projectName) {
		// Because the field is prefilled, confirming without edits returns the same name. Only a
		// dialog result of 1 takes the field's text; any other result returns the name passed in.
		nameField.setText(projectName);
		if (showDialog() == 1) {
			projectName = nameField.getText();
		}
		return projectName;
	}
	
	/**
	 * Creates the gui for the rename dialog.
	 * Its builds a simple input field.
	 * The name input field is a FilenameField.
	 * 
	 */
	private void createGui() {
		// Puts the warning text on top and the name label and field stacked in the centre. Runs
		// from the constructor, so nameField is set before getProjectName can be called.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		MultiLineLabel warning = new MultiLineLabel(E2EBuilderTranslator.getTranslation(
				PROJECT_RENAME_WARNING, PROJECT_RENAME_WARNING));
		warning.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		add(warning, BorderLayout.NORTH);
		JPanel center = new JPanel(new GridLayout(2, 1));
		JLabel name = new JLabel(E2EBuilderTranslator.getTranslation(PROJECT_NAME, PROJECT_NAME));
		center.add(name);
		nameField = new FilenameField();
		center.add(nameField);
		add(center, BorderLayout.CENTER);
	}
}
