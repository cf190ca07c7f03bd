/*
 * Builds the help menu: a hidden separator at the top, which the base setVisible shows once a
 * module item is visible, followed by the About item.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.ShowAboutBuilderEvent;
import ch.e2e.swing.event.MenuEventObject;

import java.util.HashMap;

public class HelpMenu extends E2EBuilderStandardMenu {

  private HelpMenu(final HashMap<String, MenuEventObject> menuEvents) {
    super("menu.help", menuEvents);
  }

  public static E2EBuilderStandardMenu createHelpMenu(final HashMap<String, MenuEventObject> menuEvents) {
    HelpMenu menu = new HelpMenu(menuEvents);
    menu.addItems();
    return menu;
  }

  public void addItems() {
    addSeparator();
    separator = getMenuComponent(0);
    separator.setVisible(false);
    // With the counter at 1, the next module component is inserted at index 2, below the separator
    // and the About item.
    nextModuleMenuComponent = 1;
    addMenuItem("menu.help.about", ABOUT_ICON, new ShowAboutBuilderEvent());
  }
}
