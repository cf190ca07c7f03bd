// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

/**
 * A node of an AbstractTreeModel: it knows its children and its type.
 */
public interface TreeObject {
	Object getChild(int index);

	int getChildCount();

	int getIndexOfChild(Object child);

	boolean isLeaf();

	/**
	 * @return the node type, which the model names with getTypeString
	 */
	int getType();
}
