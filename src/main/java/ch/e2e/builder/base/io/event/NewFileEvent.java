package ch.e2e.builder.base.io.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 *
 * An EventObject for new-file-MenuEvents
 * Contains nothing else as a MenuEvent
 * 
 */
public class NewFileEvent extends MenuEventObject {

}
