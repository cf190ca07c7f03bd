/*
 * Empty MenuEventObject subtype whose type alone distinguishes this menu event.
 */
package ch.e2e.builder.base.project.event;

import ch.e2e.swing.event.MenuEventObject;

public class ProjectOpenEvent extends MenuEventObject {

}
