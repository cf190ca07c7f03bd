// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JRadioButton;

/**
 * A radio button whose content is a Boolean.
 */
public class InputRadioButton extends JRadioButton implements InputField {
	private final InputFieldSupport support = new InputFieldSupport(this);

	public InputRadioButton(String label, boolean selected) {
		super(label, selected);
		addItemListener(support);
	}

	public Object getContent() {
		return isSelected();
	}

	/**
	 * @param value a Boolean or its text
	 */
	public void setContent(Object value) {
		setSelected(Boolean.parseBoolean(String.valueOf(value)));
	}

	/**
	 * A button that is not editable cannot be changed by the user.
	 */
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	public void addInputFieldListener(InputFieldListener listener) {
		support.add(listener);
	}
}
