/*
 * Base for menu events, adding a menu path to the module. The array is kept as given, and it stays
 * null when the two-argument constructor is used.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

public class MenuItemEvent extends ModuleEvent {
	private String[] menuTree;

	public MenuItemEvent(Object source, E2EBuilderModule module) {
		super(source, module);
	}
	
	public MenuItemEvent(Object source
						, E2EBuilderModule module
						, String[] menuTree) {
		super(source, module);
		this.menuTree = menuTree;
	}
	
	public String[] getMenuTree() {
		return menuTree;
	}
}
