// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.awt.Color;

import javax.swing.Icon;

/**
 * A message that a MessageTextPane shows in its colours, after its icon.
 */
public interface StyledMessage {
	Color getForeground();

	Color getBackground();

	/**
	 * @return the icon, or null for none
	 */
	Icon getIcon();
}
