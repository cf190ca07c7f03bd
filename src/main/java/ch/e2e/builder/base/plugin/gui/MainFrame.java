package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.TransactionParticipant;
import ch.e2e.builder.base.application.abstracts.AddTransactionParticipantEvent;
import ch.e2e.builder.base.application.abstracts.ModuleReleasedEvent;
import ch.e2e.builder.base.application.abstracts.ModuleShownEvent;
import ch.e2e.builder.base.application.abstracts.SelectMenuItemEvent;
import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.event.RefreshEvent;
import ch.e2e.builder.base.event.ToggleMessageViewEvent;
import ch.e2e.builder.base.gui.MessagePane;
import ch.e2e.builder.base.gui.MessagesParentWindow;
import ch.e2e.builder.base.licensing.CheckLicenseEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.plugin.PluginConstants;
import ch.e2e.builder.base.plugin.module.ModuleActivatedEvent;
import ch.e2e.builder.base.plugin.module.ModuleFrame;
import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.logging.JavaConsole;
import ch.e2e.resource.Properties;
import ch.e2e.swing.SplitPane;
import ch.e2e.swing.StatusBar;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main frame of a plugin dedicated to contain all panels comprising the fully featured module.
 */
public class MainFrame extends JFrame implements ModuleFrame, TransactionParticipant, ChangeListener, MessagesParentWindow {
	/**
	 * One frame per frame key; plugins that return the same frame key share a frame and are shown
	 * as tabs.
	 */
	private static HashMap<String, MainFrame> mainFrames = new HashMap<String, MainFrame>();

	private HashMap<String, ModulePlugin> modules;
	private ModulePlugin                  activePlugin;

	private boolean         active;
	private Component       glasspane;
	/** Pane dividing the MainFrame to left and right */
	private SplitPane       splitPane;
	/** Bar showing status information */
	private StatusBar       statusBar;
	/** The overview pane shown on the left of the MainFrame */
	private JComponent      overview;
	private String          title;
	private String          frameKey;
	private String          projectName;
	private MessagePane     messages;
	/** Pane dividing the MainFrame horizontal to one on top and the messages view on bottom */
	private JSplitPane      main;

	/**
	 * Create a new MainFrame.
	 * @param title the title of the frame
	 * @param frameKey the key identifying this frame
	 */
	public MainFrame(String title, String frameKey) {
		super(title);
		this.modules = new HashMap<>();
		this.frameKey = frameKey;
		this.title = title;

		setIconImage(E2EBuilderIcons.APPLICATION_ICON);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		glasspane = getGlassPane();
		// The empty listeners make the glass pane consume mouse and key input while it is visible,
		// so the frame is blocked and shows the wait cursor.
		glasspane.addMouseListener(new MouseAdapter() {});
		glasspane.addKeyListener(new KeyAdapter() {});
		glasspane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		EventController.register(new EventExecuter() {
			@Override
			public void execute(EventObject event) {
				toggleMessageView((ToggleMessageViewEvent) event);
			}
		}, ToggleMessageViewEvent.class);
	}

	/**
	 * The title is resolved only when the frame is first created, so later plugins with the same
	 * key do not change it. This does not add the plugin; call addModule for that.
	 */
	public static MainFrame getMainFrame(ModulePlugin plugin) {
		String frameKey = plugin.getFrameKey();
		String title = plugin.getModule().getTranslation(frameKey, frameKey);
		MainFrame mainframe = mainFrames.get(frameKey);
		if (mainframe == null) {
			mainframe = new MainFrame(title, frameKey);

			mainFrames.put(frameKey, mainframe);
		}

		return mainframe;
	}

	/**
	 * Must run after every plugin has been added, because initialize picks the active plugin from
	 * the modules added so far.
	 */
	public static void finalizeInitialization() {
		for (MainFrame frame: mainFrames.values()) {
			frame.initialize();

			String prefix;
			Properties properties;
			// A single-module frame stores its state unprefixed in the module's properties. A
			// shared frame uses the application properties, e.g. frame key "tools" gives
			// "tools.builder.plugin.frame.width".
			if (frame.modules.size() == 1) {
				prefix = "";
				properties = frame.getModule().getProperties();
			} else {
				prefix = frame.frameKey + '.';
				properties = E2EBuilder.getInstance().getProperties();
			}

			setVisibility(frame, properties, prefix);
			setBounds(frame, properties, prefix);
		}
	}

