/*
 * Marks a directory as a project directory when it directly contains a regular file named
 * .e2ebuilder, and styles it for file lists and directory trees with a project icon, blue color,
 * selectability, a do-nothing action and type code 99. Every file-based query goes through
 * isProjectDirectory, which lists the directory again on each call, so nothing is cached between
 * calls.
 */
package ch.e2e.builder.base.io;

import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.resource.Properties;
import ch.e2e.swing.model.DirectoryTreeModelExtension;
import ch.e2e.swing.model.FileListModelExtension;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;

import javax.swing.Icon;

/**
 *
 * ModelExtension with special treatment for project directories
 * 
 */
public class ModelExtension implements FileListModelExtension, DirectoryTreeModelExtension, E2EBuilderIcons {
	/**
	 * Shared no-op action that getAction returns only for project directories, so any other file
	 * gets a null action.
	 */
	private ActionListener emptyListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
	};

	public Icon getIcon(File file) {
		return isProjectDirectory(file) ? PROJECT_OPEN_ICON : null;
	}


 	public Color getColor(File file) {
		Color color = null;

		if(isProjectDirectory(file)) {
			color = Color.BLUE;
		}
		
		return color;
	}
	
	
	public Font getFont(File file, Font originalFont) {
		return originalFont;
	}
	
	public ActionListener getMultipleSelectionAction() {
		return null;
	}

	public boolean isSelectable(File file) {        
        return isProjectDirectory(file);
	}

	public ActionListener getAction(File file) {
		ActionListener action = null;

		if(isProjectDirectory(file)) {
			action = emptyListener;
		}
		
		return action;
	}	
	
	/**
	 * Yields false for null, for a non-directory, or when listFiles returns null; yields true once
	 * any regular file named .e2ebuilder is found.
	 */
	private boolean isProjectDirectory(File dir) {
		File[] files = null;
		
		if(dir != null && dir.isDirectory()) {
			files = dir.listFiles(new FileFilter() {
				public boolean accept(File file) {
					return file.isFile() && file.getName().equals(".e2ebuilder");
				}
			});
		}
		
		return files != null && files.length > 0;
	}

	public boolean isExpandable(File file) {
		return true;
	}

	public String getTypeString(int type) {
		return type == 99 ? "project" : null;
	}

	/**
	 * Only type 99 is mapped to a name ("project") by getTypeString; every other file gets -1.
	 */
	public int getType(File file) {
		return isProjectDirectory(file) ? 99 : -1;
	}

	public Properties getPropertiesExtension() {
		return new Properties("ch.e2e.builder.base.properties.project", getClass().getClassLoader());
	}
}
