// Replacement of the maker's library (ch.e2e.swing.filechooser): written from its callers in E2E Builder.
package ch.e2e.swing.filechooser;

import ch.e2e.swing.document.FileTextFieldDocument;

import javax.swing.JTextField;

/**
 * A text field for a file name, without the characters no file name may hold.
 */
public class FilenameField extends JTextField {

	public FilenameField() {
		super(new FileTextFieldDocument(), null, 0);
	}
}
