package ch.e2e.builder.base.plugin.project;

import ch.e2e.builder.base.project.event.OpenUMLModelEvent;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;

import java.io.File;
import java.util.EventObject;
import java.util.List;

/**
 * The ProjectManager is used to load and save projects.
 * The user interface can call methods to load, save, activate projects 
 * and to import or use modules.
 * <P>
 * Each project together with its children (e.g. Modules) needs to 
 * be uniquely identifiable through an object reference. Type of that object 
 * reference has to be Object. Just cast it to your own ones.
 * <P>
 *
 * 
 */
public abstract class PluginProjectManager {
    /**
     * The key for locating the implementation of the
     * ProjectManager with the System-Properties
     */
    public static final String PLUGIN_PROJECT_MANAGER_KEY = "ch.e2e.builder.base.plugin.project.manager";

    /**
     * Set on the first getInstance call and never reset, so PLUGIN_PROJECT_MANAGER_KEY is read
     * only once.
     */
    private static PluginProjectManager projectManager;

    /**
     * Null while no listener is registered. Otherwise it holds the chain returned by
     * PluginProjectEventMulticaster, rebuilt on every add and remove.
     */
    private PluginProjectEventListener listener;

    /**
     * Creates a new ProjectManager and registers it for
     * OpenUMLModelEvents.
     */
    protected PluginProjectManager() {
	// Every instance registers its own executer here, DefaultProjectManager included. The executer
	// is registered for OpenUMLModelEvent only, which the cast relies on. loadProject runs with
	// force set to false.
	EventController.register(new EventExecuter() {
	    public void execute(EventObject evt) {
		// Opening a model loads the model file as a project.
		loadProject(((OpenUMLModelEvent) evt).getModelFile(), false);
	    }
	}, OpenUMLModelEvent.class);
    }

    /**
     * Returns the unique instance of the ProjectManager.
     */
    public static PluginProjectManager getInstance() {
        // Creation is attempted only while projectManager is null. After that, the same instance
        // is returned.
        if (projectManager == null)
            createProjectManager();

        return projectManager;
    }

    /**
     * Saves a project to an alternative file. The alternate file may be null,
     * whereas the standard save operation should be performed.
     * 
     * @param project
     *            project
     * @param alternateFile
     *            file to save the project
     * @return true if saving was successful
     */
    public abstract boolean saveProject(Object project, File alternateFile);

    /**
     * Loads a new project with the ProjectManager. The loaded project becomes
     * the actual active project and replaces the previously active project
     * 
     * @param projectFile
     *            The project file to be loaded
     * @param force
     *            should enforce problems during loading to be ignored.
     * @param isImported
     *            is this project imported. If so, behave accordingly.
     */
    public abstract void loadProject(File projectFile, boolean force, boolean isImported);

    /**
     * This is the form that the OpenUMLModelEvent handler in the constructor calls.
     */
    public abstract void loadProject(File projectFile, boolean force);

    /**
     * Loads a new project with the ProjectManager. The loaded project becomes
     * the actual active project and replaces the previously active project
     * 
     * @param absolutePath
     *            File name of the file to be opened
     */
    public abstract void loadProject(String absolutePath);

    /**
     * Returns the currently active project object.
     * 
     * @return the activeProject
     */
    public abstract Object getActiveProject();

    /**
     * Creats a new PProject.
     * 
     * @param projectFile
     *            The project file for the new project
     * @return the new project
     */
    public abstract Object createProject(File projectFile);

    /**
     * @return File the actual project file
     */
    public abstract File getActiveProjectFile();

    /**
     * @return File the actual project dir
     */
    public abstract File getActiveProjectDir();

    /**
     * Sets the active project.
     * 
     * @param activeProject
     *            The activeProject to set
     */
    public abstract void setActiveProject(Object activeProject);

    /**
     * Saves the active project, uses default file option. If the project has no
     * valid project file, the user should be asked for it.
     */
    public abstract void saveActiveProject();

    /**
     * Reloads a Module with the moduleFile and the project.
     * 
     * @param moduleFile
     *            File of the module
     * @param project
     *            the project
     */
    public abstract void reloadModule(File moduleFile, Object project);

    /**
     * Imports a File to the given project. The file is known to be a module so
     * the ProjectManager is able to load it.
     * 
     * @param file
     *            File of the module
     * @param project
     *            the project
     */
    public abstract void importFile(File file, Object project);

