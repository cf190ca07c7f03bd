/*
 * Collects the menu requests that modules make through MenuObserver and applies them to the
 * stand-alone menu bar, keeping the tool bar in step after each enable change. Until setMenuBar is
 * called, every request is queued: additions and executers in one ordered list, and enable and
 * select toggles in three separate lists. setMenuBar replays them and then switches the observer
 * to direct mode. The expired flag set by checkLicense is re-applied after later menu changes, so
 * new or re-enabled items stay locked without a valid license. doOnShow and doOnRelease show or
 * hide a module's menus by module name.
 */
package ch.e2e.builder.base.application;

import ch.e2e.builder.base.application.abstracts.MenuObserver;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenuBar;
import ch.e2e.builder.base.gui.toolbar.E2EBuilderToolBar;
import ch.e2e.builder.base.licensing.LicenseValidator;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.event.MenuEventObject;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Menu observer of the stand-alone E2E Builder: puts the module menu requests into
 * the menu bar and the tool bar. Requests arriving before the menu bar exists
 * (modules make them in their constructors) are kept and replayed in setMenuBar.
 */
public class E2EBuilderMenuObserver extends MenuObserver implements Logging {
	private E2EBuilderMenuBar menuBar;
	private E2EBuilderToolBar toolBar;
	private boolean expired;
	/** MenuElement, Separator and RegisteredMenuExecuter requests in the order they came */
	private ArrayList<Object> pendingElements = new ArrayList<Object>();
	/**
	 * Menu toggles reuse ToggledItem with a one-element name array holding the menu name.
	 */
	private ArrayList<ToggledItem> pendingEnabledMenus = new ArrayList<ToggledItem>();
	private ArrayList<ToggledItem> pendingEnabledItems = new ArrayList<ToggledItem>();
	private ArrayList<ToggledItem> pendingSelectedItems = new ArrayList<ToggledItem>();

	public void setMenuBar(E2EBuilderMenuBar menuBar) {
		this.menuBar = menuBar;
		// Additions are replayed in arrival order so that separators land where they were
		// requested and executers find their menu item, which addMenuExecuter looks up by key.
		for (Object element : pendingElements) {
			if (element instanceof MenuElement) {
				MenuElement item = (MenuElement) element;
				menuBar.createMenuItem(item.moduleName, item.itemNames, item.icon, item.event, item.index);
			} else if (element instanceof Separator) {
				Separator separator = (Separator) element;
				menuBar.addSeparator(separator.moduleName, separator.menuNames);
			} else {
				RegisteredMenuExecuter executer = (RegisteredMenuExecuter) element;
				addMenuExecuter(executer.moduleName, executer.menuKey, executer.executer);
			}
		}
		// Toggles are replayed only after every item exists, so they can reach their targets.
		for (ToggledItem menu : pendingEnabledMenus) {
			menuBar.setMenuEnabled(menu.itemNames[0], menu.state);
		}
		for (ToggledItem item : pendingEnabledItems) {
			menuBar.setItemEnabled(item.itemNames, item.state);
		}
		for (ToggledItem item : pendingSelectedItems) {
			menuBar.setItemSelected(item.itemNames, item.state);
		}
		// From here on menuBar is non-null, so every later request goes straight to the menu bar
		// and these lists are not used again.
		pendingElements = null;
		pendingEnabledMenus = null;
		pendingEnabledItems = null;
		pendingSelectedItems = null;
	}

	/**
	 * Sets the tool bar and brings it in step with the menu bar.
	 */
	public void setToolBar(E2EBuilderToolBar toolBar) {
		this.toolBar = toolBar;
		// The tool bar copies its enabled states from the menu bar, so setMenuBar is expected to
		// have run first.
		toolBar.setEnabled(menuBar);
	}

	@Override
	protected void setMenuEnabled(E2EBuilderModule module, String menu, boolean enabled) {
		if (menuBar == null) {
			pendingEnabledMenus.add(new ToggledItem(new String[] { menu }, enabled));
		} else {
			menuBar.setMenuEnabled(menu, enabled);
			// Enabling can switch on a menu that the license check disabled, so the expired state
			// is applied again afterwards.
			if (expired) {
				menuBar.setBuilderExpired(true);
			}
			// The tool bar may not exist yet; once it does, it mirrors the menu bar's enabled
			// states after each change.
			if (toolBar != null) {
				toolBar.setEnabled(menuBar);
			}
		}
	}

