// Replacement of the maker's library (ch.e2e.swing.renderer): written from its callers in E2E Builder.
package ch.e2e.swing.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A tree cell renderer that shows the texts and icons of its preferences.
 */
public class CellRenderer extends DefaultTreeCellRenderer {
	private final RendererPreferences preferences;

	public CellRenderer(RendererPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		setText(preferences.getText(value));
		Icon icon = preferences.getIcon(value);
		if (icon != null) {
			setIcon(icon);
		}
		return this;
	}
}
