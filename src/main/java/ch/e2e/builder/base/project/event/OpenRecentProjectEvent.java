/*
 * Menu event holding a path string fixed at construction and read through getPath.
 */
package ch.e2e.builder.base.project.event;

import ch.e2e.swing.event.MenuEventObject;

public class OpenRecentProjectEvent extends MenuEventObject {
	private String path;

	public OpenRecentProjectEvent(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

}
