package ch.e2e.builder.base.project;

import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.event.EventExecuter;

import java.io.File;
import java.util.EventObject;

/**
 * Executor the OPEN_PROJECT command. Enables the user to select a project file
 * and lets the ProjectPool handle the actual loading of the
 * projects.
 * 
 * @see ProjectPool
 */
public class LoadProjectExecuter
	implements EventExecuter, ProjectConstants, E2EBuilderIcons, Logging {

    private ProjectPool pool;

    /**
     * Creates a new LoadProjectExecuter.
     * @param pPool The projectPool affected by user interactions
     */
    LoadProjectExecuter(ProjectPool pPool) {
	this.pool = pPool;
    }

    /**
     * Executes the command. If the user select a project file, the ProjectPool
     * is asked to interpret the file and create a new Project with the
     * specified properties.
     * 
     * @see ch.e2e.event.EventExecuter#execute(EventObject)
     */
    public void execute(EventObject event) {
	File projectFile = pool.selectProjectFile();		
	// A null or non-existent selection does nothing.
	if (projectFile != null && projectFile.exists())
	    try {
        	// The pool is given the directory holding the file, since a ProjectFile lives inside
        	// its project directory.
        	pool.setActualProject(projectFile.getParentFile());
	    } catch (Throwable e) {
		// Any Throwable is logged and swallowed, so a failed load still lets execute return
		// normally.
		logger.severe("Caught a " + e.getClass().getName() + ": " +	e.getMessage());
		logger.throwing(getClass().getName(), "", e);
	    }
    }
}
