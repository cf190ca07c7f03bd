package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.project.ProjectFile;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.swing.filechooser.E2EFileView;

import java.io.File;

import javax.swing.Icon;

/**
 * Project file view is used by a JFileChooser to display the correct project
 * icon and description.
 */
public class ProjectFileView extends E2EFileView {
	/**
	 * Constructor of the ProjectFileView.
	 * 
	 * @param fileSystemView Filesystemview to use.
	 */
	public ProjectFileView(final ProjectFileSystemView fileSystemView) {
		super();
		setFileSystemView(fileSystemView);
	}

	/**
	 * A ProjectFile gets the builder project icon; every other file keeps the icon the base file
	 * view gives it.
	 */
	@Override
	public Icon getIcon(final File file) {
		Icon result = null;
		if (file instanceof ProjectFile) {
			result = E2EBuilderIcons.PROJECT_ICON;
		} else {
			result = super.getIcon(file);
		}
		return result;
	}

	/**
	 * Project files get a fixed description, the same text as their type description below; other
	 * files fall back to the base view.
	 */
	@Override
	public String getDescription(final File file) {
		String result = null;
		if (file instanceof ProjectFile) {
			result = "Scheer PAS Builder Project";
		} else {
			result = super.getDescription(file);
		}
		return result;
	}

	@Override
	public String getTypeDescription(final File file) {
		String result = null;
		if (file instanceof ProjectFile) {
			result = "Scheer PAS Builder Project";
		} else {
			result = super.getTypeDescription(file);
		}
		return result;
	}

}
