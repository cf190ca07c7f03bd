package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.swing.event.MenuEventObject;

import com.jidesoft.swing.JideMenu;

import java.awt.Font;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * This is the ViewBuilder implementation of a {@code JideMenu}. It provides the
 * possibility to use constants for the mnemonic and the menu text.
 */
public abstract class E2EBuilderMenu extends JideMenu implements PredefinedMenuItems, E2EBuilderIcons {

    //GLOBAL VARIABLES
    /**
     * List with all menuevent for the viewbuilder.
     */
    private HashMap<String, MenuEventObject> menuEvents;

    /**
     * The current key for the resourcefile.
     */
    String key;

    /**
     * The list with all menuitems which have this menu as parent.
     */
    private HashMap<String, JMenuItem> items = new HashMap<String, JMenuItem>();

    /**
     * The current status of the menu.
     */
    private boolean enabled = true;


    //CONSTRUCTOR
    /**
     * Constructs the menu with the given text and the list of menuevents.
     * @param key the key to get the text.
     * @param menuEvents the list with all menuevents.
     */
    E2EBuilderMenu(String key, HashMap<String, MenuEventObject> menuEvents) {
        this(key, null, menuEvents);

    }//***** end constuctor


    /**
     * Constructs the menu with the given text, icon and menuevent list.
     * @param key the key to get the text.
     * @param icon the icon for the menu.
     * @param menuEvents the list with all menuevents.
     */
    E2EBuilderMenu(String key, Icon icon, HashMap<String, MenuEventObject> menuEvents) {
        // The text is not set here; subclasses call setText once super returns.
        this.key = key;

        if(icon != null) {
            setIcon(icon);

        }//***** end if

        // The map is stored, not copied. The menubar and every menu below it write into the same
        // map, so keys must be unique across the whole bar.
        this.menuEvents = menuEvents;

    }//***** end constructor


    /**
     * Returns the current menukey.
     * @return the menukey for the resource file.
     */
    public String getKey() {
        return key;

    }//***** end method


    /**
     * Sets the given text to this menu. The text has to be seperatet with a ";". If you have no
     * mnemonic put the ";" anyway to the text. If you have an empty menu, set {@code null}
     */
    public void setText(String text) {
        if(text != null) {
            // Only the text and the mnemonic are read. "File;F" gives text File and mnemonic F,
            // "File;" gives only the text, and anything after a second ";" is ignored.
            StringTokenizer tokenizer = new StringTokenizer(text,";",true);

            if(tokenizer.hasMoreTokens()) {
                super.setText(tokenizer.nextToken());
                if (tokenizer.hasMoreTokens()) {
                    tokenizer.nextToken();  // take the ";"

                    if(tokenizer.hasMoreTokens()) {
                        setMnemonic(tokenizer.nextToken().charAt(0));

                    }//***** end if

                }//****** end if

            }//***** end if

        } else {
            // A null text shows a fixed placeholder instead of throwing.
            super.setText("No entry definded");

        }//***** end if/else

    }//***** end method


    /**
     * Enables/disables the menu. This method is overwriten to also activate/deactivate all
     * menuitems of this menu.
     * @param enabled {@code true} if the menu could be selected, {@code false} if the menu is
     * disabled.
     */
    public void setEnabled(boolean enabled) {
        // Stored first, so a later setActivated on this menu cannot enable it while this flag is
        // false.
        this.enabled = enabled;
        super.setEnabled(enabled);

        // Children get setActivated, which ands with their own flag, so an item disabled on its
        // own stays disabled when the menu is enabled again. Every entry that is not a menu must
        // implement ActivatableItem, else the cast throws ClassCastException.
        for (JMenuItem jMenuItem : items.values()) {
            if (jMenuItem instanceof E2EBuilderMenu) {  // submenus are no ActivatableItem
                ((E2EBuilderMenu) jMenuItem).setActivated(enabled);
            } else {
                ((ActivatableItem) jMenuItem).setActivated(enabled);
            }//***** end if/else

        }//***** end for

    }//***** end method


    /**
     * Sets a font for this menu and all menuitems.
     * @param font the new font for the menu.
     */
    public void setFont(Font font) {
        super.setFont(font);

        // Field initializers run only after the superclass constructor, so a setFont call made
        // from there sees items as null.
        if(items != null) {  // may be called before the fields are initialized
            for (JMenuItem jMenuItem : items.values()) {
                jMenuItem.setFont(font);
            }//***** end for

        }//***** end if

    }//***** end method


