// Replacement of the maker's library (ch.e2e.gui.event): written from its callers in E2E Builder.
package ch.e2e.gui.event;

import java.util.EventObject;

/**
 * Sent by an input field whenever its content changes; the source is the field.
 */
public class InputFieldEvent extends EventObject
{
	public InputFieldEvent(Object source) {
		super(source);
	}
}
