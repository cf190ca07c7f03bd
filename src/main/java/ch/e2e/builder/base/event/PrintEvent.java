package ch.e2e.builder.base.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 * Event that is sent when an object should be printed.
 */
public class PrintEvent extends MenuEventObject
{
	/**
	 * Creates a PrintEvent object.
	 */
	public PrintEvent()
	{
	}
}
