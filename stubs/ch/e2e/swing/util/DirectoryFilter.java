// Replacement of the maker's library (ch.e2e.swing.util): written from its callers in E2E Builder.
package ch.e2e.swing.util;

import java.io.File;

/**
 * Chooses the directories a DirectoryListChooser lists.
 */
public interface DirectoryFilter {
	boolean accept(File directory);
}
