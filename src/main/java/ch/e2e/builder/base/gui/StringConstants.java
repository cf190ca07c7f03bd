/*
 * Collects the translation keys that the GUI classes look up as translated text, grouped by the
 * dialog or component that uses them. Classes implement the interface so they can use the
 * constants unqualified, as NewPropertyDialog, ResourceEditor and ResourceTableModel do.
 */
package ch.e2e.builder.base.gui;

public interface StringConstants {
//---------------------------------------------------------------------------------------------------------------------
//	Enter License
//---------------------------------------------------------------------------------------------------------------------
	public static final String ENTER_LICENSE_BROWSE_SUBTITLE = "enter.license.browse.subtitle";
	/**
	 * Keys for the license-entry dialog: its titles, labels, browse button and a text-file
	 * extension description.
	 */
	public static final String ENTER_LICENSE_BROWSE_TITLE = "enter.license.browse.title";
	public static final String ENTER_LICENSE_BUTTON_BROWSE = "enter.license.button.browse";
	public static final String ENTER_LICENSE_INTERNALTITLE = "enter.license.internaltitle";
	public static final String ENTER_LICENSE_LABEL_LICENSEDATA = "enter.license.label.licensedata";
	public static final String ENTER_LICENSE_LABEL_LICENSEFILE = "enter.license.label.licensefile";
	public static final String ENTER_LICENSE_SUBTITLE = "enter.license.subtitle";
	public static final String ENTER_LICENSE_TEXTFILE_EXTENSION_DESCRIPTION = "enter.license.textfile.extension.description";
	public static final String ENTER_LICENSE_TITLE = "enter.license.title";
	
//---------------------------------------------------------------------------------------------------------------------
//	Resource Editor
//---------------------------------------------------------------------------------------------------------------------
	public static final String RESOURCE_EDITOR_BUTTON_ADD = "resource.editor.button.add";
	/**
	 * Labels of the resource editor's add and remove buttons; each key here must have a matching
	 * entry in the translation resources to show text.
	 */
	public static final String RESOURCE_EDITOR_BUTTON_REMOVE = "resource.editor.button.remove";
	/**
	 * Internal title and subtitle of the resource editor, translated once when ResourceEditor
	 * loads and used as its default titles.
	 */
	public static final String RESOURCE_EDITOR_INTERNALTITLE = "resource.editor.internaltitle";
	public static final String RESOURCE_EDITOR_SUBTITLE = "resource.editor.subtitle";

//---------------------------------------------------------------------------------------------------------------------
//	New Property Dialog
//---------------------------------------------------------------------------------------------------------------------
	public static final String RESOURCE_EDITOR_NEW_PROPERTY_INTERNALTITLE = "resource.editor.new.property.internaltitle";
	/**
	 * Labels for the key and value fields of the new-property dialog, passed to
	 * ComponentFactory.createLabel rather than translated directly.
	 */
	public static final String RESOURCE_EDITOR_NEW_PROPERTY_LABEL_KEY = "resource.editor.new.property.label.key";
	public static final String RESOURCE_EDITOR_NEW_PROPERTY_LABEL_VALUE = "resource.editor.new.property.label.value";
	public static final String RESOURCE_EDITOR_NEW_PROPERTY_SUBTITLE = "resource.editor.new.property.subtitle";
	/**
	 * Title, internal title and subtitle of the new-property dialog, translated in each of its
	 * constructors.
	 */
	public static final String RESOURCE_EDITOR_NEW_PROPERTY_TITLE = "resource.editor.new.property.title";
	
//---------------------------------------------------------------------------------------------------------------------
//	Resource Table Model
//---------------------------------------------------------------------------------------------------------------------
	public static final String RESOURCE_EDITOR_TABLE_TITLE_KEY = "resource.editor.table.title.key";
	/**
	 * Column headers of the resource table, looked up on every getColumnName call, for column 0
	 * (key) and column 1 (value).
	 */
	public static final String RESOURCE_EDITOR_TABLE_TITLE_VALUE = "resource.editor.table.title.value";

//---------------------------------------------------------------------------------------------------------------------
//	Commons
//---------------------------------------------------------------------------------------------------------------------
	public static final String RESOURCE_EDITOR_TITLE = "resource.editor.title";	
}
