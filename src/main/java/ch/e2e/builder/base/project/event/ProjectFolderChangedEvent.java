/*
 * Event object recording a folder change as a new and an old File, both fixed at construction; the
 * constructor takes the new path first.
 */
package ch.e2e.builder.base.project.event;

import java.io.File;
import java.util.EventObject;

public class ProjectFolderChangedEvent extends EventObject {
	private File newPath;
	private File oldPath;

	public ProjectFolderChangedEvent(Object src, File newPath, File oldPath) {
		super(src);
		this.newPath = newPath;
		this.oldPath = oldPath;
	}

	public File getNewPath() {
		return newPath;
	}

	public File getOldPath() {
		return oldPath;
	}

}
