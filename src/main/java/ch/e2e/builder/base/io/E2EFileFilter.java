package ch.e2e.builder.base.io;

import javax.swing.filechooser.FileFilter;

/**
 * An abstract file filter for the file chooser dialogs.
 *
 */
public abstract class E2EFileFilter extends FileFilter implements java.io.FileFilter {

	/**
	 * Returns an extension definition for this filter. In difference to
	 * {@link #getDescription()}, this value must only contain a short
	 * extension statement. It is appended to file names saved with this
	 * filter.
	 * 
	 * @return the extension definition.
	 */
	public abstract String getDefaultExtension();
}
