/*
 * Starts one builder for the class, with user.home moved into a temporary folder, and checks the
 * about box, printing and closing through the events the menus fire. Closing runs with System.exit
 * caught by a security manager, so the exit status comes back to the test instead of ending the
 * JVM. A close that exits writes the layout and the properties into the .e2ebuilder folder of that
 * home, where the close test reads them back.
 */
package ch.e2e.builder.base.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.event.ApplicationClosingEvent;
import ch.e2e.builder.base.event.ApplicationWantsCloseEvent;
import ch.e2e.builder.base.event.CloseEvent;
import ch.e2e.builder.base.event.PrintEvent;
import ch.e2e.builder.base.event.ShowAboutBuilderEvent;
import ch.e2e.builder.base.gui.AboutBox;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class E2EBuilderTest {
	@ClassRule
	public static final TemporaryFolder home = new TemporaryFolder();
	private static E2EBuilder builder;

	@BeforeClass
	public static void start() throws Exception {
		// Set before the start so that the files the close test reads are written under the
		// temporary folder.
		System.setProperty("user.home", home.getRoot().getPath());
		builder = StartedBuilder.start();
	}

	@Test
	public void aboutShowsTheBaseAndEachModuleAndCopiesThemToTheClipboard() throws Exception {
		// invokeLater leaves the test thread free to poll for the box while the event is handled.
		SwingUtilities.invokeLater(() -> EventController.fire(new ShowAboutBuilderEvent()));
		Window box = null;
		// Polls up to 50 times, every 100 ms (about 5 seconds), and keeps the last AboutBox found
		// showing.
		for (int i = 0; i < 50 && box == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				box = window instanceof AboutBox && window.isShowing() ? window : box;
			}
		}
		assertNotNull(box);
		// Three tabs are expected: one for the base and one each for the two demo modules named in
		// the clipboard check.
		assertEquals(3, ((JideTabbedPane) find(box, c -> c instanceof JideTabbedPane)).getTabCount());
		JButton copy = (JButton) find(box, c -> c instanceof JButton && "Copy to Clipboard".equals(((JButton) c).getText()));
		SwingUtilities.invokeAndWait(copy::doClick);
		String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(text, text.contains("\nDemo Module\n") && text.contains("\nSecond Demo Module\n"));
		// A copy the lambda can use, since box is reassigned in the loop.
		Window shown = box;
		SwingUtilities.invokeAndWait(() -> shown.setVisible(false));
	}

	@Test
	public void printWritesTheActiveModulesPrintableObject() throws Exception {
		File file = new File(home.getRoot(), "print.ps");
		System.setProperty("ch.e2e.print.file", file.getPath());
		SwingUtilities.invokeAndWait(() -> EventController.fire(new PrintEvent()));
		// The output must begin with the PostScript header %!PS; ISO-8859-1 maps each byte to one
		// character.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%!PS"));
	}

	@Test
	public void aModulesVetoKeepsTheApplicationOpen() throws Exception {
		List<EventObject> closing = new ArrayList<EventObject>();
		EventController.register(closing::add, ApplicationClosingEvent.class);
		// The veto throws for each ApplicationWantsCloseEvent. Unregistering it in finally keeps
		// it from stopping the close test.
		EventExecuter veto = event -> {
			throw new ApplicationClosingVetoException(event);
		};
		EventController.register(veto, ApplicationWantsCloseEvent.class);
		try {
			// Null means System.exit was never reached.
			assertNull(close());
		} finally {
			EventController.unregister(veto, ApplicationWantsCloseEvent.class);
		}
		// After a vetoed request, no ApplicationClosingEvent may come and the frame stays shown.
		assertTrue(closing.isEmpty());
		assertTrue(builder.getApplicationFrame().isShowing());
	}

	@Test
	public void closeSavesTheLayoutAndPropertiesAndExits() throws Exception {
		E2EBuilderModule module = builder.getActiveModule();
		// A module property set just before closing must be in that module's properties file
		// afterwards.
		module.getProperties().setProperty("closetest", "kept");
		assertEquals(Integer.valueOf(0), close());
		File folder = new File(home.getRoot(), ".e2ebuilder");
		// The expected files are .e2ebuilder.properties with last_module, the module's
		// .<name>.properties and the analyzer layout.
		assertEquals(module.getTitle(), load(new File(folder, ".e2ebuilder.properties")).getProperty("last_module"));
		assertEquals("kept", load(new File(folder, "." + module.getName() + ".properties")).getProperty("closetest"));
		assertTrue(new File(folder, "analyzer.analyzer.layout").exists());
	}

	/**
	 * Fires CloseEvent as Project > Exit does, with System.exit stopped.
	 *
	 * @return the exit status, null if there was no exit
	 */
	private static Integer close() throws Exception {
		// A one-element array, so the anonymous manager can pass the status out.
		Integer[] status = new Integer[1];
		// Allows every permission but exit; on exit it records the status and throws, so the JVM
		// keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				throw new SecurityException("exit");
			}
		});
		try {
			// The SecurityException thrown by System.exit reaches here wrapped in an
			// InvocationTargetException and is ignored.
			SwingUtilities.invokeAndWait(() -> EventController.fire(new CloseEvent()));
		} catch (InvocationTargetException stoppedExit) {
		} finally {
			// Removed in finally so later code runs without the manager.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * Depth-first search that returns the first component passing the test, or null.
	 */
	private static Component find(Container container, Predicate<Component> test) {
		for (Component component : container.getComponents()) {
			Component found = test.test(component) ? component
					: component instanceof Container ? find((Container) component, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
