package ch.e2e.builder.base.project;

import java.awt.GridBagConstraints;

import javax.swing.SwingConstants;

/**
 * One project value of a module with its default and how the project dialog shows it: the type of the default
 * selects the input field, a Vector as value gives a combo box with its items. Subclasses adjust the layout
 * through the protected fields.
 */
public class ProjectEntry implements ProjectSetting {

	protected String name;
	protected Object defaultValue;
	protected Object value;
	protected boolean visible = true;
	protected boolean editable = true;
	protected boolean required;
	protected String group;
	/**
	 * Layout values read by the project dialog for the entry; subclasses change them before the
	 * dialog is built.
	 */
	protected int fill = GridBagConstraints.HORIZONTAL;
	protected double weightx = 1.0;
	protected int anchor = GridBagConstraints.NORTHWEST;
	protected int horizontalAlignment = SwingConstants.LEADING;
	/**
	 * fieldRemainder makes the field end its row; nameRemainder makes the named part take the
	 * whole row.
	 */
	protected boolean fieldRemainder = true;
	protected boolean nameRemainder;

	/**
	 * @param name the key of the value in the project and of its translations (&lt;name&gt;.label)
	 * @param defaultValue the default; a check box or radio button takes the whole row
	 */
	public ProjectEntry(String name, Object defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
		// A Boolean default is a check box or radio button, which carries its own label and so
		// takes the whole row.
		nameRemainder = defaultValue instanceof Boolean;
	}

	public ProjectEntry[] getProjectEntries() {
		// A single entry is a setting of one entry, so it can stand directly in a ProjectSetting
		// array.
		return new ProjectEntry[] {this};
	}

	public String getName() {
		return name;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public Object getValue() {
		return value;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isRequired() {
		return required;
	}

	/** @return the name of the radio button group, or null for a check box */
	public String getGroup() {
		return group;
	}

	public int getFill() {
		return fill;
	}

	public double getWeightx() {
		return weightx;
	}

	public int getAnchor() {
		return anchor;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public boolean isFieldRemainder() {
		return fieldRemainder;
	}

	public boolean isNameRemainder() {
		return nameRemainder;
	}
}
