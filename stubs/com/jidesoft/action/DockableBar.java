// Stand-in for the commercial JIDE action class: only the members E2E Builder calls.
package com.jidesoft.action;

/**
 * A bar the DockableBarManager places around the frame: each bar gets a row of its own, the rows ordered by
 * init index and subindex.
 */
public interface DockableBar {
	/**
	 * @return 1 for the top of the frame, 2 for the bottom
	 */
	int getInitSide();

	int getInitIndex();

	int getInitSubindex();

	/**
	 * @return true if the bar takes the whole width of its row
	 */
	boolean isStretch();
}
