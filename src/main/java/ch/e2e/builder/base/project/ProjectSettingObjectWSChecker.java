package ch.e2e.builder.base.project;

/**
 * Decides for a module which of its project values go into the workspace file instead of the project file.
 */
public interface ProjectSettingObjectWSChecker {

	/**
	 * Asked once for each key of the module's values.
	 */
	public boolean isWorkspaceSetting(String key);
}
