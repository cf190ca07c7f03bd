package ch.e2e.builder.base.module;

import ch.e2e.builder.base.application.ApplicationClosingVetoException;
import ch.e2e.builder.base.application.E2EBuilderTransaction;
import ch.e2e.builder.base.application.abstracts.AddMenuItemEvent;
import ch.e2e.builder.base.application.abstracts.AddMenuSeparatorEvent;
import ch.e2e.builder.base.application.abstracts.DoTransactionEvent;
import ch.e2e.builder.base.application.abstracts.ModuleReleasedEvent;
import ch.e2e.builder.base.application.abstracts.ModuleShownEvent;
import ch.e2e.builder.base.application.abstracts.RegisterMenuEventEvent;
import ch.e2e.builder.base.application.abstracts.SelectMenuItemEvent;
import ch.e2e.builder.base.application.abstracts.SetMenuEnabledEvent;
import ch.e2e.builder.base.application.abstracts.SetMenuItemEnabledEvent;
import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.builder.base.event.ApplicationClosingEvent;
import ch.e2e.builder.base.event.ApplicationWantsCloseEvent;
import ch.e2e.builder.base.event.ClearMessageViewEvent;
import ch.e2e.builder.base.event.RefreshEvent;
import ch.e2e.builder.base.gui.ComponentFactory;
import ch.e2e.builder.base.gui.ModuleDescriptionPanel;
import ch.e2e.builder.base.gui.NoModuleLicensePanel;
import ch.e2e.builder.base.gui.menu.PredefinedMenuItems;
import ch.e2e.builder.base.io.E2EBuilderFileView;
import ch.e2e.builder.base.message.E2EBuilderMessage;
import ch.e2e.builder.base.message.MessageTypesPool;
import ch.e2e.builder.base.message.SendMessageEvent;
import ch.e2e.builder.base.plugin.module.ModulePlugin;
import ch.e2e.builder.base.plugin.project.PluginProjectManager;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.builder.base.project.ProjectSetting;
import ch.e2e.builder.base.project.ProjectSettingObjectWSChecker;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.resource.Properties;
import ch.e2e.swing.event.MenuEventObject;
import ch.e2e.swing.filechooser.FileDescription;
import ch.e2e.swing.filechooser.FileIconPool;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class will be a base class for each module of the builder.
 */
public abstract class E2EBuilderModule implements PredefinedMenuItems, ProjectListener {

    /** The module info infos about modules. */
    private ModuleInfo moduleInfo = null;

    /** The properties of this module. */
    private Properties properties = null;

    /**
     * Assigned once by setProjectPool() and never reset here. Every project property accessor
     * below dereferences it, so calling one before then throws a NullPointerException.
     */
    private ProjectPool projectPool = null;

    /**
     * When true, a RefreshEvent triggers a refresh even while this module is not the active one.
     */
    private boolean refreshAllways = false;

    /**
     * Set to true only after a successful show(), and back to false only after a successful
     * remove().
     */
    private boolean active = false;

    /** Listeners added before the project pool is set; handed over in setProjectPool(). */
    private ArrayList<ProjectListener> projectListener = new ArrayList<ProjectListener>();

    /**
     * Stays null when no plugin class exists, the class is not a ModulePlugin, or construction
     * failed.
     */
    private ModulePlugin plugin = null;

    /**
     * Fallback panels are built on first need by getMainPanel() and getOverviewPanel(), then
     * reused for every later call.
     */
    private ModuleDescriptionPanel notFoundMainPanel = null;

    private NoModuleLicensePanel notFoundOverviewPanel = null;

    private ProjectSettingObjectWSChecker projectSettingObjectWSChecker = null;

    public void setProjectSettingObjectWSChecker(ProjectSettingObjectWSChecker projectSettingObjectWSChecker) {
        this.projectSettingObjectWSChecker = projectSettingObjectWSChecker;
    }

    /**
     * @return the project setting object ws checker
     */
    public ProjectSettingObjectWSChecker getProjectSettingObjectWSChecker() {
        return projectSettingObjectWSChecker;
    }

