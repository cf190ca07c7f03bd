/*
 * A translated menu that keeps a run of positions for module-supplied items and separators,
 * tracked by nextModuleMenuComponent. Module items added through add or addModuleMenuItem, and
 * separators added through addSeparator(String), are inserted at the next slot in that run, while
 * other items are appended. setVisible then shows or hides each module's items and separators and
 * toggles an optional shared separator by whether any module item is still visible.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class E2EBuilderStandardMenu extends E2EBuilderMenu {

    /**
     * Index of the last slot used by module components; each insertion increments it first, so
     * with the default 0 the first one goes to index 1.
     */
    protected int nextModuleMenuComponent;
    /**
     * Optional separator that setVisible shows only while at least one module item is visible.
     */
    protected Component separator;
    /**
     * Maps a module name to the list of separator components added for that module.
     */
    private Hashtable separators = new Hashtable();

  public E2EBuilderStandardMenu(String key, HashMap<String, MenuEventObject> menuEvents) {
    this(key, null, menuEvents);
  }

  public E2EBuilderStandardMenu(String key, Icon icon, HashMap<String, MenuEventObject> menuEvents) {
    super(key, icon, menuEvents);
    setText(E2EBuilderTranslator.getTranslation(key, key));
  }

  /**
   * Module components go to the next reserved slot via insert instead of to the end.
   */
  public JMenuItem add(JMenuItem item) {
    if (item instanceof E2EBuilderModuleMenuComponent) {
      nextModuleMenuComponent++;
      return insert(item, nextModuleMenuComponent);
    } else {
      return super.add(item);
    }
  }

  public void changeLanguage() {
    setText(E2EBuilderTranslator.getTranslation(key, key));
    for (JMenuItem item : getItems().values()) {
      ((E2EBuilderMenuItem) item).changeLanguage();
    }
  }
  

  /**
   * A negative index takes the next reserved slot; an explicit index leaves the counter unchanged.
   */
  public void addModuleMenuItem(String key, Icon icon, String moduleName,
    MenuEventObject event, int index) {
    JMenuItem item = createModuleMenuItem(
      key, icon, moduleName, event);
    if (index < 0) {
      nextModuleMenuComponent++;
      index = nextModuleMenuComponent;
    }
    add(item, key, false, index);
  }

  /**
   * Each module item ignores requests for other modules, so the count covers the visible module
   * items of all modules after this change, not only this module.
   */
  public void setVisible(String moduleName, boolean visible) {
    int visibleModuleItems = 0;
    for (JMenuItem item : getItems().values()) {
      if (item instanceof E2EBuilderModuleMenuComponent) {
        E2EBuilderModuleMenuComponent moduleItem = (E2EBuilderModuleMenuComponent)item;
        moduleItem.setVisible(moduleName, visible);
        if (moduleItem.isVisible()){
          visibleModuleItems++;
        }
      }
    }
    
    if (separator != null) {
      separator.setVisible(visibleModuleItems > 0);
    }
    
    ArrayList sep = (ArrayList) separators.get(moduleName);
    if ( sep != null ) {
        Iterator iterator = sep.iterator();
        while( iterator.hasNext() ) {
            Object object = iterator.next();
            if ( object instanceof Component ) {
                ((Component) object).setVisible( visible );
            }
        }
    }
  }

  /**
   * Records the component at the new slot under the module name, so setVisible can toggle it along
   * with that module's items.
   */
  public void addSeparator( String moduleName ) {
      ArrayList sep = (ArrayList) separators.get( moduleName );
      if ( sep == null ) {
          sep = new ArrayList();
          separators.put( moduleName, sep );
      }
      nextModuleMenuComponent++;
      insertSeparator( nextModuleMenuComponent );
      Component menuComponent = getMenuComponent( nextModuleMenuComponent );
      sep.add( menuComponent );
  }
}
