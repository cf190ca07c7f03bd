// Replacement of the maker's library (ch.e2e.swing.document): written from its callers in E2E Builder.
package ch.e2e.swing.document;

/**
 * A document for a directory path: separators and drive colons are kept, the characters no path may hold are dropped.
 */
public class DirectoryTextFieldDocument extends FileTextFieldDocument {

	public DirectoryTextFieldDocument() {
		super("*?\"<>|");
	}
}
