package ch.e2e.builder.base.io;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.gui.E2EBuilderDialog;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
 * E2EBuilder File chooser.
 */
public class E2EBuilderFileChooser
        extends E2EBuilderDialog
        implements IODialogConstants {

    /** The embedded file chooser. */
    protected JFileChooser fileChooser;
    /** E2E file filter. */
    E2EFileFilter[] fileFilter;

    /** The currently selected file. Null, if there is no file selected. */
    private File selectedFile;
    /** The currently selected files. Null, if there are no files selected. */
    private File[] selectedFiles;

    /**
     * Internal flag, which is needed everytime, when filefilters are reseted.
     * Because when the filter is reset jfilechooser sets the SelectedFile to null, which causes the
     * {@linkplain #selectedFile} to be reset. Because we want to track the selected file, to know when we have to
     * activate the OK buton, this kind of behaviour must be ignored.
     */
    private boolean ignoreSetFileSelectionNull;


    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param parentDialog The owner of the this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(Frame parentDialog, String internalTitle, String subtitle) {
        super(parentDialog,
                E2EBuilderTranslator.getTranslation("file.chooser.title"),
                internalTitle,
                subtitle,
                3);
        createGui();
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param parentDialog The owner of the this dialog.
     * @param title The name of this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(Frame parentDialog, String title, String internalTitle, String subtitle) {
        super(parentDialog,
                title,
                internalTitle,
                subtitle,
                3);
        createGui();
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param fileSystemView filesystemview
     * @param parentDialog The owner of the this dialog.
     * @param title The name of this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(FileSystemView fileSystemView, Frame parentDialog, String title,
            String internalTitle, String subtitle) {
        super(parentDialog,
                title,
                internalTitle,
                subtitle,
                3);
        createGui(fileSystemView);
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param root root directory
     * @param fileSystemView filesystemview
     * @param parentDialog The owner of the this dialog.
     * @param title The name of this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(File root, FileSystemView fileSystemView, Frame parentDialog, String title,
            String internalTitle, String subtitle) {
        super(parentDialog,
                title,
                internalTitle,
                subtitle,
                3);
        createGui(root, fileSystemView);
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param parentDialog The owner of the this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(JDialog parentDialog, String internalTitle, String subtitle) {
        super(parentDialog,
                E2EBuilderTranslator.getTranslation("file.chooser.title"),
                internalTitle,
                subtitle,
                3);
        createGui();
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param parentDialog The owner of the this dialog.
     * @param title The name of this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(JDialog parentDialog, String title, String internalTitle, String subtitle) {
        super(parentDialog,
                title,
                internalTitle,
                subtitle,
                3);
        createGui();
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param fileSystemView filesystemview
     * @param parentDialog The owner of the this dialog.
     * @param title The name of this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(FileSystemView fileSystemView, JDialog parentDialog, String title,
            String internalTitle, String subtitle) {
        super(parentDialog,
                title,
                internalTitle,
                subtitle,
                3);
        createGui(fileSystemView);
    }

    /**
     * Constructs an E2EBuilderFileChooser.
     *
     * @param root root directory
     * @param fileSystemView filesystemview
     * @param parentDialog The owner of the this dialog.
     * @param title The name of this dialog.
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle The subtitle of the dialog
     */
    protected E2EBuilderFileChooser(File root, FileSystemView fileSystemView, JDialog parentDialog, String title,
            String internalTitle, String subtitle) {
        super(parentDialog,
                title,
                internalTitle,
                subtitle,
                3);
        createGui(root, fileSystemView);
    }

    /**
     * Creates a file chooser.
     *
     * @param root root directory
     * @param fileSystemView filesystemview
     * @param title file chooser title
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle dialog's subtitle
     * @return file chooser
     */
    public static E2EBuilderFileChooser createFileChooser(File root, FileSystemView fileSystemView, String title,
            String internalTitle, String subtitle) {
        Window parent = E2EBuilder.getInstance().getDialogParent();
        E2EBuilderFileChooser result;

        // The dialog parent must be a Frame or a JDialog; any other window fails the cast.
        if (parent instanceof Frame) {
            result = new E2EBuilderFileChooser(root, fileSystemView, (Frame) parent,
                    title, internalTitle, subtitle);
        } else {
            result = new E2EBuilderFileChooser(root, fileSystemView, (JDialog) parent,
                    title, internalTitle, subtitle);
        }

        return result;
    }

    /**
     * Creates a file chooser.
     *
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle dialog's subtitle
     * @return file chooser
     */
    public static E2EBuilderFileChooser createFileChooser(String internalTitle, String subtitle) {
        Window parent = E2EBuilder.getInstance().getDialogParent();
        E2EBuilderFileChooser result;

        // Same parent rule as the factory above: anything other than a Frame is cast to JDialog.
        if (parent instanceof Frame) {
            result = new E2EBuilderFileChooser((Frame) parent, internalTitle, subtitle);
        } else {
            result = new E2EBuilderFileChooser((JDialog) parent, internalTitle, subtitle);
        }

        return result;
    }

    /**
     * Creates a file chooser.
     *
     * @param title file chooser title
     * @param internalTitle internal title for dynamic modifications
     * @param subtitle dialog's subtitle
     * @return file chooser
     */
    public static E2EBuilderFileChooser createFileChooser(String title, String internalTitle,
            String subtitle) {
        Window parent = E2EBuilder.getInstance().getDialogParent();
        E2EBuilderFileChooser result;

        // Same parent rule: anything other than a Frame is cast to JDialog.
        if (parent instanceof Frame) {
            result = new E2EBuilderFileChooser((Frame) parent, title, internalTitle, subtitle);
        } else {
            result = new E2EBuilderFileChooser((JDialog) parent, title, internalTitle, subtitle);
        }

        return result;
    }

    /**
     * Shows a File-Chooser in OPEN_DIALOG Mode for selecting a file.
     * <ul>
     * The selection mode is FILES_ONLY.
     * </ul>
     *
     * @param startDirectory Initial focus of the file chooser.
     * @return The selected File, null if no file was selected
     */
    public File selectFile(File startDirectory) {
        return selectFile(startDirectory, false);
    }

    /**
     * Selects a file from the file chooser.
     *
     * @param startDir The dir where the FileChooser pops up
     * @param defaultSelection The file that is selected by default
     * @param isAcceptAllFileFilterUsed true, if the accept all file filter is active, false otherwise
     * @return The selected File, null if no file was selected
     */
    public File selectFile(File startDir, File defaultSelection, boolean isAcceptAllFileFilterUsed) {
        File result = null;

        initializeFileChooser(startDir, isAcceptAllFileFilterUsed, false);

        // Sets selected file, if set and (if any) in file filter
        if ((defaultSelection != null)
                && defaultSelection.exists()
                && (fileChooser.getFileFilter().accept(defaultSelection))) {
            fileChooser.setSelectedFile(defaultSelection);
            selectedFile = defaultSelection;
        } else {
            fileChooser.setSelectedFile(null);
            selectedFile = null;
        }
        setOkButtonEnabled();

        // show dialog
        if (showDialogNoGuiUpdate() == 1) {
            result = fileChooser.getSelectedFile();
        }

        // returns the selection
        return result;
    }

    /**
     * Selects a file in the file chooser.
     *
     * @param startDir The initial folder to open the file chooser on
     * @param isAcceptAllFileFilterUsed true, if the accept all file filter is active, false otherwise
     * @return File The selected file, null if no file was selected
     */
    public File selectFile(File startDir, boolean isAcceptAllFileFilterUsed) {
        File result = null;

        initializeFileChooser(startDir, isAcceptAllFileFilterUsed, false);

        // Reset selected file, if not (or not anymore) in the start directory
        File file = fileChooser.getSelectedFile();
        // A previous selection is kept only if it still exists and lies directly in startDir.
        // Otherwise it is cleared, and the OK button state is left unchanged.
        if ((file == null) || !(file.exists()) || !(file.getParentFile().equals(startDir))) {
            fileChooser.setSelectedFile(null);
            this.selectedFile = null;
            fileChooser.cancelSelection();
        } else {
            setOkButtonEnabled();
        }

        // show dialog
        if (showDialogNoGuiUpdate() == 1) {
            result = fileChooser.getSelectedFile();
        }

        return result;
    }

    /**
     * Sets all parameters of the file chooser, which are constant
     *
     * @param startDir The Directory, the chooser shows
     * @param isAcceptAllFileFilterUsed true, if the accept all file filter is active, false otherwise
     * @param allowMultiSelect true, if multi selection is allowed, false otherwise
     */
    protected void initializeFileChooser(File startDir,
            boolean isAcceptAllFileFilterUsed,
            boolean allowMultiSelect) {

        // set current directory for chooser
        fileChooser.setCurrentDirectory(startDir);
        // save selected filter for later usage, see below
        FileFilter selectedFilter = fileChooser.getFileFilter();

        // set allfilefilter
        fileChooser.setAcceptAllFileFilterUsed(isAcceptAllFileFilterUsed);
        // set multi select mode
        fileChooser.setMultiSelectionEnabled(allowMultiSelect);
        // set selecion mode to file only
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // only open dialogs are allowed
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

        // update gui, not the file chooser itself
        updateGui(true, true, true);

        // update gui changes filefilter in file chooser, must reset it
        if (selectedFilter != null) {
            fileChooser.setFileFilter(selectedFilter);
        }
    }

    /**
     * Shows a File-Chooser in OPEN_DIALOG Mode for selecting multiple files.
     * <ul>
     * The selection mode is FILES_ONLY.
     * </ul>
     *
     * @param startDirectory Initial focus of the file chooser.
     * @param isAcceptAllFileFilterUsed true when the accept all filefilter should be shown, false otherwise
     * @return The selected files, null if no files were selected
     */
    public File[] selectFiles(File startDirectory, boolean isAcceptAllFileFilterUsed) {
        File[] result = null;

        initializeFileChooser(startDirectory, isAcceptAllFileFilterUsed, true);

        // accept files, that are contained in multi-selection incl. extended filtering
        boolean ok = (selectedFiles != null) && (selectedFiles.length > 0);

        if (ok) {
            FileFilter fileFilter = fileChooser.getFileFilter();
            for (int i = 0; ok && (i < selectedFiles.length); i++) {
                ok = fileFilter.accept(selectedFiles[i]);
            }
            if (!ok) {
                selectedFiles = null;
            }
        }

        fileChooser.setSelectedFiles(selectedFiles);
        // enables the OK Button according to if a file is selected or not
        setOkButtonEnabled(ok);

        // show dialog
        if (showDialog() == 1) {
            result = fileChooser.getSelectedFiles();
        }

        return result;
    }

    /**
     * Selects Directories.
     *
     * <ul>
     * The current directory of the file chooser is the parent folder of the start directory.
     * </ul>
     *
     * @param startDir The directory the file chooser should start at and to be focused
     * @return The selected Directory
     */
    public File selectDirectory(File startDir) {
        // The chooser opens in the parent folder with startDir selected. For a root with no
        // parent, JFileChooser falls back to the user's default directory.
        return selectDirectory(startDir, startDir.getParentFile());
    }

    /**
     * Selects Directories.
     *
     * @param startDir The directory the file chooser should focus on
     * @param currentDirectory Directory to start the file chooser
     * @return The selected Directory
     */
    public File selectDirectory(File startDir, File currentDirectory) {
        File result = null;

        // initializeFileChooser is not called here, so filters and the accept-all setting from
        // earlier calls stay in effect. The DIRECTORIES_ONLY mode lasts until the next file
        // selection resets it.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setCurrentDirectory(currentDirectory);
        fileChooser.setSelectedFile(startDir);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

        // show dialog
        if (showDialog() == 1) {
            result = fileChooser.getSelectedFile();
        }

        return result;
    }

    /**
     * Sets the FileFilter of this FileChooser.
     *
     * @param fileFilter List of FileFilters to be set to the FileChooser
     * @param defaultChosen Default selected FileFilter
     */
    public void setFileFilter(E2EFileFilter[] fileFilter, E2EFileFilter defaultChosen) {
        // First remove all previous filters in filefilter
        FileFilter[] choosableFilter = fileChooser.getChoosableFileFilters();
        for (FileFilter filter : choosableFilter) {
            fileChooser.removeChoosableFileFilter(filter);
        }
        // set new filter
        this.fileFilter = (fileFilter == null) || (fileFilter.length == 0) ? null : fileFilter;
        if (fileFilter != null) {
            for (E2EFileFilter aFileFilter : fileFilter) {
                fileChooser.addChoosableFileFilter(aFileFilter);
            }
        }
        // The default filter is set last, so it is the active one after the new filters are added.
        fileChooser.setFileFilter(defaultChosen);
    }

    /**
     * Sets the FileFilter of this FileChooser.
     *
     * @param defaultChosen Default selected FileFilter
     */
    public void setFileFilter(E2EFileFilter defaultChosen) {
        fileChooser.setFileFilter(defaultChosen);
    }

    public void setFileView(FileView fileView) {
        fileChooser.setFileView(fileView);
    }

    public void setFileSystemView(FileSystemView fileSystem) {
        fileChooser.setFileSystemView(fileSystem);
    }

    /**
     * Returns the selected file.
     *
     * @return currently selected file
     */
    protected File getSelectedFile() {
        // Returns the tracked selection, which keeps its value across the null that a filter
        // change reports.
        return selectedFile;
    }

    /**
     * Enables or disables the ok button depending on the current selection and the file filters.
     */
    protected void setOkButtonEnabled() {
        File file = fileChooser.getSelectedFile();
        boolean enabled = false;
        if (file != null) {
            // no fileFilter: in FILES_ONLY mode only files enable the button, otherwise anything does
            if (fileFilter == null) {
                enabled = (fileChooser.getFileSelectionMode() == JFileChooser.FILES_ONLY) ? file.isFile()
                        : true;
            } else if (fileChooser.isAcceptAllFileFilterUsed()) {
                // With the accept-all filter active, any non-null selection enables OK, whatever
                // the selection mode.
                enabled = true;
            } else {
                // The loop stops at the first filter that accepts the file. In FILES_ONLY mode the
                // file must also be a regular file.
                for (int i = 0; i < fileFilter.length && !enabled; i++) {
                    enabled = fileFilter[i].accept(file);
                    enabled = enabled && ((fileChooser.getFileSelectionMode() == JFileChooser.FILES_ONLY)
                            ? file.isFile() : true);
                }
            }
        }

        setOkButtonEnabled(enabled);
    }

    /**
     * Adds the file chooser to the content panel of dialog.
     */
    protected void addFileChooser() {
        add(fileChooser, BorderLayout.CENTER);
    }

    /**
     * Adds the action listener for the file chooser.
     * <ul>
     * Possible actions are:
     * <li>{@value javax.swing.JFileChooser#CANCEL_SELECTION}: cancels the selection and the dialog
     * <li>{@value javax.swing.JFileChooser#APPROVE_SELECTION} and others: accept and close dialog
     * </ul>
     *
     * @return action listener
     */
    protected ActionListener getFileChooserAction() {
        return new ActionListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every command other than CANCEL_SELECTION confirms the dialog, including
                // APPROVE_SELECTION from a double click.
                if (e.getActionCommand().equals(JFileChooser.CANCEL_SELECTION)) {
                    cancelDialog();
                } else {
                    okDialog();
                }
            }
        };
    }

    /**
     * Creates the file chooser.
     */
    private void createGui() {
        fileChooser = new JFileChooser() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void setSelectedFile(File file) {
                super.setSelectedFile(file);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setFileFilter(FileFilter filter) {
                // A filter change makes JFileChooser clear its selection and report null. The flag
                // makes the selection listeners keep the tracked file, so the OK button can stay
                // enabled.
                E2EBuilderFileChooser.this.ignoreSetFileSelectionNull = true;
                super.setFileFilter(filter);
                E2EBuilderFileChooser.this.ignoreSetFileSelectionNull = false;
            }
        };
        initializeGui();
    }

    /**
     * Creates the file chooser.
     *
     * @param root root directory
     * @param fileSystemView filesystemview
     */
    private void createGui(File root, FileSystemView fileSystemView) {
        fileChooser = new JFileChooser(root, fileSystemView) {
            /**
             * {@inheritDoc}
             */
            @Override
            public void setSelectedFile(File file) {
                super.setSelectedFile(file);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setFileFilter(FileFilter filter) {
                E2EBuilderFileChooser.this.ignoreSetFileSelectionNull = true;
                super.setFileFilter(filter);
                E2EBuilderFileChooser.this.ignoreSetFileSelectionNull = false;
            }
        };
        initializeGui();
    }

    /**
     * Creates the file chooser.
     *
     * @param fileSystemView filesystemview
     */
    private void createGui(FileSystemView fileSystemView) {
        fileChooser = new JFileChooser(fileSystemView) {
            /**
             * {@inheritDoc}
             */
            @Override
            public void setSelectedFile(File file) {
                super.setSelectedFile(file);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setFileFilter(FileFilter filter) {
                E2EBuilderFileChooser.this.ignoreSetFileSelectionNull = true;
                super.setFileFilter(filter);
                E2EBuilderFileChooser.this.ignoreSetFileSelectionNull = false;
            }
        };
        initializeGui();
    }

    /**
     * Initializes the gui.
     */
    private void initializeGui() {
        // The chooser uses the dialog's locale, so its labels match the dialog.
        fileChooser.setLocale(this.getLocale());
        // Hidden files are listed as well.
        fileChooser.setFileHidingEnabled(false);
        // These listeners keep selectedFile, selectedFiles and the OK button in step with every
        // change the chooser reports.
        fileChooser.addPropertyChangeListener(JFileChooser.DIRECTORY_CHANGED_PROPERTY, getSelectedDirectoryChangedListener());
        fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, getSelectedFileChangedListener());
        fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILES_CHANGED_PROPERTY, getSelectedFilesChangedListener());
        fileChooser.addActionListener(getFileChooserAction());
        // The chooser's own buttons are hidden. Confirming goes through the dialog, whose OK
        // button is driven by setOkButtonEnabled.
        fileChooser.setControlButtonsAreShown(false);
        // All choosers share the single file view instance.
        fileChooser.setFileView(E2EBuilderFileView.getInstance());

        addFileChooser();
    }

    /**
     * Returns listener which updates the state of the ok button for multiple files when a new selection was made.
     *
     * @return property change listener
     */
    private PropertyChangeListener getSelectedFilesChangedListener() {
        return new PropertyChangeListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // a null value resets the selection, unless it comes from a file filter change
                if ((evt.getNewValue() == null) && !ignoreSetFileSelectionNull) {
                    selectedFiles = null;
                } else if (evt.getNewValue() != null) {
                    selectedFiles = (File[]) evt.getNewValue();
                }

                setOkButtonEnabled();
            }
        };
    }

    /**
     * Returns listener which updates the state of the ok button for a file selection when a new selection was made.
     *
     * @return property change listener
     */
    private PropertyChangeListener getSelectedFileChangedListener() {
        return new PropertyChangeListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // a null value resets the selection, unless it comes from a file filter change
                if ((evt.getNewValue() == null) && !ignoreSetFileSelectionNull) {
                    selectedFile = null;
                } else if (evt.getNewValue() != null) {
                    selectedFile = (File) evt.getNewValue();
                }

                setOkButtonEnabled();
            }
        };
    }

    /**
     * Returns listener which updates the state of the ok button for a directory selection when a new selection was
     * made.
     *
     * @return property change listener
     */
    private PropertyChangeListener getSelectedDirectoryChangedListener() {
        return new PropertyChangeListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // In FILES_ONLY mode, changing directory drops the selection, so a file from the
                // previous folder cannot be confirmed. In directory mode the selection is kept.
                if (fileChooser.getFileSelectionMode() == JFileChooser.FILES_ONLY) {
                    fileChooser.setSelectedFile(null);
                }

                setOkButtonEnabled();
            }
        };
    }
}
