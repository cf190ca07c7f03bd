// Stand-in for the plugin part of a module jar, made for the host program (ch.e2e.host.HostStandIn): the demo
// module in a floating frame.
package ch.e2e.builder.host.demo;

import ch.e2e.builder.base.plugin.gui.PluginFileMenu;
import ch.e2e.builder.base.plugin.gui.PluginModuleMenu;
import ch.e2e.builder.base.plugin.module.ModuleFramePlugin;
import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.builder.demo.DemoModule;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JMenuBar;

/**
 * The plugin of the demo module: its frame with the File and Module menus of plugin frames.
 */
public class DemoModulePlugin extends ModulePlugin {

	public DemoModulePlugin(DemoModule module) {
		super(module);
	}

	/**
	 * Creates the module frame with its menus; a floating frame gets the bounds it was left with.
	 */
	public void initialize() {
		createModuleFrame();
		HashMap<String, MenuEventObject> menuEvents = new HashMap<String, MenuEventObject>();
		PluginFileMenu fileMenu = new PluginFileMenu(menuEvents);
		fileMenu.setPlugin(this);
		PluginModuleMenu moduleMenu = new PluginModuleMenu(menuEvents);
		moduleMenu.setPlugin(this);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(moduleMenu);
		getModuleFrame().setJMenuBar(menuBar);
		getModuleFrame().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});
		if (!(this instanceof ModuleFramePlugin)) {
			setFloatingFrameBounds();
		}
	}

	/**
	 * A floating frame shows again if it was showing when the host closed (a main frame does so itself).
	 */
	protected void setSizeAndVisibility() {
		if (!(this instanceof ModuleFramePlugin) && getModule().getProperties().getBoolean(MODULE_FRAME_VISIBLE, false)) {
			getModuleFrame().setVisibility(true);
		}
		super.setSizeAndVisibility();
	}

	/**
	 * Refreshes the module and tells so in its messages and status line.
	 */
	public void refresh() {
		super.refresh();
		getModule().showInfo(getModule().getTitle() + " refreshed");
		getModule().showStatusMessage(getModule().getTitle() + " refreshed");
	}
}
