package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Holds a reference to the E2EBuilderModule instance which uses the popup menu.
 */
public class ModulePopupMenu extends JPopupMenu {
	private E2EBuilderModule module;
	
	public ModulePopupMenu(E2EBuilderModule module) {
		// The module must not be null, because setVisible dereferences it.
		this.module = module;
	}
	
	public E2EBuilderModule getModule() {
		return module;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.Component#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean b) {
		// make sure module frame has focus before showing menu
		if (module.getPlugin() != null) {
			((Component)module.getPlugin().getModuleFrame()).requestFocus();
		}
		// Focus is requested before both showing and hiding the menu.
		super.setVisible(b);
	}
}
