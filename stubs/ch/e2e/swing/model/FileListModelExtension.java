// Replacement of the maker's library (ch.e2e.swing.model): written from its callers in E2E Builder.
package ch.e2e.swing.model;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;

/**
 * Lets a DirectoryListChooser show and treat some directories specially.
 */
public interface FileListModelExtension {
	/**
	 * @return the icon of the directory, or null for the usual one
	 */
	Icon getIcon(File file);

	/**
	 * @return the text colour of the directory, or null for the usual one
	 */
	Color getColor(File file);

	Font getFont(File file, Font originalFont);

	/**
	 * @return true if the directory may be chosen
	 */
	boolean isSelectable(File file);

	/**
	 * @return the action a double click on the directory runs instead of opening it, or null to open it
	 */
	ActionListener getAction(File file);
}
