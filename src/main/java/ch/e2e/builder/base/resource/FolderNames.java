package ch.e2e.builder.base.resource;

/**
 * Keystrings of the E2EBuilder folders
 * 
 */
public interface FolderNames {

}
