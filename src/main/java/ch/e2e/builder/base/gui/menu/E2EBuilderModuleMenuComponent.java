package ch.e2e.builder.base.gui.menu;

/**
 * This interface defines the methods to set the menuitem visible.
 */
public interface E2EBuilderModuleMenuComponent {

    /**
     * Check, wether the menuitem is visible or not.
     * @return {@code true} if the menuitem is visible.
     */
    public boolean isVisible();


    /**
     * Set the menuitem visible/hidden for a specific module (depending on the {@code visible} parameter).
     * @param moduleName the name of the module.
     * @param visible {@code true} if the menuitem or the submenu should be visible.
     */
    public void setVisible(String moduleName, boolean visible);

}//***** end interface
