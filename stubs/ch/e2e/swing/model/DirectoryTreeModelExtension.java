// Replacement of the maker's library (ch.e2e.swing.model): written from its callers in E2E Builder.
package ch.e2e.swing.model;

/**
 * Extension of a directory tree model. E2E Builder implements it (io.ModelExtension) but has no directory tree
 * model that asks it anything, so no member is declared.
 */
public interface DirectoryTreeModelExtension {
}
