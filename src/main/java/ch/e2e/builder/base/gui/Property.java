/*
 * Holds a mutable resource key/value pair that sorts by key alone.
 */
package ch.e2e.builder.base.gui;

/**
 * A key/value pair of a resource, ordered by its key.
 */
public class Property implements Comparable<Property> {
	private String key;
	private String value;

	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The value is ignored, and a null key on either side throws NullPointerException.
	 */
	public int compareTo(Property property) {
		return key.compareTo(property.key);
	}
}