    /**
     * Create a new instance of the base module class with the given module info /
     * infos about the module.
     *
     * @param moduleInfo infos about the module and the version of the parent
     * 					 application the module is hooked into
     * @param properties the properties of the module
     * @param modulePackagePrefix the module package prefix
     */
    protected E2EBuilderModule(ModuleInfo moduleInfo, Properties properties, String modulePackagePrefix) {
        super();
        this.moduleInfo = moduleInfo;
        this.properties = properties;
        // This runs inside the subclass constructor's super() call. Subclass fields still hold
        // their defaults when overridden methods such as getTranslationProperties() or
        // getPluginClassName() are invoked here.
        E2EBuilderTranslator.addTranslations(moduleInfo.getName(), getTranslationProperties());
        // Each constructed module registers its own three handlers, and nothing in this class
        // unregisters them.
        addEventHandler();
        registerFileIcons();
        registerMessageTypes();
        // Publishes the version as a system property named after the concrete class, e.g.
        // "ch.e2e.builder.foo.FooModule.version".
        System.setProperty(this.getClass().getName() + ".version", moduleInfo.getVersion());
        // Runs last, so the plugin constructor, which receives this module, finds the name,
        // translations and handlers already in place.
        checkParentApplication(modulePackagePrefix);
    }

    private void checkParentApplication(String modulePackagePrefix) {
        String pluginClassName = getPluginClassName(modulePackagePrefix);
        // A null name means no plugin is wanted, and plugin stays null.
        if (pluginClassName != null) {
            createPlugin(pluginClassName);
        }
    }

    /**
     * Get the name of the plugin for this module.
     *
     * @param modulePackagePrefix the package prefix of the module
     *
     * @return the plugin name that was derived from the module name, null if
     * 		   this module does not support a plugin
     */
    protected String getPluginClassName(String modulePackagePrefix) {
        String pluginClassName = null;
        // An empty prefix disables plugins. A null prefix throws a NullPointerException here.
        if (!modulePackagePrefix.equals("")) {
            StringBuffer classname = new StringBuffer(this.getClass().getName());
            // "ch.e2e.builder".length() is 14, so the lower-cased prefix is spliced in directly
            // after "builder" with no dot. Class ch.e2e.builder.foo.FooModule with prefix "Pro"
            // gives ch.e2e.builderpro.foo.FooModulePlugin. A class name shorter than 14 characters
            // throws StringIndexOutOfBoundsException.
            classname.insert("ch.e2e.builder".length(), modulePackagePrefix.toLowerCase());
            classname.append("Plugin");
            pluginClassName = classname.toString();
        }
        return pluginClassName;
    }

    public final void guiInitialized() {}

    /**
     * Test if this module has a plugin.
     *
     * @return true if it loaded a plugin
     */
    public boolean hasPlugin() {
        return plugin != null;
    }

    /**
     * Get the module's plugin.
     */
    public ModulePlugin getPlugin() {
        return plugin;
    }

    /**
     * Create the specific module plugin.
     *
     * @param classname the name of the plugin class
     */
    private void createPlugin(String classname) {
        try {
            // Cleared first because the loop below uses null as its "not found yet" condition.
            plugin = null;

            Class pluginClass = Class.forName(classname);
            // A class that is not a ModulePlugin is not instantiated, but its .info file is still
            // read below.
            if (ModulePlugin.class.isAssignableFrom(pluginClass)) {
                Class moduleClass = this.getClass();

                // Tries a public constructor taking exactly the concrete module class, then each
                // superclass in turn up to Object. This lets a plugin declare its parameter as a
                // base module type.
                while (moduleClass != null && plugin == null) {
                    try {
                        Constructor constructor = pluginClass.getConstructor(moduleClass);
                        plugin = (ModulePlugin) constructor.newInstance(this);
                        // If initialize() throws, plugin stays assigned and the outer catch logs
                        // the exception. The .info file is then not read.
                        plugin.initialize();
                    } catch (NoSuchMethodException e) {
                        moduleClass = moduleClass.getSuperclass();
                        if (moduleClass == null) {
                            // No matching constructor exists anywhere in the hierarchy. The
                            // rethrow lands in the generic catch below and is logged as severe.
                            throw e;
                        }
                    }
                }
            }

            String packageName = pluginClass.getPackage().getName();
            // For example, package ch.e2e.builderpro.foo is looked up as resource
            // ch/e2e/builderpro/foo/.info on the plugin's class loader.
            String pluginInfo = packageName.replace('.', '/') + "/.info";
            InputStream in = pluginClass.getClassLoader().getResourceAsStream(pluginInfo);
            // A missing .info file is not an error. Plugin info and the plugin version property
            // are then left unset.
            if (in != null) {
                Properties pluginProperties = new Properties(in);
                moduleInfo.addPluginInfo(pluginProperties);
                System.setProperty(this.getClass().getName() + ".plugin.version", moduleInfo.getPluginVersion());
            }
        } catch (ClassNotFoundException e) {
            // This is the usual case for a module that ships without a plugin, so it is logged
            // only at fine level.
            Logging.logger.fine("No special module plugin (" + classname + ") for module '" + moduleInfo.getName() + "' found");
        } catch (Exception ex) {
            Logging.logger.severe("Caught a " + ex.getClass().getName() + ": " + ex.getMessage());
            // Logger.throwing records at FINER, so the stack trace is hidden at default log levels
            // and only the severe line above shows.
            Logging.logger.throwing(this.getClass().getName(), "", ex);
        }
    }

