/*
 * Drives the menu bar and tool bar of one builder, started once for the class, through requests of
 * the active module and events fired on the event thread, then checks what the Swing components
 * show. Menus and tool bar buttons are looked up with find, which matches a menu by its key and
 * any other component by its name. Tool bar buttons are named by their menu path joined and ended
 * by slashes, e.g. "menu.help/menu.help.about/". All tests share that started builder and its
 * state.
 */
package ch.e2e.builder.base.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.builder.base.gui.ComponentFactory;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenu;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenuBar;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.demo.DemoModule;
import ch.e2e.event.EventController;
import ch.e2e.swing.event.MenuEventObject;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class E2EBuilderMenuObserverTest {
	private static E2EBuilder builder;
	private static E2EBuilderMenuBar menuBar;

	@BeforeClass
	public static void start() throws Exception {
		builder = StartedBuilder.start();
		// An empty name makes find return the first E2EBuilderMenuBar met in a depth-first search
		// of the frame.
		menuBar = find(builder.getApplicationFrame(), E2EBuilderMenuBar.class, "");
	}

	@Test
	public void withoutLicenceEveryMenuButHelpAndTheToolbarAreDisabled() {
		E2EBuilderModule module = builder.getActiveModule();
		// The module asks to enable printing and the project menu and adds a menu, an item and a
		// separator. Even so, each menu but menu.help must stay disabled.
		module.setPrintEnabled(true);
		module.setMenuEnabled("menu.project", true);
		module.addMenuItem(new String[] { "later", "later.item" }, null, new MenuEventObject(), -1);
		module.addMenuSeparator(new String[] { "separated" });
		for (Component menu : menuBar.getComponents()) {
			// The key is the assertion message, so a failure names the menu whose state is wrong.
			assertEquals(((E2EBuilderMenu) menu).getKey(), "menu.help".equals(((E2EBuilderMenu) menu).getKey()),
					menu.isEnabled());
		}
		for (Component button : toolBar().getComponents()) {
			if (button instanceof AbstractButton) {
				// Only buttons are checked, and of them only the one for Help > About may be
				// enabled.
				assertEquals(button.getName(), "menu.help/menu.help.about/".equals(button.getName()), button.isEnabled());
			}
		}
	}

	@Test
	public void aModuleMenuAndItsExecuterFollowTheShownModule() throws Exception {
		E2EBuilderModule first = builder.getActiveModule();
		// The list must hold exactly one message, from the shown module, so a second module
		// answering the event would fail the test.
		assertEquals(Arrays.asList("Hello from " + first.getTitle()), chooseHello());
		JideTabbedPane tabs = find(builder.getApplicationFrame(), JideTabbedPane.class, "");
		// 1 - index switches between tabs 0 and 1, so the frame must hold two module tabs; the
		// switch runs on the event thread.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1 - tabs.getSelectedIndex()));
		E2EBuilderModule second = builder.getActiveModule();
		assertNotSame(first, second);
		assertEquals(Arrays.asList("Hello from " + second.getTitle()), chooseHello());
		// Each module menu is found by the module's short title, and only the shown module's menu
		// is visible.
		assertFalse(find(menuBar, E2EBuilderMenu.class, first.getShorttitle()).isVisible());
		assertTrue(find(menuBar, E2EBuilderMenu.class, second.getShorttitle()).isVisible());
	}

	@Test
	public void moduleRequestsReachMenuBarAndToolBar() throws Exception {
		E2EBuilderModule module = builder.getActiveModule();
		String[] toggle = { "menu.view", "menu.view.toggle.messageview" };
		String[] about = { "menu.help", "menu.help.about" };
		// Selecting and then clearing leaves the toggle cleared; each state must show both in the
		// menu bar and on the tool bar button.
		for (boolean state : new boolean[] { true, false }) {
			module.setMenuItemSelected(toggle, state);
			assertEquals(state, menuBar.isItemSelected(toggle));
			assertEquals(state, find(toolBar(), AbstractButton.class, "menu.view/menu.view.toggle.messageview/").isSelected());
		}
		// Disabled first and enabled last, so Help and Help > About end enabled, as the first test
		// of the shared builder expects.
		for (boolean state : new boolean[] { false, true }) {
			module.setMenuItemEnabled(about, state);
			assertEquals(state, menuBar.isItemEnabled(about));
			assertEquals(state, find(toolBar(), Component.class, "menu.help/menu.help.about/").isEnabled());
			// Disabling the whole Help menu must also reach the About button on the tool bar.
			module.setMenuEnabled("menu.help", state);
			assertEquals(state, menuBar.isItemEnabled(new String[] { "menu.help" }));
			assertEquals(state, find(toolBar(), Component.class, "menu.help/menu.help.about/").isEnabled());
		}
		// A path of three keys under the module menu creates the submenu "sub" holding "sub.item";
		// the submenu must be among the menu's components and visible.
		module.addMenuItem(new String[] { module.getShorttitle(), "sub", "sub.item" }, null, new MenuEventObject(), -1);
		E2EBuilderMenu menu = find(menuBar, E2EBuilderMenu.class, module.getShorttitle());
		assertTrue(Arrays.asList(menu.getMenuComponents()).contains(menu.getItems().get("sub")));
		assertTrue(menu.getItems().get("sub").isVisible());
	}

	@Test
	public void aPathThroughAMissingSubmenuFindsNoItemAndAFactoryMenuTakesNoAccelerator() throws Exception {
		E2EBuilderModule module = builder.getActiveModule();
		String[] missing = { "menu.view", "missing", "missing.item" };
		// Both requests run on the event thread; a path through a submenu that does not exist must
		// not throw, or invokeAndWait would fail the test.
		SwingUtilities.invokeAndWait(() -> {
			module.setMenuItemEnabled(missing, false);
			module.setMenuItemSelected(missing, true);
		});
		// Null, not false, tells that no item was found for the path.
		assertNull(menuBar.isItemEnabled(missing));
		assertNull(menuBar.isItemSelected(missing));
		JMenu menu = ComponentFactory.createMenu("menu.project.new", null);
		assertEquals("New Project...", menu.getText());
		assertEquals('N', menu.getMnemonic());
	}

	/**
	 * Registers a listener for ShowStatusEvent, fires the demo's HelloEvent and returns the
	 * messages caught. The list is read only after invokeAndWait has returned from the fire call.
	 */
	private static List<String> chooseHello() throws Exception {
		List<String> messages = new ArrayList<String>();
		EventController.register(event -> messages.add(((ShowStatusEvent) event).getMessage()), ShowStatusEvent.class);
		SwingUtilities.invokeAndWait(() -> EventController.fire(new DemoModule.HelloEvent()));
		return messages;
	}

	private static Container toolBar() {
		return ((ch.e2e.builder.base.gui.E2EBuilderFrame) builder.getApplicationFrame()).getToolbar();
	}

	/**
	 * @return the first component of the type whose name (or key, for a menu) starts with name
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(Container container, Class<T> type, String name) {
		// Depth-first: each component is tested before its children, and the first match in that
		// order wins; null if nothing matches.
		for (Component component : container.getComponents()) {
			// A menu is matched by its key, any other component by getName; the name must be
			// equal, and an empty name matches any component of the type.
			String key = component instanceof E2EBuilderMenu ? ((E2EBuilderMenu) component).getKey() : component.getName();
			if (type.isInstance(component) && (name.isEmpty() || name.equals(key))) {
				return (T) component;
			}
			T found = component instanceof Container ? find((Container) component, type, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
