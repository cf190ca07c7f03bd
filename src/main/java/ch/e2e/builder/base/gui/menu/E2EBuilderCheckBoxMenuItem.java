package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.CheckBoxMenuItem;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * This is the ViewBuilder implementation of a {@code ch.e2e.swing.CheckBoxMenuItem}. It provides the
 * possibility to use constants for the mnemonic, the menu text and the accelerator key.
 */
public class E2EBuilderCheckBoxMenuItem extends CheckBoxMenuItem implements ActivatableItem {

    /**
     * The key for the resource file.
     */
    String key;

    /**
     * Constructs a menuitem for the {@code E2EBuilderMenu}.
     * @param key the key to get the text from resource file.
     * @param icon the icon for the menuitem.
     * @param menuEvent the action to call.
     */
    public E2EBuilderCheckBoxMenuItem(String key, Icon icon, final ToggleMenuEvent menuEvent) {
        super(icon, menuEvent);

        // Runs on every selection change, including setSelected calls from code, so the event's
        // state always matches the item.
        addItemListener(new ItemListener() {  // add the state to the menuevent
            public void itemStateChanged(ItemEvent ie) {
                menuEvent.setState(isSelected());
            }//***** end mehtode

        });//***** end listener

        init(key);

    }//***** end constructor


    /**
     * Constructs an empty menuitem.
     * @param icon the icon for the menuitem.
     * @param menuEvent the action to call.
     */
    E2EBuilderCheckBoxMenuItem(Icon icon, final ToggleMenuEvent menuEvent) {
        // Leaves key and text unset so a subclass can assign its own fields before it calls init,
        // because init calls getTranslation, which subclasses override.
        super(icon, menuEvent);

        addItemListener(new ItemListener() {  // add the state to the menuevent
            public void itemStateChanged(ItemEvent ie) {
                menuEvent.setState(isSelected());
            }//***** end mehtode

        });//***** end listener

    }//***** end constructor


    /**
     * Sets the text from the resource file to the menuitem and sets the accelerator
     * @param key the key to get the text.
     */
    void init(String key) {
        this.key = key;
        setText(getTranslation());

    }//***** end method


    /**
     * Changes the language in the menu (call setText(getTranslation()).
     */
    public void changeLanguage() {
        setText(getTranslation());

    }//***** end method


    /**
     * Set the given text to the menuitem. The text have to be seperated by a ";". If you have no
     * mnemonic or accelerator, put the ";" anyway to the text.
     */
    public void setText(String text) {
        // Delimiters come back as tokens. "Save;S;ctrl S" gives text Save, mnemonic S and
        // accelerator ctrl S, and "Save;;ctrl S" has no mnemonic. A null text throws in the
        // tokenizer.
        StringTokenizer tokenizer = new StringTokenizer(text,";",true);

        if(tokenizer.hasMoreTokens()) {
            super.setText(tokenizer.nextToken());

            if(tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();  // take the ";"
                // When nothing follows the first ";", this counts as an empty mnemonic.
                String mnemonic = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : ";";
                if(!mnemonic.equals(";")) {  // else no mnemonic: the token was the second ";"
                    setMnemonic(mnemonic.charAt(0));
                    if(tokenizer.hasMoreTokens()) tokenizer.nextToken();  // take the ";"
                }//***** end if

                if(tokenizer.hasMoreTokens()) {
                    // A keystroke string that cannot be parsed gives null, which clears the
                    // accelerator.
                    setAccelerator(KeyStroke.getKeyStroke(tokenizer.nextToken()));

                }//***** end if

            }//***** end if

        }//***** end if

    }//***** end method


    /**
     * Returns the right text from the resource file (from Translator).
     * @return the right translation for the current key.
     */
    String getTranslation() {
        return E2EBuilderTranslator.getTranslation(key, key);

    }//*****end method


    public void setActivated(boolean activated) {
        // Here activation and the enabled state are the same: setActivated(true) enables the item
        // even after setEnabled(false).
        setEnabled(activated);

    }//***** end method

}//***** end class
