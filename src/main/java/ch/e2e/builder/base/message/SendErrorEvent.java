package ch.e2e.builder.base.message;

import java.util.Map;

/**
 * Event that sends an error message of a module to a view of the message pane.
 */
public class SendErrorEvent extends SendMessageEvent {

	public SendErrorEvent(Object source, String message, Map<String, String> variables, String moduleName,
			String messageView) {
		// The type is fixed to "error". Subclasses pass their own type through the protected
		// constructor.
		this(source, message, variables, "error", moduleName, messageView);
	}

	protected SendErrorEvent(Object source, String message, Map<String, String> variables, String type,
			String moduleName, String messageView) {
		super(source, message, variables, type, moduleName, messageView);
	}
}
