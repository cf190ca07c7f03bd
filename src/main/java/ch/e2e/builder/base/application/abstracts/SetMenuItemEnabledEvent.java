/*
 * Event enabling or disabling the single item at a menu path.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

public class SetMenuItemEnabledEvent extends MenuItemEvent {
	private E2EBuilderModule module;
	private boolean enabled;
	public SetMenuItemEnabledEvent(Object source, E2EBuilderModule module
						, String[] menuTree, boolean enabled) {
		super(source,module,menuTree);
		this.module = module;
		this.enabled = enabled;
	}
	/**
	 * Returns its own field, which holds the same module reference handed to super, so it agrees
	 * with ModuleEvent's getter.
	 */
	@Override
	public E2EBuilderModule getModule() {
		return module;
	}
	public boolean isEnabled() {
		return enabled;
	}
}
