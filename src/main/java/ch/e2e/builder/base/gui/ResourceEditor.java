/*
 * Lets the user view, add, change and remove key/value pairs in one table-based dialog, working on
 * either a caller's map or a properties file. A single static editor is created on first use and
 * reused. Each call sets the titles, loads the data into the ResourceTableModel and shows the
 * dialog, then copies the rows back only if the dialog is confirmed. A map is cleared and refilled
 * from the rows. For a file, the rows are written in, keys no longer in the table are removed and
 * the file is written. Cancelling leaves the map or file as it was.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.resource.Properties;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor for property-based resources.
 * 
 */
public class ResourceEditor extends E2EBuilderDialog implements StringConstants {
//---------------------------------------------------------------------------------------------------------------------
//	Class Specific Attributes
//---------------------------------------------------------------------------------------------------------------------
	private static ResourceEditor editor;
	
	/**
	 * These defaults are translated once, when the class loads, and serve every editResources call
	 * that passes no titles of its own.
	 */
	private static String defaultTitle = E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_TITLE);
	private static String defaultInternaltitle = E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_INTERNALTITLE);
	private static String defaultSubtitle = E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_SUBTITLE);
	
//---------------------------------------------------------------------------------------------------------------------
//	Object Specific Attributes
//---------------------------------------------------------------------------------------------------------------------
	private JTable resourceTable;
	private ResourceTableModel resourceTableModel;
	private JButton remove;
	
//---------------------------------------------------------------------------------------------------------------------
//	Constructors
//---------------------------------------------------------------------------------------------------------------------
	public ResourceEditor() {
		super(defaultTitle, defaultInternaltitle, defaultSubtitle, 3);
		
		createGui();
	}

//---------------------------------------------------------------------------------------------------------------------
//	Public API
//---------------------------------------------------------------------------------------------------------------------
	public static boolean editResources(Map<Object, Object> properties) {
		return editResources(properties, defaultTitle, defaultInternaltitle, defaultSubtitle);
	}
	
	public static boolean editResources(Map<Object, Object> properties, String title, String internalTitle, String subtitle) {
		// The editor is shared across calls, so its titles are reset on every call, as done next.
		if (editor == null) {
			editor = new ResourceEditor();
		}
		
		editor.setTitles(title, internalTitle, subtitle);
		
		boolean result = editor.editProperties(properties);
		if (result) {
			// Clearing first means keys removed in the table also vanish from the map; if two rows
			// share a key, the later row overwrites the earlier one.
			properties.clear();
			for (Property property : editor.resourceTableModel.getProperties()) {
				properties.put(property.getKey(), property.getValue());
			}
		}
		return result;
	}
	
	/**
	 * Same as the four-argument variant with the default titles; the confirmed-or-not result is
	 * not returned here.
	 */
	public static void editResources(File resourceFile) throws IOException {
		editResources(resourceFile, defaultTitle, defaultInternaltitle, defaultSubtitle);
	}

	public static boolean editResources(File resourceFile, String title, String internalTitle, String subtitle) throws IOException {
		boolean result = false;

		if (editor == null) {
			editor = new ResourceEditor();
		}
		
		editor.setTitles(title, internalTitle, subtitle);
		
		// A new Properties object is built from the file on each call, so the table starts from
		// what this object holds rather than from an earlier edit.
		Properties properties = new Properties(resourceFile);
		
		if (editor.editProperties(properties)) {
			editor.saveProperties(properties);
			
			result = true;
		}
		
		return result;
	}
	
	private void setTitles(String title, String internalTitle, String subtitle) {
		setTitle(title);
		setInternalTitle(internalTitle);
		setSubtitle(subtitle);
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	Reading / Writing properties
//---------------------------------------------------------------------------------------------------------------------
	private boolean editProperties(Map<Object, Object> properties) {
		resourceTableModel.setProperties(properties); 
		
		// The table is read only after showDialog returns, and a result of 1 counts as
		// confirmation.
		int result = showDialog();
		// a value typed into a cell and not yet entered counts too
		if (resourceTable.isEditing()) {
			resourceTable.getCellEditor().stopCellEditing();
		}
		return result == 1;
	}
	
	private void saveProperties(Properties properties) throws IOException {
		// Example: the file holds a, b and c, and the table holds a and d. names starts as [a, b,
		// c]. The first loop sets a and d and takes a out of names, which leaves b and c to be
		// removed before writing.
		List propertyList = resourceTableModel.getProperties();
		
		ArrayList names = new ArrayList();
		Iterator keys = properties.keySet().iterator();
		
		while (keys.hasNext()) {
			names.add(keys.next());
		}
		
		int length = propertyList.size();
		
		for (int i = 0; i < length; i++) {
			Property property = (Property)propertyList.get(i);
			// List.remove(Object) drops the first equal entry; a table key not found in the file
			// leaves names unchanged and is added as a new property.
			names.remove(property.getKey());
			
			properties.setProperty(property.getKey(), property.getValue());
		}
		
		length = names.size();
		
		for (int i = 0; i < length; i++) {
			String key = (String)names.get(i);
			properties.removeProperty(key);
		}
		
		// Runs only after all sets and removals, so the file is written once for each confirmed
		// edit.
		properties.write(false);
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	Properties
//---------------------------------------------------------------------------------------------------------------------
	public int getMinimumHeight() {
		// Minimum size of the editor: 500 wide and 400 high.
		return 400;
	}
	
	public int getMinimumWidth() {
		return 500;
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	GUI Management
//---------------------------------------------------------------------------------------------------------------------
	private void createGui() {
		setBorder(new EmptyBorder(5, 5, 5, 5));
	
		initializeTable();
		
		// Every selection change re-checks the remove button, so its state follows the table
		// selection.
		resourceTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				checkRemoveButton();
			}
		});
		
		add(new JScrollPane(resourceTable), BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Every button gets a 10-pixel top gap and a 5-pixel left gap and fills its cell
		// horizontally. REMAINDER gives each button a row of its own.
		c.insets = new Insets(10, 5, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 0.0;
		
		JButton add = new JButton(E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_BUTTON_ADD)); 
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addProperty();
			}
		});
		buttonPanel.add(add, c);
		
		remove = new JButton(E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_BUTTON_REMOVE));		
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeProperty();
			}
		});
		
		// Only the last row gets vertical weight, so it takes the spare height, and the NORTH
		// anchor keeps both buttons stacked at the top.
		c.weighty = 1.0;
		buttonPanel.add(remove, c);
		
		add(buttonPanel, BorderLayout.EAST);
	}

	private void initializeTable() {
		resourceTableModel = new ResourceTableModel();
		resourceTable = new JTable(resourceTableModel);
	}
	
	private void checkRemoveButton() {
		int[] selectedRows = resourceTable.getSelectedRows();
		// Enabled when at least one row is selected.
		boolean enabled = selectedRows.length > 0;
		remove.setEnabled(enabled);
	}
	
	private void removeProperty() {
		int[] selectedRows = resourceTable.getSelectedRows();
		
		// remove from the last row on, so the remaining indices stay valid
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			// Example: with rows 1 and 3 selected, row 3 is removed first, so row 1 is still at
			// index 1 when its turn comes.
			resourceTableModel.removeRow(selectedRows[i]);
		}
	}
	
	private void addProperty() {
		Property property = NewPropertyDialog.createNewProperty();
		
		// A null result means the new-property dialog was not confirmed, and nothing is added; the
		// model sorts a new row into place itself.
		if (property != null) {
			resourceTableModel.addProperty(property);
		}
	}
}
