// Replacement of the maker's library (ch.e2e.swing.event): written from its callers in E2E Builder.
package ch.e2e.swing.event;

import java.util.EventObject;

/**
 * Sent by a MessageTextPane when the user double-clicks a message.
 */
public class MessageActionEvent extends EventObject {
	/**
	 * @param message the message the user acted on
	 */
	public MessageActionEvent(Object source, Object message) {
		super(source);
	}
}
