// Stand-in for the commercial JIDE action class: only the members E2E Builder calls.
package com.jidesoft.action;

import javax.swing.JToolBar;

/**
 * A tool bar placed by the DockableBarManager of its frame.
 */
public class CommandBar extends JToolBar implements DockableBar {
	private int initSide = 1, initIndex, initSubindex;

	/**
	 * @param key the bar's name
	 */
	public CommandBar(String key) {
		setName(key);
	}

	public int getInitSide() {
		return initSide;
	}

	/**
	 * @param side 1 for the top of the frame, 2 for the bottom
	 */
	public void setInitSide(int side) {
		initSide = side;
	}

	public int getInitIndex() {
		return initIndex;
	}

	public void setInitIndex(int index) {
		initIndex = index;
	}

	public int getInitSubindex() {
		return initSubindex;
	}

	public void setInitSubindex(int subindex) {
		initSubindex = subindex;
	}

	/**
	 * Always false in this stub, so the bar never fills its row; a JIDE CommandBar can be set to
	 * stretch.
	 */
	public boolean isStretch() {
		return false;
	}

	/**
	 * Has no effect: the stand-in offers the user no way to hide a bar.
	 */
	public void setHidable(boolean hidable) {
	}
}