	@Override
	protected void setItemEnabled(E2EBuilderModule module, String[] menuItem, boolean enabled) {
		if (menuBar == null) {
			pendingEnabledItems.add(new ToggledItem(menuItem, enabled));
		} else {
			menuBar.setItemEnabled(menuItem, enabled);
			if (expired) {
				menuBar.setBuilderExpired(true);
			}
			if (toolBar != null) {
				toolBar.setEnabled(menuBar);
			}
		}
	}

	@Override
	protected void setItemSelected(E2EBuilderModule module, String[] menuItem, boolean selected) {
		if (menuBar == null) {
			pendingSelectedItems.add(new ToggledItem(menuItem, selected));
		} else {
			// Selection does not touch the license lock, so only the tool bar item is updated to
			// match.
			menuBar.setItemSelected(menuItem, selected);
			if (toolBar != null) {
				toolBar.setItemSelected(menuItem, selected);
			}
		}
	}

	/**
	 * Without a valid license every menu but Help is disabled, and the tool bar with them.
	 */
	@Override
	protected void checkLicense(LicenseValidator licenseValidator) {
		// The result is kept so that later menu changes can re-apply the lock.
		expired = !licenseValidator.isValid();
		menuBar.setBuilderExpired(expired);
		if (toolBar != null) {
			toolBar.setEnabled(menuBar);
		}
	}

	@Override
	protected void addMenuItem(E2EBuilderModule module, String[] menuTree, Icon icon, MenuEventObject event, int index) {
		// Items without a module are filed under a null module name and are never shown or hidden
		// by module.
		String moduleName = module == null ? null : module.getName();
		if (menuBar == null) {
			pendingElements.add(new MenuElement(moduleName, menuTree, icon, event, index));
		} else {
			menuBar.createMenuItem(moduleName, menuTree, icon, event, index);
			// Items added to a module that is already active are shown at once.
			if (module != null && module.isActive()) {
				menuBar.setVisible(moduleName, true);
			}
			if (expired) {
				menuBar.setBuilderExpired(true);
			}
		}
	}

	@Override
	protected void registerMenuEvent(E2EBuilderModule module, String menuKey, EventExecuter executer) {
		if (menuBar == null) {
			pendingElements.add(new RegisteredMenuExecuter(module.getName(), menuKey, executer));
		} else if (addMenuExecuter(module.getName(), menuKey, executer) && module.isActive()) {
			EventController.register(executer, menuBar.getMenuEvent(menuKey).getClass());
		}
	}

	@Override
	protected void addMenuSeparator(E2EBuilderModule module, String[] menuTree) {
		String moduleName = module == null ? null : module.getName();
		if (menuBar == null) {
			pendingElements.add(new Separator(moduleName, menuTree));
		} else {
			menuBar.addSeparator(moduleName, menuTree);
			if (expired) {
				menuBar.setBuilderExpired(true);
			}
		}
	}

	/**
	 * Also shows the module's menus.
	 */
	@Override
	protected void doOnShow(E2EBuilderModule module) {
		// The superclass handling runs first, then the module's menus are made visible.
		super.doOnShow(module);
		menuBar.setVisible(module.getName(), true);
	}

	/**
	 * Also hides the module's menus.
	 */
	@Override
	protected void doOnRelease(E2EBuilderModule module) {
		super.doOnRelease(module);
		menuBar.setVisible(module.getName(), false);
	}

	/**
	 * Keeps the executer of the module's menu item menuKey; it is registered while the module is shown.
	 *
	 * @return false if there is no such menu item
	 */
	private boolean addMenuExecuter(String moduleName, String menuKey, EventExecuter executer) {
		MenuEventObject event = menuBar.getMenuEvent(menuKey);
		if (event == null) {
			logger.warning("No menu item " + menuKey + " of module " + moduleName + " for the executer.");
			return false;
		}
		// The per-module executer list is created on the first executer for that module.
		ArrayList<MenuExecuter> executers = executerLists.get(moduleName);
		if (executers == null) {
			executers = new ArrayList<MenuExecuter>();
			executerLists.put(moduleName, executers);
		}
		executers.add(new MenuExecuter(event, executer));
		return true;
	}
}
