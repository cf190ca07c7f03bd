/*
 * A radio-button menu item whose label, mnemonic and accelerator all come from one translated
 * string, and which copies its selection into its ToggleMenuEvent. init stores the key, sets the
 * text from getTranslation and uses the key as action command; changeLanguage re-runs the
 * translation. Subclasses override getTranslation and use the constructor without a key, so they
 * can set their own fields before calling init.
 */
package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.RadioButtonMenuItem;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class E2EBuilderRadioButtonMenuItem extends RadioButtonMenuItem {

  String key;


  public E2EBuilderRadioButtonMenuItem(String key, Icon icon, final ToggleMenuEvent menuEvent) {
    super(icon, menuEvent);
    setIcon(icon);
    // Every item event pushes isSelected() into the event, so the event's state follows the item.
    addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                          menuEvent.setState(isSelected());
                        }
                      });
    init(key);
  }

  E2EBuilderRadioButtonMenuItem(Icon icon,  final ToggleMenuEvent menuEvent) {
    super(icon, menuEvent);
    setIcon(icon);
    addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                          menuEvent.setState(isSelected());
                        }
                      });
  }

  void init(String key) {
    this.key = key;
    setText(getTranslation());
    setActionCommand(key);
  }

    public void changeLanguage() {
       setText(getTranslation());
    }
    
    /**
     * Parses label;mnemonic;accelerator, with the delimiters returned as tokens. For "Open;O;ctrl
     * O" the label is Open, the mnemonic is O and the accelerator is KeyStroke.getKeyStroke("ctrl
     * O"). For "Open;;ctrl O" the token after the first ";" is another ";", so no mnemonic is set
     * and ctrl O still becomes the accelerator. Text without ";" only sets the label, a longer
     * mnemonic token uses only its first character, and empty text changes nothing.
     */
    public void setText(String text) {
        StringTokenizer tokenizer = new StringTokenizer(text, ";", true);
        if (tokenizer.hasMoreTokens()) {
            super.setText(tokenizer.nextToken());
            if (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();  // take the ";"
                String mnemonic = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : ";";
                if (!mnemonic.equals(";")) {  // else no mnemonic: the token was the second ";"
                    setMnemonic(mnemonic.charAt(0));
                    if (tokenizer.hasMoreTokens()) tokenizer.nextToken();  // take the ";"
                }
                if (tokenizer.hasMoreTokens()) {
                    setAccelerator(KeyStroke.getKeyStroke(tokenizer.nextToken()));
                }
            }
        }
    }
    
    String getTranslation() {
        return E2EBuilderTranslator.getTranslation(key, key);
    }
}
