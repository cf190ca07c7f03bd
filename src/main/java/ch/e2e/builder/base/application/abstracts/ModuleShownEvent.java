package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

/**
 * Module Shown EventObject.
 * Used when a MuduleObject is shown on the screen to its User.
 */
public class ModuleShownEvent extends ModuleEvent {

	/**
	 * MenuObserver registers the module's menu executers on this event.
	 */
	public ModuleShownEvent(Object source, E2EBuilderModule module) {
		super(source, module);
	}

}
