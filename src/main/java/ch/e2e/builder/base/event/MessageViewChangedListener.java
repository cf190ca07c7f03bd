package ch.e2e.builder.base.event;

import java.util.EventListener;

/**
 * Listener interface for messageViewChanged events.
 */
public interface MessageViewChangedListener extends EventListener
{
	/**
	 * Invoked when an MessageView has been inserted or removed from the MessageViewComponent.
	 *
	 * @param event the MessageViewChangedEvent describing the event source.
	 */
	public void messageViewChanged(MessageViewChangedEvent event);
}
