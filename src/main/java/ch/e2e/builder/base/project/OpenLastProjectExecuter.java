package ch.e2e.builder.base.project;

import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.event.EventExecuter;

import java.util.EventObject;

/**
 * Executer that reacts on open last
 * project command.
 * 
 */
public class OpenLastProjectExecuter implements EventExecuter {

    private ProjectPool pool;

    /**
     * Create an OpenLastProjectExecuter.
     * 
     * @param pPool
     */
    public OpenLastProjectExecuter(ProjectPool pPool) {
	pool = pPool;
    }

    /**
     * @see EventExecuter#execute(java.util.EventObject)
     */
    public void execute(EventObject evt) {
	// Other event types are ignored. The toggle state becomes the pool's open-last-project
	// setting.
	if (evt instanceof ToggleMenuEvent)
	    pool.setOpenLastProject(((ToggleMenuEvent) evt).getState());
    }
}
