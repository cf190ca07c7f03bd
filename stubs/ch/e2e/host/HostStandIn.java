// Stand-in for the host program (a UML modelling tool, a separate product that is not rebuilt here): it does only
// the host's part of the E2E Builder's plugin mode, so that the module plugin frames can be run and tried.
package ch.e2e.host;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.E2EBuilderTransactionHandler;
import ch.e2e.builder.base.application.ParentApplication;
import ch.e2e.builder.base.application.abstracts.MenuObserver;
import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.application.abstracts.TransactionHandler;
import ch.e2e.builder.base.event.CloseEvent;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenu;
import ch.e2e.builder.base.gui.menu.E2EBuilderModuleMenu;
import ch.e2e.builder.base.licensing.CheckLicenseEvent;
import ch.e2e.builder.base.licensing.LicenseValidator;
import ch.e2e.builder.base.module.E2EBuilderInfo;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.module.XSLTToolsInfo;
import ch.e2e.builder.base.plugin.gui.MainFrame;
import ch.e2e.builder.base.plugin.gui.MenuLabel;
import ch.e2e.builder.base.plugin.gui.PluginStatusHandler;
import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.event.MenuEventObject;
import ch.e2e.util.ArgumentParser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.jar.Manifest;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The host: a window with a menu bar (File > Exit, and an "E2E Builder" menu with an item per module plugin that
 * shows or hides its frame) and a status line. Options as the stand-alone start: -manifest F (repeatable),
 * -info-manifest F; module jars are found on the class path under lib/modules.
 */
public class HostStandIn implements ParentApplication {
	/** Module ch.e2e.builder.x.XModule has its plugin in the class ch.e2e.builder.host.x.XModulePlugin. */
	public static final String MODULE_PACKAGE_PREFIX = ".host";

	private final JFrame frame = new JFrame("UML Modelling Tool (host stand-in)");
	private final JMenu builderMenu = new JMenu("E2E Builder");
	private final JLabel status = new JLabel(" ");
	/** The host's item of each module plugin, by its label */
	private final HashMap<String, JCheckBoxMenuItem> frameItems = new HashMap<String, JCheckBoxMenuItem>();
	private final MenuObserver menuObserver = new HostMenuObserver();
	private final File[] manifestFiles;
	private final E2EBuilderInfo info;
	private ModuleFactory moduleFactory;

