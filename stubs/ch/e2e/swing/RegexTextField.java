// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes only input that matches its regular expression, or that can still grow into a match.
 */
public class RegexTextField extends InputTextField {
	private final Pattern pattern;

	public RegexTextField(String regex) {
		this(regex, 0);
	}

	public RegexTextField(String regex, int columns) {
		super(columns);
		pattern = Pattern.compile(regex);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
				replace(fb, offset, length, "", null);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				StringBuilder result = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
				result.replace(offset, offset + length, text == null ? "" : text);
				if (accept(result.toString())) {
					fb.replace(offset, length, text, attrs);
				}
			}
		});
	}

	/**
	 * @param text the text the field would hold after an edit
	 * @return true if the text matches the expression or is the beginning of a match
	 */
	protected boolean accept(String text) {
		Matcher matcher = pattern.matcher(text);
		return matcher.matches() || matcher.hitEnd();
	}
}
