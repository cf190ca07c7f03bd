/*
 * Builds a panel that shows a module's no-license message and, for some modules, a button that
 * opens the module's description. The message comes from the module's own translations first and
 * from a shared default otherwise. The button appears only when the module has a plugin that is
 * not a ModuleFramePlugin. The description dialog is created on the first click and reused after
 * that.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.plugin.module.ModuleFramePlugin;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.MultiLineLabel;
import ch.e2e.util.StringTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * GUI-Component that displays a "no license" message.
 * 
 */
public class NoModuleLicensePanel extends JPanel {
//---------------------------------------------------------------------------------------------------------------------
//	Object Specific Attributes
//---------------------------------------------------------------------------------------------------------------------
	private ModuleDescriptionDialog descriptionDialog;
	
//---------------------------------------------------------------------------------------------------------------------
//	Constructors
//---------------------------------------------------------------------------------------------------------------------
	public NoModuleLicensePanel(final E2EBuilderModule module) {
		super(new BorderLayout());
		
		// The module-specific key is the module name followed by .no.license.message; a null
		// result means the module supplies no text of its own.
		String message = module.getTranslation(module.getName() + ".no.license.message");
		
		if (message == null) {
			message = E2EBuilderTranslator.getTranslation("default.no.module.license.message");
			// The default text carries a module.title placeholder, which is filled with this
			// module's title.
			message = StringTools.replaceProperty(message, "module.title", module.getTitle());
		}
		
		createGui(message, module);
	}
	
//---------------------------------------------------------------------------------------------------------------------
//	Gui Management
//---------------------------------------------------------------------------------------------------------------------
	private void createGui(String message, final E2EBuilderModule module) {
		MultiLineLabel messageLabel = new MultiLineLabel(message);
		this.add(messageLabel, "Center");

		// A module without a plugin, or whose plugin is a ModuleFramePlugin, gets only the
		// message.
		boolean createLink = module.getPlugin() != null && !(module.getPlugin() instanceof ModuleFramePlugin);
		
		if (createLink) {
			JButton description = ComponentFactory.createButton("module.description.button");
			description.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showDescription(module);
				}
			});
			JPanel south = new JPanel(new FlowLayout());
			south.add(description);
			this.add(south, "South");
		}
	}
	
	private void showDescription(E2EBuilderModule module) {
		// Created lazily and kept, so repeated clicks show the same dialog for the module passed
		// to the constructor.
		if (descriptionDialog == null) {
			descriptionDialog = new ModuleDescriptionDialog(module);
		}
		
		descriptionDialog.showDialog();
	}
}
