/*
 * A DefaultHandler subclass whose constructor calls a private hook with an empty body.
 */
package ch.e2e.builder.base.event;

import ch.e2e.event.DefaultHandler;

public class ApplicationDefaultHandler extends DefaultHandler
{
	public ApplicationDefaultHandler()
	{
		addApplicationHandler();
	}
	
	private void addApplicationHandler()
	{
	}
}
