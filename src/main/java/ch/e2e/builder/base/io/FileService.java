package ch.e2e.builder.base.io;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.project.gui.ProjectFileSystemView;
import ch.e2e.builder.base.project.gui.ProjectFileView;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.filechooser.DirectoryListChooser;
import ch.e2e.swing.model.FileListModelExtension;
import ch.e2e.swing.util.DirectoryFilter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.filechooser.FileSystemView;

/**
 * A service to show standard file and directory chooser dialogs.
 *
 */
public class FileService
		implements
			IODialogConstants,
			E2EBuilderIcons {

	/**
	 * Holds one chooser per dialog parent window and kind, created on first use and reused
	 * afterwards. No entry is ever removed, so each chooser keeps titles, filters and size from
	 * its previous call until they are set again.
	 */
	private static HashMap<Window, E2EBuilderFileChooser> fileChoosers = new HashMap<>();
	private static HashMap<Window, E2EBuilderSaveFileChooser> saveFileChoosers = new HashMap<>();
	private static HashMap<Window, E2EBuilderFileChooser> directoryChoosers = new HashMap<>();
	private static HashMap<Window, E2EBuilderFileChooser> directoryNoProjectChoosers = new HashMap<>();
	private static HashMap<Window, DirectoryListChooser> directoryListChoosers = new HashMap<>();
	/**
	 * Shared by all chooser kinds: the size of whichever dialog closed last is applied to the next
	 * one of any kind. The directory list chooser neither records nor receives this size.
	 */
	private static Dimension lastSize;

	/**
	 * Selects files from the {@link JFileChooser}.
	 *
	 * @param startDir
	 *            the project directory from where start a filechooser.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns the selected files, or null, if choosing operation was
	 *         canceled.
	 */
	public static File[] selectFiles(File startDir, String internalTitle,
			String subtitle) {
		// An empty array is passed rather than null, because getFileChooser reads
		// fileFilters.length.
		return selectFiles(startDir, new E2EFileFilter[0], internalTitle,
				subtitle, true);
	}

	/**
	 * Selects files from the {@link JFileChooser}. Uses the given fileFilters.
	 * The first fileFilter will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param fileFilters
	 *            Filters to be set to the current filechooser.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns the selected files, or null, if choosing operation was
	 *         canceled.
	 */
	public static File[] selectFiles(File startDir, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle) {
		return selectFiles(startDir, fileFilters, internalTitle, subtitle,
				true);
	}

	/**
	 * Selects files from the {@link JFileChooser}. Uses the given fileFilters.
	 * The first fileFilter will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param fileFilters
	 *            Filters to be set to the current filechooser.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @param setAllFileFilter
	 *            <code>true</code>, if also the All File Filter shall be set
	 * @return Returns the selected files, or null, if choosing operation was
	 *         canceled.
	 */
	public static File[] selectFiles(File startDir, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle, boolean setAllFileFilter) {

		// The parent frame is read before the dialog and written back after it, so a change made
		// while the dialog runs does not outlive the call. An exception from the dialog skips the
		// restore.
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderFileChooser fileChooser = getFileChooser(fileFilters,
				internalTitle, subtitle);
		File[] result = fileChooser.selectFiles(startDir, setAllFileFilter);
		lastSize = fileChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a File from the {@link JFileChooser}.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns a File, or null, if choosing operation was canceled.
	 */
	public static File selectFile(File startDir, String internalTitle,
			String subtitle) {
		return selectFile(startDir, new E2EFileFilter[0], internalTitle,
				subtitle, true);
	}

	/**
	 * Selects a file from the {@link JFileChooser}. Uses the given fileFilters.
	 * The first fileFilter will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param fileFilters
	 *            Filters to be set to the current filechooser.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns a File, or null, if choosing operation was canceled.
	 */
	public static File selectFile(File startDir, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle) {
		return selectFile(startDir, fileFilters, internalTitle, subtitle, true);
	}

	/**
	 * Selects a file from the {@link JFileChooser}. Uses the given fileFilters.
	 * The filter accepting the selected file, or else the first fileFilter,
	 * will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param selectedFile
	 *            The file that will be preselected
	 * @param fileFilters
	 *            Filters to be set to the current filechooser
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns a File, or <code>null</code>, if choosing operation was
	 *         canceled.
	 */
	public static File selectFile(File startDir, File selectedFile,
			E2EFileFilter[] fileFilters, String internalTitle, String subtitle) {
		return selectFile(startDir, selectedFile, fileFilters, internalTitle,
				subtitle, true);
	}

	/**
	 * Selects a file from the {@link JFileChooser}. Uses the given fileFilters.
	 * The first fileFilter will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param fileFilters
	 *            Filters to be set to the current filechooser
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @param setAllFileFilter
	 *            <code>true</code>, if also the All File Filter shall be set
	 * @return Returns a File, or null, if choosing operation was canceled.
	 */
	public static File selectFile(File startDir, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle, boolean setAllFileFilter) {

		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderFileChooser fileChooser = getFileChooser(fileFilters,
				internalTitle, subtitle);
		File result = fileChooser.selectFile(startDir, setAllFileFilter);
		lastSize = fileChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a file from the {@link JFileChooser}. Uses the given fileFilters.
	 * The filter accepting the selected file, or else the first fileFilter,
	 * will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser. Can be
	 *            <code>null</code>.
	 * @param selectedFile
	 *            The file that will be preselected
	 * @param fileFilters
	 *            Filters to be set to the current filechooser
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @param setAllFileFilter
	 *            <code>true</code>, if also the All File Filter shall be set
	 * @return Returns a File, or null, if choosing operation was canceled.
	 */
	public static File selectFile(File startDir, File selectedFile,
			E2EFileFilter[] fileFilters, String internalTitle, String subtitle,
			boolean setAllFileFilter) {

		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		// selectedFile serves twice: once to pick the current filter, and again to preselect the
		// file in the dialog.
		E2EBuilderFileChooser fileChooser = getFileChooser(fileFilters,
				selectedFile, internalTitle, subtitle);
		File result = fileChooser.selectFile(startDir, selectedFile,
				setAllFileFilter);
		lastSize = fileChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a file from the {@link JFileChooser} with an additional button.
	 * An index of -1 adds the button, any other index inserts it at that
	 * position.
	 */
	public static File selectFile(File startDir, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle, boolean setAllFileFilter,
			AbstractButton additionalButton, int index) {
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderFileChooser fileChooser = getFileChooser(fileFilters,
				internalTitle, subtitle);
		if (index == -1) {
			fileChooser.addButton(additionalButton, 2);
		} else {
			fileChooser.insertButton(additionalButton, index);
		}
		File result = fileChooser.selectFile(startDir, setAllFileFilter);
		// The button is removed after the dialog, because the chooser is cached per parent and
		// would otherwise show it on later calls.
		fileChooser.removeButton(additionalButton);
		lastSize = fileChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a folder from a {@link JFileChooser} using the given file
	 * filters. The first fileFilter will be set as current fileFilter.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser
	 * @param fileFilters
	 *            the file filters
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns a File, or null, if choosing operation was canceled.
	 */
	public static File selectFolder(File startDir, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle) {
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderFileChooser directoryChooser = getDirectoryChooser();
		// Titles are set on every call, because the cached chooser would otherwise keep those of
		// the previous call.
		directoryChooser.setInternalTitle(internalTitle);
		directoryChooser.setSubtitle(subtitle);
		// fileFilters must hold at least one element; the first one becomes the current filter.
		directoryChooser.setFileFilter(fileFilters, fileFilters[0]);
		File result = directoryChooser.selectDirectory(startDir);
		lastSize = directoryChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a folder from a {@link JFileChooser}.
	 *
	 * @param startDir
	 *            Project dir from where to start a filechooser
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns a File, or null, if choosing operation was canceled.
	 */
	public static File selectFolder(File startDir, String internalTitle,
			String subtitle) {
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		// No filters are set here, so the cached directory chooser keeps any that an earlier
		// selectFolder call set for the same parent.
		E2EBuilderFileChooser directoryChooser = getDirectoryChooser();
		directoryChooser.setInternalTitle(internalTitle);
		directoryChooser.setSubtitle(subtitle);
		File result = directoryChooser.selectDirectory(startDir);
		lastSize = directoryChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a folder from a {@link JFileChooser}. The root of the file system
	 * is the computer (no Project dir).
	 *
	 * @param startDir
	 *            The directory that is starting point for choosing the
	 *            directory
	 * @param currentDir
	 *            The default current directory to show in the file dialog.
	 * @param title
	 *            The title for the dialog. If <code>null</code> the title is
	 *            left unchanged.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @return Returns a File, or <code>null</code>, if choosing operation was
	 *         canceled.
	 */
	public static File selectFolderNoProject(File startDir, File currentDir,
			String title, String internalTitle, String subtitle) {
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderFileChooser directoryChooser = getDirectoryNoProjectChooser();
		// A null title keeps the title left by the previous call on the cached chooser.
		if (title != null)
			directoryChooser.setTitle(title);
		directoryChooser.setInternalTitle(internalTitle);
		directoryChooser.setSubtitle(subtitle);
		File result = directoryChooser.selectDirectory(startDir, currentDir);
		lastSize = directoryChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, String title,
			String internalTitle, String subtitle) {
		return selectFolderFromList(startDir, null, title, internalTitle,
				subtitle, null, null);
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param preselection
	 *            a preselected directory
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, File preselection,
			String title, String internalTitle, String subtitle) {
		return selectFolderFromList(startDir, preselection, title, internalTitle,
				subtitle, null, null);
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param preselection
	 *            a preselected directory
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @param modelExtension
	 *            a {@link FileListModelExtension} for the list model
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, File preselection,
			String title, String internalTitle, String subtitle,
			FileListModelExtension modelExtension) {
		return selectFolderFromList(startDir, preselection, title, internalTitle,
				subtitle, null, modelExtension);
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @param directoryFilter
	 *            a filter for the listed directories
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, String title,
			String internalTitle, String subtitle,
			DirectoryFilter directoryFilter) {
		return selectFolderFromList(startDir, null, title, internalTitle,
				subtitle, directoryFilter, null);
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param preselection
	 *            a preselected directory
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @param directoryFilter
	 *            a filter for the listed directories
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, File preselection,
			String title, String internalTitle, String subtitle,
			DirectoryFilter directoryFilter) {
		return selectFolderFromList(startDir, preselection, title, internalTitle,
				subtitle, directoryFilter, null);
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @param directoryFilter
	 *            a filter for the listed directories
	 * @param modelExtension
	 *            a {@link FileListModelExtension} for the list model
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, String title,
			String internalTitle, String subtitle,
			DirectoryFilter directoryFilter,
			FileListModelExtension modelExtension) {
		return selectFolderFromList(startDir, null, title, internalTitle,
				subtitle, directoryFilter, modelExtension);
	}

	/**
	 * Selects a directory from a directory list.
	 *
	 * @param startDir
	 *            the current start directory. May be <code>null</code>
	 * @param preselection
	 *            a preselected directory
	 * @param title
	 *            The title for the dialog.
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            the subtitle or <code>null</code> if no subtitle shall be set.
	 * @param directoryFilter
	 *            a filter for the listed directories
	 * @param modelExtension
	 *            a {@link FileListModelExtension} for the list model
	 * @return a selected directory from the list. If no directory is selected
	 *         <code>null</code> will be returned;
	 */
	public static File selectFolderFromList(File startDir, File preselection,
			String title, String internalTitle, String subtitle,
			DirectoryFilter directoryFilter,
			FileListModelExtension modelExtension) {
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		DirectoryListChooser directoryListChooser = getDirectoryListChooser();
		// Unlike the other choosers, the title, model extension and directory filter are set
		// unconditionally, so a null value clears whatever an earlier call left.
		directoryListChooser.setTitle(title);
		directoryListChooser.setInternalTitle(internalTitle);
		directoryListChooser.setSubtitle(subtitle);
		directoryListChooser.setModelExtension(modelExtension);
		directoryListChooser.setDirectoryFilter(directoryFilter);
		File result = directoryListChooser.selectDirectory(startDir, preselection);
		// No size is recorded for this chooser, so lastSize keeps the size of the last chooser of
		// another kind.
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;

	}

	private static DirectoryListChooser getDirectoryListChooser() {
		DirectoryListChooser directoryListChooser;
		Window parent = E2EBuilder.getInstance().getDialogParent();
		directoryListChooser = directoryListChoosers.get(parent);
		if (directoryListChooser == null) {
			// Only a JFrame is treated as a frame; any other parent is cast to JDialog.
			if (parent instanceof JFrame) {
				directoryListChooser = new DirectoryListChooser((JFrame) parent,
						"", "", "", E2EBUILDER_LOGO);
			} else {
				directoryListChooser = new DirectoryListChooser((JDialog) parent,
						"", "", "", E2EBUILDER_LOGO);
			}
			directoryListChooser.setLocale(Locale.ENGLISH);
			directoryListChoosers.put(parent, directoryListChooser);
		}
		return directoryListChooser;
	}

	/**
	 * Shows a save file dialog.
	 *
	 * @param selectedFile
	 *            the selected file with filename and directory
	 * @param fileFilters
	 *            file filters
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @param setAllFileFilter
	 *            <code>true</code>, if also the All File Filter shall be set
	 * 
	 * @return a selected file or <code>null</code>, if no file is selected.
	 */
	public static File saveFile(File selectedFile, E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle, boolean setAllFileFilter) {
		// Captured before the chooser is fetched, so the value from before the call is the one
		// restored at the end.
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderSaveFileChooser saveFileChooser = getSaveFileChooser(
				E2EBuilder.getInstance().getDialogParent(), fileFilters,
				internalTitle, subtitle);
		return saveFile(saveFileChooser, selectedFile, setAllFileFilter,
				parentFrame);
	}

	/**
	 * Shows a save file dialog.
	 *
	 * @param selectedFile
	 *            the selected file with filename and directory
	 * @param fileFilters
	 *            file filters
	 * @param selectedFileFilter
	 *            the selected filefilter
	 * @param internalTitle
	 *            internal title or <code>null</code> if no title shall be set.
	 * @param subtitle
	 *            subtitle or <code>null</code> if no subtitle shall be set.
	 * @param setAllFileFilter
	 *            <code>true</code>, if also the All File Filter shall be set
	 * 
	 * @return a selected file or <code>null</code>, if no file is selected.
	 */
	public static File saveFile(File selectedFile, E2EFileFilter[] fileFilters,
			E2EFileFilter selectedFileFilter, String internalTitle,
			String subtitle, boolean setAllFileFilter) {
		Frame parentFrame = E2EBuilder.getInstance().getParentFrame();
		E2EBuilderSaveFileChooser saveFileChooser = getSaveFileChooser(
				E2EBuilder.getInstance().getDialogParent(), fileFilters,
				internalTitle, subtitle);
		// Overrides the first filter chosen by getSaveFileChooser. The chooser's saveFile then
		// switches to the first choosable filter that accepts selectedFile, so this filter stays
		// only when none does.
		saveFileChooser.setFileFilter(selectedFileFilter);
		return saveFile(saveFileChooser, selectedFile, setAllFileFilter,
				parentFrame);
	}

	/**
	 * Shared tail of both public saveFile methods: it records the dialog size and restores the
	 * parent frame.
	 */
	private static File saveFile(E2EBuilderSaveFileChooser saveFileChooser,
			File selectedFile, boolean setAllFileFilter, Frame parentFrame) {
		File result = saveFileChooser.saveFile(selectedFile, setAllFileFilter);
		lastSize = saveFileChooser.getSize();
		E2EBuilder.getInstance().setParentFrame(parentFrame);
		return result;
	}

	/**
	 * Unlike getFileChooser, this accepts a null filter array and then sets no current filter.
	 */
	private static E2EBuilderSaveFileChooser getSaveFileChooser(Window parent,
			E2EFileFilter[] fileFilters, String internalTitle, String subtitle) {
		E2EBuilderSaveFileChooser saveFileChooser;
		saveFileChooser = saveFileChoosers.get(parent);
		if (saveFileChooser == null) {
			// Only a JFrame counts as a frame here, whereas createSaveFileChooser tests for Frame
			// instead.
			if (parent instanceof JFrame) {
				saveFileChooser = new E2EBuilderSaveFileChooser((JFrame) parent,
						internalTitle, subtitle);
			} else {
				saveFileChooser = new E2EBuilderSaveFileChooser((JDialog) parent,
						internalTitle, subtitle);
			}
			saveFileChoosers.put(parent, saveFileChooser);
			saveFileChooser.setLocale(Locale.ENGLISH);
		}
		// Filters and titles are reapplied on every call, because the chooser is cached per
		// parent.
		saveFileChooser.setFileFilter(fileFilters,
				(fileFilters == null) || (fileFilters.length == 0) ? null
						: fileFilters[0]);
		saveFileChooser.setInternalTitle(internalTitle);
		saveFileChooser.setSubtitle(subtitle);
		// Applied only once some dialog of any kind has closed; before that, the chooser keeps its
		// own size.
		if (lastSize != null)
			saveFileChooser.setSize(lastSize);
		return saveFileChooser;
	}

	private static E2EBuilderFileChooser createFileChooser() {
		E2EBuilderFileChooser result = E2EBuilderFileChooser.createFileChooser("",
				"");
		result.setLocale(Locale.ENGLISH);
		return result;
	}

	private static E2EBuilderFileChooser getFileChooser(E2EFileFilter[] fileFilters,
			String internalTitle, String subtitle) {
		return getFileChooser(fileFilters, null, internalTitle, subtitle);
	}

	private static E2EBuilderFileChooser getFileChooser(E2EFileFilter[] fileFilters,
			File selectedFile, String internalTitle, String subtitle) {
		E2EBuilderFileChooser fileChooser;
		Window parent = E2EBuilder.getInstance().getDialogParent();
		// Keyed by the dialog parent at call time, so a dialog opened from another window gets its
		// own chooser.
		fileChooser = fileChoosers.get(parent);
		if (fileChooser == null) {
			fileChooser = createFileChooser();
			fileChoosers.put(parent, fileChooser);
		}

		E2EFileFilter selectedFileFilter = null;
		// fileFilters must not be null. The search runs only for two or more filters, since with
		// one the first is chosen anyway. For example, with [".txt", ".xml"] filters and "a.xml"
		// accepted by the second, the second becomes current. A file that no filter accepts falls
		// back to the first filter, and an empty array sets no current filter.
		if ((selectedFile != null) && (fileFilters.length > 1)) {
			for (int i = 0; i < fileFilters.length
					&& (selectedFileFilter == null); i++) {
				if (fileFilters[i].accept(selectedFile)) {
					selectedFileFilter = fileFilters[i];
				}
			}
		}
		fileChooser.setFileFilter(fileFilters, fileFilters.length == 0 ? null
				: (selectedFileFilter == null ? fileFilters[0] : selectedFileFilter));
		fileChooser.setInternalTitle(internalTitle);
		fileChooser.setSubtitle(subtitle);
		if (lastSize != null)
			fileChooser.setSize(lastSize);
		return fileChooser;
	}

	private static E2EBuilderFileChooser getDirectoryChooser() {
		E2EBuilderFileChooser directoryChooser;
		Window parent = E2EBuilder.getInstance().getDialogParent();
		directoryChooser = directoryChoosers.get(parent);
		if (directoryChooser == null) {
			// The title is fixed at creation; later calls only change the internal title and
			// subtitle.
			directoryChooser = E2EBuilderFileChooser.createFileChooser(
					E2EBuilderTranslator.getTranslation(DIRECTORY_CHOOSER_TITLE),
					"", "");
			directoryChooser.setLocale(Locale.ENGLISH);
			directoryChoosers.put(parent, directoryChooser);
		}
		if (lastSize != null)
			directoryChooser.setSize(lastSize);
		return directoryChooser;
	}

	private static E2EBuilderFileChooser getDirectoryNoProjectChooser() {
		E2EBuilderFileChooser directoryChooser;
		Window parent = E2EBuilder.getInstance().getDialogParent();
		directoryChooser = directoryNoProjectChoosers.get(parent);
		if (directoryChooser == null) {
			// The same view instance backs both the chooser and its file view, so the two agree on
			// the file system.
			ProjectFileSystemView fileSystemView = new ProjectFileSystemView();
			directoryChooser = E2EBuilderFileChooser.createFileChooser(
					FileSystemView.getFileSystemView().getHomeDirectory(),
					fileSystemView,
					E2EBuilderTranslator.getTranslation(DIRECTORY_CHOOSER_TITLE), "",
					"");
			directoryChooser.setFileView(new ProjectFileView(fileSystemView));
			directoryChooser.setLocale(Locale.ENGLISH);
			directoryNoProjectChoosers.put(parent, directoryChooser);
		}
		if (lastSize != null)
			directoryChooser.setSize(lastSize);
		return directoryChooser;
	}
}
