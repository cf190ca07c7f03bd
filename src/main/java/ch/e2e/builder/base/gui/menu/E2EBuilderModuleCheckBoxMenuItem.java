package ch.e2e.builder.base.gui.menu;

import ch.e2e.builder.base.event.ToggleMenuEvent;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * This is the ViewBuilder implementation of a {@code E2EBuilderCheckBoxMenuItem} which knows from which module the menuitem
 * is. The accelerator could be added or removeed via {@code setVisible} method.
 */
public class E2EBuilderModuleCheckBoxMenuItem extends E2EBuilderCheckBoxMenuItem implements E2EBuilderModuleMenuComponent, ActivatableItem {

    //GLOBAL VARIABLES
    /**
     * The name of the module.
     */
    private String moduleName;


    /**
     * The accelerator for this menuitem.
     */
    private KeyStroke accelerator;


    /**
     * The status.
     */
    private boolean enabled = true;



    /**
     * Constructs a menuitem for the {@code E2EBuilderMenu}.
     *
     * @param key    the key to get the text from resource file.
     * @param icon   the icon for the menuitem.
     * @param moduleName the name of the module where this menuitem lives.
     * @param menuEvent the action to call.
     */
    public E2EBuilderModuleCheckBoxMenuItem(String key, Icon icon, String moduleName, ToggleMenuEvent menuEvent) {
        // Uses the keyless constructor so that moduleName is set before init, because init calls
        // the overridden getTranslation, which needs moduleName.
        super(icon, menuEvent);

        this.moduleName = moduleName;
        init(key);
        setIcon(icon);

    }//***** end constructor


    /**
     * Enables or disables this menuitem.
     * @param enabled {@code true} for enabling the menuitem.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
    }


    /**
     * Enables/disables the menuitem. This method is different from {@code setEnabled}, because it doesn't change the
     * {@code enabled} status. Use this method if you want only disable/enable existing menuitems.
     * @param activated {@code true} to enable the menuitem.
     */
    public void setActivated(boolean activated) {
        // Ands with the stored flag, so an item disabled on its own stays disabled.
        super.setEnabled(activated && enabled);
    }


    /**
     * Sets the menuitem to visible or not. In Addition, the accelerator is set depending on the visible parameter.
     * @param moduleName the name of the module.
     * @param visible wether this menuitem is visible or not.
     */
    public void setVisible(String moduleName, boolean visible) {
        // Other module names are ignored, and moduleName must not be null.
        if(moduleName.equals(this.moduleName)) {
            setVisible(visible);

            if(visible) {
                setAccelerator(accelerator);
            } else {
                // The accelerator is cleared while the item is hidden and restored from the copy
                // kept by setText.
                setAccelerator(null);

            }//***** end if/else

        }//***** end if

    }//***** end method


    /**
     * Returns the module translation for the current key.
     * @return the right translation.
     */
    String getTranslation() {
        return E2EBuilderTranslator.getModuleTranslation(moduleName, key, key);

    }//***** end method


    /**
     * Override method to get the Accelerator key into private variable.
     * @param text the text which have to be set.
     */
    public void setText(String text) {
        super.setText(text);

        // Whatever accelerator remains after parsing, even one set earlier, becomes the copy that
        // setVisible restores; changeLanguage refreshes this copy too.
        accelerator = getAccelerator();

    }//***** end method

}//***** end class
