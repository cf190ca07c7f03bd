package ch.e2e.builder.base.event;

import java.util.EventObject;

/**
 * Event that is sent when an object has been selected in a popup.
 */
public class PopupSelectedEvent extends EventObject {

	/**
	 * EventObject throws IllegalArgumentException on a null source.
	 */
	public PopupSelectedEvent(Object source) {
		super(source);
	}
}
