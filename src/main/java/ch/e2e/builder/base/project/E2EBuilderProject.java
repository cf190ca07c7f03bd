package ch.e2e.builder.base.project;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * A project: a folder (the project home) holding the project file ".e2ebuilder" and the workspace file
 * ".e2ebuilder.workspace". Its values are kept per module; the project's own values (home, name, author,
 * description and the generic settings) are kept under the module name "generic".
 */
public class E2EBuilderProject {

	private static final String GENERIC = "generic";
	private static final String HOME = "home";

	/** The folder of the project constructed or re-homed last. */
	private static String projectFolderName;

	/**
	 * Insertion ordered, so "generic" always comes first and the modules follow in the order they
	 * were added.
	 */
	private LinkedHashMap<String, ProjectSettingObjectMap> settings = new LinkedHashMap<String, ProjectSettingObjectMap>();
	private HashMap<String, ProjectSettingObjectWSChecker> checkers;
	private VetoableChangeListener listener;
	private boolean isNew;

	/**
	 * Builds the project in the folder projectHome and reads its project and workspace files. A folder without
	 * project file gives a new project.
	 * @param checkers by module name: which of its values go into the workspace file
	 */
	public E2EBuilderProject(File projectHome, HashMap<String, ProjectSettingObjectWSChecker> checkers) throws ProjectInstantiationException {
		this.checkers = checkers;
		File home = projectHome.getAbsoluteFile();
		// The home must be set before anything else, since getProjectFile is derived from it. It
		// is not a workspace value.
		settings.put(GENERIC, new ProjectSettingObjectMap());
		settings.get(GENERIC).put(HOME, new ProjectSettingObject(home, false));
		// Decided before reading. A folder without a regular ".e2ebuilder" file gives a new
		// project.
		isNew = !getProjectFile().isFile();
		// ProjectReader keeps the file statically, so it must be set before read.
		ProjectReader.setProjectFile(getProjectFile());
		ProjectReader.read(this);
		// Set only after reading succeeds. A ProjectInstantiationException leaves the previous
		// folder name.
		projectFolderName = home.getPath();
	}

	/**
	 * @return the absolute path of the folder of the project constructed or re-homed last
	 */
	public static String getProjectFolderName() {
		return projectFolderName;
	}

	public File getProjectHome() {
		return get(GENERIC, HOME, (File) null);
	}

	/**
	 * Moves the project to another folder. If the folder really changes, the listener is told first
	 * (property "home") and may veto.
	 */
	public void setProjectHome(File projectHome) throws PropertyVetoException {
		// The listener sees the absolute file. A veto throws before projectFolderName changes.
		setGenericValue(HOME, projectHome.getAbsoluteFile());
		projectFolderName = getProjectHome().getPath();
	}

	public File getProjectFile() {
		return new File(getProjectHome(), ".e2ebuilder");
	}

	public File getProjectWorkspaceFile() {
		return new File(getProjectHome(), ".e2ebuilder.workspace");
	}

	public String getName() {
		// Without a stored name, the project is named after its home folder.
		return getGenericValue("name", getProjectHome().getName());
	}

	public void setName(String name) throws PropertyVetoException {
		setGenericValue("name", name);
	}

	public String getAuthor() {
		return getGenericValue("author", "");
	}

	public void setAuthor(String author) throws PropertyVetoException {
		setGenericValue("author", author);
	}

	public String getDescription() {
		return getGenericValue("description", "");
	}

	public void setDescription(String description) throws PropertyVetoException {
		setGenericValue("description", description);
	}

	/** @return true while the project has not been written: it is not saved then */
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Creates the project home and the folders of all File values.
	 */
	public void createProjectFolders() {
		for (ProjectSettingObjectMap values : settings.values()) {
			for (ProjectSettingObject value : values.values()) {
				// Every File value is made a folder, the home included, even one that names a
				// file. A relative value is created relative to the working directory, not the
				// project home.
				if (value.getValue() instanceof File) {
					((File) value.getValue()).mkdirs();
				}
			}
		}
	}

	/**
	 * Sets the one listener that is asked before a value of the project itself (module "generic") changes.
	 */
	public void setPropertyChangeListener(VetoableChangeListener listener) {
		this.listener = listener;
	}

