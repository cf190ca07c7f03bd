/*
 * Submenu listing recently used projects, rebuilt whenever a RecentProjectsEvent is delivered
 * through the EventController registration. Its fixed tail is four components: a separator, the
 * clear-list item, a second separator and the open-last-project-on-startup toggle. Recent project
 * entries are inserted above that tail, and the separator and clear item are shown or enabled only
 * while the list is non-empty.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.builder.base.project.event.ClearRecentProjectsEvent;
import ch.e2e.builder.base.project.event.OpenRecentProjectEvent;
import ch.e2e.builder.base.project.event.RecentProjectsEvent;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JMenuItem;

public class ReopenProjectMenu extends E2EBuilderStandardMenu
  implements EventExecuter {

  private Component clearSeparator;
  private ArrayList<String> recentProjects = new ArrayList();
  private JMenuItem clearItem;
  private ProjectPool projectPool;

  public ReopenProjectMenu(HashMap<String, MenuEventObject> menuEvents,
                           ProjectPool projectPool) {
    super(PredefinedMenuItems.PROJECT_REOPEN, menuEvents);
    this.projectPool = projectPool;
    setIcon(E2EBuilderIcons.PROJECT_REOPEN_ICON);
    addEventHandler();
    addItems();
  }

  /**
   * Runs from the constructor while the menu is still empty, so the first separator is component
   * 0.
   */
  public void addItems() {
    addSeparator();
    clearSeparator = getMenuComponent(0);
    clearSeparator.setVisible(false);
    clearItem = addMenuItem(PredefinedMenuItems.PROJECT_REOPEN_CLEARLIST, null, new ClearRecentProjectsEvent());
    addSeparator();
    JMenuItem openLastProjectMenu = addMenuItem(PredefinedMenuItems.PROJECT_REOPEN_OPEN_STARTUP, SELECTED_ICON,
      new ToggleMenuEvent());
    // The toggle's initial selection comes from the pool's stored setting.
    openLastProjectMenu.setSelected(projectPool.getOpenLastProject());
  }

  public void execute(EventObject event) {
    recentProjectsChanged(((RecentProjectsEvent) event).getRecentProjects());
  }

  /**
   * Copies the paths into the menu's own list, so later changes to the event's list do not affect
   * it.
   */
  private void recentProjectsChanged(ArrayList<String> recentProjects) {
    this.recentProjects.clear();
    this.recentProjects.addAll(recentProjects);
    setMenuItems();
  }

  /**
   * Removes every component above the four-item tail by repeatedly deleting index 0, so it relies
   * on that tail staying exactly four components.
   */
  private void setMenuItems() {
    int length = getMenuComponentCount();
    for (int i = 0; i < length - 4; i++) {
      remove(0);
    }
    if (recentProjects.size() == 0) {
      clearSeparator.setVisible(false);
      clearItem.setEnabled(false);
    } else {
      clearSeparator.setVisible(true);
      clearItem.setEnabled(true);
      length = recentProjects.size() - 1;
      // Adds the paths from last to first, each at index 0, so the menu ends up in list order: for
      // [a, b], b is inserted first and a goes above it.
      for (int i = length; i > -1; i--) {
        String path = recentProjects.get(i);
        addMenuItem(path, PROJECT_ICON, new OpenRecentProjectEvent(path), 0);
      }
    }
  }

  private void addEventHandler() {
    EventController.register(this, RecentProjectsEvent.class);
  }
}
