/*
 * Base event carrying the module a request is about; MenuObserver uses getModule to route menu
 * calls and to key show and release by module name.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.util.EventObject;

/**
 * Base E2EBuilderModule EventObject.
 */
public class ModuleEvent extends EventObject {
	private E2EBuilderModule module;
	public ModuleEvent(Object source, E2EBuilderModule module) {
		super(source);
		this.module = module;
	}
	public E2EBuilderModule getModule() {
		return module;
	}
}
