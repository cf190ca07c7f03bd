package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.swing.event.MenuEventObject;

import com.jidesoft.action.CommandMenuBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;

/**
 * This is the ViewBuilder implementation of a {@code CommandMenuBar}. It allows you to set the tree
 * oriented menuitem object to the menubar.
 */
public class E2EBuilderMenuBar extends CommandMenuBar implements PredefinedMenuItems {

    //GLOBAL VARIABLES
    /**
     * List of all menues in this JMenuBar.
     */
    private ArrayList<E2EBuilderMenu> menus = new ArrayList<E2EBuilderMenu>();

    /**
     * List of the menukeys in the same order as the menues in menus list. So you have per entry in
     * this list a menuitem in the menus list.
     */
    private ArrayList<String> menuKeys = new ArrayList<String>();

    /**
     * List with all menuevents which was added to this menubar.
     */
    private HashMap<String, MenuEventObject> menuEvents = new HashMap<String, MenuEventObject>();


    /**
     * Constructs the menubar and creates all default menus.
     * @param menuIdSet the active menubarId-set.
     * @param projectPool the pool with all open projects.
     */
    public E2EBuilderMenuBar(String menuIdSet, ProjectPool projectPool) {
        super(menuIdSet);

        createGui(projectPool);

    }//***** end constructor


    /**
     * Returns the number of menues in this menuBar.
     * @return the number of all menues.
     */
    public int getMenuCount() {
        // Counts the list, not the components on the bar, so menus that addMenus has not yet added
        // are included.
        return menus.size();

    }//***** end method


    /**
     * Creates the whole menubar.
     * @param projectPool the pool with all open projects.
     */
    private void createGui(ProjectPool projectPool) {
        setInitSide(1);
        setInitIndex(0);

        setPaintBackground(false);
        setStretch(true);
        setFloatable(true);
        setHidable(false);

        // These calls only fill menus and menuKeys; nothing is on the bar until addMenus runs. The
        // help menu must come last, because later menus are inserted before the last entry.
        E2EBuilderMenu projectMenu = ProjectMenu.createProjectMenu(menuEvents, projectPool);
        add(projectMenu, projectMenu.getKey());

        E2EBuilderMenu viewMenu = ViewMenu.createViewMenu(menuEvents);
        add(viewMenu, viewMenu.getKey());

        E2EBuilderMenu helpMenu = HelpMenu.createHelpMenu(menuEvents);
        add(helpMenu, helpMenu.getKey());

    }//***** end method


    /**
     * Does nothing at the moment.
     * @param modules the list with all modules which were used.
     */
    public void setModules(Iterator<E2EBuilderModule> modules) {
    }//***** end method


    /**
     * Shows/hides all menus belonging to the given module.
     * @param moduleName the name of the module.
     * @param visible {@code true} if the menus should be visible.
     */
    public void setVisible(String moduleName, boolean visible) {
        // Each module menu reacts only to its own module name.
        for (E2EBuilderMenu menu : menus) {
            menu.setVisible(moduleName, visible);

        }//***** end for

    }//***** end method


    /**
     * Returns the menuevent for the given menu.
     * @param menuKey the name of the menu.
     * @return the menuevent for the given menu.
     */
    public MenuEventObject getMenuEvent(String menuKey) {
        // One map is shared by the bar and all its menus, so this finds the event of an item at
        // any depth by the item's key.
        return menuEvents.get(menuKey);

    }//***** end getMenuEvent


    /**
     * Sets the given menu to the given status.
     * @param menuName the name of the menu.
     * @param enabled {@code true} for enable the menu.
     */
    public void setMenuEnabled(String menuName, boolean enabled) {
        // An unknown name is ignored. With duplicate keys, only the first match is used.
        int index = menuKeys.indexOf(menuName);

        if(index != -1) {
            menus.get(index).setEnabled(enabled);

        }//***** end if

    }//***** end method