    /**
     * Called when the Builder (GUI) is fully initialized.
     */
    public void builderInitialized() {}

    /**
     * Finalize the (GUI) initialization of this module. This triggers the
     * initialization of the module plugin first. After this it calls
     * builderInitialized().
     */
    public final void finalizeInitialization() {
        // The plugin is notified first, so its GUI state is ready before the module's own
        // builderInitialized() runs.
        if (plugin != null) {
            plugin.guiInitialized();
        }
        this.builderInitialized();
    }

    /*==== ProjectListener Interface ====*/

    public void doBeforeProjectOpen(ProjectEvent event) {}

    public void doAfterProjectOpen(ProjectEvent event) {}

    public void projectOpened(ProjectEvent event) {}

    public void projectSettingsChange(ProjectEvent event) {}

    public void doBeforeChanging(ProjectEvent event) {}

    public void addProjectListener(ProjectListener projectListener) {
        // Until the pool is known, listeners are buffered here. setProjectPool() hands them over
        // in insertion order.
        if (projectPool == null) {
            this.projectListener.add(projectListener);
        } else {
            projectPool.addProjectListener(projectListener);
        }
    }

    public void removeProjectListener(ProjectListener projectListener) {
        if (projectPool == null) {
            this.projectListener.remove(projectListener);
        } else {
            projectPool.removeProjectListener(projectListener);
        }
    }

    /**
     * Run a transaction.
     *
     * @param transaction the transaction to run
     * @param transactionData the necessary transaction data for transaction
     */
    public void doTransaction(E2EBuilderTransaction transaction, Object transactionData) {
        EventController.fire(new DoTransactionEvent(this, transaction, transactionData));
    }

    /**
     * Get the icon of this module.
     *
     * @return icon of this module
     */
    public Icon getIcon() {
        return moduleInfo.getIcon();
    }

    /**
     * Check if the builder wants to be closed.
     *
     * @return true if the builder may be closed
     */
    public boolean applicationWantsClose() {
        return true;
    }

    /**
     * Should the module be refreshed every time when the builder was
     * set to an active module or should the method refresh() only be called
     * when the module is really active,
     *
     * @param refreshAllways true for the module has to refresh every time: the
     *                       builder will get active or not
     */
    protected void setRefreshAllways(boolean refreshAllways) {
        this.refreshAllways = refreshAllways;
    }

    /**
     * The builder will be closed.
     */
    public void applicationClosing() {}

    /**
     * Get the project settings as an array.
     *
     * @return project settings
     */
    public ProjectSetting[] getProjectSettings() {
        return new ProjectSetting[0];
    }

    /**
     * Set the ProjectPool.
     *
     * @param projectPool The ProjectPool of the builder on the first call of
     *                    this method. After the first call this method will
     *                    nothing do.
     */
    public final void setProjectPool(ProjectPool projectPool) {
        // Only the first call has any effect; later calls are ignored, even with a different pool.
        // A null argument throws at the next line and leaves the field null.
        if (this.projectPool == null) {
            this.projectPool = projectPool;
            // This module is registered ahead of any listener buffered through
            // addProjectListener().
            projectPool.addProjectListener(this);
            int len = projectListener.size();
            for (int i = 0; i < len; i++) {
                projectPool.addProjectListener(projectListener.get(i));
            }
            projectListener.clear();
            // From here on the buffer is null. add/removeProjectListener() no longer touch it,
            // because projectPool is now non-null.
            projectListener = null;
        }
    }

    public ProjectPool getProjectPool() {
        return projectPool;
    }

    /**
     * The project properties below are stored under this module's name as namespace, in the
     * currently open project. They need setProjectPool() to have been called and an actual project
     * to exist.
     */
    public boolean setProjectProperty(String key, boolean value) throws PropertyVetoException {
        return projectPool.getActualProject().set(getName(), key, value);
    }

