/*
 * Starts the builder once and keeps its frame, active module, message dock and message pane in
 * static fields shared by every test, so the tests see each other's messages and toggle state.
 * Lookups go through find, a depth-first search by type and by name, key or label text. GUI
 * changes go through onEdt, so they have finished on the event dispatch thread before the
 * assertions read them. Message views are reached through view, which goes from the pane's first
 * child, a tabbed pane, to the tab of the given title.
 */
package ch.e2e.builder.base.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.E2EBuilderTransaction;
import ch.e2e.builder.base.application.StartedBuilder;
import ch.e2e.builder.base.application.TransactionParticipant;
import ch.e2e.builder.base.application.abstracts.AddTransactionParticipantEvent;
import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.builder.base.event.ToggleMessageViewEvent;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenuBar;
import ch.e2e.builder.base.message.SendMessageEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.builder.base.resource.MessageType;
import ch.e2e.builder.base.resource.MessageTypeFactory;
import ch.e2e.event.EventController;
import ch.e2e.swing.MessageTextPane;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Messages, the message view toggle, status and busy state in the started builder (stand-in modules Demo and Demo2).
 */
public class E2EBuilderFrameTest {
	/**
	 * Resource keys of the View menu and of its toggle item, passed to the menu bar's
	 * isItemSelected.
	 */
	private static final String[] TOGGLE = { "menu.view", "menu.view.toggle.messageview" };
	private static E2EBuilderFrame frame;
	private static E2EBuilderModule module;
	private static DockableFrame dock;
	private static MessagePane pane;

	@BeforeClass
	public static void start() throws Exception {
		frame = (E2EBuilderFrame) StartedBuilder.start().getApplicationFrame();
		module = E2EBuilder.getInstance().getActiveModule();
		// Without this step find would return null, leaving dock and pane null for every test.
		toggle(true); // the hidden dock is out of the frame
		dock = find(frame, DockableFrame.class, "builder.messages");
		pane = find(dock, MessagePane.class, null);
	}

	@Test
	public void moduleMessagesShowInTheirViewColouredByType() throws Exception {
		// All four calls run in one event dispatch task, so the view holds every line before the
		// document is read.
		onEdt(() -> {
			module.showInfo("info 1", "demo.messages");
			module.showWarning("warning 1", "demo.messages");
			module.showError("error 1", "demo.messages");
			module.showFatalError("fatal 1", "demo.messages");
		});
		assertFalse(dock.isHidden());
		StyledDocument text = (StyledDocument) find(view("Demo Messages"), JTextPane.class, null).getDocument();
		for (String type : new String[] { "info", "warning", "error", "fatal" }) {
			String line = type + " 1";
			int at = text.getText(0, text.getLength()).indexOf(line);
			// The fatal type is named fatalerror, so the loop maps fatal to it; the first
			// character of each line must carry the foreground colour of its type.
			assertEquals(line, MessageTypeFactory.getMessageType(module.getName(), type.replace("fatal", "fatalerror"))
					.getForeground(), StyleConstants.getForeground(text.getCharacterElement(at).getAttributes()));
		}
	}

	@Test
	public void messagesOfTheModulesAndTheApplicationShowOthersAreDropped() throws Exception {
		// Only registered module names get their views; the message for an unregistered name below
		// must not create a tab.
		assertTrue(pane.isModuleRegistered("Demo") && pane.isModuleRegistered("Demo2"));
		// as ProjectSerializer and NewProjectDialog send their errors
		onEdt(() -> EventController.fire(new SendMessageEvent(this, "cannot save", null, "fatalerror", "E2EBuilder",
				MessageType.APPLICATION_ERROR)));
		// indexOfTab gives -1 when no tab has the title, so -1 proves that "lost view" was
		// dropped.
		onEdt(() -> EventController.fire(new SendMessageEvent(this, "lost", null, "info", "Nobody", "lost view")));
		assertFalse(view("Application Errors").isEmpty());
		assertEquals(-1, ((JideTabbedPane) pane.getComponent(0)).indexOfTab("lost view"));
	}

	@Test
	public void backOnAModuleWithMessagesItsViewsShowAtOnce() throws Exception {
		// The tabbed pane that holds the module's overview panel switches modules; with two tabs,
		// 1 - index picks the other one, for example 0 gives 1.
		JideTabbedPane tabs = (JideTabbedPane) module.getOverviewPanel().getParent();
		int index = tabs.indexOfComponent(module.getOverviewPanel());
		onEdt(() -> module.showInfo("mine", "demo.messages"));
		onEdt(() -> tabs.setSelectedIndex(1 - index));
		onEdt(() -> E2EBuilder.getInstance().getActiveModule().showInfo("other", "demo.messages"));
		onEdt(() -> {
			tabs.setSelectedIndex(index);
			// The check runs in the same task as the switch back, before any repaint runs, so a
			// non-empty dirty region shows the switch queued a repaint of the pane.
			assertFalse("the dock is repainted", RepaintManager.currentManager(pane).getDirtyRegion(pane).isEmpty());
		});
	}

	@Test
	public void clearEmptiesTheViewTheModuleNamed() throws Exception {
		onEdt(() -> {
			// The message in the default view is a control: clearing demo.messages must leave that
			// view untouched.
			module.showInfo("kept", module.getDefaultMessageViewTitle());
			module.showInfo("gone", "demo.messages");
			module.clearMessageView("demo.messages");
		});
		assertTrue(view("Demo Messages").isEmpty());
		assertFalse(view(module.getDefaultMessageViewTitle()).isEmpty());
	}

