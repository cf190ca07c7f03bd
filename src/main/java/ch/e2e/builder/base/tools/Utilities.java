package ch.e2e.builder.base.tools;

/**
 * Constants shared by the E2E Builder tools.
 */
public class Utilities {

	/** Name of the work sub-folder of a project (ch.e2e.builder.development.dir). */
	public static final String WORK_FOLDER = "work";

	/**
	 * Holds constants only and is not instantiated.
	 */
	private Utilities() {
	}
}