    /**
     * Returns the enabled status of the menuitem which is in the menulist.
     * @param itemNames the path of menunames.
     * @return {@code true} if the item is enabled.
     */
    public Boolean isItemEnabled(String[] itemNames) {
        // Gives null when the first name is unknown or the path is missing further down. A single
        // name gives the menu's own state.
        Boolean enabled = null;
        int index = menuKeys.indexOf(itemNames[0]);

        if(index != -1) {
            E2EBuilderMenu menu = menus.get(index);

            if(itemNames.length > 1) {
                String[] restItems = new String[itemNames.length-1];
                System.arraycopy(itemNames,1,restItems,0,restItems.length);

                enabled = menu.isItemEnabled(restItems);

            } else if(menu != null) {
                enabled = menu.isEnabled();

            }//***** end if

        }//***** end if

        return enabled;

    }//***** end method


    /**
     * Set a menuitem enabled/disabled (specified by the {@code enabled} parameter).
     * @param itemNames the path of menunames.
     * @param enabled {@code true} for enable this item.
     */
    public void setItemEnabled(String[] itemNames, boolean enabled) {
        // An unknown first name is ignored without a warning.
        int index = menuKeys.indexOf(itemNames[0]);

        if(index != -1) {
            E2EBuilderMenu menu = menus.get(index);

            if(itemNames.length > 1) {
                String[] restItems = new String[itemNames.length - 1];
                System.arraycopy(itemNames, 1, restItems, 0, restItems.length);

                menu.setItemEnabled(restItems, enabled);

            } else {
                // A single name enables or disables the whole menu, including its items.
                menu.setEnabled(enabled);

            }//***** end if/else

        }//***** end if

    }//***** end method


    /**
     * Returns {@code true} if the item is selected.
     * @param itemNames the path of menunames.
     * @return {@code true} if the item is selected.
     */
    public Boolean isItemSelected(String[] itemNames) {
        Boolean selected = null;
        int index = menuKeys.indexOf(itemNames[0]);

        if(index != -1) {
            E2EBuilderMenu menu = menus.get(index);

            // A single name returns null even when the menu exists; only items inside a menu are
            // looked up.
            if(itemNames.length > 1) {
                String[] restItems = new String[itemNames.length-1];
                System.arraycopy(itemNames,1,restItems,0,restItems.length);

                selected = menu.isItemSelected(restItems);

            }//***** end if

        }//***** end if

        return selected;

    }//***** end method


    /**
     * Selects/deselects the menuitem for the path specified in the itemNames array.
     * @param itemNames path to the menuitem (each element is a menu).
     * @param selected {@code true} if the menuitem should be selected (only for checkboxMenuItem).
     */
    public void setItemSelected(String[] itemNames, boolean selected) {
        int index = menuKeys.indexOf(itemNames[0]);
        E2EBuilderMenu menu;

        if(index != -1) {
            menu = menus.get(index);

            // A single name does nothing.
            if(itemNames.length > 1) {
                String[] restItems = new String[itemNames.length-1];
                System.arraycopy(itemNames,1,restItems,0,restItems.length);

                menu.setItemSelected(restItems,selected);

            }//***** end if

        }//***** end if

    }//***** end method


    /**
     * Creates a menuitem in the given menu structure.
     * @param moduleName the name of the module where the menuitem belongs.
     * @param itemNames the menu structure, for example: {"menuparent","menuparent.menu","menu.item"}.
     * @param icon the icon for the menuitem.
     * @param event the menuitem action.
     * @param index the position in the submenu (or -1 for end).
     */
    public void createMenuItem(String moduleName, String[] itemNames, Icon icon, MenuEventObject event, int index) {
        // An unknown top-level menu is created hidden and inserted before the help menu, and then
        // the bar is rebuilt.
        int keyIndex = menuKeys.indexOf(itemNames[0]);
        E2EBuilderMenu menu;

        if(keyIndex == -1) {
            menu = new E2EBuilderModuleMenu(itemNames[0], moduleName,menuEvents);

            add(menu, itemNames[0], false);

        } else {
            menu = menus.get(keyIndex);

        }//***** end if/else

        // A single name only creates the menu; the index is used only at the last level below.
        if(itemNames.length > 1) {
            String[] restItems = new String[itemNames.length - 1];
            System.arraycopy(itemNames, 1, restItems, 0, restItems.length);

            menu.createMenuItem(moduleName, restItems, icon, event, index);

        }//***** end if

    }//***** end method


