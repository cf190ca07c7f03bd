package ch.e2e.builder.base.io.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 *
 * An EventObject for save-all-MenuEvents
 * Contains nothing else as a MenuEvent
 * 
 */
public class SaveAllEvent extends MenuEventObject {

}
