package ch.e2e.builder.base.event;

import java.util.EventListener;

/**
 * Listener interface for selected events.
 */
public interface SelectedListener extends EventListener
{
	/**
	 * Invoked when a new object has been selected.
	 * 
	 * @param	event the SelectedEvent.
	 */
	public void selected(SelectedEvent event);
}
