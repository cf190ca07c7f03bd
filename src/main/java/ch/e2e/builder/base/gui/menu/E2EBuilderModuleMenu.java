package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.event.MenuEventObject;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * This is the e2e.builder implementation of a Menu which contains the module name from where the menu is set.
 */
public class E2EBuilderModuleMenu extends E2EBuilderMenu implements E2EBuilderModuleMenuComponent {

    //GLOBAL VARIABLES
    /**
     * The name of the module which created this menu.
     */
    private String moduleName;


    /**
     * Constructs the menu with the given text and the list of menuevents.
     *
     * @param key        the key to get the text.
     * @param moduleName the name of the module where this menu belongs.
     * @param menuEvents the list with all menuevents.
     */
    public E2EBuilderModuleMenu(String key, String moduleName, HashMap<String, MenuEventObject> menuEvents) {
        this(key, null, moduleName, menuEvents);
    }


    /**
     * Constructs the menu with the given text, icon and menuevent list.
     *
     * @param key        the key to get the text.
     * @param icon       the icon for the menu.
     * @param moduleName the name of the module where this menu belongs.
     * @param menuEvents the list with all menuevents.
     */
    public E2EBuilderModuleMenu(String key, Icon icon, String moduleName, HashMap<String, MenuEventObject> menuEvents) {
        // The superclass does not set the text, so it is set here.
        super(key, icon, menuEvents);

        // Uses the parameter, because the field is assigned only on the next line.
        setText(E2EBuilderTranslator.getModuleTranslation(moduleName, key, key));
        this.moduleName = moduleName;
    }  //***** end method


    /**
     * Sets the module translation as text of this menu.
     */
    public void changeLanguage() {
        // Only this menu's own text is translated again; its items are not touched here.
        setText(E2EBuilderTranslator.getModuleTranslation(moduleName, key, key));
    }  //***** end method


    /**
     * Sets thisMenu visible/hidden for a specific module (depending on the {@code visible}
     * parameter).
     *
     * @param moduleName the name of the module where this item should be changed.
     * @param visible    {@code true} if it should be visible.
     */
    public void setVisible(String moduleName, boolean visible) {
        // Other module names are ignored, and moduleName must not be null. Items under a submenu
        // owned by another module are not reached.
        if (moduleName.equals(this.moduleName)) {
            setVisible(visible);

            // Every item must implement E2EBuilderModuleMenuComponent, else the cast throws
            // ClassCastException. Separators are not in the map and stay as they are.
            for (JMenuItem item : getItems().values()) {
                ((E2EBuilderModuleMenuComponent) item).setVisible(moduleName, visible);

            }//***** end for
        }//***** end if
    }//***** end method


    /**
     * Add a menuitem for a specific module (so the item knows what module it belongs).
     *
     * @param key        the key to get the text.
     * @param icon       the icon for the menuitem.
     * @param moduleName the name of the module.
     * @param event      the event linked to this class.
     * @param index      not used, the menuitem is always added at the end.
     */
    public void addModuleMenuItem(String key, Icon icon, String moduleName, MenuEventObject event, int index) {
        JMenuItem item = createModuleMenuItem(key, icon, moduleName, event);
        // The index is ignored, and items start visible; they show once their hidden parent menus
        // are made visible.
        add(item, key, true, -1);
    }  //***** end method


    /**
     * Adds a separator to this menu. The moduleName is not used, because it is a separator and not a module menuitem.
     *
     * @param moduleName the name of the module. Not used.
     */
    public void addSeparator(String moduleName) {
        // The separator is added at the end and is not kept in the items map.
        addSeparator();
    }  //***** end method

}//***** end class
