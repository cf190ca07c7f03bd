package ch.e2e.builder.base.gui.menu;

/**
 * This interface defines the method to set the menuitem (change menuitem).
 */
public interface ActivatableItem {

    /**
     * Sets the menuitem to the given state.
     * @param activated {@code true} if the item should be activated.
     */
    public void setActivated(boolean activated);

}//***** end interface
