/*
 * An event object carrying nothing beyond its source.
 */
package ch.e2e.builder.base.event;

import java.util.EventObject;

public class ApplicationClosingEvent extends EventObject
{
	public ApplicationClosingEvent(Object src)
	{
		super(src);
	}
}
