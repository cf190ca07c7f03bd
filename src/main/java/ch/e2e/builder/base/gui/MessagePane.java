/*
 * Collects messages sent through the EventController into per-module tabbed panes, one tab per
 * message view, and shows one module's pane at a time. Two maps share their keys: tabbedPanes maps
 * a module name to its pane, and views maps the same name to its views keyed by translated view
 * name, which is also the tab title. Messages are kept only for modules named to registerModule
 * beforehand. Clear events empty a single view, and a MessageViewChangedEvent goes to listeners
 * when a new tab gets selected in the active module.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.event.ClearMessageViewEvent;
import ch.e2e.builder.base.event.MessageViewChangedEvent;
import ch.e2e.builder.base.event.MessageViewChangedListener;
import ch.e2e.builder.base.event.MessageViewChangedMulticaster;
import ch.e2e.builder.base.message.E2EBuilderMessage;
import ch.e2e.builder.base.message.SendErrorEvent;
import ch.e2e.builder.base.message.SendFatalErrorEvent;
import ch.e2e.builder.base.message.SendMessageEvent;
import ch.e2e.builder.base.message.SendWarningEvent;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.MessageTextPane;
import ch.e2e.swing.event.MessageActionEvent;
import ch.e2e.swing.event.MessageActionListener;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * MessagePane can handle multiple Swing components of type
 * {@link ch.e2e.swing.MessageTextPane} related to the active module.
 */
public class MessagePane extends JPanel implements EventExecuter, MouseListener, Logging {
	private MessageViewChangedListener listener;
	/**
	 * Inner keys are translated view names, so lookups must translate first or use a tab title.
	 */
	private HashMap<String, HashMap<String, MessageTextPane>> views = new HashMap<String, HashMap<String, MessageTextPane>>();
	private HashMap<String, JideTabbedPane> tabbedPanes = new HashMap<String, JideTabbedPane>();
	private String activeModule;
	private MessageAction messageAction;
	/**
	 * Module names accepted by addMessage; a message arriving before its module is registered is
	 * discarded.
	 */
	private ArrayList<String> registeredModules = new ArrayList<String>();
	private MessagesParentWindow parent;
	
	public MessagePane(MessagesParentWindow parent) {
		super(new BorderLayout());
		this.parent = parent;
		messageAction = new MessageAction();
		// E2EBuilderMessage handling
		addEventHandler();
	}
	
	public void registerModule(String module) {
		registeredModules.add(module);
	}
	
