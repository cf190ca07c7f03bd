// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JCheckBox;

/**
 * A check box whose content is a Boolean.
 */
public class InputCheckBox extends JCheckBox implements InputField {
	private final InputFieldSupport support = new InputFieldSupport(this);

	public InputCheckBox(String label) {
		super(label);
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
	 * A box that is not editable cannot be changed by the user.
	 */
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	public void addInputFieldListener(InputFieldListener listener) {
		support.add(listener);
	}
}
