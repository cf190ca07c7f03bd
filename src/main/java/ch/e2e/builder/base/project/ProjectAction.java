package ch.e2e.builder.base.project;

import java.util.HashMap;

/**
 * An Action that can be executed on a project.
 * 
 */
public abstract class ProjectAction extends ProjectEntry {
    private String moduleName;

    /**
     * Creates a new ProjectAction.
     * 
     * @param name
     *            the name of the ProjectAction
     * @param moduleName
     *            name of the module to perform the action on
     */
    public ProjectAction(String name, String moduleName) {
        // ProjectEntry receives null as its second argument; only the name is passed on.
        super(name, null);
        // Only the module's name is kept, not a module object.
        this.moduleName = moduleName;
    }

    /**
     * Returns the name of the module.
     * 
     * @return the name of the module
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Performs the action on the module. Needs to be implemented in
     * subclasses.
     * 
     * @param config
     *            The Configuration object
     */
    public abstract void doAction(HashMap<String, Object> config);
}
