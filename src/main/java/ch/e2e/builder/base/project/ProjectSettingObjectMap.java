package ch.e2e.builder.base.project;

import java.util.LinkedHashMap;

/**
 * The values of one module (or "generic") of a project by key, in the order they were set.
 */
public class ProjectSettingObjectMap extends LinkedHashMap<String, ProjectSettingObject> {

	/**
	 * Returns null when the key is not set.
	 */
	public ProjectSettingObject getProjectSettingObject(String key) {
		return get(key);
	}
}
