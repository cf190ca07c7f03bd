package ch.e2e.builder.base.message;

import java.util.EventObject;
import java.util.Map;

/**
 * Event that sends a message of a module to a view of the message pane.
 */
public class SendMessageEvent extends EventObject {
	private E2EBuilderMessage message;
	private String messageView;

	/**
	 * @param source the event source
	 * @param message the message text, may hold variables
	 * @param variables the values of the variables in the text, or null
	 * @param type the message type: info, warning, error or fatalerror
	 * @param moduleName the name of the module sending the message
	 * @param messageView the title of the message view
	 */
	public SendMessageEvent(Object source, String message, Map<String, String> variables, String type,
			String moduleName, String messageView) {
		// The message is built here, so its module's type is looked up when the event is created.
		this(source, new E2EBuilderMessage(message, variables, type, moduleName), messageView);
	}

	public SendMessageEvent(Object source, E2EBuilderMessage message, String messageView) {
		// EventObject throws IllegalArgumentException on a null source.
		super(source);
		this.message = message;
		this.messageView = messageView;
	}

	public E2EBuilderMessage getMessage() {
		return message;
	}

	public String getMessageView() {
		return messageView;
	}
}
