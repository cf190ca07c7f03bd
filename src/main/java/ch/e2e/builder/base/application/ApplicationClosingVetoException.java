package ch.e2e.builder.base.application;

import ch.e2e.event.EventExecutionVetoException;

import java.util.EventObject;

/**
 * Thrown by a module that does not allow the application to close.
 */
public class ApplicationClosingVetoException extends EventExecutionVetoException {

	/**
	 * event is the closing event the module refuses; it is handed to the superclass.
	 */
	public ApplicationClosingVetoException(EventObject event) {
		super(event);
	}
}
