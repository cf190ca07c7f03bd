/*
 * Shows a module's description panel in a modal dialog owned by the application's dialog parent,
 * which is cast to a Frame, with a minimum size of 500 by 500.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.swing.ModalDialog;

import java.awt.Frame;

/**
 * A JDialog which content is a ModuleDescriptionPanel.
 */
public class ModuleDescriptionDialog extends ModalDialog {
	
	public ModuleDescriptionDialog(E2EBuilderModule module) {
		super((Frame)E2EBuilder.getInstance().getDialogParent(), 1);
		createGui(module);
	}
	
	/*
	 * (non-Javadoc)
	 * @see ch.e2e.swing.ModalDialog#getMinimumHeight()
	 */
	public int getMinimumHeight() {
		return 500;
	}

	/*
	 * (non-Javadoc)
	 * @see ch.e2e.swing.ModalDialog#getMinimumWidth()
	 */
	public int getMinimumWidth() {
		return 500;
	}
	
	private void createGui(E2EBuilderModule module) {
		add(new ModuleDescriptionPanel(module));
	}
}
