package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.awt.Component;
import java.awt.Point;

/**
 * Default implementation doAction() is an empty implementation meant to be overwritten to
 * show a PopupMenu for right clicks on lists or in {@link MessagePane} instances.
 *
 */
public class ListSelectionPopupAction {
	/**
	 * Show popup menu for the element selected at point <code>p</code> of the source
	 * component.
	 * 
	 * @param selectedElement the element currently selected
	 * @param source the source component (parent of the menu)
	 * @param p the location of the popup menu
	 */
	public void doAction(Object selectedElement, Component source, Point p, E2EBuilderModule module) {}
}