	/**
	 * Starts the host with the E2E Builder inside, the same way E2EBuilder.main starts it stand-alone.
	 */
	public static void main(String[] args) throws IOException {
		HostStandIn host = new HostStandIn(new ArgumentParser(args));
		E2EBuilder.initialize(host);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				host.start();
			}
		});
	}

	public HostStandIn(ArgumentParser args) throws IOException {
		ArrayList<String> manifests = args.getArgumentValues("manifest");
		manifestFiles = new File[manifests.size()];
		for (int i = 0; i < manifestFiles.length; i++) {
			manifestFiles[i] = new File(manifests.get(i));
		}
		info = new E2EBuilderInfo(new Manifest(new FileInputStream(args.getArgumentValues("info-manifest").get(0))));
		JMenu fileMenu = new JMenu("File");
		JMenuItem exit = fileMenu.add("Exit");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(builderMenu);
		frame.setJMenuBar(menuBar);
		frame.add(new JLabel("Model browser and diagrams of the host", SwingConstants.CENTER), BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		frame.setBounds(20, 20, 1000, 700);
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	/**
	 * Shows the window with an item per module plugin, then lets the plugin frames come back as they were left.
	 */
	void start() {
		for (E2EBuilderModule module : moduleFactory.getModules()) {
			if (module.hasPlugin()) {
				ModulePlugin plugin = module.getPlugin();
				MenuLabel label = plugin.getMenuLabel();
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(label.getLabel(), label.getIcon());
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						plugin.getModuleFrame().setVisibility(item.isSelected());
					}
				});
				frameItems.put(label.getLabel(), item);
				builderMenu.add(item);
			}
		}
		frame.setVisible(true);
		MainFrame.finalizeInitialization();
		for (E2EBuilderModule module : moduleFactory.getModules()) {
			module.finalizeInitialization();
		}
		EventController.fire(new CheckLicenseEvent(this));
		E2EBuilder.getInstance().getProjectPool().setInitialProject();
	}

	/**
	 * Lets the plugins save their frames, then closes the E2E Builder, which ends the program unless a module vetoes.
	 */
	void close() {
		for (E2EBuilderModule module : moduleFactory.getModules()) {
			if (module.hasPlugin()) {
				module.getPlugin().closing();
			}
		}
		EventController.fire(new CloseEvent(this));
	}

	public String getPrefix() {
		return "host";
	}

	public String getDisplayName() {
		return info.getShorttitle();
	}

	public String getBuildDate() {
		return info.getDate();
	}

	public String getName() {
		return info.getTitle();
	}

	public String getVersion() {
		return info.getVersion();
	}

	public Frame getApplicationFrame() {
		return frame;
	}

	public XSLTToolsInfo getXSLTToolsInfo() {
		return null;
	}

	public File[] getModuleJarfiles() {
		ArrayList<File> files = new ArrayList<File>();
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if (path.contains("lib" + File.separator + "modules")) {
				files.add(new File(path));
			}
		}
		return files.toArray(new File[files.size()]);
	}

	public File[] getTestJarfiles() {
		return null;
	}

	public File[] getTestManifestFiles() {
		return null;
	}

	public File[] getManifestFiles() {
		return manifestFiles;
	}

	public String getBuilderSystemLibraryPath() {
		return null;
	}

	public String getPackage() {
		return getClass().getPackage().getName();
	}

	public String getModulePackagePrefix() {
		return MODULE_PACKAGE_PREFIX;
	}

	public MenuObserver getMenuObserver() {
		return menuObserver;
	}

	/**
	 * @return a handler showing the status of modules without a frame of their own in the host's status line
	 */
	public StatusHandler getStatusHandler() {
		return new PluginStatusHandler() {
			protected void showMainFrameStatus(String text, String key) {
				status.setText(text);
			}
		};
	}

	public TransactionHandler getTransactionHandler() {
		return new E2EBuilderTransactionHandler();
	}

	public E2EBuilderInfo getApplicationInfo() {
		return info;
	}

	public E2EBuilderInfo getBaseInfo() {
		return info;
	}

	public ModuleFactory getModuleFactory() {
		return moduleFactory;
	}

	public void setModuleFactory(ModuleFactory moduleFactory) {
		this.moduleFactory = moduleFactory;
	}

	/**
	 * Puts a module's menu requests into the menu bar of its plugin frame (its File and Module menus, or a menu of
	 * the module for another key); a request without a module is for the host's item of a plugin, named by its label.
	 * Without a valid licence the menus of the plugin frames are disabled. A request for a menu that the plugin frame
	 * does not have is left alone, but an item or separator added for it.
	 */
	private class HostMenuObserver extends MenuObserver {
		private boolean expired;

		protected void setMenuEnabled(E2EBuilderModule module, String menu, boolean enabled) {
			E2EBuilderMenu found = getMenu(module, menu);
			if (found != null) {
				found.setEnabled(enabled && !expired);
			}
		}

		protected void setItemEnabled(E2EBuilderModule module, String[] menuItem, boolean enabled) {
			E2EBuilderMenu menu = getMenu(module, menuItem[0]);
			if (menu != null) {
				menu.setItemEnabled(rest(menuItem), enabled);
			}
		}

		protected void setItemSelected(E2EBuilderModule module, String[] menuItem, boolean selected) {
			if (module == null) {
				frameItems.get(menuItem[0]).setSelected(selected);
			} else if (getMenu(module, menuItem[0]) != null) {
				getMenu(module, menuItem[0]).setItemSelected(rest(menuItem), selected);
			}
		}

		protected void checkLicense(LicenseValidator licenseValidator) {
			expired = !licenseValidator.isValid();
			for (E2EBuilderModule module : moduleFactory.getModules()) {
				if (module.hasPlugin()) {
					for (Component menu : module.getPlugin().getModuleFrame().getJMenuBar().getComponents()) {
						menu.setEnabled(!expired);
					}
				}
			}
		}

		protected void addMenuItem(E2EBuilderModule module, String[] menuTree, Icon icon, MenuEventObject event, int index) {
			E2EBuilderMenu menu = addMenu(module, menuTree[0]);
			if (menuTree.length > 1) {
				menu.createMenuItem(module.getName(), rest(menuTree), icon, event, index);
			}
		}

		protected void registerMenuEvent(E2EBuilderModule module, String menuKey, EventExecuter executer) {
			MenuEventObject event = getMenu(module, "menu.file").getMenuEvents().get(menuKey);
			ArrayList<MenuExecuter> executers = executerLists.get(module.getName());
			if (executers == null) {
				executers = new ArrayList<MenuExecuter>();
				executerLists.put(module.getName(), executers);
			}
			executers.add(new MenuExecuter(event, executer));
			if (module.isActive()) {
				EventController.register(executer, event.getClass());
			}
		}

		protected void addMenuSeparator(E2EBuilderModule module, String[] menuTree) {
			E2EBuilderMenu menu = addMenu(module, menuTree[0]);
			if (menuTree.length > 1) {
				menu.addSeparator(module.getName(), rest(menuTree));
			} else {
				menu.addSeparator(module.getName());
			}
		}

		/**
		 * @return the menu of the module's plugin frame with this key, or null
		 */
		private E2EBuilderMenu getMenu(E2EBuilderModule module, String key) {
			for (Component menu : module.getPlugin().getModuleFrame().getJMenuBar().getComponents()) {
				if (((E2EBuilderMenu) menu).getKey().equals(key)) {
					return (E2EBuilderMenu) menu;
				}
			}
			return null;
		}

		/**
		 * @return the menu of the module's plugin frame with this key, added for the module (disabled without a
		 *         valid licence) if there is none
		 */
		private E2EBuilderMenu addMenu(E2EBuilderModule module, String key) {
			E2EBuilderMenu menu = getMenu(module, key);
			if (menu == null) {
				JMenuBar menuBar = module.getPlugin().getModuleFrame().getJMenuBar();
				menu = new E2EBuilderModuleMenu(key, module.getName(),
						((E2EBuilderMenu) menuBar.getComponent(0)).getMenuEvents());
				menu.setEnabled(!expired);
				menuBar.add(menu);
			}
			return menu;
		}

		private String[] rest(String[] path) {
			return Arrays.copyOfRange(path, 1, path.length);
		}
	}
}
