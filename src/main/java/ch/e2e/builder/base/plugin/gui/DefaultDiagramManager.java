package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;

/**
 * A minimal DiagramManager used as default.
 */
public class DefaultDiagramManager extends DiagramManager {

	/* (non-Javadoc)
	 * @see ch.e2e.builder.base.plugin.gui.DiagramManager#addDiagrams(ch.e2e.builder.base.module.E2EBuilderModule)
	 */
	@Override
	public void addDiagrams(E2EBuilderModule module) {
		// do nothing
	}
}
