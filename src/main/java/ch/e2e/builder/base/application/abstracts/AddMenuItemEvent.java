/*
 * Event asking the menu observer to add an item. Besides the module and menu path, it carries an
 * icon, the MenuEventObject bound to the item and an index, and all of these are passed unchanged
 * to addMenuItem.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.swing.event.MenuEventObject;

import javax.swing.Icon;

public class AddMenuItemEvent extends MenuItemEvent {
	private Icon icon;
	private MenuEventObject event;
	private int index;
	public AddMenuItemEvent(Object source
							, E2EBuilderModule module
							, String[] menuTree
							, Icon icon
							, MenuEventObject event
							, int index) {
		super(source, module, menuTree);
		this.icon = icon;
		this.event = event;
		this.index = index;
	}
	public MenuEventObject getEvent() {
		return event;
	}
	public Icon getIcon() {
		return icon;
	}
	public int getIndex() {
		return index;
	}
}
