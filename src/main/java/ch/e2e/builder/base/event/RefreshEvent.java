package ch.e2e.builder.base.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 * Event that is sent when an object should be refreshed.
 */
public class RefreshEvent extends MenuEventObject
{
	/**
	 * Creates a RefreshEvent object.
	 */
	public RefreshEvent()
	{
	}
	
	/**
	 * Creates a RefreshEvent object.
	 * 
	 * @param   src		the event source.
	 */
	public RefreshEvent(Object src)
	{
		// F5 in the builder frame fires this with the key binding's action as source.
		super(src);
	}
}
