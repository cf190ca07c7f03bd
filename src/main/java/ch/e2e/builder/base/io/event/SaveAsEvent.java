package ch.e2e.builder.base.io.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 *
 * An EventObject for save-as-MenuEvents
 * Contains nothing else as a MenuEvent
 * 
 */
public class SaveAsEvent extends MenuEventObject {

}
