package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

/**
 * ModuleReleased EventObject.
 * Used when a module is not shown anymore, and time consuming releases and cleanups can be done by listener.
 */
public class ModuleReleasedEvent extends ModuleEvent {

	/**
	 * MenuObserver unregisters the module's menu executers on this event.
	 */
	public ModuleReleasedEvent(Object source, E2EBuilderModule module) {
		super(source, module);
	}

}
