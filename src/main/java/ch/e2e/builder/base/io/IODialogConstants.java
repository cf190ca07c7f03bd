/*
 * Holds the translation keys the chooser dialogs pass to E2EBuilderTranslator for their titles and
 * overwrite prompt.
 */
package ch.e2e.builder.base.io;

/**
 * Text resource keys for dialog texts.
 *
 */
public interface IODialogConstants {

	public static final String FILE_CHOOSER_TITLE = "file.chooser.title";

	public static final String DIRECTORY_CHOOSER_TITLE = "directory.chooser.title";

	public static final String OVERWRITE_INTERNAL_TITLE = "overwrite.internaltitle";

	/**
	 * The save chooser replaces the "absolute path" property in this text with the existing file's
	 * absolute path.
	 */
	public static final String OVERWRITE_QUESTION = "overwrite.question";

	public static final String OVERWRITE_TITLE = "overwrite.title";

	public static final String OVERWRITE_SUBTITLE = "overwrite.subtitle";

	public static final String SAVEFILE_CHOOSER_TITLE = "save.file.chooser.title";
}
