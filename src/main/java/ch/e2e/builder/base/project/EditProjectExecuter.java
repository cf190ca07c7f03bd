package ch.e2e.builder.base.project;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.project.event.ProjectEditEvent;
import ch.e2e.builder.base.project.gui.ProjectDialog;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventExecuter;
import ch.e2e.event.EventExecutionVetoException;

import java.awt.Window;
import java.util.EventObject;
import java.util.HashMap;

/**
 * Executor for the EDIT_PROJECT command. Creates a ProjectDialog and enable
 * user interaction.
 * 
 * @see ProjectPool
 * @see ProjectDialog
 */
public class EditProjectExecuter implements EventExecuter, ProjectConstants {

    /**
     * Holds one dialog per parent window, created on first use and reused afterwards.
     */
    private HashMap<Window, ProjectDialog> dialogs;

    private ProjectPool pool;

    private ModuleFactory moduleFactory;

    /**
     * Creates a new EditProjectExecuter.
     * 
     * @param pPool
     *            The ProjectPool that can be edited
     * @param moduleFactory
     *            The factory providing the modules
     */
    public EditProjectExecuter(ProjectPool pPool, ModuleFactory moduleFactory) {
	this.dialogs = new HashMap<>();
	this.pool = pPool;
	this.moduleFactory = moduleFactory;
    }

    /**
     * Executes this Command. The ProjectPool is notified before changing and
     * a project settings dialog will be shown.
     * 
     * @see ch.e2e.event.EventExecuter#execute(EventObject)
     */
    public void execute(EventObject evt) {
	// A veto from any call in this block ends execution quietly, without calling settingsChanged.
	try {
	    pool.fireDoBeforeChanging();

	    Window parentFrame = E2EBuilder.getInstance().getParentFrame();
	    ProjectDialog projectDialog = dialogs.get(parentFrame);
	    if (projectDialog == null) {
		// The dialog receives the module iterator only here, at creation. Each translation falls
		// back to its own key.
		projectDialog = new ProjectDialog(moduleFactory.getModules().iterator(),
			E2EBuilderTranslator.getTranslation("project.edit.title",
				"project.edit.title"), E2EBuilderTranslator.getTranslation(
				"project.edit.internaltitle",
				"project.edit.internaltitle"), E2EBuilderTranslator.getTranslation(
				"project.edit.subtitle", "project.edit.subtitle"));

		dialogs.put(parentFrame, projectDialog);
	    }

	    // Only ProjectEditEvent is handled. Any other event type throws a ClassCastException,
	    // which is not caught.
	    ProjectEditEvent projectEvent = (ProjectEditEvent) evt;
	    E2EBuilderModule module = projectEvent.getModule();
	    E2EBuilderProject actualProject = pool.getActualProject();
	    // settingsChanged runs only when the dialog reports a change.
	    if (projectDialog.editProject(actualProject, module))
		pool.settingsChanged();
	} catch (EventExecutionVetoException vetoExc) {
	    // The command was vetoed, nothing to do.
	}
    }
}
