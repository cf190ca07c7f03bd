package ch.e2e.builder.base.plugin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenu;
import ch.e2e.builder.base.plugin.PluginConstants;
import ch.e2e.builder.base.plugin.gui.MainFrame;
import ch.e2e.event.EventController;
import ch.e2e.host.HostStandIn;
import ch.e2e.swing.event.MenuEventObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PluginModeTest {
	@Test
	public void hostStartDocksOneModuleFloatsTheOtherAndClosingSavesTheFrames() throws Exception {
		HostStandIn.main(new String[] { "-info-manifest", "src/main/manifest/info.mf", "-manifest", "stubs/modules/demo2.mf" });
		// An empty task on the event thread runs after the startup work queued there, so the
		// frames exist before they are looked up.
		SwingUtilities.invokeAndWait(() -> {});
		JFrame host = (JFrame) E2EBuilder.getInstance().getApplicationFrame();
		// The floating module's frame is the host's first owned window.
		ModulePlugin floating = ((FloatingModuleFrame) host.getOwnedWindows()[0]).getModule().getPlugin();
		MainFrame mainFrame = (MainFrame) Arrays.stream(Frame.getFrames()).filter(MainFrame.class::isInstance)
				.findFirst().get();
		ModulePlugin docked = mainFrame.getActivePlugin();
		assertEquals("Demo", floating.getModule().getName());
		assertEquals("Demo2", docked.getModule().getName());
		// without a licence the frames' menus stay disabled when a module enables one; none has a Project menu
		floating.getModule().setMenuEnabled("menu.file", true);
		docked.getModule().addMenuItem(new String[] { "later", "later.item" }, null, new MenuEventObject(), -1);
		for (RootPaneContainer frame : new RootPaneContainer[] { (JDialog) floating.getModuleFrame(), mainFrame }) {
			for (Component menu : frame.getRootPane().getJMenuBar().getComponents()) {
				assertFalse(menu.isEnabled() || "menu.project".equals(((E2EBuilderMenu) menu).getKey()));
			}
		}
		// In host menu 1, item 0 shows the floating frame and item 1 shows the main frame.
		JMenu builderMenu = host.getJMenuBar().getMenu(1);
		SwingUtilities.invokeAndWait(() -> builderMenu.getItem(0).doClick());
		assertTrue(floating.getModuleFrame().isVisible());

		// Module > Refresh (its event, as the menu item fires it) of the floating frame: the status of its module
		// goes to the host's status line and not to the other module's main frame
		SwingUtilities.invokeAndWait(
				() -> EventController.fire(event((JDialog) floating.getModuleFrame(), 1, "menu.view.refresh")));
		assertTrue(shows(host, "Demo Module refreshed"));
		assertFalse(shows(mainFrame, "Demo Module refreshed"));

		SwingUtilities.invokeAndWait(() -> builderMenu.getItem(1).doClick());
		assertTrue(mainFrame.isVisible());
		assertTrue(SwingUtilities.isDescendingFrom(docked.getModule().getOverviewPanel(), mainFrame));
		assertTrue(SwingUtilities.isDescendingFrom(docked.getModule().getMainPanel(), mainFrame));

		// File > Close hides the main frame and unticks the host's item
		SwingUtilities.invokeAndWait(() -> EventController.fire(event(mainFrame, 0, "menu.file.close")));
		assertFalse(mainFrame.isVisible());
		assertFalse(builderMenu.getItem(1).isSelected());

		// Bounds x 30, y 40, width 300 and height 200 are set before closing, so the stored width
		// 300 and y 40 can be checked. The floating frame is visible at closing while the main
		// frame was hidden, so the stored visibility is true for one and false for the other.
		floating.getModuleFrame().setBounds(new Rectangle(30, 40, 300, 200));
		SwingUtilities.invokeAndWait(() -> {
			floating.closing();
			docked.closing();
		});
		assertEquals(300, floating.getModule().getProperties().getInteger(PluginConstants.MODULE_FRAME_WIDTH, 0));
		assertEquals(40, floating.getModule().getProperties().getInteger(PluginConstants.MODULE_FRAME_YPOS, 0));
		assertTrue(floating.getModule().getProperties().getBoolean(PluginConstants.MODULE_FRAME_VISIBLE, false));
		assertEquals(mainFrame.getBounds().width,
				docked.getModule().getProperties().getInteger(PluginConstants.MODULE_FRAME_WIDTH, 0));
		assertFalse(docked.getModule().getProperties().getBoolean(PluginConstants.MODULE_FRAME_VISIBLE, true));
	}

	/**
	 * Returns the MenuEventObject that the frame's given menu keeps under the item key, so firing
	 * it acts exactly like clicking that item.
	 */
	private static MenuEventObject event(RootPaneContainer frame, int menu, String item) {
		return ((E2EBuilderMenu) frame.getRootPane().getJMenuBar().getMenu(menu)).getMenuEvents().get(item);
	}

	/**
	 * Depth-first search for a JLabel with exactly this text; && binds tighter than ||, so each
	 * child matches either as such a label or by holding one.
	 */
	private static boolean shows(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel && text.equals(((JLabel) component).getText())
					|| component instanceof Container && shows((Container) component, text)) {
				return true;
			}
		}
		return false;
	}
}
