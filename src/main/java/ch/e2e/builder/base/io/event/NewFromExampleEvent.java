/*
 * Menu event type adding no fields or methods to MenuEventObject.
 */
package ch.e2e.builder.base.io.event;

import ch.e2e.swing.event.MenuEventObject;

public class NewFromExampleEvent extends MenuEventObject {
}
