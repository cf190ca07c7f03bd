/*
 * Radio-button counterpart of the module menu item, with a two-level enable: setEnabled sets the
 * wanted state, and setActivated can only switch an enabled item off or back on.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class E2EBuilderModuleRadioButtonMenuItem extends
  E2EBuilderRadioButtonMenuItem implements E2EBuilderModuleMenuComponent, ActivatableItem {

  private String moduleName;
  private KeyStroke accelerator;
  private boolean enabled = true;


  public E2EBuilderModuleRadioButtonMenuItem(String key, Icon icon,
    String moduleName, ToggleMenuEvent menuEvent) {
    super(icon, menuEvent);
    this.moduleName = moduleName;
    init(key);
  }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
    }
    
    public void setActivated(boolean activated) {
        // Deactivating leaves the stored flag alone, so reactivating returns the item to its last
        // setEnabled state.
        super.setEnabled(activated && enabled);
    }
  
  public void setVisible(String moduleName, boolean visible) {
    if (moduleName.equals(this.moduleName)) {
      setVisible(visible);
      setAccelerator( visible ? accelerator : null);
    }
  }

  String getTranslation() {
      return E2EBuilderTranslator.getModuleTranslation(moduleName, key, key);
  }
  
    public void setText(String text) {
        super.setText(text);
        // Saves the accelerator the parent parsed from the text, so setVisible can restore it
        // after hiding.
        accelerator = getAccelerator();
    }
}
