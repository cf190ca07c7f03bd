// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

/**
 * A text field for an integer between a minimum and a maximum; its content is an Integer, or null while the
 * text is not such a number.
 */
public class InputIntegerField extends RegexTextField {
	private final int min, max;

	public InputIntegerField(int min, int max) {
		super("-?\\d+");
		this.min = min;
		this.max = max;
	}

	@Override
	public Object getContent() {
		try {
			int value = Integer.parseInt(getText());
			return value >= min && value <= max ? value : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
