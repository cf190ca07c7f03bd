/*
 * Event object carrying a list of strings; the constructor stores the caller's list and the getter
 * returns that same instance.
 */
package ch.e2e.builder.base.project.event;

import java.util.ArrayList;
import java.util.EventObject;

public class RecentProjectsEvent extends EventObject {
	private ArrayList<String> recentProjects;

	public RecentProjectsEvent(Object src, ArrayList<String> recentProjects) {
		super(src);
		this.recentProjects = recentProjects;
	}

	public ArrayList<String> getRecentProjects() {
		return recentProjects;
	}

}
