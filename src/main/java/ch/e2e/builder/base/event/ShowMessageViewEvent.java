package ch.e2e.builder.base.event;

import java.util.EventObject;

/**
 * Event that is sent when the message view should be shown.
 */
public class ShowMessageViewEvent extends EventObject
{
	/**
	 * Creates a ShowMessageViewEvent object.
	 * 
	 * @param   source		the event source.
	 */
	public ShowMessageViewEvent(Object source)
	{
		// Extends EventObject directly, so a null source throws IllegalArgumentException.
		super(source);
	}
}
