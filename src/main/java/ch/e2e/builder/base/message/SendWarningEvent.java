package ch.e2e.builder.base.message;

import java.util.Map;

/**
 * Event that sends a warning message of a module to a view of the message pane.
 */
public class SendWarningEvent extends SendErrorEvent {

	public SendWarningEvent(Object source, String message, Map<String, String> variables, String moduleName,
			String messageView) {
		// Type "warning" selects the module's warning colours and icon.
		super(source, message, variables, "warning", moduleName, messageView);
	}
}
