/*
 * Builds and runs the application's main window: an overview dock on the west, a messages dock on
 * the south, and a workspace centre that shows one module's main panel at a time. The constructor
 * must run first, then setModuleFactory, which builds the toolbar, docks, modules and menu,
 * registers the event handlers, and then loads the saved layout. With more than one module, the
 * overview is a tab pane, and picking a tab swaps the active module through stateChanged.
 * Transactions and setWaitCursor/setDefaultCursor share a nesting counter that drives the wait
 * cursor and disables the panels. Project events and module changes keep the title in the form
 * prefix, module title, project name.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.abstracts.SelectMenuItemEvent;
import ch.e2e.builder.base.event.ApplicationClosingEvent;
import ch.e2e.builder.base.event.E2EBuilderFrameEventHandler;
import ch.e2e.builder.base.event.MessageViewChangedEvent;
import ch.e2e.builder.base.event.MessageViewChangedListener;
import ch.e2e.builder.base.event.ToggleMessageViewEvent;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenuBar;
import ch.e2e.builder.base.gui.menu.OptionsMenu;
import ch.e2e.builder.base.gui.toolbar.E2EBuilderToolBar;
import ch.e2e.builder.base.licensing.CheckLicenseEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.builder.base.project.E2EBuilderProject;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderStrings;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.swing.StatusBar;
import ch.e2e.transaction.TransactionEvent;
import ch.e2e.transaction.TransactionException;
import ch.e2e.transaction.TransactionListener;
import ch.e2e.transaction.TransactionService;

import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.MissingResourceException;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class E2EBuilderFrame
        extends DefaultDockableBarDockableHolder
        implements ChangeListener, 
        MessageViewChangedListener, 
        TransactionListener, 
        FrameConstants, 
        ProjectListener, E2EBuilderIcons, E2EBuilderStrings, MessagesParentWindow {
    private static final String[] PATH_VIEW_TOGGLE_MESSAGE_VIEW = {
        "menu.view", "menu.view.toggle.messageview"};

    private ModuleFactory moduleFactory;
    private JComponent overview;
    private MessagePane messages;
    private E2EBuilderModule activeModule;
    /**
     * Cursor last set by the wait/default logic; getCursor returns this field, not the value on
     * the window.
     */
    private Cursor cursor = Cursor.getDefaultCursor();
    /**
     * Nesting depth of busy periods. Only the move from 0 to 1 and the move back to 0 change the
     * cursor, the enabled state and the busy indicator.
     */
    private int waitCounter = 0;
    private StatusBar status;
    private E2EBuilderMenuBar menuBar;
    private E2EBuilderToolBar toolbar;
    /**
     * Set when the window is activated while busy, so the module's activation callback runs once
     * the counter drops back to zero.
     */
    private boolean refreshActivated;
    /**
     * Holds either "" or ": " plus the project name, so it can be appended straight to a title.
     */
    private String projectName = "";
    private String opening = "";
    /**
     * Cleared while stateChanged swaps modules; transactionStart throws while it is false.
     */
    private boolean transactionAllowed = true;
    private DockableFrame west, south;
    private JComponent main;
    private String titlePrefix;

    /**
     * The layout is kept in files under a ".e2ebuilder" directory in the user's home rather than
     * in preferences, under the same "analyzer" profile that setModuleFactory loads and the
     * closing handler saves. With setShowInitial(false), docks stay unshown until showInitial is
     * called in checkLicense. The transaction listener is registered here, before any GUI exists,
     * so a transaction may start before setModuleFactory runs.
     */
    public E2EBuilderFrame(E2EBuilderMenuBar menuBar, ModuleInfo applicationInfo) {
        super(applicationInfo.getShorttitle());
        this.titlePrefix = applicationInfo.getShorttitle();
        getLayoutPersistence().setUsePref(false);
        getLayoutPersistence().setLayoutDirectory(System.getProperty("user.home") + "/.e2ebuilder");
        getLayoutPersistence().setProfileKey("analyzer");
        getDockingManager().setShowInitial(false);
        this.menuBar = menuBar;
        E2EBuilderFrameEventHandler.initialize(this);
        setIconImages(E2EBuilder.getInstance().getApplicationIcons());
        addStatusBar();

        messages = new MessagePane(this);

        TransactionService.addTransactionListener(this);
        opening = E2EBuilderTranslator.getTranslation("project.opening");

        // Register event handler for the e2e license events
        EventController.register(new
                EventExecuter() {
                    @Override
                    public void execute(EventObject event) {
                        // On each license check event, the module views are rebuilt for whatever
                        // modules the factory now reports.
                        checkLicense();
                    }
                }
                ,
                CheckLicenseEvent.class);
    }


    private JComponent createMainPanel() {
        return new SingleComponentHolder();
    }

    private DockableFrame createOverviewDock() {
        DockableFrame f = new DockableFrame("builder.overview");
        String title = E2EBuilderTranslator.getTranslation("builder.overview", "Overview");
        f.setTitle(title);
        f.setSideTitle(title);
        f.setTabTitle(title);
        // west side
        f.setInitSide(8);
        // Index 0 puts this frame first on its side. Since it can't be hidden, the overview dock
        // is always reachable.
        f.setInitIndex(0);
        f.setHidable(false);

        return f;
    }

    private DockableFrame createMessagesDock() {
        DockableFrame f = new DockableFrame("builder.messages");
        String title = E2EBuilderTranslator.getTranslation("builder.messages", "Messages");
        f.setTitle(title);
        f.setSideTitle(title);
        f.setTabTitle(title);
        // south side
        f.setInitSide(2);
        f.setInitIndex(0);

        return f;
    }

    public E2EBuilderToolBar getToolbar() {
        return toolbar;
    }

    /**
     * Must be called after the constructor and before the frame is used, because createGui needs
     * the menu bar, messages pane and factory. With zero modules, the process ends here. Otherwise
     * the layout is loaded only after all docks exist, so saved positions can apply to them.
     */
    public void setModuleFactory(ModuleFactory moduleFactory) {
        this.moduleFactory = moduleFactory;
        if (moduleFactory.getModuleCount() == 0) {
            // exit if no module is loaded!
            showErrorAndExit();
            return;
        }
        createGui();

        addEventHandler();

        getLayoutPersistence().loadLayoutDataFrom("analyzer");

        // An empty message list starts with the messages dock hidden, even if the saved layout
        // showed it.
        if (messages.isEmpty()) {
            getDockingManager().hideFrame(south.getKey());
        }
        // If a transaction started before the GUI existed, setWaitCursor ran while activeModule
        // was still null, so the panels were never disabled. That state is applied here now that
        // they exist.
        if (waitCounter > 0) {
            setComponentsEnabled(false);
            cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            super.setCursor(cursor);
        }
    }

    /**
     * Order matters: createViews creates main and west, which addModules fills. addModules sets
     * activeModule, which show() needs at the end.
     */
    private void createGui() {
        toolbar = new E2EBuilderToolBar(menuBar);
        getDockableBarManager().addDockableBar(toolbar);
        createViews();
        addModules();
        addMenuBar();
        activeModule.show();
    }

    private void addMenuBar() {
        menuBar.setModules(moduleFactory.getModules().iterator());
        // OptionsMenu goes in just before the current last menu.
        menuBar.add(new OptionsMenu(this), menuBar.getMenuCount() - 1);
        menuBar.addMenus();
        getDockableBarManager().addDockableBar(menuBar);
    }

    private void addStatusBar() {
        status = new StatusBar();
        status.addSection("status_messages");
        status.addIndeterminateProgressSection("status_busy");
        status.addSection("status_modified", 60);
        // Time section, refreshed every 60000 ms, which is once a minute.
        status.showTime("dd.MM.yyyy HH:mm", 60000);
        add(status, BorderLayout.SOUTH);
    }

    public void showStatus(String text, String section) {
        status.setText(text, section);
    }

    @Override
    public void transactionStart(TransactionEvent event) {
        if (transactionAllowed) {
            setWaitCursor();
        }
        else {
            throw new RuntimeException("No transactions allowed during changing the Modules in the view. " +
                    "Please overwrite method 'public void activated()'");
        }
    }

    @Override
    public void transactionEnd(TransactionEvent event) {
        doTransactionEnd();
    }

    /**
     * A failed transaction is closed like a finished one, so the wait counter stays balanced.
     */
    @Override
    public void transactionFailed(TransactionException tEx) {
        doTransactionEnd();
    }

    private void doTransactionEnd() {
        setDefaultCursor();
    }

    /**
     * Example: two overlapping transactions raise the counter to 2. Only the first call disables
     * the components and starts the busy indicator, and refreshActivated is reset so only
     * activations during this busy period count.
     */
    public void setWaitCursor() {
        waitCounter++;
        if (waitCounter == 1) {
            refreshActivated = false;
            cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            super.setCursor(cursor);
            setComponentsEnabled(false);
            status.start("status_busy");
        }
    }

    public void setDefaultCursor() {
        // Extra calls at zero are ignored, so the counter never goes negative. Example: counter 2
        // becomes 1 with no visible change, and 1 becomes 0, which restores the UI. A pending
        // window activation is delivered before the panels are re-enabled.
        if (waitCounter > 0) {
            waitCounter--;
            if (waitCounter == 0) {
                if (refreshActivated) {
                    activateActiveModule();
                }
                cursor = Cursor.getDefaultCursor();
                super.setCursor(cursor);
                setComponentsEnabled(true);
                status.stop("status_busy");
            }
        }
    }

    private void setComponentsEnabled(boolean enabled) {
        // Guards allow calls before the GUI exists, when overview and activeModule are still null.
        if (overview != null) {
            overview.setEnabled(enabled);
        }
        if (activeModule != null) {
            activeModule.getOverviewPanel().setEnabled(enabled);
            activeModule.getMainPanel().setEnabled(enabled);
            menuBar.setEnabled(enabled);
            toolbar.setEnabled(menuBar);
        }
    }

    public void setCursor(Cursor cursor) {
        super.setCursor(cursor);
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setVisibility(boolean visible) {
        setMessagesVisible(visible);
    }

    /**
     * While busy, module activation is deferred through refreshActivated rather than dropped.
     */
    public void windowActivated() {
        if (waitCounter == 0) {
            activateActiveModule();
        }
        else {
            refreshActivated = true;
        }
    }

    private void activateActiveModule() {
        if (activeModule != null) {
            activeModule.applicationWindowActivated();
        }
    }

//
// Interface ChangeListener
//

    public void stateChanged(ChangeEvent ce) {
        ((JideTabbedPane) overview).removeChangeListener(this);
        // The listener is detached for the whole method, so the setSelectedComponent call near the
        // end doesn't fire this method again. It is reattached at the end.
        int index = ((JideTabbedPane) overview).getSelectedIndex();
        if (index != -1) {
            String moduleName = ((JideTabbedPane) overview).getTitleAt(index);
            // The current module may refuse to be removed, and the new one may refuse to show. In
            // either case activeModule is unchanged, and the tab selection is forced back to its
            // overview panel.
            if (activeModule.remove()) {
                E2EBuilderModule newModule = moduleFactory.getModule(moduleName);
                boolean moduleChanged = false;
                // Transactions are barred only while the panels are swapped. activated() runs
                // after they are allowed again, so a module that needs a transaction must do that
                // work there.
                transactionAllowed = false;
                if (newModule.show()) {
                    moduleChanged = true;
                    E2EBuilderModule oldModule = activeModule;
                    activeModule = newModule;
                    E2EBuilder.getInstance().setActiveModule(activeModule);
                    showActiveModule();
                    // The old module is told it was removed only after the new one is fully shown.
                    oldModule.removed();
                }
                transactionAllowed = true;
                if (moduleChanged) {
                    activeModule.activated();
                }
            }
            ((JideTabbedPane) overview).setSelectedComponent(activeModule.getOverviewPanel());
        }
        // The status text is cleared on every tab change, even when the change was vetoed.
        showStatus("", "status_messages");
        ((JideTabbedPane) overview).addChangeListener(this);
    }


//
// Interface ProjectListener
//

    public void doBeforeChanging(ProjectEvent event) {

    }

    /**
     * Example: prefix "E2E", module "Analyzer", project "Demo" gives "E2E - Analyzer: " plus the
     * translated opening text plus ": Demo".
     */
    public void doBeforeProjectOpen(ProjectEvent event) {
        projectName = projectName(event);
        if (activeModule != null) {
            setTitle(titlePrefix + " - " + activeModule.getTitle() + ": " + opening + projectName);
        }
    }

    public void doAfterProjectOpen(ProjectEvent event) {

    }

    /**
     * When loading is done, the opening text is dropped, giving "E2E - Analyzer: Demo".
     */
    public void projectOpened(ProjectEvent event) {
        projectName = projectName(event);
        if (activeModule != null) {
            setTitle(titlePrefix + " - " + activeModule.getTitle() + projectName);
        }
    }

    /**
     * The title is rewritten only when the formatted name actually differs from the stored one.
     */
    public void projectSettingsChange(ProjectEvent event) {
        String projectName = projectName(event);
        if (!projectName.equals(this.projectName) && activeModule != null) {
            this.projectName = projectName;
            setTitle(titlePrefix + " - " + activeModule.getTitle() + projectName);
        }
    }

    private String projectName(ProjectEvent event) {
        E2EBuilderProject project = event.getProject();
        // A project without a home directory counts as unnamed and yields "", so the title ends
        // after the module title.
        return (project.getProjectHome() == null ? "" : ": " + project.getName());
    }

    // Holds at most one component; adding a new one replaces the previous
    private class SingleComponentHolder extends JComponent {
        private SingleComponentHolder() {
            setLayout(new BorderLayout());
        }

        /**
         * The caller's index is ignored. The old child is removed first, so the holder never has
         * more than one child, and the layout is refreshed right away.
         */
        public void addImpl(Component comp, Object constraints, int index) {
            if (getComponentCount() > 0) {
                remove(0);
            }
            super.addImpl(comp, constraints, -1);
            revalidate();
            repaint();
        }
    }

    /**
     * The main panel is swapped into the centre holder. The module title is stored as
     * "last_module", which createMultiModuleView reads to choose the starting module. A hidden
     * messages dock is shown only if the new module has messages; a visible one is left as it is.
     */
    private void showActiveModule() {
        main.add(activeModule.getMainPanel());
        E2EBuilder.getInstance().getProperties().setProperty("last_module", activeModule.getTitle());
        messages.setActiveModule(activeModule.getName());
        setTitle(titlePrefix + " - " + activeModule.getTitle() + projectName);
        if (south.isHidden()) {
            setMessagesVisible(!messages.isEmpty());
        }
    }

    private void setMessagesVisible(boolean visible) {
        if (visible) {
            getDockingManager().showFrame(south.getKey());
        }
        else {
            getDockingManager().hideFrame(south.getKey());
        }
        // The View menu toggle item is told the new state, so its check mark matches the dock.
        EventController.fire(new SelectMenuItemEvent(this, null,
                new String[]{"menu.view", "menu.view.toggle.messageview"}, visible));
    }

    public void messageViewChanged(MessageViewChangedEvent event) {
        setMessagesVisible(!messages.isEmpty());
    }


    /**
     * Each module name, plus "E2EBuilder", is registered with the messages pane. With one module,
     * its own overview panel becomes the overview and no tabs are built, so stateChanged is never
     * registered. With more, a scrolling tab pane holds one tab per module.
     */
    private void addModules() {
        for (E2EBuilderModule module : moduleFactory.getModules()) {
            messages.registerModule(module.getName());
        }
        // application errors (ProjectSerializer, NewProjectDialog) are sent as module "E2EBuilder"
        messages.registerModule("E2EBuilder");
        if (moduleFactory.getModuleCount() > 1) {
            overview = new JideTabbedPane(JideTabbedPane.TOP, JideTabbedPane.SCROLL_TAB_LAYOUT);
            activeModule = createMultiModuleView();
            initializeActiveModule();
        }
        else {
            activeModule = moduleFactory.getModules().iterator().next();
            overview = activeModule.getOverviewPanel();
            main.add(activeModule.getMainPanel());
            setTitle(titlePrefix + " - " + activeModule.getTitle() + projectName);
            messages.setActiveModule(activeModule.getName());
        }
        E2EBuilder.getInstance().setActiveModule(activeModule);
        west.add(overview);
    }

    private E2EBuilderModule createMultiModuleView() {
        String firstModule = null;
        String lastModule;
        // The sort is ascending by tab order. Collections.sort is stable, so modules with equal
        // tab order keep the factory's order.
        ArrayList<E2EBuilderModule> tabOrderedModules = new ArrayList<E2EBuilderModule>(moduleFactory.getModules());
        Collections.sort(tabOrderedModules, new Comparator<E2EBuilderModule>() {
            public int compare(E2EBuilderModule module, E2EBuilderModule other) {
                return Integer.compare(module.getModuleInfo().getTabOrder(), other.getModuleInfo().getTabOrder());
            }
        });
        for (E2EBuilderModule module : tabOrderedModules) {
            if (firstModule == null) {
                firstModule = module.getTitle();
            }
            ((JideTabbedPane) overview).addTab(module.getTitle(), module.getOverviewPanel());
        }
        try {
            // A missing key falls back to the first tab's title.
            lastModule = E2EBuilder.getInstance().getProperties().getString("last_module");

        }
        catch (MissingResourceException mrEx) {
            lastModule = ((JideTabbedPane) overview).getTitleAt(0);
        }
        E2EBuilderModule module = moduleFactory.getModule(lastModule);
        // A remembered title with no matching module, for example one that is no longer loaded,
        // falls back to the first tab and overwrites the stored value.
        if (module == null) {
            E2EBuilder.getInstance().getProperties().setProperty("last_module", firstModule);
            module = moduleFactory.getModule(firstModule);
        }
        return module;
    }

    private void addEventHandler() {
        EventController.register(new
                EventExecuter() {
                    @Override
                    public void execute(EventObject event) {
                        // The layout is saved under the same profile key that setModuleFactory
                        // loads.
                        getLayoutPersistence().saveLayoutDataAs("analyzer");
                    }
                }
                ,
                ApplicationClosingEvent.class);
        EventController.register(new
                EventExecuter() {
                    @Override
                    public void execute(EventObject event) {
                        setMessagesVisible(((ToggleMessageViewEvent) event).getState());
                    }
                }
                ,
                ToggleMessageViewEvent.class);

        if (overview instanceof JideTabbedPane) {
            ((JideTabbedPane) overview).addChangeListener(this);
        }
        messages.addMessageViewChangedListener(this);
    }

    private void createViews() {
        // Frames are added between beginLoadLayoutData and the later loadLayoutDataFrom call, so
        // the saved layout can place them.
        getDockingManager().beginLoadLayoutData();
        west = createOverviewDock();
        getDockingManager().addFrame(west);

        south = createMessagesDock();
        south.add(messages);
        // Hiding the dock directly, for example with its own controls, clears the toggle item in
        // both the menu bar and the toolbar.
        south.addDockableFrameListener(new
                DockableFrameAdapter() {
                    @Override
                    public void dockableFrameHidden(DockableFrameEvent dockableFrameEvent) {
                        menuBar.setItemSelected(PATH_VIEW_TOGGLE_MESSAGE_VIEW, false);
                        toolbar.setItemSelected(PATH_VIEW_TOGGLE_MESSAGE_VIEW, false);
                    }
                }

        );
        getDockingManager().addFrame(south);
        main = createMainPanel();
        getDockingManager().getWorkspace().add(main, BorderLayout.CENTER);
    }

    private void showErrorAndExit() {
        String error = E2EBuilderTranslator.getTranslation("no.module.error", "no.module.error");
        E2EBuilderInfoDialog.error(error);
        // The error dialog is shown before the process stops with status -1.
        System.exit(-1);
    }

    /**
     * With exactly one module, it is shown directly. With more than one, the tabs are rebuilt.
     * With zero, only showInitial runs, which finally displays the docks held back in the
     * constructor.
     */
    private void checkLicense() {
        int moduleCount = moduleFactory.getModuleCount();
        if (moduleCount == 1) {
            activeModule = moduleFactory.getModules().iterator().next();
            overview = activeModule.getOverviewPanel();
            main.add(activeModule.getMainPanel());
            showActiveModule();
        }
        else if (moduleCount > 0) {
            // remove all tabs and rebuild them
            ((JideTabbedPane) overview).removeChangeListener(this);
            // The count is read once, and tab 0 is removed each time, because indices shift down
            // after every removal.
            int tabCount = ((JideTabbedPane) overview).getTabCount();
            for (int i = 0; i < tabCount; i++) {
                ((JideTabbedPane) overview).removeTabAt(0);
            }
            createMultiModuleView();
            initializeActiveModule();
            ((JideTabbedPane) overview).addChangeListener(this);
        }
        getDockingManager().showInitial();
    }

    /**
     * The tab loop stops at the first title that matches the active module. If none matches, index
     * stays -1 and the tab selection is cleared.
     */
    private void initializeActiveModule() {
        showActiveModule();
        activeModule.activated();
        int i;
        int index = -1;
        for (i = 0; i < ((JideTabbedPane) overview).getTabCount() && index == -1; i++) {
            if (((JideTabbedPane) overview).getTitleAt(i).equals(activeModule.getTitle())) {
                index = i;
            }
        }
        ((JideTabbedPane) overview).setSelectedIndex(index);
    }
}
