/*
 * Keeps track of the open project and of the recently opened project folders, and drives opening,
 * renaming and saving projects. The constructor works out the start folder from stored properties,
 * loads the recent list and registers executers with EventController for open, edit, new,
 * clear-recent, open-recent and menu-toggle events. Opening goes through setActualProject.
 * Listeners get doBeforeProjectOpen, then a DoTransactionEvent runs LoadProjectTransaction, which
 * saves and detaches the previous project and installs the new one. When the transaction finishes,
 * the caller's callback runs and fireProjectOpened updates the recent list. Renaming the project
 * folder arrives here as a vetoable "home" property change from the project.
 */
package ch.e2e.builder.base.project;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.E2EBuilderTransaction;
import ch.e2e.builder.base.application.TransactionParticipant;
import ch.e2e.builder.base.application.abstracts.DoTransactionEvent;
import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.gui.E2EBuilderInfoDialog;
import ch.e2e.builder.base.gui.E2EBuilderQuestionDialog;
import ch.e2e.builder.base.io.E2EBuilderFileChooser;
import ch.e2e.builder.base.io.E2EFileFilter;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.project.event.ClearRecentProjectsEvent;
import ch.e2e.builder.base.project.event.OpenRecentProjectEvent;
import ch.e2e.builder.base.project.event.ProjectEditEvent;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectEventMulticaster;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.project.event.ProjectNewEvent;
import ch.e2e.builder.base.project.event.ProjectOpenEvent;
import ch.e2e.builder.base.project.event.RecentProjectsEvent;
import ch.e2e.builder.base.project.gui.ProjectFileSystemView;
import ch.e2e.builder.base.project.gui.ProjectFileView;
import ch.e2e.builder.base.resource.DialogStrings;
import ch.e2e.builder.base.resource.E2EBuilderProperties;
import ch.e2e.builder.base.resource.E2EBuilderStrings;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.builder.base.tools.Utilities;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.event.EventExecutionVetoException;
import ch.e2e.io.FileUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.MissingResourceException;

import javax.swing.filechooser.FileSystemView;

public class ProjectPool implements ProjectConstants, VetoableChangeListener, DialogStrings, E2EBuilderStrings, EventExecuter, Logging {

	/**
	 * Fallback project folder, "E2EBuilder Projects/NewProject" under the folder that
	 * FileUtilities.getRoot returns for the working directory. It is used when no usable last
	 * project is stored.
	 */
	public static File 					defaultProjectHome;
	
	static {
		// new File("") resolves against the current working directory, so the absolute form is
		// that directory.
		File here = new File("").getAbsoluteFile();
		File root = FileUtilities.getRoot(here);
		File projects = new File(root, "E2EBuilder Projects");
		defaultProjectHome = new File(projects, "NewProject");
	}

	/**
	 * Upper bound on the recent list; when the list reaches this size, updateRecentProjects drops
	 * its last entry before inserting a new one.
	 */
	private int							recentProjectsCount = 10;
	/**
	 * Registered for ProjectOpenEvent in addEventHandler and kept package-visible.
	 */
	LoadProjectExecuter					loadExecuter;
	private E2EBuilderProperties 		applicationProperties;
	/**
	 * Null until the first load transaction runs, and replaced only inside
	 * LoadProjectTransaction.doTransaction.
	 */
	private E2EBuilderProject 			actualProject;
	/**
	 * Project folder paths, most recently opened first, persisted under the "recentprojects"
	 * property.
	 */
	private ArrayList<String>			recentProjects;
	/**
	 * Listener chain built by ProjectEventMulticaster; it is null while nobody is registered,
	 * which is why every fire method checks for null.
	 */
	private ProjectListener				listener;
	/**
	 * One transaction object is reused for every load; setProjectToLoad only changes its
	 * description.
	 */
	private	LoadProjectTransaction		loadProjectTransaction = new LoadProjectTransaction();

	/**
	 * Folder of the project being opened or last opened; the project chooser opens in its parent.
	 */
	private File						projectHome;
	private ProjectFileFilter			fileFilter;

	/**
	 * Order matters: the properties must be assigned before setProjectHome and setRecentProjects
	 * read them. The recent-projects event is fired before any handler is registered here.
	 */
	public ProjectPool(E2EBuilderProperties applicationProperties, ModuleFactory moduleFactory) {
		super();
		this.applicationProperties = applicationProperties;
		setProjectHome();
		setRecentProjects();
		addEventHandler(moduleFactory);
		fileFilter = new ProjectFileFilter();
	}
	
