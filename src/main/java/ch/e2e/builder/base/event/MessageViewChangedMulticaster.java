package ch.e2e.builder.base.event;

import ch.e2e.event.EventMulticaster;

/**
 * Utility class for calling all EventListeners registered on a particular event.
 */
public class MessageViewChangedMulticaster extends EventMulticaster implements MessageViewChangedListener
{
	/**
	 * Adds an MessageViewChangedListener to the list of listeners.
	 *
	 * @param    a		the first listener added.
	 * @param	b		the second listener added.
	 * @return the resulting multicaster.
	 */
	public static MessageViewChangedListener addListener(MessageViewChangedListener a, MessageViewChangedListener b)
	{
		// The class is passed so addInternal can build a multicaster of this type; the cast relies
		// on that.
		return (MessageViewChangedListener) addInternal(a, b, MessageViewChangedMulticaster.class);
	}
	
	/**
	 * Removes a MessageViewChangedListener from the list of listeners.
	 *
	 * @param    listener	the MessageViewChangedListener to be removed.
	 * @param	oldListener the listener to remove.
	 * @return	the resulting multicaster.
	 */
	public static MessageViewChangedListener removeListener(MessageViewChangedListener listener, MessageViewChangedListener oldListener)
	{
		// The result is cast back to the listener interface, so callers can keep storing it in a
		// single listener field.
		return (MessageViewChangedListener) removeInternal(listener, oldListener);
	}
	
	/**
	 * Notifies the MessageViewChangedListeners of an MessageViewChanged event.
	 *
	 * @param    event the MessageViewChangedEvent.
	 */
	public void messageViewChanged(MessageViewChangedEvent event)
	{
		((MessageViewChangedListener) a).messageViewChanged(event);
		((MessageViewChangedListener) b).messageViewChanged(event);
	}
}
