/*
 * Menu item bound to one module: its label is looked up among that module's translations, and it
 * shows or hides, together with its shortcut, only when asked for that module.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.event.MenuEventObject;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class E2EBuilderModuleMenuItem extends E2EBuilderMenuItem
  implements E2EBuilderModuleMenuComponent {

  private String moduleName;
  private KeyStroke accelerator;

  public E2EBuilderModuleMenuItem(String key, Icon icon, String moduleName,
    MenuEventObject menuEvent) {
    super(icon, menuEvent);
    this.moduleName = moduleName;
    init(key);
  }

  public void setVisible(String moduleName, boolean visible) {
    if (moduleName.equals(this.moduleName)) {
      setVisible(visible);
      // Hiding clears the accelerator so the shortcut stops working, and showing restores the one
      // saved in setText.
      setAccelerator( visible ? accelerator : null);
    }
  }

  String getTranslation() {
    return E2EBuilderTranslator.getModuleTranslation(moduleName, key, key);
  }

    public void setText(String text) {
        super.setText(text);
        accelerator = getAccelerator();
    }
}
