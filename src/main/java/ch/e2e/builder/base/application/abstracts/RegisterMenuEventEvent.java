/*
 * Event binding an executer to a menu key for a module. It uses the constructor without a menu
 * path, so getMenuTree returns null and the key alone names the target.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.event.EventExecuter;

public class RegisterMenuEventEvent extends MenuItemEvent {
	private String menuKey;
	private EventExecuter executer;
	
	public RegisterMenuEventEvent(Object source,E2EBuilderModule module, String menuKey,EventExecuter executer) {
		super(source,module);
		this.menuKey = menuKey;
		this.executer = executer;
	}

	public String getMenuKey() {
		return menuKey;
	}

	public EventExecuter getExecuter() {
		return executer;
	}
}
