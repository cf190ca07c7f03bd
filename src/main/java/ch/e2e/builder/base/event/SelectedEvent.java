package ch.e2e.builder.base.event;

import java.util.EventObject;

/**
 * Event that is sent when an object has been selected.
 */
public class SelectedEvent extends EventObject {

	/**
	 * EventObject throws IllegalArgumentException on a null source.
	 */
	public SelectedEvent(Object source) {
		super(source);
	}
}
