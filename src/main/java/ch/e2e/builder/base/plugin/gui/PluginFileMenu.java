/*
 * Builds the file menu of a plugin frame: a disabled new-file entry, a hidden separator, and a
 * close entry whose event gets its plugin later through setPlugin. Module entries are inserted
 * after the separator, which turns visible with the first one. The inherited counter
 * nextModuleMenuComponent tracks where the next entry goes.
 */
package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.gui.menu.E2EBuilderStandardMenu;
import ch.e2e.builder.base.io.event.NewFileEvent;
import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.swing.event.MenuEventObject;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class PluginFileMenu
        extends E2EBuilderStandardMenu
   {
   private ClosePluginFrameEvent closeEvent;

   public PluginFileMenu(final HashMap<String, MenuEventObject> menuEvents)
      {
      super("menu.file", menuEvents);
      // Must exist before addItems runs, because addItems hands this same event object to the
      // close entry.
      closeEvent = new ClosePluginFrameEvent();
      addItems();
      }

   public void setPlugin(final ModulePlugin plugin)
      {
      closeEvent.setPlugin(plugin);
      }

   public void addItems()
      {
      //File Menu
      JMenuItem menuItem;

      //new file
      menuItem = addMenuItem("menu.file.new", FILE_NEW_ICON, new NewFileEvent());
      menuItem.setEnabled(false);
      // The new entry is at index 0 and the separator at index 1, so starting the counter at 1
      // makes the first pre-incremented insert use position 2, between the separator and close.
      nextModuleMenuComponent = 1;
      //separator in front of module entries
      addSeparator();
      separator = getMenuComponent(1);
      separator.setVisible(false);
      //close
      addMenuItem("menu.file.close", null, closeEvent);
      }

   public void addModuleMenuItem(final String menuName,
                                 final Icon icon,
                                 final String moduleName,
                                 final MenuEventObject event)
      {
      addModuleMenuItem(menuName, icon, moduleName, event, ++nextModuleMenuComponent);
      }

   @Override
   public void addModuleMenuItem(final String menuName,
                                 final Icon icon,
                                 final String moduleName,
                                 final MenuEventObject event,
                                 int position)
      {
      //for the first calling make the separator visible
      separator.setVisible(true);
      final JMenuItem newMenuItem = createModuleMenuItem(menuName, icon, moduleName, event);
      int addPosition;
      // A negative position appends after the last module entry and advances the counter. An
      // explicit position is used as given and leaves the counter unchanged.
      if(position<0)
        {
        addPosition = ++nextModuleMenuComponent;
        }else
           {
           addPosition = position;
           }

      add(newMenuItem, menuName, true, addPosition);
      }
   }
