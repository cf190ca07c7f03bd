// Stand-in for the commercial JIDE action class: only the members E2E Builder calls.
package com.jidesoft.action;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Places the bars of a frame above (side 1) or below (side 2) its docking area, one row per bar.
 */
public class DockableBarManager {
	private final List<DockableBar> bars = new ArrayList<DockableBar>();
	private final JPanel north = rows(), south = rows();

	/**
	 * @param container the container with a BorderLayout whose north and south take the bars
	 */
	public DockableBarManager(Container container) {
		container.add(north, BorderLayout.NORTH);
		container.add(south, BorderLayout.SOUTH);
	}

	public void addDockableBar(DockableBar bar) {
		bars.add(bar);
		bars.sort(new Comparator<DockableBar>() {
			public int compare(DockableBar b1, DockableBar b2) {
				int byIndex = Integer.compare(b1.getInitIndex(), b2.getInitIndex());
				return byIndex != 0 ? byIndex : Integer.compare(b1.getInitSubindex(), b2.getInitSubindex());
			}
		});
		north.removeAll();
		south.removeAll();
		for (DockableBar each : bars) {
			JPanel row = new JPanel(new BorderLayout());
			row.add((Component) each, each.isStretch() ? BorderLayout.CENTER : BorderLayout.WEST);
			(each.getInitSide() == 2 ? south : north).add(row);
		}
		north.revalidate();
		south.revalidate();
	}

	private static JPanel rows() {
		JPanel rows = new JPanel();
		rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
		return rows;
	}
}
