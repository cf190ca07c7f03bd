package ch.e2e.builder.base.project;

/**
 * A value of a project and whether it is kept in the workspace file instead of the project file.
 */
public class ProjectSettingObject {

	private Object value;
	/**
	 * true when the value was read from, or belongs in, the workspace file.
	 */
	private boolean workspace;

	public ProjectSettingObject(Object value, boolean workspace) {
		this.value = value;
		this.workspace = workspace;
	}

	public Object getValue() {
		return value;
	}

	public boolean getWorkspace() {
		return workspace;
	}
}
