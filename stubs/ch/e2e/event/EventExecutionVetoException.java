// Replacement of the maker's library (ch.e2e.event): written from its callers in E2E Builder.
package ch.e2e.event;

import java.util.EventObject;

/**
 * Thrown by an executer or listener to veto an event: the dispatch stops.
 */
public class EventExecutionVetoException extends Exception
{
	private EventObject event;

	public EventExecutionVetoException() {
	}

	public EventExecutionVetoException(String message) {
		super(message);
	}

	public EventExecutionVetoException(EventObject event) {
		this.event = event;
	}

	public EventObject getEvent() {
		return event;
	}
}
