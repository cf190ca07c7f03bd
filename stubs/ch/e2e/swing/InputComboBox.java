// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box whose content is the selected item.
 */
public class InputComboBox extends JComboBox<Object> implements InputField {
	private final InputFieldSupport support = new InputFieldSupport(this);

	public InputComboBox(Vector<?> items) {
		super(new Vector<Object>(items));
		addItemListener(support);
	}

	public Object getContent() {
		return getSelectedItem();
	}

	public void setContent(Object value) {
		setSelectedItem(value);
	}

	/**
	 * A box that is not editable cannot be changed by the user; the choice stays one of the items.
	 */
	@Override
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	public void addInputFieldListener(InputFieldListener listener) {
		support.add(listener);
	}
}
