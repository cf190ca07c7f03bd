package ch.e2e.builder.base.plugin.project;

import java.util.EventListener;

/**
 * Listener for Project-changes of the ProjectManager.
 * <P>
 *
 *
 */
public interface PluginProjectEventListener extends EventListener {
  /**
   * As a result of calling
   * {@link PluginProjectManager#loadProject(java.io.File, boolean, boolean)} this method will be called
   * if the project has been loaded.
   *
   * @param evt   The PluginProjectEvent including the new project
   */
  public void projectOpened(PluginProjectEvent evt);
  /**
   * As a result of calling
   * {@link PluginProjectManager#closeProject(Object)} this method will be called
   * if the project has been cloed.
   *
   * @param evt The PluginProjectEvent including the closed project
   */
  public void projectClosed(PluginProjectEvent evt);
  /**
   * As a result of calling
   * {@link PluginProjectManager#saveProject(Object, java.io.File)} this method will be called
   * if the project has been saved.
   *
   * @param evt The PluginProjectEvent including the saved project
   */
  public void projectSaved(PluginProjectEvent evt);
  /**
   * As a result of the user activating a different project in the user interface
   * this method will be called.
   *
   * @param evt The PluginProjectEvent including the activated project
   */
  public void projectActivated(PluginProjectEvent evt);
  /**
   * As a result of the user deactivating a project while another project becomes
   * activated in the user interface this method will be called.
   *
   * @param evt The PluginProjectEvent including the deactivated project
   */
  public void projectDeActivated(PluginProjectEvent evt);
  /**
   * As a result of a project update in the user interface this will be called.
   *
   * @param evt The PluginProjectEvent including the new project
   */
  public void projectReplaced(PluginProjectEvent evt);
}
