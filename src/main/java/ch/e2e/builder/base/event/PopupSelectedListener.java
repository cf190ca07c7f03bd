package ch.e2e.builder.base.event;

import java.util.EventListener;

/**
 * Listener interface for popupSelected events.
 */
public interface PopupSelectedListener extends EventListener
{
	/**
	 * Invoked when a popup has been selected.
	 * 
	 * @param	event the PopupSelectedEvent.
	 */
	public void popupSelected(PopupSelectedEvent event);
}
