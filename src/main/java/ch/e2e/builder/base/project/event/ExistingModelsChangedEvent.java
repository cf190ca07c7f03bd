/*
 * Event object carrying a source folder alongside its source; the folder is set at construction
 * and only read afterwards.
 */
package ch.e2e.builder.base.project.event;

import java.io.File;
import java.util.EventObject;

public class ExistingModelsChangedEvent extends EventObject {
	private File sourceFolder;

	public ExistingModelsChangedEvent(Object src, File sourceFolder) {
		super(src);
		this.sourceFolder = sourceFolder;
	}

	public File getSourceFolder() {
		return sourceFolder;
	}
}
