// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import ch.e2e.event.EventController;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * A check box menu item that fires its event through the EventController when the user chooses it;
 * setSelected from code fires nothing.
 */
public class CheckBoxMenuItem extends JCheckBoxMenuItem {

	public CheckBoxMenuItem(Icon icon, MenuEventObject event) {
		super(icon);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EventController.fire(event);
			}
		});
	}
}
