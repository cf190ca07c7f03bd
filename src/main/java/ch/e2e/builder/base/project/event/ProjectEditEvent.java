/*
 * Menu event holding a mutable module reference, null until setModule is called, and readable
 * through getModule.
 */
package ch.e2e.builder.base.project.event;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.swing.event.MenuEventObject;

public class ProjectEditEvent extends MenuEventObject {
	private E2EBuilderModule module;

	public E2EBuilderModule getModule() {
		return module;
	}

	public void setModule(E2EBuilderModule module) {
		this.module = module;
	}

}
