// Replacement of the maker's library (ch.e2e.swing.filechooser): written from its callers in E2E Builder.
package ch.e2e.swing.filechooser;

import javax.swing.Icon;

/**
 * How an E2EFileView shows the files of one extension.
 */
public class FileDescription {
	private Icon icon;

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}
}
