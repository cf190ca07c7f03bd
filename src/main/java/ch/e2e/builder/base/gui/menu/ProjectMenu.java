/*
 * Static factory for the project menu: New, Open and the Reopen submenu, then Preferences, Print
 * and Exit, with the groups split by separators. The Reopen submenu gets this menu's event map and
 * the project pool, which it uses for the recent project list and the open-on-startup setting.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.CloseEvent;
import ch.e2e.builder.base.event.PrintEvent;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.builder.base.project.event.ProjectEditEvent;
import ch.e2e.builder.base.project.event.ProjectNewEvent;
import ch.e2e.builder.base.project.event.ProjectOpenEvent;
import ch.e2e.swing.event.MenuEventObject;

import java.util.HashMap;

public abstract class ProjectMenu {

  public static E2EBuilderStandardMenu createProjectMenu(HashMap<String,MenuEventObject> menuEvents,
    ProjectPool projectPool) {
    E2EBuilderStandardMenu menu = new E2EBuilderStandardMenu(PredefinedMenuItems.PROJECT_MENU, menuEvents);
    menu.addMenuItem(PredefinedMenuItems.PROJECT_NEW, E2EBuilderStandardMenu.PROJECT_NEW_ICON, new ProjectNewEvent());
    menu.addMenuItem(PredefinedMenuItems.PROJECT_OPEN, E2EBuilderStandardMenu.PROJECT_OPEN_ICON, new ProjectOpenEvent());
    menu.add(new ReopenProjectMenu(menu.getMenuEvents(), projectPool));
    menu.addSeparator();
    menu.addMenuItem(PredefinedMenuItems.PROJECT_PREFERENCES, E2EBuilderStandardMenu.PROJECT_PREFERENCES_ICON,
      new ProjectEditEvent());
    menu.addSeparator();
    // Print is created disabled, through the item that addMenuItem returns.
    menu.addMenuItem(PredefinedMenuItems.PROJECT_PRINT, E2EBuilderStandardMenu.PRINT_ICON, new PrintEvent()).setEnabled(false);
    menu.addSeparator();
    menu.addMenuItem(PredefinedMenuItems.FILE_EXIT, null, new CloseEvent());
    return menu;
  }

}
