package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.swing.MenuItem;
import ch.e2e.swing.event.MenuEventObject;

import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * This is the e2e.builder implementation of a {@code ch.e2e.swing.MenuItem}. It provides the
 * possibility to use constants for the mnemonic and the menu text and the accelerator.
 */
public class E2EBuilderMenuItem extends MenuItem implements ActivatableItem {

    /**
     * The key for the resource file.
     */
    String key;

    //GLOBAL VARIABLES
    /**
     * The current disable state.
     */
    private boolean enabled = true;



    /**
     * Constructs a menuitem for the {@code E2EBuilderMenu}.
     *
     * @param key       the key to get the text from resource file.
     * @param icon      the icon for the menuitem.
     * @param menuEvent the action to call.
     */
    public E2EBuilderMenuItem(String key, Icon icon, MenuEventObject menuEvent) {
        super(icon, menuEvent);

        init(key);
    }


    /**
     * Constructs an empty menuitem.
     *
     * @param icon      the icon for the menuitem.
     * @param menuEvent the action to call.
     */
    E2EBuilderMenuItem(Icon icon, MenuEventObject menuEvent) {
        // Leaves key and text unset; the caller runs init once its own fields are ready.
        super(icon, menuEvent);
    }


    /**
     * Sets the menuitem enabled or disabled (specified by the {@code enabled} parameter).
     * @param enabled {@code true} for enable the menuitem.
     */
    public void setEnabled(boolean enabled) {
        // The flag is kept so that setActivated can combine with it.
        this.enabled = enabled;
        super.setEnabled(enabled);
    }


    /**
     * Enables/disables the menuitem. This method is different from {@code setEnabled}, because it doesn't change the
     * {@code enabled} status. Use this method if you want only disable/enable existing menuitems.
     * @param activated {@code true} to enable the menuitem.
     */
    public void setActivated(boolean activated) {
        // After setEnabled(false), setActivated(true) still leaves the item disabled, because the
        // flag is not changed here.
        super.setEnabled(activated && enabled);
    }


    /**
     * Sets the text from the resource file to the menuitem and sets the accelerator
     *
     * @param key the key to get the text.
     */
    void init(String key) {
        this.key = key;
        setText(getTranslation());
    }


    /**
     * Changes the language in the menu (call setText(getTranslation()).
     */
    public void changeLanguage() {
        setText(getTranslation());
    }


    /**
     * Set the given text to the menuitem. The text have to be seperated by a ";". If you have no
     * mnemonic or accelerator, put the ";" anyway to the text.
     */
    public void setText(String text) {
        // Delimiters come back as tokens. "Copy;C;ctrl C" gives text Copy, mnemonic C and
        // accelerator ctrl C. "Copy;;ctrl C" has no mnemonic, and "Copy;C;" has no accelerator.
        StringTokenizer tokenizer = new StringTokenizer(text, ";", true);

        if (tokenizer.hasMoreTokens()) {
            super.setText(tokenizer.nextToken());

            if (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();  // swallow ";"
                // Consumes the mnemonic and the ";" after it, so the next token is the
                // accelerator.
                setMnemonic(tokenizer);  // set mnemonic

                // A keystroke string that cannot be parsed gives null, which clears the
                // accelerator.
                if (tokenizer.hasMoreTokens())
                    setAccelerator(KeyStroke.getKeyStroke(tokenizer.nextToken()));
            }//***** end if
        }//***** end if
    }//***** end method


    /**
     * Sets the mnemonic for this menuitem.
     *
     * @param tokens the tokenizer with all tokens.
     */
    private void setMnemonic(StringTokenizer tokens) {
        if (tokens.hasMoreTokens()) {
            String mnemonic = tokens.nextToken();

            // A ";" here means the mnemonic part is empty, and that ";" is already consumed. Only
            // the first character is used, so "Co" gives C.
            if (!mnemonic.equals(";")) {
                setMnemonic(mnemonic.charAt(0));

                if (tokens.hasMoreTokens()) {
                    tokens.nextToken();
                }//***** end if
            }//***** end if
        }//***** end if
    }//***** end method


    /**
     * Returns the right text from the resource file (from Translator).
     *
     * @return the right translation for the current key.
     */
    String getTranslation() {
        return E2EBuilderTranslator.getTranslation(key, key);
    }  //*****end method

}//***** end class