    /**
     * Sets the activation status to the given state. This method is different from {@code setEnabled}, because it doesn't
     * change the {@code enabled} status. Use this method if you want only disable/enable existing menuitems.
     * @param activated {@code true} for enabling, {@code false} for disabling.
     */
    public void setActivated(boolean activated) {
        // The result is activated && enabled, and the stored flag is left as it is. The items of
        // this menu are not touched.
        super.setEnabled(activated && enabled);

    }//***** end method


    /**
     * Adds the menuitem to this menu.
     * @param menuItem the menuitem to add.
     * @param key the menukey for the items list.
     * @param visible {@code true} for visible, {@code false} for hidden.
     * @param index the position in the menu (or -1 for the end).
     */
    protected void add(JMenuItem menuItem, String key, boolean visible, int index) {
        // A duplicate key replaces only the map entry. The earlier component stays in the menu,
        // but no lookup, setEnabled or setFont reaches it any more.
        menuItem.setVisible(visible);
        items.put(key, menuItem);

        // Separators count as menu components. With three components, -1 becomes 3; any other
        // index above the count makes the insert fail with IllegalArgumentException.
        index = (index == -1) ? getMenuComponentCount() : index;

        add(menuItem, index);  // adds the menuitem to the menu

    }//***** end method


    /**
     * Creates a new menuitem and adds it into the menu.
     * @param moduleName the name of the module where this menu belongs.
     * @param itemNames the path of menunames, for example {"menuparent","menuparent.menu","menu.item"}.
     * @param icon the icon for the item.
     * @param event the menuevent for the menuitem.
     * @param index the position in the menu (or -1 for the end).
     */
    public void createMenuItem(String moduleName, String[] itemNames, Icon icon, MenuEventObject event, int index) {
        // Walks the path one level per call. For {"menu.edit","menu.sub","item.copy"} it creates
        // or finds menu.edit, then menu.sub, and adds item.copy there. The index is used only at
        // the last level.
        JMenuItem item = items.get(itemNames[0]);
        E2EBuilderMenu menu;

        if(item == null) {
            // Only a single remaining name with an event becomes an item; a single name without an
            // event becomes an empty submenu.
            if(event != null && itemNames.length <= 1) {
                addModuleMenuItem(itemNames[0], icon, moduleName, event, index);
                return;

            }//***** end if

            // Submenus created on the way stay hidden until setVisible is called for their module.
            menu = new E2EBuilderModuleMenu(itemNames[0], moduleName,menuEvents);
            add(menu, itemNames[0], false, -1);

        } else {
            // A path through an existing leaf item throws here, and so does adding the same leaf
            // key twice.
            if(!(item instanceof E2EBuilderMenu)) {
                throw new RuntimeException("You could not add a menuitem on an other menuitem");

            }//***** end if

            menu = (E2EBuilderMenu)item;

        }//***** end if/else

        // A single name that matches an existing submenu adds nothing.
        if(itemNames.length > 1) {
            // {"a","b","c"} becomes {"b","c"} for the next level.
            String[] restItems = new String[itemNames.length - 1];
            System.arraycopy(itemNames, 1, restItems, 0, restItems.length);

            menu.createMenuItem(moduleName,restItems, icon, event, index);

        }//***** end if

    }//***** end method


    /**
     * Sets thisMenu visible/hidden for a specific module (depending on the {@code visible}
     * parameter).
     * @param moduleName the name of the module where this item should be changed.
     * @param visible {@code true} if it should be visible.
     */
    abstract public void setVisible(String moduleName, boolean visible);


    /**
     * Changes the language of this menu.
     */
    abstract public void changeLanguage();


    /**
     * Adds a separator to this menu.
     * @param moduleName the name of the module.
     */
    abstract public void addSeparator(String moduleName);


    /**
     * Add a menuitem for a specific module (so the item knows what module it belongs).
     * @param key the key to get the text.
     * @param icon the icon for the menuitem.
     * @param moduleName the name of the module.
     * @param event the event linked to this class.
     * @param index the position in the menu (or -1 for end position).
     */
    abstract public void addModuleMenuItem(String key, Icon icon, String moduleName, MenuEventObject event, int index);


