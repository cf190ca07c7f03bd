/*
 * A menu event that adds no fields or behavior to MenuEventObject.
 */
package ch.e2e.builder.base.event;

import ch.e2e.swing.event.MenuEventObject;

public class ShowAboutBuilderEvent extends MenuEventObject 
{
	/**
	 * Creates a ShowAboutBuilderEvent object.
	 */
	public ShowAboutBuilderEvent()
	{
	}

}
