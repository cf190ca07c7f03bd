// Replacement of the maker's library (ch.e2e.event): written from its callers in E2E Builder.
package ch.e2e.event;

import java.util.EventObject;

/**
 * Thrown by an executer or listener to veto an event: the dispatch stops.
 */
public class EventExecutionVetoException extends Exception
{
	/**
	 * @param event the vetoed event
	 */
	public EventExecutionVetoException(EventObject event) {
	}
}
