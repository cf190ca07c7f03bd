package ch.e2e.builder.base.project;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.project.gui.NewProjectDialog;
import ch.e2e.event.EventExecuter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.EventObject;

/**
 * Presents a NewProjectDialog in which the user can create a new project
 * and makes the created project the actual project.
 * 
 * @see ProjectPool
 * @see NewProjectDialog
 */
public class NewProjectExecuter implements EventExecuter, ProjectConstants {

    private NewProjectDialog projectDialog;

    private ProjectPool pool;

    private ModuleFactory moduleFactory;

    /**
     * Creates a new NewProjectExecuter.
     * @param pPool The ProjectPool that can be edited
     * @param moduleFactory The factory providing the modules
     */
    public NewProjectExecuter(ProjectPool pPool, ModuleFactory moduleFactory) {
	this.pool = pPool;
	this.moduleFactory = moduleFactory;
    }

    /**
     * Executes this Command. A dialog for a new project is shown. If a project
     * was created, the old project is saved and the new one becomes the
     * actual project.
     * 
     * @see ch.e2e.event.EventExecuter#execute(EventObject)
     */
    public void execute(EventObject event) {
	// Built on the first execute and reused, so the dialog's modules come from that first call.
	if (projectDialog == null) {
	    Collection<E2EBuilderModule> modules = moduleFactory.getModules();
	    projectDialog = new NewProjectDialog(modules.iterator());
	}

	E2EBuilderProject newProject = projectDialog.createNewProject(pool.getProjectHome());
	// Null means no project was created, and the pool is not touched at all.
	if (newProject != null) {
	    pool.saveProject(); // Save old project BEFORE setting actual project
	                        // as new project.
	    newProject.setNew(false);
	    newProject.createProjectFolders();
	    // The pool decides when to invoke this listener. The listener saves through the pool
	    // rather than through newProject directly.
	    pool.setActualProject(newProject, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    pool.saveProject();
		}
	    });
	}
    }
}
