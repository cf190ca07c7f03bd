/*
 * Options menu holding only the look-and-feel submenu that CommandBarFactory builds for the given
 * container. It ignores module items and module separators, and its setVisible applies to all of
 * its component items whatever the module name.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.event.MenuEventObject;

import com.jidesoft.action.CommandBarFactory;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class OptionsMenu  extends E2EBuilderMenu {


  public OptionsMenu(Container container) {
    super("menu.options", null);
    // The fallback text when no translation exists is Options here, while changeLanguage falls
    // back to the key.
    setText(E2EBuilderTranslator.getTranslation(key, "Options"));
    add(CommandBarFactory.createLookAndFeelMenu(container));
  }

  public void setVisible(String moduleName, boolean visible) {
    for (Object item : getItems().values()) {
      if (item instanceof JComponent) {
        ((JComponent) item).setVisible(visible);
      }
    }

  }

    public void changeLanguage() {
        setText(E2EBuilderTranslator.getTranslation(key, key));
        for (JMenuItem item : getItems().values()) {
            ((E2EBuilderMenuItem) item).changeLanguage();
        }
    }

    public void addSeparator(String moduleName) {
    }

    public void addModuleMenuItem(String key, Icon icon, String moduleName, MenuEventObject event, int index) {
    }
}
