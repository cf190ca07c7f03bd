/*
 * Static factory for the view menu: a Refresh item, a separator and the message-view toggle, each
 * wired to its own event.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.RefreshEvent;
import ch.e2e.builder.base.event.ToggleMessageViewEvent;
import ch.e2e.swing.event.MenuEventObject;

import java.util.HashMap;

public abstract class ViewMenu {

  public static E2EBuilderStandardMenu createViewMenu(HashMap<String, MenuEventObject> menuEvents) {
    E2EBuilderStandardMenu menu = new E2EBuilderStandardMenu(PredefinedMenuItems.VIEW_MENU, menuEvents);
    menu.addMenuItem(PredefinedMenuItems.VIEW_REFRESH, E2EBuilderStandardMenu.VIEW_REFRESH_ICON, new RefreshEvent());
    menu.addSeparator();
    menu.addMenuItem(PredefinedMenuItems.VIEW_TOGGLE_MESSAGEVIEW, E2EBuilderStandardMenu.VIEW_TOGGLE_MESSAGEVIEW_ICON,
      new ToggleMessageViewEvent());
    return menu;
  }
}
