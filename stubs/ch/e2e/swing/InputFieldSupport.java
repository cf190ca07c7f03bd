// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The listener chain of an input field: it fires an InputFieldEvent on every content change of the field.
 */
class InputFieldSupport implements DocumentListener, ItemListener, PropertyChangeListener {
	private final InputField field;
	private InputFieldListener listener;

	InputFieldSupport(InputField field) {
		this.field = field;
	}

	/**
	 * Watches the document of a text field, also after setDocument.
	 */
	InputFieldSupport watch(JTextComponent text) {
		text.getDocument().addDocumentListener(this);
		text.addPropertyChangeListener("document", this);
		return this;
	}

	void add(InputFieldListener l) {
		listener = InputFieldEventMulticaster.addListener(listener, l);
	}

	void remove(InputFieldListener l) {
		listener = InputFieldEventMulticaster.removeListener(listener, l);
	}

	void fire() {
		if (listener != null) {
			listener.inputFieldChanged(new InputFieldEvent(field));
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getOldValue() != null) {
			((Document) e.getOldValue()).removeDocumentListener(this);
		}
		((Document) e.getNewValue()).addDocumentListener(this);
		fire();
	}

	public void insertUpdate(DocumentEvent e) {
		fire();
	}

	public void removeUpdate(DocumentEvent e) {
		fire();
	}

	public void changedUpdate(DocumentEvent e) {
		// attribute changes leave the content as it is
	}

	public void itemStateChanged(ItemEvent e) {
		fire();
	}
}
