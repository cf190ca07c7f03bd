package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;

/**
 * Implements the management of diagrams. Decouples plugin module from the location where the diagrams
 * are stored in the data model and the current view.
 */
public abstract class DiagramManager {
	public static final String DIAGRAM_MANAGER_KEY = "ch.e2e.builder.base.plugin.diagram.manager";

	/**
	 * Created lazily on the first getInstance call and kept for the rest of the run.
	 */
	private static DiagramManager diagramManager;

	/**
	 * Returns the instance of a DiagramManager.
	 * @return the instance from type DiagramManager
	 */
	public static DiagramManager getInstance() {
		if (diagramManager == null) {
			createDiagramManager();
		}

		return diagramManager;
	}

	/**
	 * This method includes all necessary actions to add the diagrams to the data model and to the
	 * current view.
	 * @param module the active module
	 */
	public abstract void addDiagrams(E2EBuilderModule module);

	/**
	 * Creates a DiagramManager instance. For a new implementation set the system
	 * property DIAGRAM_MANAGER_KEY to the fully qualified class name.
	 */
	private static void createDiagramManager() {
		try {
			// If the property is unset, Class.forName(null) throws NullPointerException, which
			// ends up in the catch below.
			String classname = System.getProperty(DIAGRAM_MANAGER_KEY);
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(classname, true, DiagramManager.class.getClassLoader());
			diagramManager = (DiagramManager) clazz.newInstance();
		} catch (Throwable e) {
			diagramManager = new DefaultDiagramManager();
		}
	}
}
