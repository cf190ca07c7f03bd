/*
 * Builds the module menu of a plugin frame: refresh, a separator, a message-view toggle and
 * project preferences. setPlugin points the toggle and preferences events at the plugin's module,
 * so it relies on the constructor's call to addItems having created them.
 */
package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.event.RefreshEvent;
import ch.e2e.builder.base.event.ToggleMessageViewEvent;
import ch.e2e.builder.base.gui.menu.E2EBuilderStandardMenu;
import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.builder.base.project.event.ProjectEditEvent;
import ch.e2e.swing.event.MenuEventObject;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class PluginModuleMenu extends E2EBuilderStandardMenu
   {
   private ProjectEditEvent preferencesEvent;
   private ToggleMessageViewEvent toggleMessageViewEvent;

   public PluginModuleMenu(final HashMap<String, MenuEventObject> menuEvents)
      {
      super("menu.module", menuEvents);
      addItems();
      }

   public void setPlugin(final ModulePlugin plugin)
      {
      preferencesEvent.setModule(plugin.getModule());
      toggleMessageViewEvent.setModule(plugin.getModule());
      }

   public void addItems()
      {
      //View Menu
      JMenuItem menuItem;
      //refresh
      final RefreshEvent refreshGuiEvent = new RefreshEvent();
      menuItem = addMenuItem("menu.view.refresh", VIEW_REFRESH_ICON, refreshGuiEvent);
      menuItem.setEnabled(true);
      addSeparator();
      // Refresh sits at index 0, so the separator just added is the component at index 1. Unlike
      // the file menu, it is not hidden here.
      separator = getMenuComponent(1);

      //toggle MessageView
      toggleMessageViewEvent = new ToggleMessageViewEvent();
      addMenuItem("menu.view.toggle.messageview", null, toggleMessageViewEvent);

      //Project Menu
      //preferences
      preferencesEvent = new ProjectEditEvent();
      menuItem = addMenuItem("menu.project.preferences", PROJECT_PREFERENCES_ICON, preferencesEvent);
      menuItem.setEnabled(true);
      }

   @Override
   public void addModuleMenuItem(final String menuName,
                                 final Icon icon,
                                 final String moduleName,
                                 final MenuEventObject event,
                                 final int position)
      {
      //for the first calling make the separator visible
      separator.setVisible(true);
      final JMenuItem newMenuItem = createModuleMenuItem(menuName, icon, moduleName, event);
      // The position argument is ignored. Each module entry goes to the pre-incremented inherited
      // counter, so entries follow one another in call order.
      add(newMenuItem, menuName, true, ++nextModuleMenuComponent);
      }
   }