	public void removePropertyChangeListener() {
		listener = null;
	}

	/** @return the values by module name, "generic" included */
	public HashMap<String, ProjectSettingObjectMap> getSettings() {
		// This is the live map, so changes to it go straight into the project.
		return settings;
	}

	/**
	 * Sets a value of a module; null removes it. A value of the project itself ("generic") is first offered to
	 * the listener, which may veto. Whether it goes to the workspace file, the module's checker decides.
	 * @return true if the value changed
	 */
	public boolean set(String module, String key, Object value) throws PropertyVetoException {
		Object old = get(module, key, (Object) null);
		// deepEquals makes equal arrays count as unchanged. Then the listener is not asked and
		// nothing is written.
		if (Objects.deepEquals(old, value)) {
			return false;
		}
		if (listener != null && module.equals(GENERIC)) {
			// A veto throws PropertyVetoException before anything changes. Removing a value is
			// offered to the listener too.
			listener.vetoableChange(new PropertyChangeEvent(this, key, old, value));
		}
		if (value == null) {
			removeProperty(module, key);
		} else {
			// checkers must not be null. A module without a checker keeps all its values out of
			// the workspace file.
			ProjectSettingObjectWSChecker checker = checkers.get(module);
			ProjectSettingObjectMap values = settings.get(module);
			if (values == null) {
				values = new ProjectSettingObjectMap();
				settings.put(module, values);
			}
			values.put(key, new ProjectSettingObject(value, checker != null && checker.isWorkspaceSetting(key)));
		}
		return true;
	}

	public Object get(String module, String key, Object defaultValue) {
		ProjectSettingObjectMap values = settings.get(module);
		ProjectSettingObject value = values == null ? null : values.get(key);
		return value == null ? defaultValue : value.getValue();
	}

	public boolean get(String module, String key, boolean defaultValue) {
		// A stored value of another type throws ClassCastException.
		return (Boolean) get(module, key, (Object) defaultValue);
	}

	public int get(String module, String key, int defaultValue) {
		// Any stored Number converts, so for example an Integer 3 can be read as the double 3.0.
		return ((Number) get(module, key, (Object) defaultValue)).intValue();
	}

	public double get(String module, String key, double defaultValue) {
		return ((Number) get(module, key, (Object) defaultValue)).doubleValue();
	}

	public String get(String module, String key, String defaultValue) {
		// Any stored value is returned as its string. A null default stays null.
		return Objects.toString(get(module, key, (Object) defaultValue), null);
	}

	public File get(String module, String key, File defaultValue) {
		return (File) get(module, key, (Object) defaultValue);
	}

	/**
	 * @param checkRelativePath if true, a relative file (value or default) is taken relative to the project home
	 */
	public File get(String module, String key, File defaultValue, boolean checkRelativePath) {
		File file = get(module, key, defaultValue);
		// For example, with home /p and stored value "out", the result is /p/out. An absolute
		// value is returned unchanged.
		return checkRelativePath && file != null && !file.isAbsolute() ? new File(getProjectHome(), file.getPath()) : file;
	}

	public boolean hasProperty(String module, String key) {
		return settings.containsKey(module) && settings.get(module).containsKey(key);
	}

	public void removeProperty(String module, String key) {
		// Removing a missing key does nothing. Removal does not ask the listener, even for
		// "generic".
		if (settings.containsKey(module)) {
			settings.get(module).remove(key);
		}
	}

	public boolean setGenericValue(String key, Object value) throws PropertyVetoException {
		return set(GENERIC, key, value);
	}

	public boolean getGenericValue(String key, boolean defaultValue) {
		return get(GENERIC, key, defaultValue);
	}

	public int getGenericValue(String key, int defaultValue) {
		return get(GENERIC, key, defaultValue);
	}

	public double getGenericValue(String key, double defaultValue) {
		return get(GENERIC, key, defaultValue);
	}

	public String getGenericValue(String key, String defaultValue) {
		return get(GENERIC, key, defaultValue);
	}

	public Object getGenericValue(String key, Object defaultValue) {
		return get(GENERIC, key, defaultValue);
	}

	public boolean hasProperty(String key) {
		return hasProperty(GENERIC, key);
	}

	public void removeProperty(String key) {
		removeProperty(GENERIC, key);
	}
}
