// Replacement of the maker's library (ch.e2e.gui): written from its callers in E2E Builder.
package ch.e2e.gui;

import ch.e2e.gui.event.InputFieldListener;

/**
 * An input widget whose content can be read and set as an object; it tells its listeners of every change.
 */
public interface InputField
{
	Object getContent();

	void setContent(Object value);

	void setEditable(boolean editable);

	void addInputFieldListener(InputFieldListener listener);
}
