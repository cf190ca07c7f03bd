/*
 * Resource keys for dialog texts, grouped by dialog. RenameDialog implements this interface to use
 * the keys unqualified and passes each key to E2EBuilderTranslator.getTranslation as both key and
 * default, so a missing translation shows the raw key. The values are compile-time constants
 * inlined into the classes that use them, so renaming a key means rebuilding those classes.
 */
package ch.e2e.builder.base.resource;

/**
 * Interface to store all ResourceKeys from Dialog Strings
 * 
 */
public interface DialogStrings {
	
	/**
	 * Several groups here follow the title, internal title and subtitle triple that the
	 * E2EBuilderDialog constructor receives in RenameDialog.
	 */
	final String ABOUT_APPLICATION_INTERNALTITLE = "about.application.internaltitle";
	final String ABOUT_APPLICATION_SUBTITLE = "about.application.subtitle";
	final String ABOUT_APPLICATION_TITLE = "about.application.title";
	
	final String APPLICATION_NAME = "application.name";
	final String BUTTON_COPY_TO_CLIPBOARD = "about.button.copy.to.clipboard";
	final String COPYRIGHT = "copyright";
	final String DATE = "date";
	
	final String DIALOG_ERROR_INTERNALTITLE = "dialog.error.internaltitle";
	final String DIALOG_ERROR_SUBTITLE = "dialog.error.subtitle";
	final String DIALOG_ERROR_TITLE = "dialog.error.title";
	
	final String DIALOG_INFO_INTERNALTITLE = "dialog.info.internaltitle";
	final String DIALOG_INFO_SUBTITLE = "dialog.info.subtitle";
	final String DIALOG_INFO_TITLE = "dialog.info.title";
	
	final String DIALOG_INPUT_INTERNALTITLE = "dialog.input.internaltitle";
	final String DIALOG_INPUT_SUBTITLE = "dialog.input.subtitle";
	final String DIALOG_INPUT_TITLE = "dialog.input.title";
	
	/**
	 * The question dialog has only a title key, unlike the groups around it.
	 */
	final String DIALOG_QUESTION_TITLE = "dialog.question.title";
	
	final String DIALOG_WARNING_INTERNALTITLE = "dialog.warning.internaltitle";
	final String DIALOG_WARNING_SUBTITLE = "dialog.warning.subtitle";
	final String DIALOG_WARNING_TITLE = "dialog.warning.title";
	
	final String LICENSE = "label.license";
	final String LICENSE_EXPIRES = "label.license.expires";
	final String LICENSE_EXPIRES_NEVER = "label.license.expires.never";
	
	final String MODULE_NAME = "module.name";
	
	final String PLUGIN_NAME = "plugin.name";
	
	final String PRINTDIALOG_BOTTOM = "printdialog.bottom";
	final String PRINTDIALOG_INTERNALTITLE = "printdialog.internaltitle";
	final String PRINTDIALOG_LANDSCAPE = "printdialog.landscape";
	final String PRINTDIALOG_LEFT = "printdialog.left";
	final String PRINTDIALOG_MARGINS = "printdialog.margins";
	final String PRINTDIALOG_ORIENTATION = "printdialog.orientation";
	final String PRINTDIALOG_PAGESIZE = "printdialog.pagesize";
	final String PRINTDIALOG_PORTRAIT = "printdialog.portrait";
	final String PRINTDIALOG_PRINTER = "printdialog.printer";
	final String PRINTDIALOG_RIGHT = "printdialog.right";
	final String PRINTDIALOG_SUBTITLE = "printdialog.subtitle";
	final String PRINTDIALOG_TOP = "printdialog.top";
	final String PRINTDIALOG_TITLE = "printdialog.title";
	
	/**
	 * The overwrite keys pair a title and subtitle with one question for creating and one for
	 * renaming a project folder.
	 */
	final String PROJECT_FOLDER_OVERWRITE_CREATE_QUESTION = "project.folder.overwrite.create.question";
	final String PROJECT_FOLDER_OVERWRITE_RENAME_QUESTION = "project.folder.overwrite.rename.question";
	final String PROJECT_FOLDER_OVERWRITE_SUBTITLE = "project.folder.overwrite.subtitle";
	final String PROJECT_FOLDER_OVERWRITE_TITLE = "project.folder.overwrite.title";
	/**
	 * PROJECT_NAME labels the name field in RenameDialog; the rename title keys head that dialog,
	 * and PROJECT_RENAME_WARNING fills the label shown above the field.
	 */
	final String PROJECT_NAME = "project.name";
	final String PROJECT_RENAME_INTERNALTITLE = "project.rename.internaltitle";
	final String PROJECT_RENAME_SUBTITLE = "project.rename.subtitle";
	final String PROJECT_RENAME_TITLE = "project.rename.title";
	final String PROJECT_RENAME_WARNING = "project.rename.warning";
	
	final String RUNTIME_VERSION = "runtime.version";
	
	final String VENDOR = "vendor";
	final String VERSION = "version";
	
	final String XSLT_INFO_TITLE = "xslt.info.title";
}
