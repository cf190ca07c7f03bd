// Replacement of the maker's library (ch.e2e.swing.renderer): written from its callers in E2E Builder.
package ch.e2e.swing.renderer;

import ch.e2e.resource.ImageLoader;
import ch.e2e.swing.TreeObject;
import ch.e2e.swing.model.AbstractTreeModel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * The texts and icons a CellRenderer shows for the nodes of a model: the text from the model, the icon of the
 * node type from the model's properties (key "&lt;type string&gt;.icon").
 */
public class RendererPreferences {
	private final AbstractTreeModel model;
	private final Map<Integer, Icon> icons = new HashMap<Integer, Icon>();

	public RendererPreferences(AbstractTreeModel model) {
		this.model = model;
	}

	public String getText(Object node) {
		return model.toString(node);
	}

	/**
	 * @return the icon of the node's type, or null
	 */
	public Icon getIcon(Object node) {
		if (!(node instanceof TreeObject)) {
			return null;
		}
		int type = ((TreeObject) node).getType();
		Icon icon = icons.get(type);
		if (icon == null) {
			icon = ImageLoader.loadIcon(
					model.getProperties().getString(model.getTypeString(type) + ".icon", null), false, model.getClass().getClassLoader());
			icons.put(type, icon);
		}
		return icon;
	}
}
