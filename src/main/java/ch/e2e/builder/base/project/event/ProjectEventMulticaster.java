/*
 * Merges two ProjectListener instances into one node, so a whole chain of listeners fits in a
 * single field. Each callback forwards the event to the inherited a and then to b. The static add
 * and remove helpers delegate to EventMulticaster's internal routines and cast the result back to
 * ProjectListener.
 */
package ch.e2e.builder.base.project.event;

import ch.e2e.event.EventExecutionVetoException;
import ch.e2e.event.EventMulticaster;

public class ProjectEventMulticaster extends EventMulticaster implements ProjectListener {

	public static ProjectListener addListener(ProjectListener a, ProjectListener b) {
		return (ProjectListener)addInternal(a, b, ProjectEventMulticaster.class);
	}

	public static ProjectListener removeListener(ProjectListener a, ProjectListener b) {
		return (ProjectListener)removeInternal(a, b);
	}

	/**
	 * A veto thrown by a propagates out before b is called, so the listeners later in the chain
	 * never see this event.
	 */
	@Override
	public void doBeforeChanging(ProjectEvent event) throws EventExecutionVetoException {
		((ProjectListener)a).doBeforeChanging(event);
		((ProjectListener)b).doBeforeChanging(event);
	}

	@Override
	public void projectSettingsChange(ProjectEvent event) {
		((ProjectListener)a).projectSettingsChange(event);
		((ProjectListener)b).projectSettingsChange(event);
	}

	@Override
	public void doBeforeProjectOpen(ProjectEvent event) {
		((ProjectListener)a).doBeforeProjectOpen(event);
		((ProjectListener)b).doBeforeProjectOpen(event);
	}

	@Override
	public void doAfterProjectOpen(ProjectEvent event) {
		((ProjectListener)a).doAfterProjectOpen(event);
		((ProjectListener)b).doAfterProjectOpen(event);
	}

	@Override
	public void projectOpened(ProjectEvent event) {
		((ProjectListener)a).projectOpened(event);
		((ProjectListener)b).projectOpened(event);
	}

}
