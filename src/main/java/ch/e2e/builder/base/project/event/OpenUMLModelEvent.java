/*
 * Event object pairing its source with a model file that is set at construction and exposed
 * through a getter.
 */
package ch.e2e.builder.base.project.event;

import java.io.File;
import java.util.EventObject;

public class OpenUMLModelEvent extends EventObject {
	private File modelFile;

	public OpenUMLModelEvent(Object source, File modelFile) {
		super(source);
		this.modelFile = modelFile;
	}

	public File getModelFile() {
		return modelFile;
	}

}