    /**
     * Use a Module with the moduleFile and the project.
     * 
     * @param moduleFile
     *            File of the module
     * @param project
     *            the project
     */
    public abstract void useModule(File moduleFile, Object project);

    /**
     * Imports a module. Copies the module to the project folder.
     * 
     * @param moduleFile
     *            File of the module
     * @param project
     *            Object project
     */
    public abstract void importModule(File moduleFile, Object project);

    /**
     * Closes a project and saves it.
     * 
     * @param projectFile
     *            The project file of the project
     * @param saveProject
     *            boolean should save Project
     */
    public abstract void closeProject(File projectFile, boolean saveProject);

    /**
     * Closes a project and saves it.
     * 
     * @param project
     *            The Project to close.
     */
    public abstract void closeProject(Object project);

    /**
     * Creates the Projectmanager using the PluginProjectManager.PLUGIN_PROJECT_MANAGER_KEY.
     */
    private static void createProjectManager() {
        try {
            // An unset property gives a null class name, so forName throws and the catch installs
            // DefaultProjectManager.
            String classname = System.getProperty(PLUGIN_PROJECT_MANAGER_KEY);
            
            // The class is loaded through PluginProjectManager's class loader and its static
            // initializers run. It needs an accessible no-argument constructor.
            Class clazz = Class.forName(classname, true, 
                                        PluginProjectManager.class.getClassLoader());
            projectManager = (PluginProjectManager) clazz .newInstance();
         
        } catch (Throwable e) {
            // Any Throwable falls back here without logging anything, unlike PathFinder. This
            // includes a failing constructor and a class of the wrong type.
            projectManager = new DefaultProjectManager();
        }
    }
    
    /**
     * returns an unmodifiable List with all projects
     * 
     * @return a List, the list might empty but should NOT be null
     */
    public abstract List getProjects();

    /**
     * Adds a PluginProjectEventListener to this ProjectManager.
     * 
     * @param listener
     *            The PluginProjectEventListener
     */
    public void addPluginProjectEventListener(PluginProjectEventListener listener) {
        // The field must be replaced by the returned chain, because the multicaster returns a new
        // listener rather than changing the stored one.
        this.listener = PluginProjectEventMulticaster.addListener(this.listener, listener);
    }

    /**
     * Removes a PluginProjectEventListener from this ProjectManager.
     * 
     * @param listener
     *            The PluginProjectEventListener
     */
    public void removeListener(PluginProjectEventListener listener) {
        // As when adding, the stored field is replaced by the chain the multicaster returns.
        this.listener = PluginProjectEventMulticaster.removeListener(this.listener, listener);
    }

    /**
     * Sends a projectOpened event.
     * 
     * @param evt
     *            The PluginProjectEvent including the new project
     */
    protected void fireProjectOpened(PluginProjectEvent evt) {
        // With no listener registered, firing does nothing. Listeners run synchronously on the
        // calling thread. The same check guards every fire method below.
        if (listener != null)
            listener.projectOpened(evt);
    }

    /**
     * Sends a projectClosed event.
     * 
     * @param evt
     *            The PluginProjectEvent including the closed project
     */
    protected void fireProjectClosed(PluginProjectEvent evt) {
        if (listener != null)
            listener.projectClosed(evt);
    }

    /**
     * Sends a projectSaved event.
     * 
     * @param evt
     *            The PluginProjectEvent including the saved project
     */
    protected void fireProjectSaved(PluginProjectEvent evt) {
        if (listener != null)
            listener.projectSaved(evt);
    }

    /**
     * Sends a projectActivated event.
     * 
     * @param evt
     *            The PluginProjectEvent including the activated project
     */
    protected void fireProjectActivated(PluginProjectEvent evt) {
        if (listener != null)
            listener.projectActivated(evt);
    }

    /**
     * Sends a projectDeActivated event.
     * 
     * @param evt
     *            The PluginProjectEvent including the deactivated project
     */
    protected void fireProjectDeActivated(PluginProjectEvent evt) {
        if (listener != null)
            listener.projectDeActivated(evt);
    }

    /**
     * Sends a projectReplaced event.
     * 
     * @param evt
     *            The PluginProjectEvent including the new project
     */
    protected void fireProjectReplaced(PluginProjectEvent evt) {
        if (listener != null)
            listener.projectReplaced(evt);
    }
}
