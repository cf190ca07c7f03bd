package ch.e2e.builder.base.project;

/**
 * Each entry's default picks its field: a text field for version, a check box for
 * ignore.caught.errors.
 */
public interface ProjectConstants {

	/** The generic project settings (tab and module name "generic"). */
	public static final ProjectSetting[] projectEntries = {
		new ProjectEntry("version", ""),
		new ProjectEntry("ignore.caught.errors", Boolean.FALSE)
	};
}
