/*
 * Shared icons and images, each loaded by ImageLoader from a class-path resource under
 * ch/e2e/builder/base/images with this interface's class loader. These fields are not compile-time
 * constants, so the first read of any one of them initializes the interface and loads every image
 * at once; a slow or missing resource therefore shows up on that first access, wherever it
 * happens. Each constant here passes true as the second loader argument, while MessageType passes
 * false.
 */
package ch.e2e.builder.base.resource;

import ch.e2e.resource.ImageLoader;

import java.awt.Image;

import javax.swing.Icon;

public interface E2EBuilderIcons {

	final Icon ABOUT_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/about.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	/**
	 * Unlike the others this is an Image, not an Icon, read from the same 32x32 file as
	 * E2EBUILDER_LOGO.
	 */
	final Image APPLICATION_ICON = ImageLoader.loadImage(
			"ch/e2e/builder/base/images/Y-32x32.png",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon CLEAR_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/clear.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	/**
	 * The four dialog icons share the builder.dialog prefix and line up with the error, info,
	 * question and warning key groups in DialogStrings.
	 */
	final Icon DIALOG_ERROR_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/builder.dialog.error.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon DIALOG_INFO_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/builder.dialog.info.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon DIALOG_QUESTION_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/builder.dialog.question.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon DIALOG_WARNING_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/builder.dialog.warning.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon FILE_CLOSE_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/file.close.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	/**
	 * FILE_NEW_ICON reads the model.new file, so its resource name differs from its field name.
	 */
	final Icon FILE_NEW_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/model.new.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon FILE_OPEN_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/file.open.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon FILE_SAVEALL_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/file.saveall.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon FILE_SAVEAS_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/file.saveas.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon FILE_SAVE_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/file.save.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon HELP_DOCUMENTATION_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/help.documentation.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon HELP_ENTER_LICENSE_DATA_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/help.enter.license.data.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon HELP_EXAMPLES_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/help.examples.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon HELP_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/help.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon INFO_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/info.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	/**
	 * The two logo icons come in 32x32 and 16x16 sizes; the small one shares its file with
	 * PROJECT_ICON.
	 */
	final Icon E2EBUILDER_LOGO = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/Y-32x32.png", 
			true, 
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon E2EBUILDER_LOGO_SMALL = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/Y-16x16.png", 
			true, 
			E2EBuilderIcons.class.getClassLoader());

	final Icon PRINT_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/print.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	/**
	 * ProjectFileView returns this icon for any file that is a ProjectFile, in place of the icon
	 * the base view would give.
	 */
	final Icon PROJECT_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/Y-16x16.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	/**
	 * The new, open, reopen and preferences project icons are PNG files, but PROJECT_OPENED_ICON
	 * is a GIF; each path must match its file's extension.
	 */
	final Icon PROJECT_NEW_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/project.new.icon.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon PROJECT_OPEN_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/project.open.icon.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon PROJECT_OPENED_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/project.opened.icon.gif", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon PROJECT_REOPEN_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/project.reopen.icon.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon PROJECT_PREFERENCES_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/project.preferences.icon.png", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon SELECTED_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/selected.icon.gif", 
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon VIEW_REFRESH_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/refresh.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
	
	final Icon VIEW_TOGGLE_MESSAGEVIEW_ICON = ImageLoader.loadIcon(
			"ch/e2e/builder/base/images/messagepane.icon.gif",
			true,
			E2EBuilderIcons.class.getClassLoader());
}