	@Test
	public void toggleShowsAndHidesTheDockWithMenuAndToolbarInStep() throws Exception {
		AbstractButton button = find(frame.getToolbar(), AbstractButton.class, "menu.view/menu.view.toggle.messageview/");
		E2EBuilderMenuBar menuBar = find(frame, E2EBuilderMenuBar.class, null);
		// Hides the dock, then shows it again, which leaves it shown for later tests; in each
		// state the menu item and the toolbar button must both match.
		for (boolean state : new boolean[] { false, true }) {
			toggle(state);
			assertEquals(!state, dock.isHidden());
			assertEquals(state, menuBar.isItemSelected(TOGGLE) && button.isSelected());
		}
		// Hiding through the docking manager bypasses the toggle event, so this checks that the
		// menu and the button still follow the dock.
		onEdt(() -> frame.getDockingManager().hideFrame("builder.messages")); // the dock's close button
		assertFalse(menuBar.isItemSelected(TOGGLE) || button.isSelected());
	}

	@Test
	public void statusTextAndModifiedMarkReachTheStatusBarAndTheSplash() throws Exception {
		onEdt(() -> EventController.fire(new ShowStatusEvent(this, null, "status 1", "status_messages")));
		// find matches a JLabel by its text, so the status bar must hold a label reading exactly
		// "status 1".
		assertNotNull(find(frame, JLabel.class, "status 1"));
		onEdt(() -> module.setModified(true));
		assertNotNull(find(frame, JLabel.class, "modified"));
		// The splash builds its ModuleInfo from the same info manifest the builder starts with;
		// the status event is fired straight from the test thread, not through onEdt.
		SplashScreen splash = new SplashScreen(new ModuleInfo(new Manifest(new FileInputStream("src/main/manifest/info.mf"))));
		EventController.fire(new ShowStatusEvent(this, null, "loading", "status_messages"));
		assertNotNull(find(splash, JLabel.class, "loading"));
		// Closed so the splash window does not remain for later tests.
		splash.close();
	}

	@Test
	public void transactionRunsInTheBackgroundWhileBusyAndTellsItsParticipants() throws Exception {
		// running signals that the body started, release holds the body so the busy state can be
		// read, and ended signals that the result was handed back.
		CountDownLatch running = new CountDownLatch(1), release = new CountDownLatch(1), ended = new CountDownLatch(1);
		AtomicInteger finished = new AtomicInteger();
		// finished counts calls of transactionFinished; exactly one is asserted after the
		// transaction.
		EventController.fire(new AddTransactionParticipantEvent(this, new TransactionParticipant() {
			public void transactionStarts() {}
			public void transactionStarted() {}
			public void transactionFinished() { finished.incrementAndGet(); }
			public boolean isRemoveAfterAction() { return true; }
		}));
		onEdt(() -> module.doTransaction(new E2EBuilderTransaction() {
			public Object doTransaction(Object data) throws Throwable {
				// The transaction body must run off the event dispatch thread.
				assertFalse(SwingUtilities.isEventDispatchThread());
				running.countDown();
				release.await();
				return data;
			}
			public void prepareTransaction() {}
			public void setTransactionResult(Object result) { ended.countDown(); }
			public String getDescription() { return "test"; }
		}, null));
		assertTrue(running.await(5, TimeUnit.SECONDS));
		JProgressBar busy = find(frame, JProgressBar.class, null);
		// While the body waits on release, the frame shows the wait cursor and an indeterminate
		// progress bar.
		assertTrue(frame.getCursor().getType() == Cursor.WAIT_CURSOR && busy.isIndeterminate());
		release.countDown();
		assertTrue(ended.await(5, TimeUnit.SECONDS));
		// The empty task runs only after the events already queued, so the cursor and bar are read
		// after the busy state has been reset.
		onEdt(() -> {});
		assertTrue(frame.getCursor().getType() == Cursor.DEFAULT_CURSOR && !busy.isIndeterminate());
		assertEquals(1, finished.get());
	}

	/** As the View menu item and the toolbar button do. */
	private static void toggle(boolean state) throws Exception {
		onEdt(() -> {
			ToggleMessageViewEvent event = new ToggleMessageViewEvent();
			event.setState(state);
			EventController.fire(event);
		});
	}

	/** The view of the given title among the tabs the message pane shows. */
	private static MessageTextPane view(String title) {
		// An unknown title gives -1, which getComponentAt rejects.
		JideTabbedPane tabs = (JideTabbedPane) pane.getComponent(0);
		return find((Container) tabs.getComponentAt(tabs.indexOfTab(title)), MessageTextPane.class, null);
	}

	/** The first component of the type whose name, key or text is the given one (any if null). */
	private static <T> T find(Component root, Class<T> type, String name) {
		// A component matches by type and, unless name is null, by its component name, a
		// DockableFrame's key or a JLabel's text; the root is tested before its children.
		if (type.isInstance(root) && (name == null || name.equals(root.getName())
				|| root instanceof DockableFrame && name.equals(((DockableFrame) root).getKey())
				|| root instanceof JLabel && name.equals(((JLabel) root).getText()))) {
			return type.cast(root);
		}
		// Children are searched in order and depth-first; the first match wins, and null comes
		// back when nothing matches.
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}
}
