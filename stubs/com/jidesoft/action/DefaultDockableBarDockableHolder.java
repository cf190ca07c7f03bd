// Stand-in for the commercial JIDE action class: only the members E2E Builder calls.
package com.jidesoft.action;

import com.jidesoft.docking.DockingManager;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A frame whose centre holds the bars (DockableBarManager) around the docked frames and the workspace
 * (DockingManager). The south of the content pane stays free for the caller.
 */
public class DefaultDockableBarDockableHolder extends JFrame {
	private final DockingManager dockingManager;
	private final DockableBarManager dockableBarManager;

	public DefaultDockableBarDockableHolder(String title) {
		super(title);
		JPanel main = new JPanel(new BorderLayout());
		getContentPane().add(main, BorderLayout.CENTER);
		dockingManager = new DockingManager(this, main);
		dockableBarManager = new DockableBarManager(main);
	}

	public DockingManager getDockingManager() {
		return dockingManager;
	}

	public DockableBarManager getDockableBarManager() {
		return dockableBarManager;
	}

	/**
	 * @return the docking manager, which also saves and loads the layout
	 */
	public DockingManager getLayoutPersistence() {
		return dockingManager;
	}
}
