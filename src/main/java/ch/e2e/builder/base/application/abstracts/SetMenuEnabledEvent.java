/*
 * Event enabling or disabling a whole menu named by one string. It is built without a menu path,
 * so getMenuTree returns null.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

public class SetMenuEnabledEvent extends MenuItemEvent {
	private boolean enabled;
	private String menu;

	public SetMenuEnabledEvent(Object source,E2EBuilderModule module, String menu, boolean enabled) {
		super(source, module);
		this.enabled = enabled;
		this.menu = menu;
	}

	
	public boolean isEnabled() {
		return enabled;
	}


	public String getMenu() {
		return menu;
	}

	
}
