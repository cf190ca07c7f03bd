package ch.e2e.builder.base.project;

/**
 * A project could not be built, e.g. because its project file could not be read.
 */
public class ProjectInstantiationException extends Exception {

	public ProjectInstantiationException(String message, Throwable target) {
		super(message, target);
	}

	/**
	 * Returns the cause given to the constructor.
	 */
	public Throwable getTargetException() {
		return getCause();
	}
}
