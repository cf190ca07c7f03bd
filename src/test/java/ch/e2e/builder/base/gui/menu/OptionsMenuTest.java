/*
 * Starts the builder, finds the options menu by searching the frame's component tree, and clicks
 * the Nimbus entry of its first submenu. It then checks that both the global look and feel and the
 * open root pane's UI delegate have switched.
 */
package ch.e2e.builder.base.gui.menu;

import static org.junit.Assert.assertEquals;

import ch.e2e.builder.base.application.StartedBuilder;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class OptionsMenuTest {
	@Test
	public void theLookAndFeelMenuSwitchesTheOpenWindows() throws Exception {
		JRootPane root = ((JFrame) StartedBuilder.start().getApplicationFrame()).getRootPane();
		JMenu lookAndFeels = (JMenu) findOptionsMenu(root).getMenuComponent(0);
		for (Component item : lookAndFeels.getMenuComponents()) {
			if ("Nimbus".equals(((JMenuItem) item).getText())) {
				// invokeAndWait clicks on the event thread and blocks until the click returns, so
				// the asserts below see the switched look and feel.
				SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);
			}
		}
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		assertEquals(UIManager.getUI(root).getClass(), root.getUI().getClass());
	}

	/**
	 * Depth-first search that returns the first OptionsMenu it meets, or null when the tree holds
	 * none.
	 */
	private static OptionsMenu findOptionsMenu(Container container) {
		for (Component component : container.getComponents()) {
			OptionsMenu found = component instanceof OptionsMenu ? (OptionsMenu) component
					: component instanceof Container ? findOptionsMenu((Container) component) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
