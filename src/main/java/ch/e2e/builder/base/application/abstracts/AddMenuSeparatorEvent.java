/*
 * Event asking the menu observer to add a separator at a module's menu path.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

public class AddMenuSeparatorEvent extends MenuItemEvent {
	public AddMenuSeparatorEvent(Object source, E2EBuilderModule module, String[] menuTree) {
		super(source, module,menuTree);
	}
}
