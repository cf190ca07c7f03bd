/*
 * Event setting the selected state of the item at a menu path.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

public class SelectMenuItemEvent extends MenuItemEvent {
	private E2EBuilderModule module;
	private boolean selected;
	public SelectMenuItemEvent(Object source, E2EBuilderModule module, String[] menuTree, boolean selected) {
		super(source,module ,menuTree);
		this.module = module;
		this.selected = selected;
	}
	/**
	 * Returns the module from this class's own field, which holds the same value passed to super,
	 * so it matches ModuleEvent's getter.
	 */
	@Override
	public E2EBuilderModule getModule() {
		return module;
	}
	public boolean isSelected() {
		return selected;
	}

}
