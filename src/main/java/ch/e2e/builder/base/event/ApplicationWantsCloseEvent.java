package ch.e2e.builder.base.event;

import java.util.EventObject;

/**
 * Event that is sent before the application is closing.
 */
public class ApplicationWantsCloseEvent extends EventObject
{
	/**
	 * The source must not be null; EventObject throws IllegalArgumentException then.
	 */
	public ApplicationWantsCloseEvent(Object src)
	{
		super(src);
	}
}
