// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * A split pane whose divider shows only while both sides hold a visible component.
 */
public class SplitPane extends JSplitPane {
	private int realDividerSize;

	public SplitPane(int orientation) {
		super(orientation);
		realDividerSize = getDividerSize();
	}

	/**
	 * @param size the divider size while both sides are shown
	 */
	public void setRealDividerSize(int size) {
		realDividerSize = size;
		revalidate();
	}

	@Override
	public void doLayout() {
		setDividerSize(isShown(getLeftComponent()) && isShown(getRightComponent()) ? realDividerSize : 0);
		super.doLayout();
	}

	private static boolean isShown(Component component) {
		return component != null && component.isVisible();
	}
}