	/**
	 * Keyed by module title, so a second plugin with the same title replaces the first.
	 * stateChanged looks plugins up by tab title, which is also the module title.
	 */
	public void addModule(ModulePlugin plugin) {
		modules.put(plugin.getModule().getTitle(), plugin);
	}

	/**
	 * createGui sets activePlugin, which the event handlers and key bindings read, so this order
	 * is required and at least one module must have been added.
	 */
	public void initialize() {
		createGui();
		addEventHandler();
		addKeyBindings();

		for (ModulePlugin plugin: modules.values()) {
			EventController.fire(
				new RegisterStatusHandlerEvent( // add status handler for messages
					this,
					plugin.getModule(),
					new StatusHandler() {
						@Override
						public void showStatus(E2EBuilderModule module, String message, String section) {
							// Each handler ignores status messages from other modules in the same
							// frame.
							if (module == plugin.getModule()) statusBar.setText(message, section);
						}
					}
				)
			);

			// Only the active plugin's module is announced as shown. All others are announced as
			// released.
			EventController.fire(
				activePlugin.equals(plugin) ?
					new ModuleShownEvent(this, plugin.getModule()) :
					new ModuleReleasedEvent(this, plugin.getModule())
			);
		}
	}

	@Override
	public void setVisibility(boolean visible) {
		// Besides showing or hiding, this notifies the active plugin and stores the state for the
		// next start.
		super.setVisible(visible);
		if (visible) activePlugin.windowOpened(); else activePlugin.windowClosed();
		saveVisibility(visible);
	}

	@Override
	public void setProjectName(String projectName) {
		this.projectName = projectName;
		setTitle(title + ": " + activePlugin.getModule().getTitle() + " - " + projectName);
	}

	@Override
	public boolean isActive() {
		// Returns the focus state recorded at transactionStarts, not the live window state.
		return active;
	}

	@Override
	public E2EBuilderModule getModule() {
		return activePlugin.getModule();
	}

	/* (non-Javadoc)
	 * @see ch.e2e.builder.base.application.TransactionParticipant#transactionStarts()
	 */
	@Override
	public void transactionStarts() {
		// Records whether this window had focus when the transaction began. Only that frame is
		// raised and blocked later.
		active = super.isActive();
	}

	/* (non-Javadoc)
	 * @see ch.e2e.builder.base.application.TransactionParticipant#transactionStarted()
	 */
	@Override
	public void transactionStarted() {
		if (active) {
			toFront();
			glasspane.setVisible(true);
		}
	}

	/* (non-Javadoc)
	 * @see ch.e2e.builder.base.application.TransactionParticipant#transactionFinished()
	 */
	@Override
	public void transactionFinished() {
		if (active) toFront();
		// The glass pane is hidden even if it was never shown, so input is always released at the
		// end.
		glasspane.setVisible(false);
	}

	/* (non-Javadoc)
	 * @see ch.e2e.builder.base.application.TransactionParticipant#isRemoveAfterAction()
	 */
	@Override
	public boolean isRemoveAfterAction() {
		return false;
	}

	@Override
	public Cursor getCursor() {
		return super.getCursor();
	}

	public int getDividerLocation() {
		return splitPane.getDividerLocation();
	}

