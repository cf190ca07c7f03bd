/*
 * Starts the builder once for the class and runs key bindings of the main frame by looking the
 * action up in the root pane's input and action maps. Their effects are then checked through fired
 * status events and the console frame.
 */
package ch.e2e.builder.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.StartedBuilder;
import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.event.EventController;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class E2EBuilderFrameEventHandlerTest {
	private static E2EBuilder builder;

	@BeforeClass
	public static void start() throws Exception {
		builder = StartedBuilder.start();
	}

	@Test
	public void f5RefreshesTheActiveModuleOnly() throws Exception {
		List<String> messages = new ArrayList<String>();
		// The listener is registered before the key runs so it sees every ShowStatusEvent of the
		// refresh; the assertion expects exactly one, naming the active module.
		EventController.register(event -> messages.add(((ShowStatusEvent) event).getMessage()), ShowStatusEvent.class);
		press("F5");
		assertEquals(Arrays.asList(builder.getActiveModule().getTitle() + " refreshed"), messages);
	}

	@Test
	public void ctrlF3ShowsAndHidesTheConsoleWithTheOutput() throws Exception {
		press("control F3");
		JFrame console = null;
		// The loop keeps the last frame that is showing and titled Java Console; console stays
		// null if there is none.
		for (Frame frame : Frame.getFrames()) {
			console = "Java Console".equals(frame.getTitle()) && frame.isShowing() ? (JFrame) frame : console;
		}
		assertNotNull(console);
		JTextArea text = (JTextArea) ((JScrollPane) console.getContentPane().getComponent(0)).getViewport().getView();
		assertTrue(text.getText().contains("Starting E2EBuilder Analyzer"));
		press("control F3");
		assertFalse(console.isShowing());
	}

	/**
	 * Runs the action the key is bound to in the main frame, as pressing it does.
	 */
	private static void press(String key) throws Exception {
		JRootPane root = ((JFrame) builder.getApplicationFrame()).getRootPane();
		// The key text is parsed by KeyStroke.getKeyStroke, as in "control F3"; the input map
		// gives the action map's key, or null for an unbound key.
		Object action = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(key));
		// The action gets a null event; invokeAndWait lets the assertions that follow see its
		// effects.
		SwingUtilities.invokeAndWait(() -> root.getActionMap().get(action).actionPerformed(null));
	}
}