    /**
     * Adds a separator into the menu.
     * @param moduleName the name of the current module.
     * @param menuNames the path of menunames.
     */
    public void addSeparator(String moduleName, String[] menuNames) {
        // As in createMenuItem, an unknown top-level menu is created hidden before the help menu.
        int index = menuKeys.indexOf(menuNames[0]);
        E2EBuilderMenu menu;

        if(index == -1) {
            menu = new E2EBuilderModuleMenu(menuNames[0], moduleName, menuEvents);

            add(menu, menuNames[0], false);

        } else {
            menu = menus.get(index);

        }//***** end if/else

        if(menuNames.length > 1) {
            String[] restMenus = new String[menuNames.length - 1];
            System.arraycopy(menuNames, 1, restMenus, 0, restMenus.length);

            menu.addSeparator(moduleName, restMenus);

        } else {
            menu.addSeparator(moduleName);

        }//***** end if

    }//***** end method


    /**
     * Enabled or disables the menubar.
     * @param enabled {@code true} for enabling the menubar.
     */
    public void setEnabled(boolean enabled) {
        // setActivated keeps each menu's own flag, so menus disabled by setMenuEnabled or
        // setBuilderExpired stay disabled when the bar is enabled again.
        super.setEnabled(enabled);

        for(E2EBuilderMenu menu: menus) {
            menu.setActivated(enabled);

        }//***** end for

    }//***** end method


    /**
     * Adds all menus to the menubar. This method also should called after adding a new menu and if
     * a second menu-set was added.
     */
    public void addMenus() {
        // Adding a menu that is already on the bar moves it to the end, so after this loop the
        // order on the bar follows the list.
        for(E2EBuilderMenu menu: menus) {
            add(menu);

        }//***** end for

    }//***** end method


    /**
     * This method enables or disables all menues except the help menu.
     * @param expired {@code true} if the viewbuilder has no rights to do something.
     */
    public void setBuilderExpired(boolean expired) {
        // Only the menu with key "menu.help" is skipped. Unlike setActivated, setEnabled changes
        // the stored flag and reaches all items.
        int length = menuKeys.size();
        String key;

        for(int i = 0; i < length; i++) {
            key = menuKeys.get(i);

            if(!key.equals("menu.help")) {
                menus.get(i).setEnabled(!expired);

            }//***** end if

        }//***** end for

    }//***** end method


    /**
     * Adds a menu to the menubar.
     * @param menu the menu to add.
     * @param index the position in the menubar.
     */
    public void add(E2EBuilderMenu menu, int index) {
        // Updates the lists only; addMenus must run for the bar to show the change. The index must
        // lie between 0 and the list size, else ArrayList throws IndexOutOfBoundsException. A menu
        // placed at the end comes after the help menu.
        menuKeys.add(index, menu.getKey());

        menus.add(index, menu);

    }//***** end method


    /**
     * Add the menu to the end of the menubar.
     * @param menu the menu to add.
     * @param key the key to set the menu.
     */
    private void add(E2EBuilderMenu menu, String key) {
        menuKeys.add(key);
        menus.add(menu);

    }//***** end method


    /**
     * Add the menu before the last menu (the help menu) and rebuilds the menubar.
     * @param menu the menu to add.
     * @param key the key to set the menu.
     * @param visible {@code true} to ensure that the menu will be visible.
     */
    private void add(E2EBuilderMenu menu, String key, boolean visible) {
        menu.setVisible(visible);

        // Relies on the help menu being last: [project, view, help] plus X gives [project, view,
        // X, help]. The list is never empty here, because the constructor adds three menus.
        menuKeys.add(menuKeys.size() - 1, key);  // add the menukey before the HelpMenu
        menus.add(menus.size() - 1, menu);  // add the menu before the HelpMenu

        if(getMenuCount() > 0) {
            // Removing all menus and adding them again puts the bar's components in list order.
            removeAll();  // remove all menus from this menubar
            addMenus();  // adds all menues to this menu

        }//***** end if

    }//***** end method

}//***** end class
