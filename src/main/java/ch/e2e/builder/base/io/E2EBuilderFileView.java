package ch.e2e.builder.base.io;

import ch.e2e.builder.base.project.gui.ProjectFileSystemView;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.swing.filechooser.E2EFileView;

import java.io.File;

import javax.swing.Icon;

/**
 * A FileView used to describe the data for a file.
 */
public class E2EBuilderFileView
        extends E2EFileView {

    /** The file view. */
    private static E2EBuilderFileView fileView;

    /**
     * Constructor.
     */
    private E2EBuilderFileView() {
    }


    /**
     * Returns singleton instance.
     *
     * @return singleton instance
     */
    public static E2EBuilderFileView getInstance() {
        // The instance is created on the first call and shared by every later caller.
        if (fileView == null) {
            fileView = new E2EBuilderFileView();
        }

        return fileView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon getIcon(File file) {
        Icon result;

        // Project folders always get the project icon; every other file keeps the icon from
        // E2EFileView.
        if (ProjectFileSystemView.isProjectFolder(file)) {
            result = E2EBuilderIcons.PROJECT_ICON;
        } else {
            result = super.getIcon(file);
        }

        return result;
    }
}