    public boolean setProjectProperty(String key, int value) throws PropertyVetoException {
        return projectPool.getActualProject().set(getName(), key, value);
    }

    public boolean setProjectProperty(String key, double value) throws PropertyVetoException {
        return projectPool.getActualProject().set(getName(), key, value);
    }

    public boolean setProjectProperty(String key, Object value) throws PropertyVetoException {
        return projectPool.getActualProject().set(getName(), key, value);
    }

    public boolean getProjectProperty(String key, boolean defaultValue) {
        return projectPool.getActualProject().get(getName(), key, defaultValue);
    }

    public int getProjectProperty(String key, int defaultValue) {
        return projectPool.getActualProject().get(getName(), key, defaultValue);
    }

    public double getProjectProperty(String key, double defaultValue) {
        return projectPool.getActualProject().get(getName(), key, defaultValue);
    }

    public String getProjectProperty(String key, String defaultValue) {
        return projectPool.getActualProject().get(getName(), key, defaultValue);
    }

    public File getProjectProperty(String key, File defaultValue) {
        return projectPool.getActualProject().get(getName(), key, defaultValue);
    }

    public File getProjectProperty(String key, File defaultValue, boolean checkRelativePath) {
        return projectPool.getActualProject().get(getName(), key, defaultValue, checkRelativePath);
    }

    public Object getProjectProperty(String key, Object defaultValue) {
        return projectPool.getActualProject().get(getName(), key, defaultValue);
    }

    public boolean hasProjectProperty(String key) {
        return projectPool.getActualProject().hasProperty(getName(), key);
    }

    public void removeProjectProperty(String key) {
        projectPool.getActualProject().removeProperty(getName(), key);
    }

    /**
     * Generic properties are not scoped by module name, so every module reading the same key
     * shares the value.
     */
    public boolean setGenericProjectProperty(String key, boolean value) throws PropertyVetoException {
        return projectPool.getActualProject().setGenericValue(key, value);
    }

    public boolean setGenericProjectProperty(String key, int value) throws PropertyVetoException {
        return projectPool.getActualProject().setGenericValue(key, value);
    }

    public boolean setGenericProjectProperty(String key, double value) throws PropertyVetoException {
        return projectPool.getActualProject().setGenericValue(key, value);
    }

    public boolean setGenericProjectProperty(String key, Object value) throws PropertyVetoException {
        return projectPool.getActualProject().setGenericValue(key, value);
    }

    public boolean getGenericProjectProperty(String key, boolean defaultValue) {
        return projectPool.getActualProject().getGenericValue(key, defaultValue);
    }

    public int getGenericProjectProperty(String key, int defaultValue) {
        return projectPool.getActualProject().getGenericValue(key, defaultValue);
    }

    public double getGenericProjectProperty(String key, double defaultValue) {
        return projectPool.getActualProject().getGenericValue(key, defaultValue);
    }

    public String getGenericProjectProperty(String key, String defaultValue) {
        return projectPool.getActualProject().getGenericValue(key, defaultValue);
    }

    public Object getGenericProjectProperty(String key, Object defaultValue) {
        return projectPool.getActualProject().getGenericValue(key, defaultValue);
    }

    public boolean hasGenericProjectProperty(String key) {
        return projectPool.getActualProject().hasProperty(key);
    }

    public void removeGenericProjectProperty(String key) {
        projectPool.getActualProject().removeProperty(key);
    }

    /**
     * Check if the caught errors should be ignored.
     */
    public boolean isIgnoreCaughtErrors() {
        // An absent property counts as false.
        return getGenericProjectProperty("ignore.caught.errors", false);
    }

    /**
     * Add events for the builder.
     */
    private void addEventHandler() {
        // Every module registers these handlers, so each event reaches all constructed modules,
        // whether active or not.
        EventController.register(new EventExecuter() {
            public void execute(EventObject event) {
                E2EBuilderModule.this.applicationClosing();
            }
        }, ApplicationClosingEvent.class);

        EventController.register(new EventExecuter() {
            public void execute(EventObject event) throws ApplicationClosingVetoException {
                // Any single module returning false aborts closing by throwing the veto exception
                // out of the executer.
                if (!E2EBuilderModule.this.applicationWantsClose()) {
                    throw new ApplicationClosingVetoException(event);
                }
            }
        }, ApplicationWantsCloseEvent.class);

        EventController.register(new EventExecuter() {
            public void execute(EventObject event) {
                // A module with a plugin delegates refresh entirely to it, and its own refresh()
                // is then not called.
                if (E2EBuilderModule.this.active || E2EBuilderModule.this.refreshAllways) {
                    if (E2EBuilderModule.this.plugin == null) {
                        E2EBuilderModule.this.refresh();
                    } else {
                        E2EBuilderModule.this.plugin.refresh();
                    }
                }
            }
        }, RefreshEvent.class);
    }