	private void setDividerLocation(int width, int height) {
		int divider = (int) activePlugin.getModule().getProperties().getInteger("vertical_divider", 0);
		// A stored 0 or a missing value uses defaults. A width of 1200 gives 400, and a height of
		// 800 gives a messages divider at 600.
		if (divider == 0) {
			divider = width / 3;
		}
		splitPane.setDividerLocation(divider);

		divider = (int) activePlugin.getModule().getProperties().getInteger("messages.divider", 0);
		if (divider == 0) {
			divider = 3 * height / 4;
		}
		main.setDividerLocation(divider);
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		((JideTabbedPane) overview).removeChangeListener(this);
		// The listener is removed first so that reselecting the tab below does not re-enter this
		// method.
		int index = ((JideTabbedPane) overview).getSelectedIndex();
		String moduleName = ((JideTabbedPane) overview).getTitleAt(index);

		// If the current module refuses to be removed or the new one refuses to be shown, the
		// active plugin stays the same and the tab selection is reset to it.
		if (activePlugin.getModule().remove()) {
			ModulePlugin newPlugin = modules.get(moduleName);
			boolean moduleChanged = false;
			if (newPlugin.getModule().show()) {
				// set divider of content dependent of active module
				saveDivider();
				moduleChanged = true;
				E2EBuilderModule oldModule = activePlugin.getModule();
				activePlugin = newPlugin;
				showActiveModule();

				// The old module is told it was removed only after the new module is in place.
				oldModule.removed();
			}

			if (moduleChanged) {
				activePlugin.getModule().activated();
			}
		}

		((JideTabbedPane) overview).setSelectedComponent(activePlugin.getModule().getOverviewPanel());
		((JideTabbedPane) overview).addChangeListener(this);

		setTitle(title + ": " + activePlugin.getModule().getTitle() + " - " + projectName);
	}

	public ModulePlugin getActivePlugin() {
		return activePlugin;
	}

	/**
	 * Saves the states of the window such as size, position and divider settings.
	 */
	public void saveStates() {
		Rectangle bounds = getBounds();
		String prefix;
		Properties properties;
		if (modules.size() == 1) {
			prefix = "";
			properties = getModule().getProperties();
		} else {
			prefix = frameKey + '.';
			properties = E2EBuilder.getInstance().getProperties();
		}

		properties.setProperty(prefix + PluginConstants.MODULE_FRAME_WIDTH, bounds.width);
		properties.setProperty(prefix + PluginConstants.MODULE_FRAME_HEIGHT, bounds.height);
		properties.setProperty(prefix + PluginConstants.MODULE_FRAME_XPOS, bounds.x);
		properties.setProperty(prefix + PluginConstants.MODULE_FRAME_YPOS, bounds.y);

		saveDivider();
	}

	/**
	 * Saves the divider settings.
	 */
	public void saveDivider() {
		// Writes to the active module's properties, so each module in a shared frame keeps its own
		// divider positions.
		if (activePlugin.getModule() != null) {
			int verticalDivider = splitPane.getDividerLocation();

			activePlugin.getModule().getProperties().setProperty("vertical_divider", verticalDivider);
			saveHorizontalDivider();
		}
	}

	/**
	 * Sets the visibility for the provided MainFrame.
	 * @param frame the frame to set the visibility for
	 * @param properties the properties located for the appropriate frame
	 * @param prefix the prefix is used to identify the visibility information for the provided MainFrame
	 */
	private static void setVisibility(MainFrame frame, Properties properties, String prefix) {
		// Frames with no stored visibility start hidden.
		boolean visible = properties.getBoolean(prefix + PluginConstants.MODULE_FRAME_VISIBLE, false);

		frame.setVisibility(visible);
	}

	/**
	 * Sets the bounds for the MainFrame.
	 */
	private static void setBounds(MainFrame frame, Properties properties, String prefix) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle bounds     = new Rectangle();
		// Stored 0 or -1 means unset. On a 1920x1080 screen the defaults are width 1280, height
		// 810, x 192 and y 226. A real position of exactly -1 is also replaced.
		bounds.width         = (int) properties.getInteger(prefix + PluginConstants.MODULE_FRAME_WIDTH, 0);
		if (bounds.width == 0) {
			bounds.width = screenSize.width - (screenSize.width / 3);
		}
		bounds.height        = (int) properties.getInteger(prefix + PluginConstants.MODULE_FRAME_HEIGHT, 0);
		if (bounds.height == 0) {
			bounds.height = screenSize.height - (screenSize.height / 4);
		}
		bounds.x             = (int) properties.getInteger(prefix + PluginConstants.MODULE_FRAME_XPOS, -1);
		if (bounds.x == -1) {
			bounds.x = screenSize.width / 10;
		}
		bounds.y             = (int) properties.getInteger(prefix + PluginConstants.MODULE_FRAME_YPOS, -1);
		if (bounds.y == -1) {
			bounds.y = (screenSize.height / 5) + 10;
		}