    /**
     * Adds a separator into the submenues for the given module.
     * @param moduleName the name of the current module.
     * @param menuNames the path of menunames.
     */
    public void addSeparator(String moduleName, String[] menuNames) {
        // The first name must be a submenu or absent; an existing leaf item makes this cast throw
        // ClassCastException.
        E2EBuilderMenu menu = (E2EBuilderMenu)items.get(menuNames[0]);

        if (menu == null) {
            menu = new E2EBuilderModuleMenu(menuNames[0], moduleName, menuEvents);
            add(menu, menuNames[0], false, -1);

        }//***** end if

        if (menuNames.length > 1) {
            String[] restItems = new String[menuNames.length - 1];
            System.arraycopy(menuNames, 1, restItems, 0, restItems.length);

            menu.addSeparator(moduleName, restItems);

        } else {
            // With one name left, the separator goes into that submenu, not into this menu.
            menu.addSeparator(moduleName);

        }//***** end if/else

    }//***** end method


    /**
     * Returns the enabled status of the menuitem which is in the menulist.
     * @param itemNames the path of menunames.
     * @return {@code true} if the item is enabled, {@code null} if there is no such item.
     */
    public Boolean isItemEnabled(String[] itemNames) {
        // Boolean, so that null can tell a missing item at any level apart from a disabled one.
        Boolean enabled = null;
        JMenuItem item = items.get(itemNames[0]);

        if(itemNames.length > 1 && item != null) {
            String[] restItems = new String[itemNames.length-1];
            System.arraycopy(itemNames,1,restItems,0,restItems.length);

            // Every name except the last must be a submenu, else the cast throws.
            enabled = ((E2EBuilderMenu)item).isItemEnabled(restItems);

        } else if(item != null) {
            enabled = item.isEnabled();

        }//***** end if/else

        return enabled;

    }//***** end method


    /**
     * Set a menuitem enabled/disabled (specified by the {@code enabled} parameter).
     * @param itemNames the path of menunames.
     * @param enabled {@code true} for enable this item.
     */
    public void setItemEnabled(String[] itemNames, boolean enabled) {
        JMenuItem item = items.get(itemNames[0]);

        if(itemNames.length > 1 && item != null) {
            String[] restItems = new String[itemNames.length-1];
            System.arraycopy(itemNames,1,restItems,0,restItems.length);

            ((E2EBuilderMenu)item).setItemEnabled(restItems,enabled);

        } else if(item == null) {
            // Only the name missing at this level is logged, not the full path.
            E2EBuilder.logger.warning("No menuitem defined for this path (" + itemNames[0] + ").");

        } else {
            // On a submenu this calls the overridden setEnabled, which also reaches its items.
            item.setEnabled(enabled);

        }//***** end if/else

    }//***** end method


    /**
     * Returns {@code true} if the item is selected.
     * @param itemNames the path of menunames.
     * @return {@code true} if the item is selected, {@code null} if there is no such item.
     */
    public Boolean isItemSelected(String[] itemNames) {
        Boolean selected = null;
        JMenuItem item = items.get(itemNames[0]);

        if(itemNames.length > 1 && item != null) {
            String[] restItems = new String[itemNames.length-1];
            System.arraycopy(itemNames,1,restItems,0,restItems.length);

            selected = ((E2EBuilderMenu)item).isItemSelected(restItems);

        } else if(item != null) {
            selected = item.isSelected();

        }//***** end if/else


        return selected;

    }//***** end method


    /**
     * Selects/deselects the menuitem for the path specified in the itemNames array.
     * @param itemNames path to the menuitem (each element is a menu).
     * @param selected {@code true} if the menuitem should be selected (only for checkboxMenuItem).
     * @return the menuitem of this menu for the first path element.
     */
    public JMenuItem setItemSelected(String[] itemNames, boolean selected) {
        // Returns the item at this level, not the one at the end of the path, or null when it is
        // missing.
        JMenuItem item = items.get(itemNames[0]);

        if(itemNames.length > 1 && item != null) {
            String[] restItems = new String[itemNames.length-1];
            System.arraycopy(itemNames,1,restItems,0,restItems.length);

            ((E2EBuilderMenu)item).setItemSelected(restItems,selected);

        } else if(item == null) {
            E2EBuilder.logger.warning("No menuitem defined for this path (" + itemNames[0] + ").");

        } else {
            // On an E2EBuilderCheckBoxMenuItem this fires its item listener, which copies the
            // state into the event. In a ButtonGroup, selecting one item deselects the others.
            item.setSelected(selected);

        }//***** end if/else

        return item;

    }//***** end method


