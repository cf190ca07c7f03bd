package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;

import java.util.EventObject;

public abstract class StatusHandler {
	
	/**
	 * Registers for ShowStatusEvent during construction, so a subclass only needs to implement
	 * showStatus.
	 */
	public StatusHandler() {
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					ShowStatusEvent sse = (ShowStatusEvent) e;
					showStatus(sse.getModule(), sse.getMessage(), sse.getSection());
				}
			}, ShowStatusEvent.class);
	}
	/**
	 * Shows a status message in a designated section.
	 * @param module
	 * @param message
	 * @param section
	 */
	public abstract void showStatus(E2EBuilderModule module, String message,String section);

}