		frame.setBounds(bounds);
		// Dividers are placed after the bounds because their defaults come from the frame width
		// and height.
		frame.setDividerLocation(bounds.width, bounds.height);

		SwingUtilities.updateComponentTreeUI(frame);
	}

	/**
	 * Save the visibility state for a plugins MainFrame for restoring the states on the next start of the Plugin.
	 * @param visible true if the frame is visible
	 */
	private void saveVisibility(boolean visible) {
		String prefix;
		Properties properties;
		if (modules.size() == 1) {
			prefix = "";
			properties = getModule().getProperties();
		} else {
			prefix = frameKey + '.';
			properties = E2EBuilder.getInstance().getProperties();
		}
		properties.setProperty(prefix + PluginConstants.MODULE_FRAME_VISIBLE, visible);
	}

	/**
	 * Creates the GUI.
	 */
	private void createGui() {
		getContentPane().setLayout(new BorderLayout());

		// create main component for messages
		this.messages = new MessagePane(this);
		main = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// create splitpane with overview and content pane
		this.splitPane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setRealDividerSize(3);
		main.setTopComponent(splitPane);
		main.setBottomComponent(messages);

		getContentPane().add(main, BorderLayout.CENTER);

		this.statusBar = new StatusBar();
		statusBar.showTime("dd.MM.yyyy HH:mm", 60 * 1000);
		statusBar.addSection("status_messages");
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		// create content of modules
		addModules();
	}

	private void addModules() {

		// A single module uses its own overview panel without tabs. With no modules, overview
		// stays null and nothing is placed.
		if (modules.size() == 1) {
			activePlugin = modules.values().iterator().next();
			overview = activePlugin.getModule().getOverviewPanel();

			messages.registerModule(activePlugin.getModule().getName());

			setTitle("E2EBuilder" + " - " + activePlugin.getModule().getTitle());
		} else if (modules.size() > 0) {
			overview = new JideTabbedPane(JTabbedPane.TOP);
			((JideTabbedPane) overview).setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

			activePlugin = createMultiModuleView();

			// The change listener is attached only after the initial selection, so that selection
			// does not trigger stateChanged.
			int index = -1;
			for(int i = 0; i < ((JideTabbedPane) overview).getTabCount() && index == -1; i++) {
				if (((JideTabbedPane) overview).getTitleAt(i).equals(activePlugin.getModule().getTitle())) {
					index = i;
				}
			}
			((JideTabbedPane) overview).setSelectedIndex(index);
			((JideTabbedPane) overview).addChangeListener(this);
		}

		if (overview != null) {
			splitPane.setLeftComponent(overview);
			splitPane.setRightComponent(activePlugin.getModule().getMainPanel());

			setMessagesVisible(activePlugin.getModule().getProperties().getBoolean("messages.visible", false));
		}
	}

	private ModulePlugin createMultiModuleView() {
		for (ModulePlugin plugin: modules.values()) {
			((JideTabbedPane) overview).addTab(plugin.getModule().getTitle(), plugin.getModule().getOverviewPanel());

			messages.registerModule(plugin.getModule().getName());
		}

		ModulePlugin modulePlugin = null;
		String lastModule;

		// A missing entry raises MissingResourceException, in which case the first tab is used.
		try {
			lastModule = E2EBuilder.getInstance().getProperties().getString(frameKey + '.' + "last_module");
		} catch (MissingResourceException mrEx) {
			lastModule = ((JideTabbedPane) overview).getTitleAt(0);
		}

		Iterator<ModulePlugin> plugins = modules.values().iterator();
		while(plugins.hasNext() && modulePlugin == null) {
			ModulePlugin plugin = plugins.next();
			if (plugin.getModule().getTitle().equals(lastModule)) {
				modulePlugin = plugin;
			}
		}

		// The stored title matches no module, so the first plugin is chosen and stored as the last
		// module.
		if (modulePlugin == null) {
			modulePlugin = modules.values().iterator().next();
			E2EBuilder.getInstance().getProperties().setProperty(frameKey + '.' + "last_module", modulePlugin.getModule().getTitle());
		}

		return modulePlugin;
	}

	/**
	 * Adds the event handler for this MainFrame.
	 */
	private void addEventHandler() {
		EventController.register(
			new EventExecuter() {
				@Override
				public void execute(EventObject event) {
					// Restores saved visibility only when the activated module is this frame's
					// current module.
					if (((ModuleActivatedEvent) event).getModule().equals(activePlugin.getModule())) {
						setFrameVisible();
					}
				}
			},
			ModuleActivatedEvent.class
		);

		EventController.fire(new AddTransactionParticipantEvent(this, this)); // add participant for transactions

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent e) {
				// Focusing this frame makes it the application's parent frame and its active
				// module the application's active module.
				E2EBuilder.getInstance().setParentFrame(MainFrame.this);
				E2EBuilder.getInstance().setActiveModule(getModule());
			}

			@Override
			public void windowDeactivated(WindowEvent e) {}
		});

		// Registered only on the module that is active at initialization. The title uses that
		// module's project name.
		activePlugin.getModule().addProjectListener(
			new ProjectListener() {
				@Override
				public void projectSettingsChange(ProjectEvent event) {
					setProjectName(event.getProject().getName());
				}

				@Override
				public void doBeforeProjectOpen(ProjectEvent event) {}

				@Override
				public void doAfterProjectOpen(ProjectEvent event) {}

				@Override
				public void projectOpened(ProjectEvent event) {}

				@Override
				public void doBeforeChanging(ProjectEvent event) {}
			}
		);

		EventController.register(
			new EventExecuter() {
				@Override
				public void execute(EventObject event) {
					glasspane.setVisible(((SetFrameWaitStateEvent) event).isWait());
				}
			},
			SetFrameWaitStateEvent.class
		);

		EventController.register(
			new EventExecuter() {
				@Override
				public void execute(EventObject event) {
					checkLicense();
				}
			},
			CheckLicenseEvent.class
		);
	}

	/**
	 * Restores the visibility of the frame as stored in the properties.
	 */
	private void setFrameVisible() {
		String prefix;
		Properties properties;
		if (modules.size() == 1) {
			prefix = "";
			properties = getModule().getProperties();
		} else {
			prefix = frameKey + '.';
			properties = E2EBuilder.getInstance().getProperties();
		}
		boolean visible = properties.getBoolean(prefix + PluginConstants.MODULE_FRAME_VISIBLE, false);

		setVisibility(visible);
	}

	/**
	 * Create key bindings to get the main frame operate properly.
	 */
	private void addKeyBindings() {
		// key mappings
		InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap actionMap = getRootPane().getActionMap();

		// show and toggle visibility of java console for debugging
		inputMap.put(KeyStroke.getKeyStroke("control F3"), "javaconsole." + "E2EBuilder" + ".plugin." + getModule().getName());
		actionMap.put("javaconsole." + "E2EBuilder" + ".plugin." + getModule().getName(), new AbstractAction("javaconsole." + "E2EBuilder" + ".plugin." + getModule().getName()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				JavaConsole.revertVisibility();
			}
		});

		// refresh key starts refresh event
		inputMap.put(KeyStroke.getKeyStroke("F5"), "refresh." + "E2EBuilder" + ".plugin." + getModule().getName());
		actionMap.put("refresh." + "E2EBuilder" + ".plugin." + getModule().getName(), new AbstractAction("refresh." + "E2EBuilder" + ".plugin." + getModule().getName()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				EventController.fire(new RefreshEvent(this));
				toFront();
			}
		});
	}

	/**
	 * Shows the GUI of the active module.
	 */
	private void showActiveModule() {
		splitPane.setRightComponent(activePlugin.getModule().getMainPanel());
		setVerticalDivider();
		E2EBuilder.getInstance().getProperties().setProperty(activePlugin.getFrameKey() + '.' + "last_module", activePlugin.getModule().getTitle());

		messages.setActiveModule(activePlugin.getModule().getName());
		setMessagesVisible(activePlugin.getModule().getProperties().getBoolean("messages.visible", false));
	}

	/**
	 * Sets the divider with the location as stored in the properties, or if it can not be retrieved:
	 * to one-third of the frame width.
	 */
	private void setVerticalDivider() {
		int verticalDivider = -1;
		// -1 means no stored divider. A frame width of 900 gives a maximum of 850, so a stored
		// value of 870 is reset to 300 and saved. When the width is still 0, the application's
		// "width" property is used.
		if (activePlugin.getModule() != null) {
			verticalDivider = (int) activePlugin.getModule().getProperties().getInteger("vertical_divider", -1);
		}
		int width = getBounds().width;
		int maximumDivider = width > 0 ?
				width - 50 :
				(int) E2EBuilder.getInstance().getProperties().getInteger("width", 0) - 50;

		if ((verticalDivider == -1) || ((maximumDivider > 0) && (verticalDivider > maximumDivider))) {
			verticalDivider = getBounds().width / 3;
			splitPane.setDividerLocation(verticalDivider);
			saveDivider();
		}
		splitPane.setDividerLocation(verticalDivider);
	}

	private void checkLicense() {
		if (modules.size() == 1) {
			// The license state may change the panels, so the overview is rebuilt from the module
			// panels again.
			splitPane.setLeftComponent(activePlugin.getModule().getOverviewPanel());
		} else if (modules.size() > 0) {
			// disable state change listener while the tabs are rebuilt
			((JideTabbedPane) overview).removeChangeListener(this);

			overview.removeAll();
			for (ModulePlugin plugin: modules.values()) {
				((JideTabbedPane) overview).addTab(plugin.getModule().getTitle(), plugin.getModule().getOverviewPanel());
			}
			((JideTabbedPane) overview).setSelectedComponent(activePlugin.getModule().getOverviewPanel());
			((JideTabbedPane) overview).addChangeListener(this);
		}

		showActiveModule();
	}

	/**
	 * Method updates the visibility status of the messages view.
	 * @param event the even causing that update
	 */
	private void toggleMessageView(ToggleMessageViewEvent event) {
		if (messages.isModuleRegistered(event.getModule().getName())) {
			setMessagesVisible(event.getState()); // update visibility of divider between content and messages panel
		}
	}

	/**
	 * Shows or hides the messages panel below the content.
	 * @param visible true to show, false to hide
	 */
	private void setMessagesVisible(boolean visible) {
		if (visible) {
			main.setBottomComponent(messages);
			setHorizontalDivider();
		} else {
			// Saved before the bottom component is removed, because saveHorizontalDivider stores
			// nothing while it is null.
			saveHorizontalDivider();
			main.setBottomComponent(null);
		}
		// Messages visibility is stored per module, and the menu check mark follows it.
		activePlugin.getModule().getProperties().setProperty("messages.visible", visible);

		// update menu marker for messages visibility
		EventController.fire(
			new SelectMenuItemEvent(
				this, // source of the event
				activePlugin.getModule(), // module, which matches the current visible messages
				new String[]{PluginConstants.MODULE_MENU, "menu.view.toggle.messageview"},
				visible // select state of messages view menu
			)
		);
	}

	/**
	 * Sets the horizontal divider with the location as stored in the properties, or if it can not be retrieved:
	 * to 75% of the frame height.
	 */
	private void setHorizontalDivider() {

		int horizontalDivider = (int) activePlugin.getModule().getProperties().getInteger("messages.divider", -1);
		int height = getBounds().height;
		// A height of 800 caps the divider at 750 and defaults it to 600. When the height is 0,
		// the module's "height" property is used.
		int maximumDivider = height > 0 ?
				height - 50 :
				(int) activePlugin.getModule().getProperties().getInteger("height", 0) - 50;

		if ((horizontalDivider == -1) || ((maximumDivider > 0) && (horizontalDivider > maximumDivider))) {
			horizontalDivider = (int) (height * 0.75);
		}
		main.setDividerLocation(horizontalDivider);
		saveHorizontalDivider();
	}

	/**
	 * Save the location of the horizontal divider in the properties
	 */
	private void saveHorizontalDivider() {
		// avoid saving the position of the divider, if the messages panel is not visible
		if (main.getBottomComponent() != null) {
			int horizontalDivider = main.getDividerLocation();
			// A location of -1 means no position yet and is not stored.
			if (horizontalDivider > -1) {
				activePlugin.getModule().getProperties().setProperty("messages.divider", horizontalDivider);
			}
		}
	}
}
