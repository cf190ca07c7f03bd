/*
 * Callback interface with a single handler for ProjectFolderChangedEvent notifications.
 */
package ch.e2e.builder.base.project.event;

import java.util.EventListener;

public interface ProjectFolderChangedListener extends EventListener {

	public void projectFolderChanged(ProjectFolderChangedEvent event);
}
