package ch.e2e.builder.base.project.event;

import ch.e2e.builder.base.project.E2EBuilderProject;

import java.util.EventObject;

/**
 * Tells a ProjectListener about the project that is opened, changed or about to be changed.
 */
public class ProjectEvent extends EventObject {

	/**
	 * The project concerned, which need not be the source that fired the event.
	 */
	private E2EBuilderProject project;

	public ProjectEvent(Object source, E2EBuilderProject project) {
		super(source);
		this.project = project;
	}

	public E2EBuilderProject getProject() {
		return project;
	}
}
