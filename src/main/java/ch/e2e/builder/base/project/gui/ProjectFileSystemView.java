/*
 * Delegates to the platform's default file system view, but wraps project folders, meaning
 * directories that hold a regular file named .e2ebuilder, as ProjectFile objects. Wrapped folders
 * get the project icon, show their plain name and are reported as not traversable, so a file
 * chooser treats them as items to pick rather than folders to open. New folders are created under
 * a fixed name taken from the look and feel.
 */
package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.project.ProjectFile;
import ch.e2e.builder.base.resource.E2EBuilderIcons;

import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * <br>Title: ProjectFileSystemView
 * <br>Description: This is the implementation of a file system view that
 *         returns ProjectFile objects instead of File objects.
 */
public class ProjectFileSystemView extends FileSystemView {

  private static final String newFolderString = UIManager.getString("FileChooser.other.newFolder");

  public File[] getFiles(File dir, boolean useFileHiding) {
    File[] result = FileSystemView.getFileSystemView().getFiles (dir, useFileHiding);
    for (int i = 0; i < result.length; i++) {
      // Entries are replaced in place in the array returned by the default view.
      if (isProjectFolder(result[i])) {
        result[i] = new ProjectFile(result[i]);
      }
    }
    return result;
  }

  public Icon getSystemIcon (File file) {
    return file instanceof ProjectFile ? E2EBuilderIcons.PROJECT_ICON :
        FileSystemView.getFileSystemView().getSystemIcon(file);
  }

  public Boolean isTraversable (File file) {
    // Also checks unwrapped files, so a project folder reached without getFiles still cannot be
    // opened.
    return file instanceof ProjectFile || isProjectFolder(file) ? false :
        FileSystemView.getFileSystemView().isTraversable(file).booleanValue();
  }

  public File createNewFolder (File containingDir) throws IOException {
    if (containingDir == null) {
      throw new IOException("Containing directory is null:");
    }
    File newFolder;
    newFolder = createFileObject (containingDir, newFolderString);
    // No alternative name is tried; a second new folder in the same directory fails.
    if (newFolder.exists()) {
      throw new IOException("Directory already exists:" + newFolder.getAbsolutePath());
    } else {
      newFolder.mkdirs();
    }
    return newFolder;
  }

  public String getSystemDisplayName (File file) {
    return file instanceof ProjectFile ? file.getName() :
        FileSystemView.getFileSystemView().getSystemDisplayName(file);
  }

  public static boolean isProjectFolder (File file) {
    File projectFile = new File (file, ".e2ebuilder");
    // isFile excludes a subdirectory that happens to be named .e2ebuilder.
    return file.isDirectory() && projectFile.exists() && projectFile.isFile();
  }

  public boolean equals (Object obj) {
    // Counts as equal to the platform default view as well as under the inherited rule.
    return (FileSystemView.getFileSystemView().equals(obj)) || (super.equals(obj));
  }
}
