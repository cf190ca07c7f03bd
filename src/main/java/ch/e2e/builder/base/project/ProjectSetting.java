package ch.e2e.builder.base.project;

/**
 * One or more project entries a module shows in its tab of the project dialog.
 */
public interface ProjectSetting {

	/**
	 * An entry returns itself; other settings may group several entries.
	 */
	public ProjectEntry[] getProjectEntries();
}
