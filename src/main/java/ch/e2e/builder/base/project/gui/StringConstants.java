/*
 * Resource keys for the project dialogs' translated texts; as compile-time constants they are
 * copied into every class that reads them, so changing a value needs those classes recompiled.
 */
package ch.e2e.builder.base.project.gui;

/**
 * Stringkeys of all translations/messages for the project gui
 * 
 */
public interface StringConstants {
	
	/**
	 * Each group gives a title, internal title and subtitle, the same three texts RenameDialog
	 * passes to its dialog base.
	 */
	public static final String PROJECT_CHOOSER_INTERNAL_TITLE = "project.chooser.internaltitle";
	public static final String PROJECT_CHOOSER_TITLE = "project.chooser.title";
	public static final String PROJECT_CHOOSER_SUBTITLE = "project.chooser.subtitle";
	
	public static final String PROJECT_EDIT_TITLE = "project.edit.title";
	public static final String PROJECT_EDIT_INTERNALTITLE = "project.edit.internaltitle";
	public static final String PROJECT_EDIT_SUBTITLE = "project.edit.subtitle";
	
	public static final String PROJECT_NEW_TITLE = "project.new.title";
	public static final String PROJECT_NEW_INTERNALTITLE = "project.new.internaltitle";
	public static final String PROJECT_NEW_SUBTITLE = "project.new.subtitle";
	
	public static final String PROJECT_FILTER_DESCRIPTION = "project.filter.description";
}
