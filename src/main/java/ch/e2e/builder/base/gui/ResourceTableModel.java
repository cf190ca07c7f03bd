/*
 * Presents a sorted list of Property objects as a two-column key/value table and uses that list in
 * place of DefaultTableModel's own storage. setProperties builds the list from a map, and until it
 * runs the model reports zero rows. Adding re-sorts the whole list and removing drops one index.
 * Edits to the value column write straight into the Property objects, which the editor reads back
 * through getProperties.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

/**
 * Table-Model for the resource editor.
 * 
 */
public class ResourceTableModel extends DefaultTableModel implements StringConstants {
//---------------------------------------------------------------------------------------------------------------------
//	Object Specific Attributes
//---------------------------------------------------------------------------------------------------------------------
	private List<Property> properties;
	
//---------------------------------------------------------------------------------------------------------------------
//	Property Management
//---------------------------------------------------------------------------------------------------------------------
	public void setProperties(Map<Object, Object> properties) {
		// A new list is built on each call, so earlier rows are dropped rather than merged.
		this.properties = new ArrayList<Property>(properties.size());
		
		for (Map.Entry<Object, Object> entry : properties.entrySet()) {
			// Keys must be Strings or the cast throws; values are stored as their toString text.
			this.properties.add(new Property((String)entry.getKey(), entry.getValue().toString()));
		}
		
		// Sorting uses Property's natural order, and rows are shown in that order.
		Collections.sort(this.properties);
		fireTableDataChanged();
	}
	
	public void addProperty(Property property) {
		properties.add(property);
		// The whole list is re-sorted, so the new row lands wherever Property's ordering puts it,
		// and a full data-change event is fired rather than a row insert.
		Collections.sort(properties);
		fireTableDataChanged();
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	Remove Row
//---------------------------------------------------------------------------------------------------------------------
	@Override
	public void removeRow(int row) {
		// Removes from the list that backs the table; the inherited row storage plays no part.
		properties.remove(row);
		fireTableRowsDeleted(row, row);
	}

//---------------------------------------------------------------------------------------------------------------------
//	Properties
//---------------------------------------------------------------------------------------------------------------------
	public List<Property> getProperties() {
		// Returns the list held by the model, so the editor sees every edit made in the table.
		return properties;
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	Cell Values
//---------------------------------------------------------------------------------------------------------------------
	public void setValueAt(Object aValue, int row, int column) {
		// Edits made before setProperties are ignored.
		if (properties != null) {
			Property property = properties.get(row);
			
			switch(column) {
			case 0:
				property.setKey((String)aValue);
				break;
			case 1:
				property.setValue((String)aValue);
				break;
			}
		}
	}

	public Object getValueAt(int row, int column) {
		Object result = null;
		
		// Before setProperties the inherited storage answers; a row past the end of the list
		// yields null.
		if (properties == null) {
			result = super.getValueAt(row, column);			
		} else if (row < properties.size()) {
			Property property = properties.get(row);

			switch(column) {
			case 0:
				result = property.getKey();
				break;
			case 1:
				result = property.getValue();
				break;
			}
		}
		
		return result;
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	Cell Properties
//---------------------------------------------------------------------------------------------------------------------
	public boolean isCellEditable(int row, int column) {
		// Only the value column is editable, so a row's key cannot change in the table once the
		// row exists.
		return column == 1;
	}

	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		String result = null;
		
		switch(column) {
		case 0:
			result = E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_TABLE_TITLE_KEY);
			break;
		case 1:
			result = E2EBuilderTranslator.getTranslation(RESOURCE_EDITOR_TABLE_TITLE_VALUE);
			break;
		}
		return result;
	}

	public int getRowCount() {
		return properties == null ? 0 : properties.size();
	}
}
