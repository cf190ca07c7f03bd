/*
 * Combines project event listeners into one PluginProjectEventListener, so PluginProjectManager
 * can keep a single listener field and reassign it on each add and remove. Each event method
 * passes the same event object first to the inherited a, then to the inherited b.
 */
package ch.e2e.builder.base.plugin.project;

import ch.e2e.event.EventMulticaster;

/**
 * A simple event multicaster for listener of type
 * {@link PluginProjectEventListener}.
 * 
 * 
 */
public class PluginProjectEventMulticaster extends EventMulticaster implements
	PluginProjectEventListener {

	public static PluginProjectEventListener addListener(PluginProjectEventListener a,
			PluginProjectEventListener b) {
		// Passes this class to the inherited addInternal and casts the result back to the listener
		// interface.
		return (PluginProjectEventListener) addInternal(a, b, PluginProjectEventMulticaster.class);
	}

	public static PluginProjectEventListener removeListener(PluginProjectEventListener
		a, PluginProjectEventListener b) {
			return (PluginProjectEventListener) removeInternal(a, b);
	}

	/**
	 * Calls a before b; if a throws, b does not receive the event.
	 */
	public void projectOpened(PluginProjectEvent evt) {
		((PluginProjectEventListener) a).projectOpened(evt);
		((PluginProjectEventListener) b).projectOpened(evt);
	}

	public void projectClosed(PluginProjectEvent evt) {
		((PluginProjectEventListener) a).projectClosed(evt);
		((PluginProjectEventListener) b).projectClosed(evt);
	}

	public void projectSaved(PluginProjectEvent evt) {
		((PluginProjectEventListener) a).projectSaved(evt);
		((PluginProjectEventListener) b).projectSaved(evt);
	}

	public void projectActivated(PluginProjectEvent evt) {
		((PluginProjectEventListener) a).projectActivated(evt);
		((PluginProjectEventListener) b).projectActivated(evt);
	}

	public void projectDeActivated(PluginProjectEvent evt) {
		((PluginProjectEventListener) a).projectDeActivated(evt);
		((PluginProjectEventListener) b).projectDeActivated(evt);
	}

	public void projectReplaced(PluginProjectEvent evt) {
		((PluginProjectEventListener) a).projectReplaced(evt);
		((PluginProjectEventListener) b).projectReplaced(evt);
	}
}
