package ch.e2e.builder.base.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 * Event that is sent when the application should be closed.
 */
public class CloseEvent extends MenuEventObject
{
	/**
	 * Creates a CloseEvent object.
	 */
	public CloseEvent()
	{
	}
	
	/**
	 * Creates a CloseEvent object.
	 * 
	 * @param   src		the event source.
	 */
	public CloseEvent(Object src)
	{
		// windowClosing uses the no-argument form, so a source is optional here.
		super(src);
	}
}
