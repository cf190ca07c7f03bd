package ch.e2e.builder.base.gui;

import ch.e2e.io.FileUtilities;
import ch.e2e.swing.InputTextField;

import java.io.File;

/**
 *  Extension of the input field used for E2EBuilder File. 
 *  The data format is a File object. 
 *
 */
public class FileInputField extends InputTextField {

	/**
	 * Sets the content. 
	 * The content has to be a File object. 
	 * 
	 * @param value the new content 
	 */
	public void setContent(Object value) {
		// The value must be a File, or the cast throws ClassCastException.
		String absolutePath = FileUtilities.getAbsolutePath((File)value); 	
		super.setContent(absolutePath);
	}
	
	/**
	 * Returns a File object generated from the current content.
	 *
	 * @return the file
	 */
	public File getContent() {
		// Backslashes become forward slashes, so "C:\lic\a.txt" becomes "C:/lic/a.txt". An empty
		// field gives new File("").
		return new File(getText().replace("\\", "/"));
	}
	
}
