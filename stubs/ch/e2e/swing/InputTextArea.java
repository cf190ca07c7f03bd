// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JTextArea;

/**
 * A text area whose content is its text.
 */
public class InputTextArea extends JTextArea implements InputField {
	private final InputFieldSupport support = new InputFieldSupport(this).watch(this);

	public InputTextArea(int rows, int columns) {
		super(rows, columns);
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
}
