// Replacement of the maker's library (ch.e2e.swing.filechooser): written from its callers in E2E Builder.
package ch.e2e.swing.filechooser;

import ch.e2e.swing.ModalDialog;
import ch.e2e.swing.model.FileListModelExtension;
import ch.e2e.swing.util.DirectoryFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

/**
 * A dialog that lists the subdirectories of a directory and lets the user choose one of them.
 * A double click opens a directory, or runs the model extension's action for it; a button goes up one level.
 */
public class DirectoryListChooser extends ModalDialog {
	private final DefaultListModel<File> directories = new DefaultListModel<File>();
	private final JList<File> list = new JList<File>(directories);
	private final JLabel path = new JLabel();
	private File directory;
	private FileListModelExtension modelExtension;
	private DirectoryFilter directoryFilter;

	public DirectoryListChooser(Frame owner, String title, String internalTitle, String subtitle, Icon logo) {
		super(owner, title, internalTitle, subtitle, logo, 3);
		createGui();
	}

	public DirectoryListChooser(Dialog owner, String title, String internalTitle, String subtitle, Icon logo) {
		super(owner, title, internalTitle, subtitle, logo, 3);
		createGui();
	}

	private void createGui() {
		JButton up = new JButton(UIManager.getIcon("FileChooser.upFolderIcon"));
		up.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (directory.getParentFile() != null) {
					list(directory.getParentFile());
				}
			}
		});
		JPanel north = new JPanel(new BorderLayout(5, 0));
		north.add(path, BorderLayout.CENTER);
		north.add(up, BorderLayout.EAST);
		add(north, BorderLayout.NORTH);

		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				super.getListCellRendererComponent(list, value, index, selected, focus);
				File dir = (File) value;
				Icon icon = modelExtension == null ? null : modelExtension.getIcon(dir);
				setText(dir.getName());
				setIcon(icon == null ? FileSystemView.getFileSystemView().getSystemIcon(dir) : icon);
				if (modelExtension != null) {
					Color color = modelExtension.getColor(dir);
					if (color != null && !selected) {
						setForeground(color);
					}
					setFont(modelExtension.getFont(dir, getFont()));
				}
				return this;
			}
		});
		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				setOkButtonEnabled(isSelectable(list.getSelectedValue()));
			}
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
					open(list.getSelectedValue());
				}
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	/**
	 * @param modelExtension shows and treats some directories specially; may be null
	 */
	public void setModelExtension(FileListModelExtension modelExtension) {
		this.modelExtension = modelExtension;
	}

	/**
	 * @param directoryFilter chooses the listed directories; null lists all
	 */
	public void setDirectoryFilter(DirectoryFilter directoryFilter) {
		this.directoryFilter = directoryFilter;
	}

	/**
	 * @param startDirectory the directory whose subdirectories are listed first; null for the user's home
	 * @param preselection the directory selected first, if it is listed
	 * @return the chosen directory, or null if the dialog was cancelled
	 */
	public File selectDirectory(File startDirectory, File preselection) {
		list(startDirectory == null ? new File(System.getProperty("user.home")) : startDirectory);
		list.setSelectedValue(preselection, true);
		setOkButtonEnabled(isSelectable(list.getSelectedValue()));
		return showDialog() == 1 ? list.getSelectedValue() : null;
	}

	private boolean isSelectable(File dir) {
		return dir != null && (modelExtension == null || modelExtension.isSelectable(dir));
	}

	private void open(File dir) {
		ActionListener action = modelExtension == null ? null : modelExtension.getAction(dir);
		if (action == null) {
			list(dir);
		} else {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, dir.getPath()));
		}
	}

	private void list(File dir) {
		directory = dir;
		path.setText(dir.getAbsolutePath());
		directories.clear();
		File[] subdirectories = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory() && (directoryFilter == null || directoryFilter.accept(f));
			}
		});
		if (subdirectories != null) {
			Arrays.sort(subdirectories);
			for (File subdirectory : subdirectories) {
				directories.addElement(subdirectory);
			}
		}
		setOkButtonEnabled(false);
	}
}
