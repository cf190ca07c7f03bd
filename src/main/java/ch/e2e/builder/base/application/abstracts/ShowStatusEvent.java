/*
 * Event asking for a status message to be shown. StatusHandler reads its module, message and
 * section and passes them unchanged to showStatus, where the section picks the designated area.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.util.EventObject;

public class ShowStatusEvent extends EventObject {
	private E2EBuilderModule module;
	private	String message;
	private	String section;
	
	public ShowStatusEvent(Object source
							, E2EBuilderModule module
							, String message
							,String section) {
		super(source);
		this.module = module;
		this.message = message;
		this.section = section;
	}

	public String getMessage() {
		return message;
	}
	
	public E2EBuilderModule getModule() {
		return module;
	}
	public String getSection() {
		return section;
	}
}
