/*
 * Lays out up to three components in one row: a left list, a button column and a right list, each
 * registered by its constraint string and all stretched to the container's full height. Preferred,
 * minimum and maximum sizes are the buttons' width plus twice the wider list's width, with the
 * height of the tallest part. The two lists get equal widths and the buttons take whatever remains
 * between them.
 */
package ch.e2e.builder.base.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * Uses constraints "leftList", "rightList", "buttons".
 */
public class ListSelectionLayout implements LayoutManager2 {
	public static final String LEFT_LIST = "leftList"; 
	public static final String BUTTONS = "buttons"; 
	public static final String RIGHT_LIST = "rightList"; 
	private Component leftList;
	private Component rightList;
	private Component buttons;
	
	/**
	 * Components added without a constraint object are not recorded, so they take no part in the
	 * layout.
	 */
	public void addLayoutComponent(String name, Component comp) {
		// constraints are mandatory -> see addLayoutComponent()
	}

	/**
	 * Clears whichever slot holds the removed component so later size calculations skip it.
	 */
	public void removeLayoutComponent(Component comp) {
		if (comp.equals(buttons)) {
			buttons = null;
		} else if (comp.equals(rightList)) {
			rightList = null;
		} else if (comp.equals(leftList)) {
			leftList = null;
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		int height = 0;
		int width = 0;
		int listWidth = 0;
		if (buttons != null) {
			height = buttons.getPreferredSize().height;
			width = buttons.getPreferredSize().width;
		}
		if (leftList != null) {
			height = Math.max(height, leftList.getPreferredSize().height);
			listWidth = leftList.getPreferredSize().width;
		}
		if (rightList != null) {
			height = Math.max(height, rightList.getPreferredSize().height);
			listWidth = Math.max(listWidth, rightList.getPreferredSize().width);
		}
		// Twice the wider list's width is reserved because layoutContainer gives both lists the
		// same width.
		return new Dimension(width + 2 * listWidth, height);
	}

	public Dimension minimumLayoutSize(Container parent) {
		int height = 0;
		int width = 0;
		int listWidth = 0;
		if (buttons != null) {
			height = buttons.getMinimumSize().height;
			width = buttons.getMinimumSize().width;
		}
		if (leftList != null) {
			height = Math.max(height, leftList.getMinimumSize().height);
			listWidth = leftList.getMinimumSize().width;
		}
		if (rightList != null) {
			height = Math.max(height, rightList.getMinimumSize().height);
			listWidth = Math.max(listWidth, rightList.getMinimumSize().width);
		}
		return new Dimension(width + 2 * listWidth, height);
	}

	/**
	 * All three slots must be filled before the container is laid out, as each is used without a
	 * null check.
	 */
	public void layoutContainer(Container parent) {
		int width = parent.getSize().width;
		int height = parent.getSize().height;
		// set bounds of buttons first
		int buttonsWidth = buttons.getPreferredSize().width;
		// Example: width 301 and buttons 100 leave 201, giving 100 minus 1 = 99 per list, and the
		// buttons then get 301 - 2 * 99 = 103; with an even remainder of 200 each list gets 100.
		int listWidth = (width - buttonsWidth) / 2 - ((width - buttonsWidth) % 2);
		// set bounds of leftList
		leftList.setBounds(0, 0, listWidth, height);
		// set bounds of buttons
		buttonsWidth = width - 2 * listWidth;
		buttons.setBounds(listWidth, 0, buttonsWidth, height);
		// set bounds of rightList
		rightList.setBounds(listWidth + buttonsWidth, 0, listWidth, height);
	}

	/**
	 * Any constraint other than the three constants is ignored.
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints.equals(LEFT_LIST)) {
			leftList = comp;
		} else if (constraints.equals(RIGHT_LIST)) {
			rightList = comp;
		} else if (constraints.equals(BUTTONS)) {
			buttons = comp;
		}
	}

	public Dimension maximumLayoutSize(Container target) {
		int height = 0;
		int width = 0;
		int listWidth = 0;
		if (buttons != null) {
			height = buttons.getMaximumSize().height;
			width = buttons.getMaximumSize().width;
		}
		if (leftList != null) {
			height = Math.max(height, leftList.getMaximumSize().height);
			listWidth = leftList.getMaximumSize().width;
		}
		if (rightList != null) {
			height = Math.max(height, rightList.getMaximumSize().height);
			listWidth = Math.max(listWidth, rightList.getMaximumSize().width);
		}
		return new Dimension(width + 2 * listWidth, height);
	}

	/**
	 * Zero alignment on both axes means left and top.
	 */
	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}

	public void invalidateLayout(Container target) {}
}