	public boolean isModuleRegistered(String module) {
		return registeredModules.contains(module);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see ch.e2e.event.EventExecuter#execute(EventObject)
	 */
	public void execute(EventObject event) {
		addMessage((SendMessageEvent)event);
	}

	public void addMessageViewChangedListener(MessageViewChangedListener listener) {
		// The multicaster chains listeners into one, so fireMessageViewChanged reaches every added
		// listener with a single call.
		this.listener = MessageViewChangedMulticaster.addListener(this.listener, listener);
	}
	
	public void removeMessageViewChangedListener(MessageViewChangedListener listener) {
		this.listener = MessageViewChangedMulticaster.removeListener(this.listener, listener);
	}

	public void setActiveModule(String activeModule) {
		this.activeModule = activeModule;
		// A module with no messages yet has no pane, so the current display stays as it is.
		JideTabbedPane modulePane = tabbedPanes.get(activeModule);
		if (modulePane != null) {
			addModulePane(modulePane);
		}
	}

	private void addModulePane(JideTabbedPane modulePane) {
		// Only one module pane is shown at a time, replacing whatever was displayed.
		removeAll();
		add(modulePane, BorderLayout.CENTER);
		revalidate();
		repaint();
	}
	
	public boolean isEmpty() {
		boolean empty = true;
		HashMap<String, MessageTextPane> moduleViews = views.get(activeModule);
		if (moduleViews != null) {
			Iterator<MessageTextPane> messageViews = moduleViews.values().iterator();
			// Stops at the first view with content; with no views for the active module the result
			// stays true.
			while (messageViews.hasNext() && empty) {
				empty = messageViews.next().isEmpty();
			}
		}
		return empty;
	}
	
	private void fireMessageViewChanged() {
		if (listener != null) {
			listener.messageViewChanged(new MessageViewChangedEvent(this));
		}
	}

	private void addEventHandler() {
		// Plain messages go to execute; warnings, errors and fatal errors share one executer, and
		// clear requests use another.
		EventController.register(this, SendMessageEvent.class);
		EventExecuter errorHandler = new EventExecuter() {
			public void execute(EventObject event) {
				addMessage((SendErrorEvent)event);
			}
		};
		EventController.register(errorHandler, SendWarningEvent.class);
		EventController.register(errorHandler, SendErrorEvent.class);
		EventController.register(errorHandler, SendFatalErrorEvent.class);
		EventController.register(new EventExecuter() {
			public void execute(EventObject event) {
				clear((ClearMessageViewEvent)event);
			}
		}, ClearMessageViewEvent.class);
	}

	private void clear(ClearMessageViewEvent event) {
		String moduleName = event.getModuleName();
		// Missing names fall back: the module to the active one, then to the first visible pane
		// found; the view to the selected tab of that module.
		if (moduleName == null) {
			moduleName = activeModule;
		}
		HashMap<String, MessageTextPane> moduleViews = views.get(moduleName);
		if (moduleViews == null) {
			// try to find a visible module
			Iterator<String> panes = tabbedPanes.keySet().iterator();
			while (panes.hasNext() && moduleViews == null) {
				String name = panes.next();
				if (tabbedPanes.get(name).isVisible()) {
					moduleViews = views.get(name);
					moduleName = name;
				}
			}
		}
		if (moduleViews != null) {
			String viewName = event.getMessageView();
			if (viewName == null) {
				JideTabbedPane modulePane = getModulePane(moduleName);
				// Tab titles are already translated, so this name matches the map keys directly.
				viewName = modulePane.getTitleAt(modulePane.getSelectedIndex());
			} else {
				// The requested name is translated the same way addMessage does, falling back to
				// itself.
				viewName = E2EBuilderTranslator.getModuleTranslation(moduleName, viewName, viewName);
			}
			MessageTextPane view = moduleViews.get(viewName);
			if (view != null) {
				view.clear();
				// Refreshes the emptied view's UI so the cleared content is repainted.
				SwingUtilities.updateComponentTreeUI(view);
				JideTabbedPane modulePane = tabbedPanes.get(moduleName);
				// reselect the tab of the cleared view
				int index = modulePane.indexOfTab(viewName);
				modulePane.setSelectedIndex(index);
			}
		}
	}

	private void addMessage(SendMessageEvent event) {
		String module = event.getMessage().getModule();
		if (module != null && registeredModules.contains(module)) { // add messages only for registered modules
			// The parent window is asked to become visible for every accepted message.
			parent.setVisibility(true);
			addMessage(event.getMessage(), event.getMessageView());
		}
	}

	private void addMessage(E2EBuilderMessage message, String messageView) {
		String moduleName = message.getModule();
		// getModulePane also puts this module's pane on display, even when it is not the active
		// module.
		JideTabbedPane modulePane = getModulePane(moduleName); 
		// Captured before a new tab may be added, to detect below whether the selection has to
		// move.
		int selectedIndex = modulePane.getSelectedIndex();
		MessageTextPane view = null;
		String viewName = E2EBuilderTranslator.getModuleTranslation(moduleName, messageView, messageView);
		HashMap<String, MessageTextPane> moduleViews = views.get(moduleName);
		if (moduleViews == null) {
			moduleViews = new HashMap<String, MessageTextPane>();
			views.put(moduleName, moduleViews);
		} else {
			view = moduleViews.get(viewName);
		}
		if (view == null) {
			view = addModuleView(viewName, moduleViews, modulePane);
		}
		view.appendMessage(message);
		int index = modulePane.indexOfTab(viewName);
		// Example: tabs A and B with B selected at 1; a first message for view C adds tab 2, so C
		// gets selected. On an empty pane the selection is -1 and the first tab at 0 gets
		// selected.
		if (selectedIndex != index) {
			modulePane.setSelectedIndex(index);
			// Listeners hear only about selection changes in the module currently active.
			if (moduleName.equals(activeModule)) {
				fireMessageViewChanged();
			}
		}
	}

	private MessageTextPane addModuleView(String viewName, HashMap<String, MessageTextPane> moduleViews, JideTabbedPane modulePane) {
		// add a tab to the tabbed pane
		final MessageTextPane messageView = new MessageTextPane(viewName, this);
		// Message actions from the view are passed on through messageAction.
		messageView.addMessageActionListener(messageAction);
		moduleViews.put(viewName, messageView);
		// wrap view into a JPanel to add a "clear" button
		JPanel view = new JPanel(new BorderLayout());
		view.add(messageView, BorderLayout.CENTER);
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1));
		JButton clearButton = ComponentFactory.createButton("popup.messageview.clear");
		toolbar.add(clearButton);
		// add the clear-action to the button
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// empty the text pane
				messageView.clear();
				SwingUtilities.updateComponentTreeUI(messageView);
			}
		});
		// add toolbar and view to tabbed pane
		view.add(toolbar, BorderLayout.NORTH);
		modulePane.addTab(viewName, view);
		modulePane.doLayout();
		return messageView;
	}

	private JideTabbedPane getModulePane(String moduleName) {
		JideTabbedPane modulePane = tabbedPanes.get(moduleName);
		if (modulePane == null) {
			// New panes put their tabs at the bottom.
			modulePane = new JideTabbedPane(JideTabbedPane.BOTTOM);
			tabbedPanes.put(moduleName, modulePane);
		}
		addModulePane(modulePane);
		return modulePane;
	}

	/**
	 * Interface implementation of {@link MouseListener}
	 */
	public void mouseClicked(MouseEvent event) {}
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	
	/**
	 * Re-fires message actions through the EventController so any executer registered for that
	 * event type handles them.
	 */
	private class MessageAction implements MessageActionListener {
		/*
		 * Handle a message action event.
		 */
		public void doMessageAction(MessageActionEvent event) {
			// forward event to the event controller
			EventController.fire(event);
		}
	}
}