    /**
     * Get the default builder message view title.
     *
     * @return builder default message view title
     */
    public String getDefaultMessageViewTitle() {
        // Used as the view title by all message overloads that take no title.
        return "Example Builder Messages";
    }

    public final void clearMessageView() {
        clearMessageView(getDefaultMessageViewTitle());
    }

    public void clearMessageView(String viewTitle) {
        EventController.fire(new ClearMessageViewEvent(this, moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message to the message view.
     *
     * @param message the message itself
     * @param type the type of the message: info, warning, error or fatalerror
     * @param viewTitle the title of message view
     */
    public final void showMessage(String message, String type, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, null, type, moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message to the message view.
     *
     * @param message the message itself
     * @param variables the variables for the message
     * @param type the type of the message: info, warning, error or fatalerror
     * @param viewTitle the title of message view
     */
    public final void showMessage(String message, Map<String, String> variables, String type, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, variables, type, moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message to message view.
     *
     * @param message the e2e builder message to display
     */
    public final void showMessage(E2EBuilderMessage message) {
        showMessage(message, getDefaultMessageViewTitle());
    }

    /**
     * Display a message to message view.
     *
     * @param message the e2e builder message to display
     * @param viewTitle the title of message view
     */
    public final void showMessage(E2EBuilderMessage message, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, viewTitle));
    }

    /**
     * Display a message of type info to message view.
     *
     * @param message the message itself
     */
    public final void showInfo(String message) {
        showInfo(message, getDefaultMessageViewTitle());
    }

    /**
     * Display a message of type info to message view.
     *
     * @param message the message itself
     * @param viewTitle the title of message view
     */
    public final void showInfo(String message, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, null, "info", moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message of type info to message view.
     *
     * @param message the message itself
     * @param variables the variables for the message
     * @param viewTitle the title of message view
     */
    public final void showInfo(String message, Map<String, String> variables, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, variables, "info", moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message of type warning to message view.
     *
     * @param message the message itself
     */
    public final void showWarning(String message) {
        showWarning(message, getDefaultMessageViewTitle());
    }

    /**
     * Display a message of type warning to message view.
     *
     * @param message the message itself
     * @param viewTitle the title of message view
     */
    public final void showWarning(String message, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, null, "warning", moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message of type warning to message view.
     *
     * @param message the message itself
     * @param variables the variables for the message
     * @param viewTitle the title of message view
     */
    public final void showWarning(String message, Map<String, String> variables, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, variables, "warning", moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message of type error to message view.
     *
     * @param message the message itself
     */
    public final void showError(String message) {
        showError(message, getDefaultMessageViewTitle());
    }

    /**
     * Display a message of type error to message view.
     *
     * @param message the message itself
     * @param viewTitle the title of message view
     */
    public final void showError(String message, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, null, "error", moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message of type error to message view.
     *
     * @param message the message itself
     * @param variables the variables for the message
     * @param viewTitle the title of message view
     */
    public final void showError(String message, Map<String, String> variables, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, variables, "error", moduleInfo.getName(), viewTitle));
    }

    /**
     * Display a message of type fatal error to message view.
     *
     * @param message the message itself
     * @param viewTitle the title of message view
     */
    public final void showFatalError(String message, String viewTitle) {
        EventController.fire(new SendMessageEvent(this, message, null, "fatalerror", moduleInfo.getName(), viewTitle));
    }

    /**
     * The components for the module's main panel.
     *
     * @return the components of the panel or null if the module does not have
     * 		   a main panel
     */
    public abstract JComponent getMainWindow();

    /**
     * Get the module's main panel.
     *
     * @return the panel containing the components of the main panel
     */
    public final JComponent getMainPanel() {
        JComponent mainPanel = getMainWindow();
        // When the subclass offers no main window, a ModuleDescriptionPanel is built once and
        // returned on every later call.
        if (mainPanel == null) {
            if (notFoundMainPanel == null) {
                notFoundMainPanel = new ModuleDescriptionPanel(this);
            }
            mainPanel = notFoundMainPanel;
        }
        return mainPanel;
    }

    /**
     * The components for the module's overview panel.
     *
     * @return the components of the panel or null if the module does not have
     * 		   an overview panel
     */
    public abstract JComponent getOverviewWindow();

    /**
     * Get the module's overview panel.
     *
     * @return the panel containing the components of the overview panel
     */
    public final JComponent getOverviewPanel() {
        JComponent overviewPanel = getOverviewWindow();
        // Same fallback pattern, with a NoModuleLicensePanel created once and then reused.
        if (overviewPanel == null) {
            if (notFoundOverviewPanel == null) {
                notFoundOverviewPanel = new NoModuleLicensePanel(this);
            }
            overviewPanel = notFoundOverviewPanel;
        }
        return overviewPanel;
    }

    /**
     * Check if this module needs a license.
     */
    public boolean isLicenseRequired() {
        return false;
    }

    /*==== Property methods ====*/

    /**
     * Get the properties of this module.
     *
     * @return the properties of this module
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Get the translation of a resourcename.
     *
     * @param translationName the name of the resource key for translation
     *
     * @return the translation of the resourcekey
     */
    public String getTranslation(String translationName) {
        return E2EBuilderTranslator.getModuleTranslation(moduleInfo.getName(), translationName);
    }

    /**
     * Get the translation of a resourcename.
     *
     * @param translationName the name of the resource key for translation
     * @param defaultTranslation the default translation
     *
     * @return the translation of the resourcekey
     */
    public String getTranslation(String translationName, String defaultTranslation) {
        return E2EBuilderTranslator.getModuleTranslation(moduleInfo.getName(), translationName, defaultTranslation);
    }

    /**
     * Get the filenames for translation properties.
     *
     * @return translation filenames
     */
    public String[] getTranslationProperties() {
        // A module in package ch.e2e.builder.foo yields the resource name
        // ch.e2e.builder.foo.properties.translations. This is called from the constructor, so
        // overrides must not depend on subclass fields.
        return new String[]{ this.getClass().getPackage().getName() + ".properties.translations" };
    }

    /**
     * Register the fileicons of this module.
     * First the builderprojectfile and then the files of ".properties.fileicons"
     */
    private void registerFileIcons() {
        // Every module registers the project file icon for the "e2ebuilder" extension through the
        // file view. This is separate from the FileIconPool entries that follow.
        registerFileIcon("e2ebuilder", E2EBuilderIcons.PROJECT_ICON);
        Properties properties = new Properties(
            this.getClass().getPackage().getName() + ".properties.fileicons",
            this.getClass().getClassLoader()
        );
        // Each key is a file extension without the dot. Each value is an icon resource name,
        // loaded with this module's class loader.
        Enumeration keys = properties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            registerFileIcon(key, properties.getString(key));
        }
    }

    /**
     * Register the messagetypes of this module.
     */
    private void registerMessageTypes() {
        Properties properties = new Properties(
            this.getClass().getPackage().getName() + ".properties.messagetypes",
            this.getClass().getClassLoader()
        );
        // Modules without a messagetypes file simply register none.
        if (properties.exists()) {
            MessageTypesPool.registerMessageTypes(getName(), properties);
        }
    }

    /**
     * Initialize and display this module in the builder.
     *
     * @return true if the module could be displayed successfully
     */
    public final boolean show() {
        // The shown event is fired before active becomes true, so its handlers still see
        // isActive() as false. A false result from prepare() fires nothing and leaves active
        // unchanged.
        boolean result = prepare();
        if (result) {
            EventController.fire(new ModuleShownEvent(this, this));
            active = true;
        }
        return result;
    }

    /**
     * Get module active status.
     *
     * @return true if the module is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * The builder was activated and this module is now the active module.
     */
    public void activated() {}

    /**
     * The module was set to inactive.
     */
    public void removed() {}

    /**
     * The builder wants to release this module.
     *
     * @return true if the release() was successful
     */
    public final boolean remove() {
        // The released event is fired while active is still true. A false result from release()
        // leaves the module active.
        boolean result = release();
        if (result) {
            EventController.fire(new ModuleReleasedEvent(this, this));
            active = false;
        }
        return result;
    }

    /**
     * The builder wants to set this module as active module. This method
     * proceed all necessary activation methods and should be called before
     * set a module in the main window.
     *
     * @return true, if the builder can set this module as the active module.
     */
    protected boolean prepare() {
        return true;
    }

    /**
     * The builder wants to remove this module from main window. This method
     * clear all necessary releases of the active module.
     *
     * @return true, if the builder can remove the active module.
     */
    protected boolean release() {
        return true;
    }

    /**
     * Get the name of the module.
     *
     * @return the module name
     */
    public final String getName() {
        return moduleInfo.getName();
    }

    /**
     * Get the title of the module.
     *
     * @return the module title
     */
    public final String getTitle() {
        return moduleInfo.getTitle();
    }

    /**
     * Get the shortttitle of the module.
     *
     * @return the module shorttitle
     */
    public final String getShorttitle() {
        return moduleInfo.getShorttitle();
    }

    /**
     * The builder main window is activated.
     */
    public void applicationWindowActivated() {}

    /**
     * Called on a refresh event when the module is active or refreshes always
     * and has no plugin.
     */
    public void refresh() {}

    /**
     * Register a icon to a file extension.
     *
     * @param ext the file extension (without ".")
     * @param iconName the resource name of the icon
     */
    public void registerFileIcon(String ext, String iconName) {
        FileIconPool.getInstance().registerIcon(ext, iconName, this.getClass().getClassLoader());
    }

    /**
     * Register a icon to a file extension.
     *
     * @param ext the file extension (without ".")
     * @param icon the icon itself
     */
    public void registerFileIcon(String ext, Icon icon) {
        FileDescription fileDescription = new FileDescription();
        fileDescription.setIcon(icon);
        E2EBuilderFileView.getInstance().registerFileDescription(ext, fileDescription);
    }

    /**
     * Register a child module event to menu.
     *
     * @param mainMenu the name of the main menu
     * @param executer the executer which will execute when the event is firing
     */
    public void registerMenuEvent(String mainMenu, EventExecuter executer) {
        EventController.fire(new RegisterMenuEventEvent(this, this, mainMenu, executer));
    }

    /**
     * Add a new entry to menu item.
     *
     * @param names the names of the menu entry
     * @param icon the icon of the menu item
     * @param modelItem the moduleitem which will be connected to menu item
     * @param position position in menu
     * @param executer the executer which will execute when the event is firing
     */
    public final void addMenuItem(String[] names, Icon icon, MenuEventObject modelItem, int position, EventExecuter executer) {
        addMenuItem(names, icon, modelItem, position);
        // The executer is registered only for nested entries with a model item, keyed by the last
        // name. For names {"menu.project", "menu.project.print"} that key is "menu.project.print".
        // In every other case the executer is dropped.
        if (names.length > 1 && modelItem != null) {
            registerMenuEvent(names[names.length - 1], executer);
        }
    }

    /**
     * Add a new entry to menu item.
     *
     * @param names the names of the menu entry
     * @param icon the icon of the menu item
     * @param modelItem the moduleitem which will be connected to menu item
     * @param position position in menu
     */
    public final void addMenuItem(String[] names, Icon icon, MenuEventObject modelItem, int position) {
        EventController.fire(new AddMenuItemEvent(this, this, names, icon, modelItem, position));
    }

    /**
     * Add a menu separator.
     *
     * @param names the names of the menu this separator will added to
     */
    public final void addMenuSeparator(String[] names) {
        EventController.fire(new AddMenuSeparatorEvent(this, this, names));
    }

    /**
     * Get the module info infos.
     * NB: This method is final
     *
     * @return modulinfos of this module
     */
    public final ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    /**
     * Set the FileSaveAllEnabled status.
     * NB: This method is not implemented
     *
     * @param enabled true if the file menu item "save all" has to be enabled
     */
    public final void setFileSaveAllEnabled(boolean enabled) {}

    /**
     * Set the FileSaveAsEnabled status.
     * NB: This method is not implemented
     *
     * @param enabled true if the file menu item "save as" has to be enabled
     */
    public final void setFileSaveAsEnabled(boolean enabled) {}

    /**
     * Set the FileSaveEnabled status.
     * NB: This method is an alias for setModified(boolean)-method.
     *
     * @param enabled true if the file menu item "save" has to be enabled
     */
    public final void setFileSaveEnabled(boolean enabled) {
        // Only updates the status bar text; no menu item is touched.
        setModified(enabled);
    }

    /**
     * Set a menu as enabled or disabled.
     *
     * @param menu the menu
     */
    public final void setMenuEnabled(String menu, boolean enabled) {
        EventController.fire(new SetMenuEnabledEvent(this, this, menu, enabled));
    }

    /**
     * Set a menu item as enabled or disabled.
     *
     * @param names the names of the menu entry
     */
    public final void setMenuItemEnabled(String[] names, boolean enabled) {
        EventController.fire(new SetMenuItemEnabledEvent(this, this, names, enabled));
    }

    /**
     * Set the item of menu as selected or not.
     *
     * @param names the names of the menu entry
     * @param selected true for an selected menu item
     */
    public final void setMenuItemSelected(String[] names, boolean selected) {
        EventController.fire(new SelectMenuItemEvent(this, this, names, selected));
    }

    /**
     * Set the status of modification to module data.
     */
    public void setModified(boolean modified) {
        if (modified) {
            // Falls back to the literal "modified" when no translation exists. Passing false
            // clears the status by sending an empty string.
            EventController.fire(new ShowStatusEvent(this, this, E2EBuilderTranslator.getTranslation("modified", "modified"), "status_messages"));
        } else {
            EventController.fire(new ShowStatusEvent(this, this, "", "status_messages"));
        }
    }

    /**
     * Set a message to status bar. This message can be more over the
     * module name.
     *
     * @param message message to status bar
     */
    public void showStatusMessage(String message) {
        EventController.fire(new ShowStatusEvent(this, this, message, "status_messages"));
    }

    /**
     * Set the FileCloseEnabled status.
     */
    public final void setFileCloseEnabled(boolean enabled) {}

    /**
     * Set the FileOpenEnabled status.
     */
    public final void setFileOpenEnabled(boolean enabled) {}

    /**
     * Set the PrintEnabled status.
     */
    public final void setPrintEnabled(boolean enabled) {
        // Targets the fixed menu path "menu.project" then "menu.project.print".
        EventController.fire(new SetMenuItemEnabledEvent(this, this, new String[]{ "menu.project", "menu.project.print" }, enabled));
    }

    /**
     * NB: This method is final.
     */
    final void setModuleInfo(ModuleInfo moduleInfo) {
        // Package-private, so only classes in this package can replace the info after
        // construction.
        this.moduleInfo = moduleInfo;
    }

    /**
     * Get the printable object.
     *
     * @return the visible main component or null if the module does not allowe
     * 		   printing.
     */
    public Object getPrintableObject() {
        return null;
    }

    public JMenuItem createMenuItem(String translationName) {
        return ComponentFactory.createMenuItem(translationName, this);
    }

    public JCheckBoxMenuItem createCheckBoxMenuItem(String translationName) {
        return ComponentFactory.createCheckBoxMenuItem(translationName, this);
    }

    public JLabel createLabel(String translationName) {
        return ComponentFactory.createLabel(translationName, this);
    }

    public JButton createButton(String translationName) {
        return ComponentFactory.createButton(translationName, this);
    }

    public JCheckBox createCheckBox(String translationName) {
        return ComponentFactory.createCheckBox(translationName, this);
    }

    public JRadioButton createRadioButton(String translationName) {
        return ComponentFactory.createRadioButton(translationName, this);
    }

    public TitledBorder createTitledBorder(String translationName) {
        return ComponentFactory.createTitledBorder(translationName, this);
    }

    public TitledBorder createTitledBorder(String translationName, Border border) {
        return ComponentFactory.createTitledBorder(translationName, border, this);
    }

    public PluginProjectManager getPluginProjectManager() {
        return PluginProjectManager.getInstance();
    }

    /**
     * Create an instance of the given class through a constructor that takes
     * this module's class or one of its superclasses.
     *
     * @param objectClass the class to instantiate
     *
     * @return the new object or null if it could not be created
     */
    public Object createModuleObject(Class objectClass) {
        Object object = null;

        try {
            Class moduleClass = this.getClass();
            // Same hierarchy walk as createPlugin(): the first public single-argument constructor
            // matching this class or one of its superclasses wins.
            while (moduleClass != null && object == null) {
                try {
                    Constructor constructor = objectClass.getConstructor(moduleClass);
                    object = constructor.newInstance(this);
                } catch (NoSuchMethodException nsme) {
                    moduleClass = moduleClass.getSuperclass();
                    if (moduleClass == null) {
                        throw nsme;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, including a missing constructor or an exception thrown by the
            // constructor, yields null. It is logged only at FINER through Logger.throwing.
            Logging.logger.throwing(E2EBuilderModule.class.getName(), "createObject", ex);
        }

        return object;
    }
}
