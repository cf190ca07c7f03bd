package ch.e2e.builder.base.plugin.project;

import java.io.File;
import java.util.List;

/**
 * The default ProjectManager of the E2EBuilder. This
 * implementation of ProjectManager does nothing. The plugin provider
 * is able to implement his own ProjectManager.
 *
 * A ProjectManager with real functionality can be set by creating
 * a Java-Property with the key PluginProjectManager.PLUGIN_PROJECT_MANAGER_KEY
 * and the name of the ProjectManager class as a value.
 *
 *
 */
public class DefaultProjectManager extends PluginProjectManager {
  /**
   * Returns null, no projects are managed.
   *
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#getProjects()
   */
  public List getProjects() {
    // Callers of getProjects get null here, not an empty list, and must handle it.
    return null;
  }
  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#createProject(java.io.File)
   */
  public Object createProject(File file) {
    // No project object is created, so callers receive null.
    return null;
  }

  /**
   * Loads a project. Does nothing.
   *
   * @see PluginProjectManager#loadProject(File projectFile, boolean force, boolean isImported)
   */
  public void loadProject(File projectFile, boolean force, boolean isImported) {
  }
  /**
   * @see PluginProjectManager#loadProject(File, boolean)
   */
  public void loadProject(File projectFile, boolean force) {
  }
  /**
   * Loads a project by a absolute path. Does nothing.
   *
   * @see PluginProjectManager#loadProject(String absolutePath)
   */
  public void loadProject(String absolutePath) {
  }

  /**
   * @see PluginProjectManager#closeProject(File, boolean)
   */
  public void closeProject(File projectFile, boolean saveProject) {
  }

  /**
   * Returns null, there is no active project.
   *
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#getActiveProject()
   */
  public Object getActiveProject() {
      // setActiveProject ignores its argument, so this stays null even after a project is set.
      return null;
  }
  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#setActiveProject(Object)
   */
  public void setActiveProject(Object activeProject) {
  }
  /**
   * Returns null, there is no active project file.
   *
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#getActiveProjectFile()
   */
  public File getActiveProjectFile() {
        // Callers that build paths from the project file must handle null here.
        return null;
  }
  /**
   * Returns null, there is no active project directory.
   *
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#getActiveProjectDir()
   */
  public File getActiveProjectDir() {
        // Callers that build paths from the project directory must handle null here.
        return null;
  }
  

  /**
   * Saves the active project. Does nothing.
   *
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#saveActiveProject()
   */
  public void saveActiveProject() {
  }

  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#saveProject(Object, File)
   */
  public boolean saveProject(Object project, File alternateFile) {
    // Reports success although nothing is written. No projectSaved event is fired, and none of the
    // methods here fire any event.
    return true;
  }

  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#importFile(File, Object)
   */
  public void importFile(File file, Object project) {
  }

  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#reloadModule(File, Object)
   */
  public void reloadModule(File moduleFile, Object project) {
  }

  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#useModule(File, Object)
   */
  public void useModule(File moduleFile, Object project) {
  }

  /**
   * @see ch.e2e.builder.base.plugin.project.PluginProjectManager#importModule(File, Object)
   */
  public void importModule(File moduleFile, Object project) {
  }

  /**
   * Closes a project. Does nothing.
   *
   * @see PluginProjectManager#closeProject(Object)
   */
  public void closeProject(Object project) {
  }
}
