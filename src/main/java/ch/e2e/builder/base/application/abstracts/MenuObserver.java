/*
 * Links module menu requests to a concrete menu: the constructor registers one executer per menu,
 * module and license event type with EventController, and each one casts the event and hands its
 * fields to an abstract method a subclass implements. So a subclass is wired up as soon as it is
 * constructed. Per-module handlers in executerLists are registered when a ModuleShownEvent arrives
 * and unregistered on ModuleReleasedEvent, so a module's menu actions respond only while it is
 * shown.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.licensing.CheckLicenseEvent;
import ch.e2e.builder.base.licensing.LicenseValidator;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.event.MenuEventObject;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.Icon;

/**
 * This class is responsible to create the application menu.
 * It is part of the applications environment and it is requested by Modules to create the menu item seen by the user.
 * Events are fired and caught by this class in order to execute on the events target.
 */
public abstract class MenuObserver {
	/**
	 * Maps a module name to the handlers that doOnShow and doOnRelease switch on and off; this
	 * class only reads it.
	 */
	protected Hashtable<String, ArrayList<MenuExecuter>> executerLists;
	
	public MenuObserver() {
		super();
		executerLists = new Hashtable<String, ArrayList<MenuExecuter>>();
		
		
		// menu creation
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					// Each handler casts to the class it was registered for, so it relies on
					// EventController passing only events of that class; any other type throws
					// ClassCastException.
					AddMenuItemEvent me = (AddMenuItemEvent) e;
					addMenuItem(me.getModule(), me.getMenuTree(), me.getIcon(), me.getEvent(), me.getIndex());
				}
			}, AddMenuItemEvent.class);
		
		// menu and separator handling
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					AddMenuSeparatorEvent me = (AddMenuSeparatorEvent) e;
					addMenuSeparator(me.getModule(), me.getMenuTree());
				}
			}, AddMenuSeparatorEvent.class);
		
		// menu enabling
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					SetMenuEnabledEvent me = (SetMenuEnabledEvent) e;
					setMenuEnabled(me.getModule(), me.getMenu(), me.isEnabled());
				}
			}, SetMenuEnabledEvent.class);

		// menu item selection
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					SelectMenuItemEvent me = (SelectMenuItemEvent) e;
					setItemSelected(me.getModule(), me.getMenuTree(), me.isSelected());
				}
			}, SelectMenuItemEvent.class);
		
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					SetMenuItemEnabledEvent me = (SetMenuItemEnabledEvent) e;
					setItemEnabled(me.getModule(), me.getMenuTree(), me.isEnabled());
				}
			}, SetMenuItemEnabledEvent.class);
		

		
		// Binds an executer to a menu key for a module; what that binding does is left to the
		// subclass's registerMenuEvent.
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					RegisterMenuEventEvent me = (RegisterMenuEventEvent) e;
					registerMenuEvent(me.getModule(), me.getMenuKey(),me.getExecuter());
				}
			}, RegisterMenuEventEvent.class);
		
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					doOnShow(((ModuleShownEvent)e).getModule());
				}
			}, ModuleShownEvent.class);
		
		EventController.register(
				new EventExecuter() {
					public void execute(EventObject e) {
						doOnRelease(((ModuleReleasedEvent)e).getModule());
					}
				}, ModuleReleasedEvent.class);
		
		// The license handler ignores the event's contents and goes through the private
		// no-argument checkLicense.
		EventController.register(
				new EventExecuter() {
					public void execute(EventObject e) {
						checkLicense();
					}
				}, CheckLicenseEvent.class);
	}
	
	protected abstract void setMenuEnabled(E2EBuilderModule module, String menu, boolean enabled);
	protected abstract void setItemEnabled(E2EBuilderModule module, String[] menuItem, boolean enabled);
	protected abstract void setItemSelected(E2EBuilderModule module, String[] menuItem, boolean selected);
	protected abstract void checkLicense(LicenseValidator licenseValidator);
	
	protected abstract void addMenuItem(E2EBuilderModule module, String[] menuTree, Icon icon, MenuEventObject event, int index);
	protected abstract void registerMenuEvent(final E2EBuilderModule module, final String menuKey,final EventExecuter executer);
	
	protected abstract void addMenuSeparator(E2EBuilderModule module, String[] menuTree);
	
	/**
	 * Looks up the module's handlers by getName() and registers each one under the runtime class
	 * of its MenuEventObject, so dispatch is by event class; a module with no entry is skipped.
	 * Hashtable rejects null keys, so a null module name throws NullPointerException.
	 */
	protected void doOnShow(E2EBuilderModule module) {
		ArrayList<MenuExecuter> executers = executerLists.get(module.getName());
		if (executers!=null) for (MenuExecuter executer : executers)
			EventController.register(executer.executer, executer.event.getClass());
	}
	
	/**
	 * Mirror of doOnShow: it unregisters the same executer and event-class pairs, so the module's
	 * menu handlers stop responding once it is released.
	 */
	protected void doOnRelease(E2EBuilderModule module) {
		ArrayList<MenuExecuter> executers = executerLists.get(module.getName());
		if (executers!=null) for (MenuExecuter executer : executers)
			EventController.unregister(executer.executer, executer.event.getClass());
	}
	
	
	/**
	 * Holder for an item's module name, path, icon, event and index, the same values addMenuItem
	 * receives.
	 */
	protected class MenuElement {
		public String moduleName;
		public String[] itemNames;
		public Icon icon;
		public MenuEventObject event;
		public int index;
		public MenuElement(String moduleName, String[] itemNames, Icon icon, MenuEventObject event, int index) {
			super();
			this.moduleName = moduleName;
			this.itemNames = itemNames;
			this.icon = icon;
			this.event = event;
			this.index = index;
		}
	}

	protected class Separator {
		public String moduleName;
		public String[] menuNames;

		public Separator(String moduleName ,String[] menuNames) {
			super();
			this.moduleName = moduleName;
			this.menuNames = menuNames;
		}
	}


	/**
	 * Pairs a handler with the MenuEventObject whose class decides what it is registered for in
	 * doOnShow and doOnRelease.
	 */
	protected class MenuExecuter {
		protected EventExecuter executer;
		protected MenuEventObject event;
		
		public MenuExecuter(MenuEventObject event,EventExecuter executer) {
			this.event = event;
			this.executer = executer;
		}
		
	}

	protected class RegisteredMenuExecuter {
		public String moduleName;
		public String menuKey;
		public EventExecuter executer;

		
		public RegisteredMenuExecuter(String moduleName
						, String menuKey
						, EventExecuter executer) {
			super();
			this.moduleName = moduleName;
			this.menuKey = menuKey;
			this.executer = executer;
		}
	}

	/**
	 * Holder pairing an item path with a boolean state, matching what setItemSelected receives.
	 */
	protected class ToggledItem {
		public String[] itemNames;
		public boolean state;

		public ToggledItem(String[] itemNames, boolean state) {
			super();
			this.itemNames = itemNames;
			this.state = state;
		}
	}
	
	/**
	 * Passes the instance from LicenseValidator.getInstance() to the subclass's abstract
	 * checkLicense overload.
	 */
	private void checkLicense(){
		// react to requests to check the license
		checkLicense(LicenseValidator.getInstance());
	}

	
}
