/*
 * Lets the user pick examples to install from the examples.zip archive in the application home and
 * choose the folder to install them into. The inner tree model reads every nested .zip entry of
 * that archive once, at construction, groups the entries into a folder hierarchy keyed by parent
 * path, and sorts it. A check box tree shows this hierarchy, and its renderer marks each example
 * whose project already exists under the current installation folder, adding the installed
 * version. selectExamples sets that folder, expands the tree, shows the dialog, and turns the
 * checked paths into a flat list of examples. Picking another folder with the browse button
 * refreshes the model and restores the expanded folders, so the installed markers are redrawn.
 */
package ch.e2e.builder.base.examples;

import ch.e2e.builder.base.gui.ComponentFactory;
import ch.e2e.builder.base.gui.E2EBuilderDialog;
import ch.e2e.builder.base.io.FileService;
import ch.e2e.builder.base.project.ProjectFile;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.resource.Properties;
import ch.e2e.swing.InputCheckBox;
import ch.e2e.swing.InputTextField;
import ch.e2e.swing.TreeObject;
import ch.e2e.swing.document.DirectoryTextFieldDocument;
import ch.e2e.swing.model.AbstractTreeModel;
import ch.e2e.swing.renderer.CellRenderer;
import ch.e2e.swing.renderer.RendererPreferences;
import ch.e2e.util.StringTools;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

public class ExtractExamplesDialog extends E2EBuilderDialog {
	private JFileChooser   exampleFileChooser;
	private JFileChooser   exampleFolderChooser;
	private CheckBoxTree   tree;
	private TreeModel      treeModel;
	private InputTextField directoryField;
	/**
	 * Folder the renderer checks for installed examples, set by selectExamples and by the browse
	 * button; getExamplesInstallationFolder reads the text field instead, so text typed by hand is
	 * returned but not used for rendering.
	 */
	private File           examplesInstallationFolder;
	private InputCheckBox  openProject;

	public ExtractExamplesDialog () {
		super(E2EBuilderTranslator.getTranslation("examples.installation.dialog.title"),
				E2EBuilderTranslator.getTranslation("examples.installation.dialog.internalTitle"),
				E2EBuilderTranslator.getTranslation("examples.installation.dialog.subtitle"),
				JOptionPane.QUESTION_MESSAGE);
		createGui();
	}

