// Stand-in for the commercial JIDE action class: only the members E2E Builder calls.
package com.jidesoft.action;

import javax.swing.JMenuBar;

/**
 * A menu bar placed by the DockableBarManager of its frame.
 * Its look and feel is installed when it is first added to a container, not while it is constructed: the UI
 * asks getMenuCount() on installation, and a subclass may count menus it keeps in fields of its own.
 */
public class CommandMenuBar extends JMenuBar implements DockableBar {
	private int initSide = 1, initIndex;
	private boolean stretch;

	/**
	 * @param key the bar's name
	 */
	public CommandMenuBar(String key) {
		setName(key);
	}

	@Override
	public void updateUI() {
		if (ui != null) {
			super.updateUI();
		}
	}

	@Override
	public void addNotify() {
		if (ui == null) {
			super.updateUI();
		}
		super.addNotify();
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

	/**
	 * Always 0 in this stub, with no setter; in JIDE the menu bar's init subindex can be set like
	 * that of any CommandBar.
	 */
	public int getInitSubindex() {
		return 0;
	}

	public boolean isStretch() {
		return stretch;
	}

	/**
	 * @param stretch true to take the whole width of the row
	 */
	public void setStretch(boolean stretch) {
		this.stretch = stretch;
	}

	public void setPaintBackground(boolean paint) {
		setOpaque(paint);
	}

	/**
	 * Has no effect: the stand-in's menu bar stays in its row.
	 */
	public void setFloatable(boolean floatable) {
	}

	/**
	 * Has no effect: the stand-in offers the user no way to hide a bar.
	 */
	public void setHidable(boolean hidable) {
	}
}
