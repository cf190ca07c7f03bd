// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

/**
 * A text field for a decimal number between a minimum and a maximum; its content is a Double, or null while the
 * text is not such a number.
 */
public class InputDoubleField extends RegexTextField {
	private final double min, max;

	public InputDoubleField(double min, double max) {
		super("-?\\d+(\\.\\d+)?");
		this.min = min;
		this.max = max;
	}

	@Override
	public Object getContent() {
		try {
			double value = Double.parseDouble(getText());
			return value >= min && value <= max ? value : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