	/**
	 * Returns null unless showDialog returns 1 and the selection model has paths, and an empty
	 * list when no path is checked. A checked example adds itself and a checked folder adds every
	 * example beneath it; the same example is not filtered out if it arrives twice.
	 */
	public List<ExampleEntry> selectExamples (File examplesInstallationFolder) {
		List<ExampleEntry> result = null;
		this.examplesInstallationFolder = examplesInstallationFolder;
		directoryField.setText(examplesInstallationFolder.getAbsolutePath());
		expandAll();

		if (showDialog() == 1) {
			if (tree.getCheckBoxTreeSelectionModel().getSelectionPaths() != null) {
				TreePath[] selection = tree.getCheckBoxTreeSelectionModel().getSelectionPaths();
				if (selection.length == 0) {
					result = Collections.emptyList();
				}
				else {
					result = new ArrayList<ExampleEntry>();
					for (TreePath treePath : selection) {
						if (treePath.getLastPathComponent() instanceof ExampleEntry) {
							result.add((ExampleEntry) treePath.getLastPathComponent());
						}
						else if (treePath.getLastPathComponent() instanceof ExampleFolder) {
							result.addAll(getExamples((ExampleFolder) treePath.getLastPathComponent()));
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Depth first, with subfolder examples before the folder's own: folder A holding a.zip and
	 * subfolder B holding b.zip gives [b.zip, a.zip].
	 */
	private List<ExampleEntry> getExamples (ExampleFolder container) {
		List<ExampleEntry> result = new ArrayList<ExampleEntry>();
		for (ExampleFolder subContainer : container.containers) {
			result.addAll(getExamples(subContainer));
		}
		result.addAll(container.examples);

		return result;
	}

	public File getExamplesInstallationFolder () {
		return new File(directoryField.getText());
	}

	public boolean isOpenAfterInstallation () {
		return openProject.isSelected();
	}

	public int getMinimumWidth () {
		return 600;
	}

	/**
	 * getRowCount grows as rows open, and children appear below their parent row, so one forward
	 * pass opens every nested level.
	 */
	private void expandAll () {
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	/**
	 * getExpandedDescendants returns null when the root is not expanded, which becomes an empty
	 * list here.
	 */
	private List<TreePath> getExpandedRows () {
		TreePath rootPath = new TreePath(tree.getModel().getRoot());
		Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(rootPath);
		return expandedPaths == null ? Collections.<TreePath>emptyList() : Collections.list(expandedPaths);
	}

	private void expandRows (List<? extends TreePath> rows) {
		for (TreePath row : rows) {
			tree.expandPath(row);
		}
	}

	private void createGui () {
		setLayout(new BorderLayout(5, 5));

		JPanel north = new JPanel(new BorderLayout());
		JLabel installationFolder = ComponentFactory.createLabel("examples.installation.folder");
		north.add(installationFolder, BorderLayout.NORTH);

		JPanel northCenter = new JPanel(new BorderLayout());
		directoryField = new InputTextField();
		directoryField.setDocument(new DirectoryTextFieldDocument());
		northCenter.add(directoryField, BorderLayout.CENTER);
		JButton browse = new JButton("...");
		browse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed (ActionEvent e) {
				selectExamplesInstallationFolder();
			}
		});
		northCenter.add(browse, BorderLayout.EAST);
		north.add(northCenter, BorderLayout.CENTER);
		north.setBorder(new EmptyBorder(5, 5, 5, 5));

		add(north, BorderLayout.NORTH);

		treeModel = new TreeModel();
		tree = new CheckBoxTree(treeModel);
		ExampleTreeCellRenderer renderer = new ExampleTreeCellRenderer(treeModel);
		tree.setCellRenderer(renderer);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// Discontiguous selection lets several unrelated folders and examples be checked at once.
		tree.getCheckBoxTreeSelectionModel().setSelectionMode(CheckBoxTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		// With false, a click anywhere on the row, not just on the box, toggles the check.
		tree.setClickInCheckBoxOnly(false);
		JScrollPane scrollPane = new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane, BorderLayout.CENTER);

		openProject = ComponentFactory.createCheckBox("examples.installation.checkbox.open.after.install", null);
		openProject.setSelected(true);
		add(openProject, BorderLayout.SOUTH);
	}

	/**
	 * Expanded paths are captured before treeModel.refresh() and reopened after it so the view
	 * keeps its open folders; a cancelled chooser (null) changes nothing.
	 */
	private void selectExamplesInstallationFolder () {
		List<TreePath> rows = getExpandedRows();
		File examplesFolder = FileService.selectFolderNoProject(examplesInstallationFolder,
				examplesInstallationFolder,
				E2EBuilderTranslator.getTranslation("examples.installation.folder.selection.title"),
				E2EBuilderTranslator.getTranslation("examples.installation.folder.selection.internaltitle"),
				E2EBuilderTranslator.getTranslation("examples.installation.folder.selection.subtitle"));
		if (examplesFolder != null) {
			examplesInstallationFolder = examplesFolder;
			directoryField.setText(examplesInstallationFolder.getAbsolutePath());
			treeModel.refresh();
			expandRows(rows);
		}
	}

	/**
	 * Tree content built from the archive; the root is an ExampleFolder with an empty path and is
	 * hidden by the tree.
	 */
	private class TreeModel extends AbstractTreeModel {
		private ExampleFolder root;

		private TreeModel () {
			super(new Properties("ch.e2e.builder.base.properties.tree"));

			// Archive location comes from the ch.e2e.builder.home system property; if opening or
			// reading it throws IOException, the trace is printed and the root stays empty, so the
			// dialog shows no examples.
			File installationFolder = new File(System.getProperty("ch.e2e.builder.home"));
			File examplesZip = new File(installationFolder,
					"documentation/examples.zip");
			root = new ExampleFolder(new File(""));
			try {
				JarFile examples = new JarFile(examplesZip);
				HashMap<String, ExampleFolder> containers = new HashMap<String, ExampleFolder>();
				Enumeration<JarEntry> entries = examples.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = entries.nextElement();
					// Only file entries ending in .zip become examples; directory entries and
					// other files are ignored.
					if (!entry.isDirectory() && entry.getName().endsWith(".zip")) {
						ExampleEntry example = new ExampleEntry(entry, examples);
						addToContainer(example, containers);
					}
				}
				// Sorting runs once, after all entries are linked, and recurses through every
				// folder.
				root.sort();
			}
			catch (IOException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Links an example under its parent folder, creating missing ancestors up to the root;
		 * folders are keyed by File.getPath, so keys use the platform separator. For a/b/x.zip
		 * with nothing known: a/b is created, a is created and gets a/b, a is added to the root,
		 * then x.zip goes into a/b. For a later a/c/y.zip, a/c is created, linked under the known
		 * a, and the loop stops.
		 */
		private void addToContainer (ExampleEntry example, HashMap<String, ExampleFolder> containers) {
			File parent = example.getParentFile();
			if (parent == null) {
				root.addExample(example);
			}
			else {
				ExampleFolder container = containers.get(parent.getPath());
				if (container == null) {
					container = new ExampleFolder(parent);
					containers.put(container.getPath(), container);
					parent = parent.getParentFile();
					// A single-level folder has no ancestor, so it hangs directly under the root.
					if (parent == null) {
						root.addContainer(container);
					}
					else {
						ExampleFolder parentContainer = container;
						while (parent != null) {
							ExampleFolder nextParentContainer = containers.get(parent.getPath());
							boolean known = nextParentContainer != null;
							if (nextParentContainer == null) {
								nextParentContainer = new ExampleFolder(parent);
								containers.put(nextParentContainer.getPath(), nextParentContainer);
							}
							nextParentContainer.addContainer(parentContainer);
							// an already known folder is linked into the tree
							if (known) {
								break;
							}
							parentContainer = nextParentContainer;
							parent = parent.getParentFile();
							if (parent == null) {
								root.addContainer(parentContainer);
							}
						}
					}
				}
				// Runs for both new and already known folders, so every example with a parent ends
				// up in exactly that folder.
				container.addExample(example);
			}
		}

		@Override
		public Object getRoot () {
			return root;
		}

		public void setRoot (ExampleFolder root) {
			this.root = root;
		}

		/**
		 * Nodes are never edited through the tree, so path changes are ignored.
		 */
		@Override
		public void valueForPathChanged (TreePath path, Object newValue) {
			// unused in this model.
		}

		/**
		 * Maps node type codes to translation keys; any other code gets the treenode.unknown key.
		 */
		public String getTypeString (int type) {
			String result;
			switch (type) {
				case ExampleFolder.EXAMPLE_FOLDER:
					result = "example.folder";
					break;
				case ExampleEntry.EXAMPLE_PROJECT:
					result = "example.project";
					break;
				default:
					result = "treenode.unknown";
			}
			return result;
		}

		@Override
		public String toString (Object value) {
			return super.toString(value);
		}

	}

	/**
	 * Tree node for one archive folder; children are listed with all subfolders first, then all
	 * examples.
	 */
	private class ExampleFolder implements TreeObject, Comparable<ExampleFolder> {
		private static final int       EXAMPLE_FOLDER = 111;

		private ArrayList<ExampleFolder> containers = new ArrayList<ExampleFolder>();
		private ArrayList<ExampleEntry> examples   = new ArrayList<ExampleEntry>();
		private File                   container;

		private ExampleFolder (File container) {
			this.container = container;
		}

		public String getPath () {
			return container.getPath();
		}

		/**
		 * With 2 subfolders and 3 examples, index 1 returns the second subfolder and index 3
		 * returns examples.get(1).
		 */
		public Object getChild (int index) {
			Object result;
			if (index < containers.size()) {
				result = containers.get(index);
			}
			else {
				result = examples.get(index - containers.size());
			}
			return result;
		}

		public int getChildCount () {
			return containers.size() + examples.size();
		}

		public int getIndexOfChild (Object child) {
			int index = containers.indexOf(child);
			return index >= 0 ? index : containers.size() + examples.indexOf(child);
		}

		public boolean isLeaf () {
			return containers.size() + examples.size() == 0;
		}

		public int getType () {
			return EXAMPLE_FOLDER;
		}

		public void addContainer (ExampleFolder container) {
			containers.add(container);
		}

		public void addExample (ExampleEntry example) {
			examples.add(example);
		}

		/**
		 * Examples use their own natural order, folders use File.compareTo on their paths, whose
		 * case handling depends on the platform.
		 */
		public void sort () {
			Collections.sort(examples);
			Collections.sort(containers);
			for (ExampleFolder container : containers) {
				container.sort();
			}
		}

		@Override
		public String toString () {
			// Shows only the last path segment, not the full path.
			return container.getName();
		}

		@Override
		public int compareTo (ExampleFolder o) {
			return container.compareTo(o.container);
		}

	}

	/**
	 * Adds installed-state markup to example rows; folder rows keep the base renderer's output.
	 */
	private class ExampleTreeCellRenderer extends CellRenderer {

		public ExampleTreeCellRenderer (AbstractTreeModel treeModel) {
			super(new RendererPreferences(treeModel));
		}

		public ExampleTreeCellRenderer (RendererPreferences preferences) {
			super(preferences);
		}

		@Override
		public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			JLabel component = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value instanceof ExampleEntry) {
				String path = ((ExampleEntry) value).getExampleName();
				// The example's name is resolved against the current installation folder on every
				// paint, so changing the folder changes the markers.
				File installedExample = new File(examplesInstallationFolder, path);

				ProjectFile project = new ProjectFile(installedExample);
				// Entities in the name are replaced before it goes into HTML, so the name shows as
				// text rather than markup.
				String example = StringTools.replaceHtmlEntities(value.toString());
				String text;
				if (project.exists()) {
					String version = project.getVersion();
					// A non-empty installed version is appended in dark red, with its angle
					// brackets written as entities; an empty or null version shows the plain name
					// only.
					text = "<html>" +
							"<font color=\"#000000\">" +
							example + "</font>" +
							(version != null && version.length() != 0 ?
									"<font color=\"#880000\"> (version installed &lt;" + version + "&gt;)</font></html>" :
									"");
				}
				else {
					text = "<html>" +
					"<font color=\"#000000\">" +
					example + "</font>";

				}
				setText(text);
			}
			return component;
		}
	}

}
