package ch.e2e.builder.base.project.event;

import ch.e2e.event.EventExecutionVetoException;

import java.util.EventListener;

/**
 * Listens to the life of the actual project of the ProjectPool.
 */
public interface ProjectListener extends EventListener {

	/** The project settings are about to be edited; a veto aborts the editing. */
	public void doBeforeChanging(ProjectEvent event) throws EventExecutionVetoException;

	/** The project settings were changed. */
	public void projectSettingsChange(ProjectEvent event);

	/** The project of the event is about to become the actual project. */
	public void doBeforeProjectOpen(ProjectEvent event);

	/** The project has become the actual project (inside the loading transaction). */
	public void doAfterProjectOpen(ProjectEvent event);

	/** The project is open (after the loading transaction). */
	public void projectOpened(ProjectEvent event);
}
