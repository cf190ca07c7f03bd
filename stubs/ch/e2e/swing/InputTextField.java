// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JTextField;

/**
 * A text field whose content is its text.
 */
public class InputTextField extends JTextField implements InputField {
	private final InputFieldSupport support = new InputFieldSupport(this).watch(this);

	public InputTextField() {
	}

	public InputTextField(int columns) {
		super(columns);
	}

	public Object getContent() {
		return getText();
	}

	public void setContent(Object value) {
		setText(value == null ? "" : value.toString());
	}

	public void addInputFieldListener(InputFieldListener listener) {
		support.add(listener);
	}

	public void removeInputFieldListener(InputFieldListener listener) {
		support.remove(listener);
	}
}
