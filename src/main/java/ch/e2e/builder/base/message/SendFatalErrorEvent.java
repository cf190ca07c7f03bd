package ch.e2e.builder.base.message;

import java.util.Map;

/**
 * Event that sends a fatal error message of a module to a view of the message pane.
 */
public class SendFatalErrorEvent extends SendErrorEvent {

	public SendFatalErrorEvent(Object source, String message, Map<String, String> variables, String moduleName,
			String messageView) {
		// Type "fatalerror" selects the module's fatal error colours and icon.
		super(source, message, variables, "fatalerror", moduleName, messageView);
	}
}
