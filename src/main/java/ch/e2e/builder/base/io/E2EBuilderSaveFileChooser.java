package ch.e2e.builder.base.io;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.QuestionDialog;
import ch.e2e.util.StringTools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.JTextComponent;

/**
 * A customized {@link E2EBuilderFileChooser} for save operations.
 *
 */
public class E2EBuilderSaveFileChooser
		extends
			E2EBuilderFileChooser {

	/**
	 * Created on the first overwrite question by getOverwriteDialog and reused for every later one
	 * asked by this chooser.
	 */
	private QuestionDialog overwriteDialog;

	/**
	 * Constructs a {@link E2EBuilderSaveFileChooser}.
	 * 
	 * @param parent
	 *            the parent {@link JFrame} for the file chooser dialog.
	 * @param internalTitle
	 *            the internal title displayed at the top of the file chooser
	 *            dialog
	 * @param subtitle
	 *            the subtitle displayed below the internal title
	 */
	public E2EBuilderSaveFileChooser(JFrame parent, String internalTitle,
			String subtitle) {
		super(parent, E2EBuilderTranslator.getTranslation(IODialogConstants.SAVEFILE_CHOOSER_TITLE),
				internalTitle, subtitle);
		addEventHandler();
		// Set after the listeners are added; saveFile sets the same dialog type again on every
		// call.
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
	}

	/**
	 * Constructs a {@link E2EBuilderSaveFileChooser}.
	 * 
	 * @param parent
	 *            the parent {@link JDialog} for the file chooser dialog.
	 * @param internalTitle
	 *            the internal title displayed at the top of the file chooser
	 *            dialog
	 * @param subtitle
	 *            the subtitle displayed below the internal title
	 */
	public E2EBuilderSaveFileChooser(JDialog parent, String internalTitle,
			String subtitle) {
		super(parent, E2EBuilderTranslator.getTranslation(IODialogConstants.SAVEFILE_CHOOSER_TITLE),
				internalTitle, subtitle);
		addEventHandler();
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
	}

	/**
	 * Constructs a {@link E2EBuilderSaveFileChooser}.
	 * 
	 * @param currentDirectory
	 *            the current directory for the file chooser dialog
	 * @param fsv
	 *            the {@link FileSystemView} to manager the interaction with the
	 *            file system
	 * @param parent
	 *            the parent {@link Frame} for the file chooser dialog.
	 * @param title
	 *            the title of the dialogs title bar
	 * @param internalTitle
	 *            the internal title displayed at the top of the file chooser
	 *            dialog
	 * @param subtitle
	 *            the subtitle displayed below the internal title
	 */
	protected E2EBuilderSaveFileChooser(File currentDirectory, FileSystemView fsv,
			Frame parent, String title, String internalTitle, String subtitle) {
		super(currentDirectory, fsv, parent, title, internalTitle, subtitle);
		// The dialog type is not set here; saveFile sets it before each showing.
		addEventHandler();
	}

	/**
	 * Constructs a {@link E2EBuilderSaveFileChooser}.
	 * 
	 * @param currentDirectory
	 *            the current directory for the file chooser dialog
	 * @param fsv
	 *            the {@link FileSystemView} to manager the interaction with the
	 *            file system
	 * @param parent
	 *            the parent {@link JDialog} for the file chooser dialog.
	 * @param title
	 *            the title of the dialogs title bar
	 * @param internalTitle
	 *            the internal title displayed at the top of the file chooser
	 *            dialog
	 * @param subtitle
	 *            the subtitle displayed below the internal title
	 */
	protected E2EBuilderSaveFileChooser(File currentDirectory, FileSystemView fsv,
			JDialog parent, String title, String internalTitle, String subtitle) {
		super(currentDirectory, fsv, parent, title, internalTitle, subtitle);
		addEventHandler();
	}

	/**
	 * Show a save file dialog. A question dialog will be shown, if an existing
	 * file should be overwritten. Use the selected file filter to save the
	 * selected file.
	 *
	 * @param selectedFile
	 *            the selected file with filename and directory
	 * @param includeAllFiles
	 *            true, if all file filter option has to be displayed
	 * @return a selected file. If no file is selected <code>null</code> will be
	 *         returned.
	 */
	public File saveFile(File selectedFile, boolean includeAllFiles) {

		File result = null;

		// Try to set the current directory
		try {
			// getParentFile is null for a name without a directory part. Any exception, including
			// one from a null selectedFile, leaves the previous directory in place.
			fileChooser.setCurrentDirectory(selectedFile.getParentFile());
		} catch (Exception e) {
			// Ignore this, when we can't set the directory
		}
		// This must come before the filter search below, because it adds or removes the accept-all
		// filter in the list that the search reads.
		fileChooser.setAcceptAllFileFilterUsed(includeAllFiles);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		fileChooser.setSelectedFile(selectedFile);
		// choose the fileFilter according to the selected file
		FileFilter selectedFileFilter = null;
		FileFilter[] choosableFileFilters = fileChooser.getChoosableFileFilters();
		// The first choosable filter that accepts the file wins, so list order decides. When none
		// accepts it, the current filter stays.
		for (int i = 0; i < choosableFileFilters.length
				&& (selectedFileFilter == null); i++) {
			if (choosableFileFilters[i].accept(selectedFile)) {
				selectedFileFilter = choosableFileFilters[i];
			}
		}
		if (selectedFileFilter != null)
			fileChooser.setFileFilter(selectedFileFilter);

		// Only a return value of 1 yields a file; any other value returns null.
		if (showDialog() == 1) {
			result = fileChooser.getSelectedFile();
		}
		return result;
	}

	/**
	 * Create a new {@link E2EBuilderSaveFileChooser} with the correct parent
	 * element.
	 * 
	 * @param currentDirectory
	 *            the current directory for the file chooser dialog
	 * @param fsv
	 *            the {@link FileSystemView} to manager the interaction with the
	 *            file system
	 * @param title
	 *            the title of the dialogs title bar
	 * @param internalTitle
	 *            the internal title displayed at the top of the file chooser
	 *            dialog
	 * @param subtitle
	 *            the subtitle displayed below the internal title
	 * @return the new created {@link E2EBuilderSaveFileChooser}
	 */
	public static E2EBuilderSaveFileChooser createSaveFileChooser(
			File currentDirectory, FileSystemView fsv, String title,
			String internalTitle, String subtitle) {
		// Any parent that is not a Frame is cast to JDialog, so the dialog parent must be one of
		// the two.
		Window parent = E2EBuilder.getInstance().getDialogParent();
		E2EBuilderSaveFileChooser result = null;
		if (parent instanceof Frame) {
			result = new E2EBuilderSaveFileChooser(currentDirectory, fsv,
					(Frame) parent, title, internalTitle, subtitle);
		} else {
			result = new E2EBuilderSaveFileChooser(currentDirectory, fsv,
					(JDialog) parent, title, internalTitle, subtitle);
		}
		return result;
	}

	/**
	 * The default behavior for OK action in a save dialog does not fit for save
	 * dialogs. Because we want to prompt a dialog, if the selected file already
	 * exists (overwrite file question). Let's solve this problem over here.
	 *
	 */
	@Override
	protected boolean doOnOk() {
		// Stays false when no file can be determined or when the user declines the overwrite.
		boolean result = false;

		// manual file name entering
		JTextComponent filenameField = findTextComponent(
				fileChooser.getComponents());
		// The first text component found depth-first in the chooser is taken as the file name
		// field, so the chooser must contain one.
		String filename = filenameField.getText();
		File selectedFile;
		if (filename == null) {
			// Using the selected file
			selectedFile = fileChooser.getSelectedFile();
		} else {
			// Typed text takes precedence over the chooser's selection and is resolved against the
			// current directory.
			selectedFile = new File(fileChooser.getCurrentDirectory(), filename);
		}
		if (selectedFile != null) {
			// first check for no extension at the filename
			selectedFile = checkFileExtension(selectedFile);
			// The extension is appended before the existence check, so the question concerns the
			// file actually written. For example, typed "report" with ".xml" checks "report.xml".
			// Writing the name back makes the chooser's selection the extended name.
			fileChooser.setSelectedFile(selectedFile);
			if (selectedFile.exists()) {
				String question = E2EBuilderTranslator.getTranslation(IODialogConstants.OVERWRITE_QUESTION);
				// The translated question must hold an "absolute path" property, which is filled
				// with the file's full path.
				question = StringTools.replaceProperty(question, "absolute path",
						selectedFile.getAbsolutePath());
				result = getOverwriteDialog().doQuestion(question);
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Enables or disables the OK button depending on the selected file.
	 * 
	 */
	@Override
	protected void setOkButtonEnabled() {
		File file = fileChooser.getSelectedFile();
		boolean enabled = false;

		if (file != null) {
			if (fileFilter == null) {
				// Without filters, OK is enabled for a regular file, for a name that does not
				// exist yet, or for any file when directories may be selected. An existing
				// directory in FILES_ONLY mode keeps it disabled.
				enabled = ((fileChooser
						.getFileSelectionMode() != JFileChooser.FILES_ONLY)
						|| file.isFile()) || !file.exists();
			} else {
				for (int i = 0; i < fileFilter.length
						&& (!enabled); i++) {
					// Because && binds tighter than ||, a file that does not exist yet enables OK
					// whatever the filters say. Otherwise one accepting filter is enough, and the
					// loop stops there.
					enabled = fileFilter[i].accept(file)
							&& (((fileChooser
									.getFileSelectionMode() != JFileChooser.FILES_ONLY)
									|| file.isFile())) || !file.exists();
				}
			}
		}
		setOkButtonEnabled(enabled);
	}

	private File checkFileExtension(File selectedFile) {
		String absolutePath = selectedFile.getAbsolutePath();
		FileFilter selectedFilter = fileChooser.getFileFilter();
		// Only an E2EFileFilter with a non-null extension changes the name. The check ignores case
		// and the extension is appended verbatim, so it must carry its own dot: "Data.XML" stays
		// as it is, while "data" with ".xml" becomes "data.xml".
		if (selectedFilter instanceof E2EFileFilter) {
			E2EFileFilter filter = (E2EFileFilter) selectedFilter;
			if (filter.getDefaultExtension() != null) {
				if (!absolutePath.toLowerCase()
						.endsWith(filter.getDefaultExtension().toLowerCase())) {
					absolutePath += filter.getDefaultExtension();
					selectedFile = new File(absolutePath);
				}
			}
		}
		return selectedFile;
	}

	private QuestionDialog getOverwriteDialog() {
		if (overwriteDialog == null) {
			overwriteDialog = new QuestionDialog(this,
					E2EBuilderTranslator.getTranslation(IODialogConstants.OVERWRITE_TITLE),
					E2EBuilderTranslator.getTranslation(IODialogConstants.OVERWRITE_INTERNAL_TITLE),
					E2EBuilderTranslator.getTranslation(IODialogConstants.OVERWRITE_SUBTITLE),
					0, null);
			overwriteDialog.setLocale(Locale.ENGLISH);
		}
		return overwriteDialog;
	}

	private void addEventHandler() {
		// These property names match the JFileChooser change events for the file filter and the
		// current directory.
		fileChooser.addPropertyChangeListener("fileFilterChanged",
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						fileFilterChanged(evt.getOldValue(), evt.getNewValue());
					}
				});
		fileChooser.addPropertyChangeListener("directoryChanged",
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// After a directory change, OK is enabled only while the name field holds
						// text.
						setOkButtonEnabled(findTextComponent(
								fileChooser.getComponents()).getText().length() > 0);
					}
				});
		fileChooser.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
	}

	private JTextComponent findTextComponent(Component[] children) {
		JTextComponent result = null;
		// Searches depth-first and stops at the first hit; returns null when the whole tree holds
		// no text component.
		for (int i = 0; i < children.length && (result == null); i++) {
			if (children[i] instanceof JTextComponent) {
				result = (JTextComponent) children[i];
			} else if (children[i] instanceof Container) {
				result = findTextComponent(((Container) children[i]).getComponents());
			}
		}
		return result;
	}

	/**
	 * Swaps the extension of the selected name when the filter changes. For example, "plan.xml"
	 * going from ".xml" to ".txt" becomes "plan.txt". indexOf cuts at the first occurrence of the
	 * old extension, so "a.xml.xml" becomes "a".
	 */
	private void fileFilterChanged(Object oldValue, Object newValue) {
		File selectedFile = getSelectedFile();
		if (selectedFile != null) {
			int index = -1;
			if (oldValue instanceof E2EFileFilter && ((E2EFileFilter) oldValue).getDefaultExtension() != null) {
				index = selectedFile.getName()
						.indexOf(((E2EFileFilter) oldValue).getDefaultExtension());
			}
			String filename;
			if (index == -1) {
				// When the old extension is absent, everything from the last dot on is dropped, so
				// "plan.v2.csv" gives "plan.v2". A name without a dot is kept whole.
				index = selectedFile.getName().lastIndexOf('.');
				if (index == -1) {
					filename = selectedFile.getName();
				} else {
					filename = selectedFile.getName().substring(0, index);
				}
			} else {
				filename = selectedFile.getName().substring(0, index);
			}
			// A new filter that is not an E2EFileFilter, or has no extension, leaves the name
			// without one.
			String newExtension = "";
			if (newValue instanceof E2EFileFilter && ((E2EFileFilter) newValue).getDefaultExtension() != null) {
				newExtension = ((E2EFileFilter) newValue).getDefaultExtension();
			}
			fileChooser.setSelectedFile(new File(selectedFile.getParentFile(),
					filename + newExtension));
		}

	}
}
