package ch.e2e.builder.base.event;

import java.util.EventObject;

/**
 * Event that is sent when there has been a change in the MessageViews.
 */
public class MessageViewChangedEvent extends EventObject
{
	/**
	 * Creates a MessageViewChangedEvent object.
	 * 
	 * @param src the event source.
	 */
	public MessageViewChangedEvent(Object src)
	{
		// Says only that the views changed, not which view or how.
		super(src);
	}
}