    /**
     * Add a menuitem for a specific position.
     * @param key the key to get the text for the menuitem.
     * @param icon the icon for the menuitem (could be {@code null}).
     * @param event the event which have to be executed when this menuitem is executed.
     * @param index the position in the menu (or -1 for the end).
     * @return the new menuitem which was added to this menu.
     */
    JMenuItem addMenuItem(String key, Icon icon, MenuEventObject event, int index) {
        JMenuItem item = createMenuItem(key, icon, event);

        add(item, key, true, index);  // adds the new menuitem to the menu

        return item;

    }//***** end method


    /**
     * Add a menuitem at the end of the menu. <p>The given event is executed when this menuitem is choosen.</p>
     * @param key the key to get the text for the menuitem.
     * @param icon the icon for the menuitem (could be {@code null}).
     * @param event the event which have to be executed when this menuitem is executed.
     * @return the new menuitem which was added to this menu.
     */
    protected JMenuItem addMenuItem(String key, Icon icon, MenuEventObject event) {
        JMenuItem item = createMenuItem(key, icon, event);

        add(item, key, true, -1);

        return item;

    }//***** end method


    /**
     * Creates a menuitem depending on the {@code MenuEventObject} type.
     * @param key the menuitem key.
     * @param icon the icon for the menuitem
     * @param event the MenuEventObject.
     * @return the create menuitem.
     */
    JMenuItem createMenuItem(String key, Icon icon, MenuEventObject event) {
        JMenuItem menuItem;

        // A toggle event without a group gives a checkbox. With a group it gives a radio item that
        // joins the group, so only one item in the group is selected.
        if(event instanceof ToggleMenuEvent) {
            ButtonGroup itemGroup = ((ToggleMenuEvent)event).getGroup();

            if(itemGroup == null) {
                menuItem = new E2EBuilderCheckBoxMenuItem(key, icon, (ToggleMenuEvent)event);

            } else {
                menuItem = new E2EBuilderRadioButtonMenuItem(key, icon,(ToggleMenuEvent)event);
                itemGroup.add(menuItem);

            }//***** end if/else

        } else {
            menuItem = new E2EBuilderMenuItem(key,icon,event);

        }//***** end if/else

        // Null events are not recorded, and an existing entry with the same key is overwritten.
        if(event != null) {
            menuEvents.put(key,event);

        }//***** end if

        return menuItem;

    }//***** end method


    /**
     * Creates a module menuitem.
     * @param key the key for the translation.
     * @param icon the icon for the menuitem.
     * @param moduleName the name of the module where the menuitem belongs.
     * @param event the menuevent to execute.
     * @return the create menuitem.
     */
    protected JMenuItem createModuleMenuItem(String key, Icon icon, String moduleName, MenuEventObject event) {
        JMenuItem menuItem;

        if(event instanceof ToggleMenuEvent) {
            ButtonGroup itemGroup = ((ToggleMenuEvent)event).getGroup();

            if(itemGroup == null) {
                menuItem = new E2EBuilderModuleCheckBoxMenuItem(key, icon, moduleName,(ToggleMenuEvent)event);

            } else {
                menuItem = new E2EBuilderModuleRadioButtonMenuItem(key, icon, moduleName,(ToggleMenuEvent)event);
                itemGroup.add(menuItem);

            }//***** end if/else

        } else {
            menuItem = new E2EBuilderModuleMenuItem(key, icon, moduleName, event);

        }//***** end if/else

        // Unlike createMenuItem, a null event is stored as well; getMenuEvent then returns null
        // for it, just as for an absent key.
        menuEvents.put(key, event);

        return menuItem;

    }//***** end method


    /**
     * Returns the list of menuevents.
     * @return the hashmap containing all menuevents.
     */
    public HashMap<String, MenuEventObject> getMenuEvents() {
        // Returns the shared map itself, so changes by the caller affect every menu that uses it.
        return menuEvents;

    }//***** end method


    /**
     * Returns the list of items.
     * @return the hashmap with all menuitems in this menu.
     */
    public HashMap<String, JMenuItem> getItems() {
        // Returns the live map, so changes alter the lookups of this menu.
        return items;

    }//***** end method

}//***** end class
