package ch.e2e.builder.base.event;

import ch.e2e.builder.base.gui.E2EBuilderFrame;
import ch.e2e.event.EventController;
import ch.e2e.logging.JavaConsole;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Handles all events of the E2EBuilderFrame.
 */
public class E2EBuilderFrameEventHandler implements WindowListener
{
	private E2EBuilderFrame builderFrame;
	
	/**
	 * Creates a E2EBuilderFrameEventHandler object.
	 * 
	 * @param	builderFrame the E2EBuilderFrame for this handler.
	 */
	private E2EBuilderFrameEventHandler(E2EBuilderFrame builderFrame)
	{
		this.builderFrame = builderFrame;
		// Stops the frame from hiding itself, which is the JFrame default; closing instead goes
		// out as a CloseEvent from windowClosing.
		builderFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// After this the frame's listener list holds the only reference to this handler.
		builderFrame.addWindowListener(this);
		addKeyBindings();
	}
	
	/**
	 * Initializes the E2EBuilderFrame and begins listening for events.
	 * 
	 * @param	builderFrame the E2EBuilderFrame to handle.
	 */
	public static void initialize(E2EBuilderFrame builderFrame)
	{
		// No reference is returned or kept; the handler lives on as the frame's window listener.
		new E2EBuilderFrameEventHandler(builderFrame);
	}
	
	private void addKeyBindings()
	{
		// This condition makes the keys work whichever child of the frame holds focus.
		InputMap inputMap = builderFrame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = builderFrame.getRootPane().getActionMap();
				
		// Ctrl+F3 toggles the Java console.
		inputMap.put(KeyStroke.getKeyStroke("control F3"), "javaconsole");
		actionMap.put("javaconsole", new AbstractAction("javaconsole")
		{
			public void actionPerformed(ActionEvent event)
			{
				JavaConsole.revertVisibility();
			}
		});
		
		inputMap.put(KeyStroke.getKeyStroke("F5"), "refresh");
		actionMap.put("refresh", new AbstractAction("refresh")
		{
			public void actionPerformed(ActionEvent event)
			{
				// Here this is the anonymous AbstractAction, not the handler, so the action
				// becomes the event source.
				EventController.fire(new RefreshEvent(this));
			}
		});
	}
	
	/**
	 * Invoked when a window is in the process of being closed.
	 */
	public void windowClosing(WindowEvent event)
	{
		// Fired without a source; the window itself is not closed here.
		EventController.fire(new CloseEvent());
	}

	/**
	 * Invoked when a window has been closed.
	 */
	public void windowClosed(WindowEvent event)
	{
	}

	/**
	 * Invoked when a window has been opened.
	 */
	public void windowOpened(WindowEvent event)
	{
	}

	/**
	 * Invoked when a window is changed from a minimized to a normal state.
	 */
	public void windowDeiconified(WindowEvent event)
	{
	}

	/**
	 * Invoked when a window is changed from a normal to a minimized state.
	 */
	public void windowIconified(WindowEvent event)
	{
	}

	/**
	 * Invoked when a Window is no longer the active Window.
	 */
	public void windowDeactivated(WindowEvent event)
	{
	}

	/**
	 * Invoked when the Window is set to be the active Window.
	 */
	public void windowActivated(WindowEvent event)
	{
		builderFrame.windowActivated();
	}
}
