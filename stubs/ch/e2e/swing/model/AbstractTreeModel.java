// Replacement of the maker's library (ch.e2e.swing.model): written from its callers in E2E Builder.
package ch.e2e.swing.model;

import ch.e2e.resource.Properties;
import ch.e2e.swing.TreeObject;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * A tree model over TreeObjects. The properties describe the node types for the renderer: the key
 * "&lt;type string&gt;.icon" names the class path resource of a type's icon.
 */
public abstract class AbstractTreeModel implements TreeModel {
	private final Properties properties;
	private final EventListenerList listeners = new EventListenerList();

	public AbstractTreeModel(Properties properties) {
		this.properties = properties;
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * @return the name of a node type, as used in the properties
	 */
	public abstract String getTypeString(int type);

	/**
	 * @return the text the tree shows for the node
	 */
	public String toString(Object node) {
		return String.valueOf(node);
	}

	public Object getChild(Object parent, int index) {
		return ((TreeObject) parent).getChild(index);
	}

	public int getChildCount(Object parent) {
		return ((TreeObject) parent).getChildCount();
	}

	public int getIndexOfChild(Object parent, Object child) {
		return parent == null || child == null ? -1 : ((TreeObject) parent).getIndexOfChild(child);
	}

	public boolean isLeaf(Object node) {
		return ((TreeObject) node).isLeaf();
	}

	public void addTreeModelListener(TreeModelListener listener) {
		listeners.add(TreeModelListener.class, listener);
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(TreeModelListener.class, listener);
	}

	/**
	 * Tells the listeners that the whole tree may have changed.
	 */
	public void refresh() {
		TreeModelEvent event = new TreeModelEvent(this, new Object[] {getRoot()});
		for (TreeModelListener listener : listeners.getListeners(TreeModelListener.class)) {
			listener.treeStructureChanged(event);
		}
	}
}
