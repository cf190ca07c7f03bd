package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.gui.ComponentFactory;
import ch.e2e.builder.base.gui.FileInputField;
import ch.e2e.builder.base.io.FileService;
import ch.e2e.builder.base.project.E2EBuilderProject;
import ch.e2e.builder.base.project.ProjectConstants;
import ch.e2e.builder.base.resource.Buttons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.builder.base.resource.Logging;
import ch.e2e.io.FileUtilities;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Wizard panel for new / modified project wizard.
 * 
 * @see ch.e2e.builder.base.project.gui.ProjectDialog
 */
public abstract class ProjectWizardPanel extends JPanel implements
		ProjectConstants, Buttons, Logging {
	/**
	 * Folders this panel created on disk while browsing, each listed before its parents. Entries
	 * still listed when the dialog closes are deleted if they hold no files.
	 */
	private ArrayList<File> createdFolders = new ArrayList<File>();
	/**
	 * Every field made by createFolderInput; on OK the folder of each field is created if missing.
	 */
	private ArrayList<FileInputField> folderFields = new ArrayList<FileInputField>();

	/**
	 * Name of the JButton to start the folder browsing.
	 */
	public static final String folderInputPanelBrowseButtonName = ProjectWizardPanel.class
			.toString()
			+ ".folderInputPanelBrowseButton";

	/**
	 * Don't create a public constructor !!
	 */
	protected ProjectWizardPanel() {
		super();
	}

	/**
	 * This method will be called as soon as the function OK on the dialog is
	 * executed. The folders of all folder fields are created if they don't
	 * exist, all other newly created folders are deleted.
	 */
	public void doOnOk() {
		// The folders are created first and then dropped, with their ancestors, from
		// createdFolders; this keeps deleteCreatedFolders at the end from removing them again.
		int length = folderFields.size();
		for (int i = 0; i < length; i++) {
			FileInputField inputField = folderFields.get(i);
			File file = inputField.getContent();
			if (!file.exists()) {
				file.mkdirs();
			}
			// Ordner und seine Elternordner wurden erfolgreich erstellt, also nicht mehr löschen
			for (File created = file; created != null; created = created.getParentFile()) {
				createdFolders.remove(created);
			}
		}
		deleteCreatedFolders();
	}

	/**
	 * This method will be called as soon as the function CANCEL on the dialog
	 * is executed. All new created directories without files will be deleted.
	 */
	public void doOnCancel() {
		deleteCreatedFolders();
	}

	/**
	 * Löscht die neu erstellten Ordner, wenn keine Dateien enthalten sind.
	 * 
	 */
	private void deleteCreatedFolders() {
		// Only folders that still exist and contain no files are removed. A failed deletion is
		// logged and the loop goes on with the next folder.
		for (File file : createdFolders) {
			if (file.exists() && !FileUtilities.containsFiles(file)) {
				try {
					FileUtilities.deleteDirectory(file);
				} catch (IOException e) {
					logger.severe("Caught a " + e.getClass().getName() + ": "
							+ e.getMessage());
					logger.throwing(getClass().getName(),
							"deleteCreatedFolders", e);
				}
			}
		}
		// The list is emptied even when a deletion failed, so a failed folder is not tried again
		// later.
		createdFolders.clear();
	}

	/**
	 * Fills a project with the properties from this wizard panel.
	 * 
	 * @param project Project to fill with the values from the panel.
	 */
	abstract void fillProjectInfo(E2EBuilderProject project);

	/**
	 * Creates a new folder input field.
	 * 
	 * @param label Label on the left side of the input.
	 * @param filechooserTitle Title of the filechooser.
	 * @param filechooserSubtitle Subtitle of the filechooser.
	 * @param panel Panel to add the input field.
	 * @param c GridBagConstraints for the panel.
	 * @param last boolean
	 * @return Returns the created FileInputField.
	 */
	protected FileInputField createFolderInput(final JLabel label,
			final String filechooserTitle,
			final String filechooserSubtitle,
			final JPanel panel, 
			final GridBagConstraints c,
			final boolean last) {
		BrowseAction action = new BrowseAction(filechooserTitle,
				filechooserSubtitle);
		return createFolderInput(label, panel, c, action, last);
	}

	/**
	 * Creates a new folder input field.
	 * 
	 * @param label Label on the left side of the input.
	 * @param panel Panel to add the input field.
	 * @param constraints GridBagConstraints for the panel.
	 * @param action Custom action to select a folder. The action is executed if
	 * the user clicks on the browse button.
	 * @param last boolean
	 * @return Returns the created FileInputField.
	 */
	protected FileInputField createFolderInput(final JLabel label,
			final JPanel panel, 
			final GridBagConstraints constraints,
			final BrowseAction action, 
			final boolean last) {
		// Each row holds the label on the left, the read-only path in the middle and the browse
		// button on the right.
		JPanel folderInputPanel = new JPanel(new BorderLayout(5, 0));
		folderInputPanel.add(label, BorderLayout.WEST);
		
		FileInputField folderField = new FileInputField();
		folderFields.add(folderField);
		// Not editable, so the path changes only through the browse action.
		folderField.setEditable(false);
		folderInputPanel.add(folderField, BorderLayout.CENTER);
		
		JButton browse = ComponentFactory.createButton(BROWSE, (String) null);
		// All browse buttons share this one name, so the name does not tell several rows apart.
		browse.setName(ProjectWizardPanel.folderInputPanelBrowseButtonName);
		folderInputPanel.add(browse, BorderLayout.EAST);
		// The last row takes all spare vertical space. The caller's constraints object is changed
		// in place, so weighty, weightx and gridwidth stay set for any later row that reuses it.
		if (last) {
			constraints.weighty = 1;
		}
		constraints.weightx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		
		panel.add(folderInputPanel, constraints);

		// The action gets its field only here. actionPerformed reads it, so a BrowseAction must
		// pass through createFolderInput before its button can fire.
		action.folderField = folderField;
		browse.addActionListener(action);
		
		return folderField;
	}

	/**
	 * This class is used to browse a folder. It displays a filechooser and
	 * selects a folder.
	 * 
	 */
	protected class BrowseAction implements ActionListener {
		private FileInputField folderField;
		private String title;
		private String subtitle;

		/**
		 * Constructor of the BrowseAction.
		 * 
		 * @param title Title of the filechooser.
		 * @param subtitle Subtitle of the filechooser.
		 */
		protected BrowseAction(final String title, final String subtitle) {
			super();
			this.title = title;
			this.subtitle = subtitle;
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			// The path in the field may not exist yet. Its missing folders are created so the
			// chooser can open there, and removed again afterwards.
			File startDir = new File(folderField.getText());
			createFolders(startDir);
			File folder = selectFolder(startDir, title, subtitle);
			if (folder != null) {
				folderField.setContent(folder);
			}
			int length = createdFolders.size();
			// the list holds each folder before its parents
			for (int i = 0; i < length; i++) {
				File file = createdFolders.get(i);
				// File.delete removes only empty directories. Going deepest first lets each parent
				// be empty by the time it is reached.
				file.delete();
			}
		}

		/**
		 * This method will be executed to get the selected folder. By default
		 * it displays a filechooser and select a folder. You can override this
		 * method with your own functionality.
		 * 
		 * @param startDir Directory to start the selectDialog.
		 * @param title Title of the filechooser.
		 * @param subtitle Subtitle of the filechooser.
		 * @return Returns for example the selected file or null.
		 */
		public File selectFolder(final File startDir, final String title,
				final String subtitle) {
			return FileService.selectFolder(startDir, title, subtitle);
		}

		/**
		 * Creates all not existing folders from the given folder.
		 * 
		 * @param startDir Folder to start the checks.
		 */
		private void createFolders(final File startDir) {
			// Walks up from startDir and records each missing folder until the first one that
			// exists. Example: for a/b/c where only a exists, the list gains a/b/c, then a/b, and
			// mkdirs creates both.
			File parent = startDir;
			while (parent != null && !parent.exists()) {
				createdFolders.add(parent);
				parent = parent.getParentFile();
			}
			if (startDir != null && !startDir.exists()) {
				startDir.mkdirs();
			}
		}

	}

	/**
	 * Returns the translated entry for the given key.
	 * 
	 * @param key Key of the entry in the properties.
	 * @return Returns the translated value.
	 */
	protected String getTranslation(final String key) {
		return E2EBuilderTranslator.getTranslation(key, key);
	}
	
	/**
	 * Returns the translated entry for the given key from the module.
	 * 
	 * @param moduleName Name of the module to read the properties.
	 * @param key Key of the entry in the properties.
	 * @return Returns the translated value.
	 */
	protected String getModuleTranslation(final String moduleName, final String key) {
		return E2EBuilderTranslator.getModuleTranslation(moduleName, key, key);
	}
}
