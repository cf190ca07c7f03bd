// Stand-in for the commercial JIDE docking class: only the members E2E Builder calls.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A frame that its DockingManager docks at a side of the workspace. It has a title bar with a button that
 * hides it (if it is hidable); add puts components into the frame's content, whose layout is a BorderLayout.
 */
public class DockableFrame extends JPanel {
	private final String key;
	private final JLabel title = new JLabel();
	private final JButton hide = new JButton("\u00d7");
	private final List<DockableFrameListener> listeners = new ArrayList<DockableFrameListener>();
	private JPanel content;
	private int initSide = 4, initIndex;
	private boolean hidden;
	private DockingManager dockingManager;

	/**
	 * @param key the name the docking manager knows the frame by
	 */
	public DockableFrame(String key) {
		super(new BorderLayout());
		this.key = key;
		hide.setMargin(new Insets(0, 2, 0, 2));
		hide.setFocusable(false);
		hide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dockingManager.hideFrame(key);
			}
		});
		JPanel bar = new JPanel(new BorderLayout());
		bar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
		bar.add(title, BorderLayout.CENTER);
		bar.add(hide, BorderLayout.EAST);
		add(bar, BorderLayout.NORTH);
		JPanel panel = new JPanel(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		content = panel;
	}

	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		if (content == null) {
			super.addImpl(component, constraints, index);
		} else {
			content.add(component, constraints, index);
		}
	}

	/**
	 * @return the preferred size, at least 200 by 150 so that a docked frame is usable
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(Math.max(size.width, 200), Math.max(size.height, 150));
	}

	public String getKey() {
		return key;
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	/**
	 * Has no effect: the stand-in has no side bars, where JIDE shows this title for auto-hidden frames.
	 */
	public void setSideTitle(String text) {
	}

	/**
	 * Has no effect: the stand-in docks each frame on its own, never as a tab.
	 */
	public void setTabTitle(String text) {
	}

	public int getInitSide() {
		return initSide;
	}

	/**
	 * @param side 1 north, 2 south, 4 east (the default) or 8 west of the workspace
	 */
	public void setInitSide(int side) {
		initSide = side;
	}

	public int getInitIndex() {
		return initIndex;
	}

	/**
	 * @param index the order among the frames of the same side, the lowest nearest to the workspace
	 */
	public void setInitIndex(int index) {
		initIndex = index;
	}

	/**
	 * @param hidable false to remove the button that hides the frame
	 */
	public void setHidable(boolean hidable) {
		hide.setVisible(hidable);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void addDockableFrameListener(DockableFrameListener listener) {
		listeners.add(listener);
	}

	void setDockingManager(DockingManager dockingManager) {
		this.dockingManager = dockingManager;
	}

	void setHidden(boolean hidden) {
		this.hidden = hidden;
		// This stub reports only hiding to its listeners; JIDE also reports showing and other
		// state changes of the frame.
		if (hidden) {
			DockableFrameEvent event = new DockableFrameEvent(this);
			for (DockableFrameListener listener : new ArrayList<DockableFrameListener>(listeners)) {
				listener.dockableFrameHidden(event);
			}
		}
	}
}
