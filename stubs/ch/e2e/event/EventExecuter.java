// Replacement of the maker's library (ch.e2e.event): written from its callers in E2E Builder.
package ch.e2e.event;

import java.util.EventObject;

/**
 * Callback run by the EventController for the event classes it is registered for.
 */
public interface EventExecuter
{
	void execute(EventObject event) throws EventExecutionVetoException;
}
