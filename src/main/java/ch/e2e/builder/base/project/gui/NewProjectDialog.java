/*
 * Creates a new project through the shared project dialog. createNewProject clears the project
 * field, seeds the general panel and every module panel with defaults derived from the parent of
 * the old project home, selects the first tab and shows the dialog. doOnOk builds a fresh project
 * in the chosen home folder, lets the parent class copy all panel values into it, and asks before
 * using a folder that already holds files. On any refusal or failure the project field is set back
 * to null, which is what the caller then receives.
 */
package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.message.SendMessageEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.project.E2EBuilderProject;
import ch.e2e.builder.base.project.ProjectInstantiationException;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.builder.base.project.ProjectSettingObjectWSChecker;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.builder.base.resource.MessageType;
import ch.e2e.event.EventController;
import ch.e2e.io.FileUtilities;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <br>Title: NewProjectDialog
 * <br>Description: This is the dialog for adding new projects.
 *         It extends the project dialog, that means more information can be found there.
 */
public class NewProjectDialog extends ProjectDialog implements Logging {

  /**
   * Constructor
   * @param builderModules Iterator
   */
  public NewProjectDialog(Iterator<E2EBuilderModule> builderModules) {
    super (builderModules, E2EBuilderTranslator.getTranslation("project.new.title", "project.new.title"),
           E2EBuilderTranslator.getTranslation("project.new.internaltitle", "project.new.internaltitle"),
           E2EBuilderTranslator.getTranslation("project.new.subtitle", "project.new.subtitle"));
    // editProject in the parent class makes the name field read-only, but a new project needs a
    // typed name, so it is made editable again each time this window opens or is activated.
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        generalSettingsPanel.setNameFieldEditable(true);
      }
      public void windowActivated(WindowEvent e) {
        generalSettingsPanel.setNameFieldEditable(true);
      }
    });
  }

  /**
   * Show the dialog to create a new project. It returns the new created
   * E2EBuilderProject that can be added to the project-list.
   * @param oldProjectHome File
   * @return E2EBuilderProject
   */
  public E2EBuilderProject createNewProject (File oldProjectHome) {
    // Cleared first so that a cancelled run returns null and not a project left over from an
    // earlier call.
    project = null;
    //Fill the defaults
    fillDefaults(oldProjectHome.getParentFile());
    // Null selects tab index 0, the general settings tab.
    setStartPane(null);
    showDialog();
    return project;
  }

  public boolean doOnOk () {
    boolean ok = true;
    try {
      HashMap<String, ProjectSettingObjectWSChecker> checkers = E2EBuilder.getInstance().getCheckers();
      // The project must exist before super.doOnOk, because the parent's fillProject writes every
      // panel value into this field.
      project = new E2EBuilderProject(generalSettingsPanel.getProjectHome(), checkers);
      ok = super.doOnOk();
      if (ok) {
        //Test if project folder is occupied
        boolean containsFiles = FileUtilities.containsFiles(project.getProjectHome());
        // The overwrite question is only asked once all values were accepted; declining it turns
        // ok false.
        if (containsFiles) {
          ok = ProjectPool.checkOverwriteFolder("project.folder.overwrite.create.question");
        }
      }
      // Dropping the project here makes createNewProject return null after a refused or failed OK.
      if (!ok) {
        project = null;
      }
    } catch (ProjectInstantiationException piEx) {
      ok = false;
      // Logs the wrapped cause when there is one, otherwise the exception itself; either way a
      // fatal error message is then fired with the exception's text.
      if (piEx.getTargetException() == null) {
        String classname = this.getClass().getName();
        logger.severe("Caught a " + piEx.getClass().getName() + " in " + classname + ".readSettings");
        logger.throwing(classname, "readSettings", piEx);
      }
      else {
        String classname = this.getClass().getName();
        logger.severe("Caught a " + piEx.getTargetException().getClass().getName() + " in " + classname + ".readSettings");
        logger.throwing(classname, "readSettings", piEx.getTargetException());
      }
      EventController.fire(new SendMessageEvent (this, piEx.getMessage(), null,
                                                   "fatalerror", "E2EBuilder",
                                                   MessageType.APPLICATION_ERROR));
    }
    return ok;
  }

  private void fillDefaults (File oldProjectFolder) {
    // The general panel works out the project home from the given folder and returns it; module
    // panels resolve relative file defaults against that home.
    File projectHome = generalSettingsPanel.fillDefaults(oldProjectFolder);
    for (ModulePanel module : modulePanels.values()) {
      module.fillDefaults(projectHome);
    }
  }

}
