package ch.e2e.builder.base.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Works a modal dialog as a user would: the call that shows it runs on a thread of its own (open), the test finds
 * the showing dialog by its title and presses its buttons on the event dispatch thread.
 */
public final class ShowingDialog {
	private ShowingDialog() {
	}

	public static <T> FutureTask<T> open(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		// A modal dialog blocks its caller until it closes, so the call runs on a new thread.
		new Thread(task).start();
		return task;
	}

	public static <T> T result(FutureTask<T> task) throws Exception {
		// Waits at most 10 seconds. A timeout throws and fails the test.
		return task.get(10, TimeUnit.SECONDS);
	}

	public static Dialog titled(String title) throws Exception {
		// Polls every 100 ms, up to 100 times, so about 10 seconds.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) {
					// Lets events already queued on the event dispatch thread run before the
					// dialog is used.
					edt(() -> { });
					return (Dialog) window;
				}
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	public static void edt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Clicks the button later, as it may open a modal dialog, and gives it time. */
	public static void press(Container container, String text) throws Exception {
		// invokeLater is used because a click that opens a modal dialog does not return. The 300
		// ms sleep lets the click take effect. A missing button throws NullPointerException here.
		SwingUtilities.invokeLater(button(container, text)::doClick);
		Thread.sleep(300);
	}

	/** @return the showing button with this text, or null */
	public static AbstractButton button(Container container, String text) {
		for (AbstractButton button : all(container, AbstractButton.class)) {
			if (text.equals(button.getText()) && button.isShowing()) {
				return button;
			}
		}
		return null;
	}

	public static <C extends Component> List<C> all(Container container, Class<C> type) {
		List<C> found = new ArrayList<C>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			// Unlike StartTest.find, this also searches inside matching containers, so nested
			// matches are included.
			if (component instanceof Container) {
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}
}
