/*
 * Asks the user for one new key/value pair and returns it as a Property, or null when the dialog
 * is not confirmed. Dialogs are built once per parent window and kept in a static map, so later
 * calls on the same parent reuse that instance after clearing its fields. The OK button follows
 * the key field: it is enabled only while the key holds at least one character, and the value may
 * stay empty.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.RegexTextField;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JDialog;

/**
 * Dialog for a Property-editor.
 * 
 */
public class NewPropertyDialog extends E2EBuilderDialog implements StringConstants {
//---------------------------------------------------------------------------------------------------------------------
//	Class Specific Attributes
//---------------------------------------------------------------------------------------------------------------------
	private static HashMap<Window, NewPropertyDialog> propertyEditors = new HashMap<Window, NewPropertyDialog>();

//---------------------------------------------------------------------------------------------------------------------
//	Object Specific Attributes
//---------------------------------------------------------------------------------------------------------------------
	private RegexTextField key, value;
	
//---------------------------------------------------------------------------------------------------------------------
//	Constructors
//---------------------------------------------------------------------------------------------------------------------
	private NewPropertyDialog(Frame parent) {
		super(parent, E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_NEW_PROPERTY_TITLE),
				E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_NEW_PROPERTY_INTERNALTITLE),
				E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_NEW_PROPERTY_SUBTITLE), 3);
		
		createGui();
	}

	private NewPropertyDialog(JDialog parent) {
		super(parent, E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_NEW_PROPERTY_TITLE),
				E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_NEW_PROPERTY_INTERNALTITLE),
				E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_NEW_PROPERTY_SUBTITLE), 3);
		
		createGui();
	}

//---------------------------------------------------------------------------------------------------------------------
//	Instance Management
//---------------------------------------------------------------------------------------------------------------------
	public static Property createNewProperty() {
		Window parent = E2EBuilder.getInstance().getDialogParent();
		// The lookup by parent lets a dialog built for one window be reused for it, while a new
		// parent gets its own instance; entries stay in the map.
		NewPropertyDialog propertyDialog = propertyEditors.get(parent);

		if (propertyDialog == null) {
			// A JDialog parent goes to the JDialog constructor, and any other window is cast to
			// Frame.
			if (parent instanceof JDialog) {
				propertyDialog = new NewPropertyDialog((JDialog)parent);
			} else {
				propertyDialog = new NewPropertyDialog((Frame)parent);
			}
			
			propertyEditors.put(parent, propertyDialog);
		}
		
		Property property = null;
		// Both fields are cleared before showing, because a reused dialog would otherwise still
		// hold the previous entry.
		propertyDialog.key.setText("");
		propertyDialog.value.setText("");
		
		// A result of 1 counts as confirmation; any other result leaves property null.
		if (propertyDialog.showDialog() == 1) {
			property = new Property(propertyDialog.key.getText(), propertyDialog.value.getText());
		}
		
		return property;
	}

//---------------------------------------------------------------------------------------------------------------------
//	GUI Management
//---------------------------------------------------------------------------------------------------------------------
	private void createGui() {
		// Four rows, filled in the order added below: key label, key field, value label and value
		// field.
		setLayout(new GridLayout(4, 1));
		
		// KEY
		add(ComponentFactory.createLabel(RESOURCE_EDITOR_NEW_PROPERTY_LABEL_KEY, (String)null));
		// The pattern .* matches any single-line text, so the key is not narrowed by pattern; only
		// its length matters below.
		key = new RegexTextField(".*");
		key.addInputFieldListener(new InputFieldListener() {
			public void inputFieldChanged(InputFieldEvent e) {
				// Each change to the key re-evaluates OK, so clearing the key disables it again.
				setOkButtonEnabled(key.getText().length() > 0);
			}
		});
		add(key);
		// OK starts disabled because the key field starts empty.
		setOkButtonEnabled(false);
		
		// VALUE
		add(ComponentFactory.createLabel(RESOURCE_EDITOR_NEW_PROPERTY_LABEL_VALUE, (String)null));
		value = new RegexTextField(".*");
		add(value);
	}
}
