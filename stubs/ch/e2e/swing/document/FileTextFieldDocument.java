// Replacement of the maker's library (ch.e2e.swing.document): written from its callers in E2E Builder.
package ch.e2e.swing.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document for a file name: characters that no file name may hold are dropped.
 */
public class FileTextFieldDocument extends PlainDocument {
	private final String invalid;

	public FileTextFieldDocument() {
		this("\\/:*?\"<>|");
	}

	/**
	 * @param invalid the characters to drop besides control characters
	 */
	protected FileTextFieldDocument(String invalid) {
		this.invalid = invalid;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		if (text != null) {
			StringBuilder valid = new StringBuilder();
			for (char c : text.toCharArray()) {
				if (c >= ' ' && invalid.indexOf(c) == -1) {
					valid.append(c);
				}
			}
			super.insertString(offset, valid.toString(), attributes);
		}
	}
}
