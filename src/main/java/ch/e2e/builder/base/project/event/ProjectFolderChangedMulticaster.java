/*
 * Chains ProjectFolderChangedListener instances so that one field can hold many. addListener and
 * removeListener delegate to EventMulticaster's internal routines. projectFolderChanged forwards
 * each event to the inherited a and then to b.
 */
package ch.e2e.builder.base.project.event;

import ch.e2e.event.EventMulticaster;

public class ProjectFolderChangedMulticaster extends EventMulticaster implements ProjectFolderChangedListener {
	public static ProjectFolderChangedListener addListener(ProjectFolderChangedListener a, ProjectFolderChangedListener b) {
		return (ProjectFolderChangedListener)addInternal(a, b, ProjectFolderChangedMulticaster.class);
	}

	public static ProjectFolderChangedListener removeListener(ProjectFolderChangedListener a, ProjectFolderChangedListener b) {
		return (ProjectFolderChangedListener)removeInternal(a, b);
	}

	@Override
	public void projectFolderChanged(ProjectFolderChangedEvent event) {
		((ProjectFolderChangedListener)a).projectFolderChanged(event);
		((ProjectFolderChangedListener)b).projectFolderChanged(event);
	}
}
