package ch.e2e.builder.base.gui;

/**
 * An interface used to change the visibility of the parent window.
 */
public interface MessagesParentWindow {
	/**
	 * Called with true whenever a message for a registered module arrives.
	 */
	public void setVisibility(boolean visible);
}