	public void addProjectListener(ProjectListener listener) {
		this.listener = ProjectEventMulticaster.addListener(this.listener, listener);
	}
	
	public void removeProjectListener(ProjectListener listener) {
		this.listener = ProjectEventMulticaster.removeListener(this.listener, listener);
	}

	/**
	 * Only the "home" property is handled and other names pass silently; a PropertyVetoException
	 * thrown by renameProject rejects the change.
	 */
	public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
		if (e.getPropertyName().equals("home")) {
			renameProject(e);
		}
	}

	/**
	 * Handles ClearRecentProjectsEvent: it empties the list, persists the empty array and
	 * broadcasts it.
	 */
	public void execute(EventObject eventObject) throws EventExecutionVetoException {
		recentProjects.clear();
		saveRecentProjects();
		EventController.fire(new RecentProjectsEvent(this, recentProjects));
	}

	public File getProjectHome() {
		return projectHome;
	}
	
	/**
	 * Runs the whole open sequence again with the same project object, which includes saving it in
	 * doTransaction before it is reinstalled.
	 */
	public void relaodProject() {
		if (actualProject != null) {
			setActualProject(actualProject);
		}
	}
	
	/**
	 * Moves the old project folder to the new one. If the target already holds files, the user is
	 * asked, and answering no vetoes the change. A plain rename is tried first and moveAll is the
	 * fallback. Afterwards the new folder is stored as lastproject, but the properties are not
	 * saved to disk here.
	 */
	private void renameProject(PropertyChangeEvent e) throws PropertyVetoException {
		File newFolder = (File) e.getNewValue();
		if (FileUtilities.containsFiles(newFolder)) {
			if (!checkOverwriteFolder()) {
				throw new PropertyVetoException("", e);
			}
		}
		// File.renameTo reports failure by returning false, not by throwing, so the result must be
		// checked.
		boolean success = ((File)e.getOldValue()).renameTo((File) e.getNewValue());
		if (!success) {
			// renaming failed (e.g. across file systems), so copy file by file
			moveAll((File)e.getOldValue(), (File) e.getNewValue());
		}
		E2EBuilder.getInstance().getProperties().setProperty("lastproject", newFolder);
	}
	
	/**
	 * Copies each non-hidden file, plus hidden files whose names start with ".e2ebuilder", to the
	 * same relative path under the target, and deletes each source after a successful copy. An
	 * IOException is logged and that file is left in place. Other hidden files are never copied.
	 */
	private void moveAll(File from, File to) {
		File[] files = FileUtilities.getAllFiles(from, true);
		for (File file : files) {
			if (!file.isHidden() || file.getName().startsWith(".e2ebuilder")) {
				File destination = new File(to, FileUtilities.getRelativePath(file, from));
				try {
					FileUtilities.copyFile(file, destination, true);
					file.delete();
				} catch(IOException ioEx) {
					String classname = getClass().getName();
					E2EBuilder.logger.severe("Caught a " + ioEx.getClass().getName() + " in " + classname + ".moveAll");
					E2EBuilder.logger.throwing(classname, "moveAll", ioEx);
				}
			}
		}
		// Rescans the source and deletes the folder only if no files remain, so any file left
		// behind by a failed copy or the hidden-file filter keeps the old folder.
		files = FileUtilities.getAllFiles(from, true);
		if (files.length == 0) {
			try {
				FileUtilities.deleteDirectory(from);
			} catch (IOException e) {
				logger.severe("Caught a " + e.getClass().getName() + ": " + e.getMessage());
				logger.throwing(getClass().getName(), "moveAll", e);
			}
		}
	}

	/**
	 * Exceptions from listeners propagate, so a listener can veto the change by throwing
	 * EventExecutionVetoException.
	 */
	public void fireDoBeforeChanging() throws EventExecutionVetoException {
		if (listener != null) {
			listener.doBeforeChanging(new ProjectEvent(this, actualProject));
		}
	}

	/**
	 * Listeners get doAfterProjectOpen before projectOpened.
	 */
	public void fireProjectOpenEvents() {
		fireDoAfterProjectOpen();
		fireProjectOpened();
	}
	
	/**
	 * Besides notifying listeners, this points the "ch.e2e.builder.development.dir" system
	 * property at the work folder inside the project folder.
	 */
	private void fireProjectOpened() {
		if (listener != null) {
			listener.projectOpened(new ProjectEvent(this, actualProject));
		}
		updateRecentProjects();
		System.setProperty("ch.e2e.builder.development.dir", new File(E2EBuilderProject.getProjectFolderName(), Utilities.WORK_FOLDER).getAbsolutePath());
		System.gc();
	}

	/**
	 * Move-to-front with a cap. With 10 entries and a path not yet present, the entry at index 9
	 * is removed and the path is inserted at index 0. A path already present is removed first, so
	 * the list drops to 9 and nothing else is removed. The event carries a copy taken after
	 * removal and before insertion, so it does not contain the new path.
	 */
	private void updateRecentProjects() {
		String projectPath = E2EBuilderProject.getProjectFolderName();
		if (recentProjects.contains(projectPath)) {
			recentProjects.remove(projectPath);
		}
		if (recentProjects.size() == recentProjectsCount) {
			recentProjects.remove(recentProjectsCount - 1);
		}
		ArrayList<String> old = new ArrayList<String>(recentProjects);
		recentProjects.add(0, projectPath);
		saveRecentProjects();
		EventController.fire(new RecentProjectsEvent(this, old));
	}

	public E2EBuilderProject getActualProject() {
		return actualProject;
	}

	/**
	 * Same load with a callback that does nothing.
	 */
	void setActualProject(E2EBuilderProject actualProject) {
		setActualProject(actualProject, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
	}
	
	/**
	 * projectHome comes from the static E2EBuilderProject.getProjectFolderName(), not from the
	 * argument. On transactionFinished the participant calls finishedAction with the project name
	 * as its command and then runs fireProjectOpened. The participant reports true from
	 * isRemoveAfterAction.
	 */
	void setActualProject(final E2EBuilderProject actualProject, final ActionListener finishedAction) {
		projectHome = new File(E2EBuilderProject.getProjectFolderName());
		fireDoBeforeProjectOpen(actualProject);
		loadProjectTransaction.setProjectToLoad(actualProject);
		EventController.fire(new DoTransactionEvent(this, loadProjectTransaction, actualProject, 
													new TransactionParticipant() {
														
														public void transactionStarts() {
														}

														public void transactionStarted() {
														}
														
														public void transactionFinished() {
															finishedAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actualProject.getName()));
															fireProjectOpened();
														}
														
														public boolean isRemoveAfterAction() {
															return true;
														}
													}));
	}
	
	/**
	 * Listeners hear about the settings change before the project is written.
	 */
	public void settingsChanged() {
		fireProjectSettingsChange(new ProjectEvent(this,  actualProject));
		saveProject();
		System.gc();
	}
	
	/**
	 * Does nothing when no project is open or when the project is flagged as new.
	 */
	public void saveProject() {
		if (actualProject != null) {
			if (!actualProject.isNew()) {
				ProjectSerializer.serialize(actualProject);
			}
		}
	}
	
	/**
	 * The chooser opens in the parent of projectHome with the current project folder preselected,
	 * and offers only the project filter.
	 */
	public File selectProjectFile() {
		E2EBuilderFileChooser fileChooser = getFileChooser();
		fileChooser.setFileFilter(new E2EFileFilter[] {fileFilter}, fileFilter);
		return fileChooser.selectFile(getProjectHome().getParentFile(), new ProjectFile(getProjectHome()), false);
	}
	
	private E2EBuilderFileChooser getFileChooser() {
		ProjectFileSystemView fileSystemView = new ProjectFileSystemView();
		E2EBuilderFileChooser fileChooser = E2EBuilderFileChooser.createFileChooser(FileSystemView.getFileSystemView().getHomeDirectory(), fileSystemView,
												E2EBuilderTranslator.getTranslation("project.chooser.title"),
												E2EBuilderTranslator.getTranslation("project.chooser.internaltitle"),
												E2EBuilderTranslator.getTranslation("project.chooser.subtitle"));
		fileChooser.setFileView(new ProjectFileView(fileSystemView));
		// The OK button starts disabled.
		fileChooser.setOkButtonEnabled(false);
		return fileChooser;
	}
	
	private boolean checkOverwriteFolder() {
		return checkOverwriteFolder("project.folder.overwrite.rename.question");
	}
	
	/**
	 * Static so other code can ask the same overwrite question. Each key is passed as its own
	 * fallback translation, so a missing resource shows the key text.
	 */
	public static boolean checkOverwriteFolder(String question) {
		String title = E2EBuilderTranslator.getTranslation("project.folder.overwrite.title", "project.folder.overwrite.title");
		String subtitle = E2EBuilderTranslator.getTranslation("project.folder.overwrite.subtitle", "project.folder.overwrite.subtitle");
		question = E2EBuilderTranslator.getTranslation(question, question);
		return E2EBuilderQuestionDialog.doYesNoQuestion(title, subtitle, question);
	}
	
	private void fireProjectSettingsChange(ProjectEvent event) {
		if (listener != null) {
			listener.projectSettingsChange(event);
		}
	}
	
	private void fireDoBeforeProjectOpen(E2EBuilderProject actualProject) {
		if (listener != null) {
			listener.doBeforeProjectOpen(new ProjectEvent(this, actualProject));
		}
	}
	
	private void fireDoAfterProjectOpen() {
		if (listener != null) {
			listener.doAfterProjectOpen(new ProjectEvent(this, actualProject));
		}
	}
	
	/**
	 * Wires events to executers; this pool itself handles ClearRecentProjectsEvent, and an
	 * anonymous executer routes OpenRecentProjectEvent to openRecentProject.
	 */
	private void addEventHandler(ModuleFactory moduleFactory) {
		loadExecuter = new LoadProjectExecuter(this);
		EventController.register(loadExecuter, ProjectOpenEvent.class);
		EventController.register(new EditProjectExecuter(this, moduleFactory), ProjectEditEvent.class);
		EventController.register(new NewProjectExecuter(this, moduleFactory), ProjectNewEvent.class);
		EventController.register(this, ClearRecentProjectsEvent.class);
		EventController.register(new EventExecuter() {
			public void execute(EventObject event) {
				openRecentProject((OpenRecentProjectEvent) event);
			}
		}, OpenRecentProjectEvent.class);
		EventController.register(new OpenLastProjectExecuter(this), ToggleMenuEvent.class);
	}
	
	/**
	 * Opens the path only if it still exists; otherwise an error dialog is shown and the current
	 * project is unchanged.
	 */
	private void openRecentProject(OpenRecentProjectEvent e) {
		File recentProject = new File(e.getPath());
		if (recentProject.exists()) {
			setActualProject(recentProject);
		} else {
			E2EBuilderInfoDialog.error("The project '" + recentProject.getAbsolutePath() + "' does not exist anymore.");
		}
	}

	/**
	 * Builds a project from the folder using the application's checkers. On
	 * ProjectInstantiationException it prints the wrapped target's stack trace when there is one,
	 * else its own, and shows an error dialog; the current project stays open.
	 */
	public void setActualProject(File projectHome) {
		try {
			HashMap<String, ProjectSettingObjectWSChecker> checkers = E2EBuilder.getInstance().getCheckers();
			E2EBuilderProject actualProject = new E2EBuilderProject(projectHome, checkers);
			setActualProject(actualProject);
		} catch(ProjectInstantiationException piEx) {
			if (piEx.getTargetException() == null) {
				piEx.printStackTrace();
			} else {
				piEx.getTargetException().printStackTrace();
			}
			E2EBuilderInfoDialog.error("Could not load xUML project '" + projectHome + "'.");
		}
	}

	/**
	 * A stored lastproject that names a file is reduced to its folder. A missing key or a path
	 * that does not exist falls back to defaultProjectHome.
	 */
	private void setProjectHome() {
		try {
			projectHome = new File(applicationProperties.getString("lastproject"));
			if (projectHome.isFile()) {
				projectHome = projectHome.getParentFile();
			}
		} catch (MissingResourceException e) {
		}
		if (projectHome == null || !projectHome.exists()) {
			projectHome = defaultProjectHome;
		}
	}
	
	/**
	 * When "openproject" is true, the stored last project is opened; an empty or missing value
	 * falls back to defaultProjectHome. Both branches broadcast the recent list first.
	 */
	public void setInitialProject() {
		if (applicationProperties.getBoolean("openproject")) {
			String projectFileName = null;
			try {
				projectFileName = applicationProperties.getString("lastproject");
				if (projectFileName.length() == 0) {
					projectFileName = null;
				}
			} catch (MissingResourceException e) {
			}
			File projectFolder;
			if (projectFileName == null) {
				projectFolder = defaultProjectHome;
			} else {
				projectFolder = new File(projectFileName);
				if (projectFolder.isFile()) {
					projectFolder = projectFolder.getParentFile();
				}
			}
			EventController.fire(new RecentProjectsEvent(this, recentProjects));
			setActualProject(projectFolder);
		} else {
			EventController.fire(new RecentProjectsEvent(this, recentProjects));
		}
	}

	private void setRecentProjects() {
		try {
			String[] recentProjects = applicationProperties.getStringArray("recentprojects");
			// Copied into an ArrayList because the fixed-size list from Arrays.asList would reject
			// the add and remove calls in updateRecentProjects.
			this.recentProjects = new ArrayList<String>(Arrays.asList(recentProjects));
		} catch (MissingResourceException e) {
			this.recentProjects = new ArrayList<String>();
		}
		EventController.fire(new RecentProjectsEvent(this, recentProjects));
	}
	
	/**
	 * Writes the list and saves the properties file at once.
	 */
	private void saveRecentProjects() {
		String[] recentProjectsArray = new String[recentProjects.size()];
		recentProjects.toArray(recentProjectsArray);
		applicationProperties.setProperty("recentprojects", recentProjectsArray);
		applicationProperties.saveProperties();
	}
	
	/**
	 * A missing "openproject" value is set to true in memory, not saved here. Boolean parsing
	 * turns anything other than "true", in any case, into false.
	 */
	public boolean getOpenLastProject() {
		String val = applicationProperties.getProperty("openproject");
		if (val == null) {
			applicationProperties.setProperty("openproject", true);
			val = applicationProperties.getProperty("openproject");
		}
		return new Boolean(val).booleanValue();
	}
	
	public void setOpenLastProject(boolean val) {
		applicationProperties.setProperty("openproject", val);
		applicationProperties.saveProperties();
	}

	/**
	 * Writes the current project directly, without the null and isNew checks of saveProject.
	 */
	public class SaveProjectExecuter implements EventExecuter {
		public void execute(EventObject event) {
			ProjectSerializer.serialize(actualProject);
		}
	}

	public class SaveProjectAsExecuter implements EventExecuter {
		public void execute(EventObject event) {
			E2EBuilder.logger.entering(getClass().getName(), "execute");
		}
	}

	public class CloseProjectExecuter implements EventExecuter {
		public void execute(EventObject event) {
			E2EBuilder.logger.entering(getClass().getName(), "execute");
		}
	}

	private class LoadProjectTransaction extends E2EBuilderTransaction {
		
		private String description;
		

		/**
		 * Detaches and saves the previous project before replacing it, records
		 * E2EBuilderProject.getProjectFolderName() as lastproject and saves the properties. It
		 * then registers this pool as the new project's change listener, so "home" renames reach
		 * vetoableChange.
		 */
		@Override
		public Object doTransaction(Object event) throws Throwable {
			if (actualProject != null) {
				actualProject.removePropertyChangeListener();
				saveProject();
			}
			actualProject = (E2EBuilderProject)event;
			E2EBuilder.getInstance().getProperties().setProperty("lastproject", E2EBuilderProject.getProjectFolderName());
			E2EBuilder.getInstance().getProperties().saveProperties();
			actualProject.setPropertyChangeListener(ProjectPool.this);
			fireDoAfterProjectOpen();
			return event;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public void prepareTransaction() {
		}

		@Override
		public void setTransactionResult(Object transactionResult) {
		}

		/**
		 * Logs the throwable and returns true.
		 */
		@Override
		public boolean doErrorHandling(Throwable throwable) {
			String classname = getClass().getName();
			E2EBuilder.logger.severe("Doing errorhandling of " + classname + ". Cause: " + throwable.getClass().getName());
			E2EBuilder.logger.throwing(classname, "doErrorHandling", throwable);
			return true;
		}
		
		/**
		 * Only builds the description; the project itself reaches doTransaction as its argument.
		 */
		public void setProjectToLoad(E2EBuilderProject project) {
			description = "Loading Scheer PAS Builder Project " + project.getName();
		}
		
	}
	
	public class ProjectFileFilter extends E2EFileFilter implements FileFilter {

		/**
		 * Accepts any directory, so the chooser can navigate, and any file whose parent folder is
		 * a project folder.
		 */
		public boolean accept(File pathname) {
			return ProjectFileSystemView.isProjectFolder(pathname.getParentFile()) || pathname.isDirectory();
		}

		public String getDescription() {
			return "Scheer PAS Builder Project";
		}

		public String getDefaultExtension() {
			return "e2ebuilder";
		}
	}

}
