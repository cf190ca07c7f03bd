/*
 * Wizard panel that edits a project's name, parent folder, author and description, and announces
 * changes to the project home. It tracks projectFolder and projectName apart from the text fields.
 * When either changes through typing in an editable name field, the rename dialog or the folder
 * browse action, it builds the old and new homes as folder/name and fires a
 * ProjectFolderChangedEvent down the multicaster chain. fillDefaults or fillProjectInfo must run
 * before any edit, because the change handlers build Files from this state and call
 * projectName.equals. fillProject writes the state back into an E2EBuilderProject.
 */
package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.gui.ComponentFactory;
import ch.e2e.builder.base.io.FileService;
import ch.e2e.builder.base.project.E2EBuilderProject;
import ch.e2e.builder.base.project.event.ProjectFolderChangedEvent;
import ch.e2e.builder.base.project.event.ProjectFolderChangedListener;
import ch.e2e.builder.base.project.event.ProjectFolderChangedMulticaster;
import ch.e2e.builder.base.resource.DialogStrings;
import ch.e2e.builder.base.resource.E2EBuilderStrings;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.io.FileUtilities;
import ch.e2e.swing.InputTextField;
import ch.e2e.swing.document.FileTextFieldDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GeneralProjectSettingsPanel extends ProjectWizardPanel implements DialogStrings, InputFieldListener, E2EBuilderStrings {
	private ProjectDialog	parent;
	private JButton	renameButton;

	/**
	 * Component name made of the class's toString form, which begins with "class ", plus a suffix,
	 * so the field can be looked up by name.
	 */
	public static final String projectNameFieldName = GeneralProjectSettingsPanel.class.toString() + ".projectNameField";
	private InputTextField	projectNameField;
	public static final String projectFolderFieldName = GeneralProjectSettingsPanel.class.toString() + ".projectFolderField";
	private JTextField		projectFolderField;
	private JTextField		author;
	private JTextArea		description;
	/**
	 * Folder and name from which change events and fillProject derive the home; the change
	 * handlers update them rather than rereading the text fields.
	 */
	private File			projectFolder;
	private String			projectName;

	/**
	 * Head of the multicaster chain; null while no listener is registered.
	 */
	private ProjectFolderChangedListener listener;
	/**
	 * Created on the first rename and reused after that.
	 */
	private RenameDialog renameDialog;

	public GeneralProjectSettingsPanel(ProjectDialog parent) {
		this.parent = parent;
		createGui();
	}

	public void addProjectFolderChangedListener(ProjectFolderChangedListener listener) {
		this.listener = ProjectFolderChangedMulticaster.addListener(this.listener, listener);
	}

	public void removeProjectFolderChangedListener(ProjectFolderChangedListener listener) {
		this.listener = ProjectFolderChangedMulticaster.removeListener(this.listener, listener);
	}

	/**
	 * When editable, the rename button is hidden and name changes fire as the user types; the
	 * selection covers the trimmed text, so "Proj " selects 4 characters. When not editable, the
	 * rename button is the only way to change the name.
	 */
	public void setNameFieldEditable(boolean editable) {
		renameButton.setVisible(!editable);
		projectNameField.setEditable(editable);
		if (editable) {
			projectNameField.addInputFieldListener(this);
			projectNameField.setSelectionStart(0);
			projectNameField.setSelectionEnd(projectNameField.getText().trim().length());
			projectNameField.requestFocus();
		} else {
			projectNameField.removeInputFieldListener(this);
		}
	}

	/**
	 * An empty trimmed name disables OK and fires nothing. Otherwise OK is enabled, and an event
	 * fires only if the name differs from projectName: with folder /w, editing A to AB gives old
	 * /w/A and new /w/AB.
	 */
	@Override
	public void inputFieldChanged(InputFieldEvent event) {
		String newProjectName = projectNameField.getText().trim();
		if (newProjectName.length()==0)
			parent.setOkButtonEnabled(false);
		else {
			parent.setOkButtonEnabled(true);
			if (!projectName.equals(newProjectName)) {
				File oldProjectHome = new File(projectFolder, projectName);
				projectName = projectNameField.getText().trim();
				File newProjectHome = new File(projectFolder, projectName);
				fireProjectFolderChanged(newProjectHome, oldProjectHome);
			}
		}
	}

	/**
	 * Unlike fillProject, builds the home from the current text of both fields, not from the
	 * tracked state.
	 */
	protected File getProjectHome() {
		return new File(projectFolderField.getText().trim(), projectNameField.getText().trim());
	}

	/**
	 * The home comes from the tracked folder and name, while the name comes from the field text; a
	 * PropertyVetoException from the setters propagates.
	 */
	void fillProject(E2EBuilderProject project) throws PropertyVetoException {
		File projectHome = new File(projectFolder, projectName);
		project.setProjectHome(projectHome);
		project.setName(projectNameField.getText().trim());
		project.setAuthor(author.getText());
		project.setDescription(description.getText());
	}

	/**
	 * Resets every field, preselects the default name, takes the author from the user.name
	 * property and returns folder/NewProject; it fires no event, and projectFolder must be
	 * non-null.
	 */
	File fillDefaults(File projectFolder) {
		projectNameField.setText("NewProject");
		projectName = "NewProject";
		projectNameField.setSelectionStart(0);
		projectNameField.setSelectionEnd("NewProject".length());
		author.setText(System.getProperty("user.name"));
		description.setText("");
		this.projectFolder = projectFolder;
		projectFolderField.setText(projectFolder.getAbsolutePath());
		return new File(projectFolder, "NewProject");
	}

	/**
	 * When the project has no home, projectFolder and the folder field keep their earlier values.
	 */
	@Override
	protected void fillProjectInfo(E2EBuilderProject project) {
		projectName = project.getName();
		projectNameField.setText(projectName);
		author.setText(project.getAuthor());
		File projectHome = project.getProjectHome();
		if (projectHome!=null) {
			projectFolder = projectHome.getParentFile();
			projectFolderField.setText(FileUtilities.getAbsolutePath(projectFolder));
		}
		description.setText(project.getDescription());
	}

	/**
	 * Used after browsing, it swaps the folder and keeps the name: name A moving from /w to /x
	 * gives old /w/A and new /x/A. It fires even when the path did not change.
	 */
	private void fireProjectFolderChanged(String projectPath) {
		File oldProjectHome = new File(projectFolder, projectName);
		projectFolder = new File(projectPath);
		File newProjectHome = new File(projectFolder, projectName);
		fireProjectFolderChanged(newProjectHome, oldProjectHome);
	}

	/**
	 * Does nothing while no listener is registered; the event's source is this panel.
	 */
	private void fireProjectFolderChanged(File newPath, File oldPath) {
		if (listener!=null) {
			ProjectFolderChangedEvent event = new ProjectFolderChangedEvent(this, newPath, oldPath);
			listener.projectFolderChanged(event);
		}
	}

	/**
	 * Stacks the rows in one column: name, home folder, author, then description, which alone gets
	 * vertical weight and so absorbs extra height.
	 */
	private void createGui() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = createGridBagConstraints();
		addProjectName(c, parent);

		addProjectHome(c);

		c.weightx = 1.0;
		addAuthor(c);

		addLabel("project.description", c);
		c.weighty = 1.0;
		c.insets = new Insets(5,5,5,5);
		description = new JTextArea(4, 50);
		JScrollPane sp = new JScrollPane(description, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(sp, c);
	}

	/**
	 * Nests the field and button in a sub-panel using the shared constraints, then restores
	 * weightx and insets before adding the sub-panel. gridwidth stays REMAINDER from the button,
	 * which also ends the outer row.
	 */
	private void addProjectName(GridBagConstraints c, ProjectDialog parent) {
		addLabel("project.name", c);

		double weightx = c.weightx;
		Insets insets = c.insets;

		JPanel nameFieldPanel = new JPanel(new GridBagLayout());

		projectNameField = new InputTextField();
		projectNameField.setDocument(new FileTextFieldDocument());
		projectNameField.setName(projectNameFieldName);
		c.insets = new Insets(0,0,0,0);
		c.gridwidth = 1;
		c.weightx = 1.0;
		nameFieldPanel.add(projectNameField, c);

		renameButton = new JButton(getTranslation("button.rename"));
		renameButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				renameProject(parent);
			}
		});
		c.insets = new Insets(0,5,0,0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		nameFieldPanel.add(renameButton, c);

		c.weightx = weightx;
		c.insets = insets;

		add(nameFieldPanel, c);
	}

	private void addLabel(String key, GridBagConstraints c) {
		JLabel label = ComponentFactory.createLabel(key, (String)null);
		add(label, c);
	}

	/**
	 * The browse action runs the base behaviour first and then fires a folder change from the
	 * field's trimmed text. Selection starts at the current folder and also passes that folder's
	 * parent.
	 */
	private void addProjectHome(GridBagConstraints c) {
		JLabel homeLabel = ComponentFactory.createLabel("project.home", (String)null);
		String title = getTranslation("project.home.select.title");
		String subtitle = getTranslation("project.home.select.subtitle");
		projectFolderField = createFolderInput(homeLabel, this, c, new BrowseAction(title, subtitle) {
			@Override
			public void actionPerformed(ActionEvent event) {
				super.actionPerformed(event);
				fireProjectFolderChanged(projectFolderField.getText().trim());
			}

			@Override
			public File selectFolder(File startDir, String title, String subtitle) {
				return FileService.selectFolderNoProject(startDir, startDir.getParentFile(), null, title, subtitle);
			}
		}, false);
		projectFolderField.setName(projectFolderFieldName);
	}

	private void addAuthor(GridBagConstraints c) {
		addLabel("project.author", c);
		author = new JTextField();
		add(author, c);
	}

	/**
	 * Defaults: each component ends its row, stretches horizontally and is anchored to the top,
	 * with a 5-pixel margin on every side but the bottom.
	 */
	private GridBagConstraints createGridBagConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(5,5,0,5);
		c.anchor = GridBagConstraints.NORTH;
		return c;
	}

	/**
	 * Seeds the dialog with the field text. If the trimmed result differs from projectName, it
	 * fires old and new homes under the unchanged folder, so the dialog's answer must be non-null.
	 */
	private void renameProject(ProjectDialog parent) {
		if (renameDialog == null)
			renameDialog = new RenameDialog(parent);
		String newName = renameDialog.getProjectName(projectNameField.getText()).trim();
		if (!newName.equals(projectName)) {
			File oldProjectHome = new File(projectFolder, projectName);
			// projectName is updated before setText, so that if setText triggers
			// inputFieldChanged, that handler sees no difference and fires nothing more.
			projectName = newName;
			projectNameField.setText(newName);
			File newProjectHome = new File(projectFolder, projectName);
			fireProjectFolderChanged(newProjectHome, oldProjectHome);
		}
	}
}
