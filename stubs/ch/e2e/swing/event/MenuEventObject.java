// Replacement of the maker's library (ch.e2e.swing.event): written from its callers in E2E Builder.
package ch.e2e.swing.event;

import java.util.EventObject;

/**
 * The event a menu item or tool bar button fires through the EventController when the user chooses it.
 * The same instance is fired again on every choice.
 */
public class MenuEventObject extends EventObject {

	/**
	 * Creates the event with the class as its source, because an EventObject needs one.
	 */
	public MenuEventObject() {
		super(MenuEventObject.class);
	}

	public MenuEventObject(Object source) {
		super(source);
	}
}
