/*
 * Starts the standalone builder and keeps its startup data. The static initializer sends output to
 * a log file, dumps the system properties, stops on an old Java version, and sets the look and
 * feel, locale and license file name. The constructor sorts the classpath into module, test and
 * tool jars and takes manifest paths from the arguments. start shows a splash screen, builds the
 * frame and runs LoadModulesTransaction with this object as its listener. transactionEnd or
 * transactionFailed then finishes or aborts startup. setModuleFactory must be called before start,
 * because that transaction uses the factory.
 */
package ch.e2e.builder.base.application;

import ch.e2e.awt.MessageBox;
import ch.e2e.builder.base.application.abstracts.MenuObserver;
import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.application.abstracts.TransactionHandler;
import ch.e2e.builder.base.gui.E2EBuilderFrame;
import ch.e2e.builder.base.gui.E2EBuilderInfoDialog;
import ch.e2e.builder.base.gui.SplashScreen;
import ch.e2e.builder.base.gui.menu.E2EBuilderMenuBar;
import ch.e2e.builder.base.licensing.CheckLicenseEvent;
import ch.e2e.builder.base.module.E2EBuilderInfo;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.module.XSLTToolsInfo;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.event.EventController;
import ch.e2e.io.FileUtilities;
import ch.e2e.io.SystemErrRedirector;
import ch.e2e.io.SystemOutRedirector;
import ch.e2e.resource.Properties;
import ch.e2e.transaction.TransactionEvent;
import ch.e2e.transaction.TransactionException;
import ch.e2e.transaction.TransactionListener;
import ch.e2e.transaction.TransactionService;
import ch.e2e.util.ArgumentParser;
import ch.e2e.util.VersionChecker;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.jar.Manifest;

import javax.swing.SwingUtilities;

/**
 * Serves as the parent application and as the listener for the module-loading transaction; most
 * getters return state filled in by the constructor, start or readInfoFiles.
 */
public class E2EBuilderStandalone implements ParentApplication,
                                             TransactionListener,
                                             Logging {

  public static final String E2EBUILDER_STANDALONE_PACKAGE = "ch.e2e.builder.base.application";
  /**
   * Returned by both getPrefix and getModulePackagePrefix.
   */
  public static final String E2EBUILDER_STANDALONE_PACKAGE_PREFIX = "";
  /**
   * Null until start has built the frame.
   */
  private E2EBuilderFrame applicationFrame;
  /**
   * Classpath entries whose path contains lib/modules, in classpath order.
   */
  private File[] moduleJarfiles;

  /**
   * Stays null unless the manifest argument was given; getManifestFiles then returns null.
   */
  private File[] manifestFiles;
  private File[] testManifestFiles;
  /**
   * Only the first value of the info-manifest argument is kept; when set, it takes priority over
   * infoJarfile in readInfoFiles.
   */
  private File infoManifestFile;
  /**
   * Only the first value of the builder-manifest argument is kept; when set, it replaces the
   * builder jar as the source of builderInfo.
   */
  private File builderManifestFile;
  private E2EBuilderMenuObserver menuObserver;
  private ModuleFactory moduleFactory;

  /**
   * Loaded lazily by readInfoFiles; stays null if every source fails to load.
   */
  private E2EBuilderInfo builderInfo;
  private E2EBuilderInfo applicationInfo;

  /**
   * Last classpath entry ending in compilerTools.jar; null if there is none, and then
   * getXSLTToolsInfo returns null.
   */
  private File xsltJarfile;
  /**
   * Last classpath entry ending in lib/system/info.jar; it also sets the application home in
   * findJarfiles.
   */
  private File infoJarfile;
  private SplashScreen splashScreen;

  private File[] testJarfiles;

  static {
    // Redirection comes first, so the banner and the property dump that follow also go to the log
    // file.
    redirectOutErr();
    System.out.println(
            "Starting E2EBuilder Analyzer " + new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date()));
    // May end the process before the look and feel is installed.
    checkSystem();
    setLookAndFeel();
    Locale.setDefault(Locale.ENGLISH);
    System.setProperty("e2e.builder.license.file", "license.xml");
  }

  public E2EBuilderStandalone(ArgumentParser args) {
    // Runs before the arguments are read; it may also set the application home system properties.
    findJarfiles();
    if (args.isSet("manifest")) {
      ArrayList<String> values = args.getArgumentValues("manifest");
      manifestFiles = new File[values.size()];
      int length = values.size();
      for (int i = 0; i < length; i++) {
        manifestFiles[i] = new File(values.get(i));
      }
    }
    if (args.isSet("test-manifest")) {
      ArrayList<String> values = args.getArgumentValues("test-manifest");
      testManifestFiles = new File[values.size()];
      int length = values.size();
      for (int i = 0; i < length; i++) {
        testManifestFiles[i] = new File(values.get(i));
      }
    }

    if (args.isSet("info-manifest")) {
      ArrayList<String> values = args.getArgumentValues("info-manifest");
      // Takes only the first value, even if several are given.
      infoManifestFile = new File(values.get(0));
    }
    if (args.isSet("builder-manifest")) {
      ArrayList<String> values = args.getArgumentValues("builder-manifest");
      builderManifestFile = new File(values.get(0));
    }
    menuObserver = new E2EBuilderMenuObserver();
  }

  public String getPrefix() {
    return E2EBUILDER_STANDALONE_PACKAGE_PREFIX;
  }

  public String getName() {
    // Reads the field directly, so getApplicationInfo or getBaseInfo must have loaded it first;
    // start does this when it builds the splash screen.
    return applicationInfo.getTitle();
  }

  public String getDisplayName() {
    return applicationInfo.getShorttitle();
  }

  public String getVersion() {
    return applicationInfo.getVersion();
  }

  public String getBuildDate() {
    return applicationInfo.getDate();
  }

  public Frame getApplicationFrame() {
    return applicationFrame;
  }

  public String getPackage() {
    return E2EBUILDER_STANDALONE_PACKAGE;
  }

  public String getModulePackagePrefix() {
    return E2EBUILDER_STANDALONE_PACKAGE_PREFIX;
  }

  public File[] getManifestFiles() {
    return manifestFiles;
  }

  public File[] getTestManifestFiles() {
    return testManifestFiles;
  }

  public File[] getModuleJarfiles() {
    return moduleJarfiles;
  }

  public File[] getTestJarfiles() {
    return testJarfiles;
  }

  /**
   * Returns null when xsltJarfile is missing or its manifest cannot be read; every exception is
   * swallowed.
   */
  public XSLTToolsInfo getXSLTToolsInfo() {
    XSLTToolsInfo result = null;

    try {
      Manifest infoManifest = ModuleFactory.readJarManifest(xsltJarfile);

      result = new XSLTToolsInfo(infoManifest);
    } catch (Exception e) {}

    return result;
  }

  public void start(ProjectPool projectPool) {
    try {
      // The menu bar goes to the observer before the frame exists, so the frame is built around an
      // already registered menu bar.
      E2EBuilderMenuBar menuBar = new E2EBuilderMenuBar("e2ebuilder.standalone.menubar", projectPool);

      menuObserver.setMenuBar(menuBar);

      // The first getApplicationInfo call here triggers readInfoFiles.
      splashScreen = new SplashScreen(getApplicationInfo());
      splashScreen.setVisible(true);
      splashScreen.toFront();
      applicationFrame = new E2EBuilderFrame(menuBar, getApplicationInfo());

      // Module loading runs as a transaction with this object as its listener; the frame is shown
      // in transactionEnd, not here.
      TransactionService.execute(null, new LoadModulesTransaction(), this);
    } catch (Throwable t) {
      // Any failure during setup is only logged, and the application neither shows a frame nor
      // exits.
      logger.severe("Caught a " + t.getClass().getName() + ".");
      logger.throwing(getClass().getName(), "start", t);
    }
  }

  public void transactionStart(TransactionEvent event) {
  }

  public void transactionEnd(TransactionEvent event) {
    // Clears the status_messages section of the status display with an empty message.
    EventController.fire(new ShowStatusEvent(this, null, "", "status_messages"));

    applicationFrame.setVisible(true);
    applicationFrame.toFront();
    splashScreen.close();
    EventController.fire(new CheckLicenseEvent(this));
    // The frame starts listening before the initial project is set, so it is already registered
    // when that happens.
    E2EBuilder.getInstance().getProjectPool().addProjectListener(applicationFrame);
    E2EBuilder.getInstance().getProjectPool().setInitialProject();
  }

  /**
   * Startup cannot continue, so this logs the cause, closes the splash screen, shows an error
   * dialog and exits with status -1.
   */
  public void transactionFailed(TransactionException exception) {
    String classname = getClass().getName();

    E2EBuilder.logger.severe("Doing errorhandling of " + classname + ". Cause: " +
                           exception.getTargetException().getClass().getName());
    E2EBuilder.logger.throwing(classname, "transactionFailed", exception.getTargetException());

    SwingUtilities.updateComponentTreeUI(applicationFrame);
    // as without a module: the start cannot go on
    splashScreen.close();
    E2EBuilderInfoDialog.error(exception.getTargetException().toString());
    System.exit(-1);
  }

  /**
   * Finds the directory holding the builder jar. For the classpath
   * /opt/x.jar:/opt/app/lib/system/builder.jar with builder.jar configured, the entry runs from
   * just after the previous separator up to the next one (or the end), giving
   * /opt/app/lib/system/builder.jar, so the result is /opt/app/lib/system. If no entry contains
   * the name, the relative lib/system/builder.jar is used and its parent is returned as an
   * absolute path.
   */
  public String getBuilderSystemLibraryPath() {
    String result = null;
    Properties applicationProperties = new Properties(
      "ch.e2e.builder.base.properties.application", getClass().getClassLoader());
    String classpath = System.getProperty("java.class.path");
    String applicationJarfile = applicationProperties.getString("builder.jarfile", "builder.jar");
    // This is a substring match, so the first classpath entry that contains the configured name
    // wins.
    int index = classpath.indexOf(applicationJarfile);
    String path = "lib" + File.separator + "system" + File.separator + "builder.jar";

    if (index != -1) {
      int end = classpath.indexOf(File.pathSeparator, index);
      path = classpath.substring(classpath.lastIndexOf(File.pathSeparator, index) + 1,
                                 end == -1 ? classpath.length() : end);
    }

    if (path != null) {
      result = FileUtilities.getAbsolutePath(new File(path).getParentFile());
    }

    return result;
  }

  /**
   * Both info getters test builderInfo, so readInfoFiles runs again on every call while
   * builderInfo stays null, for example after a failed read.
   */
  public E2EBuilderInfo getBaseInfo() {
    if (builderInfo == null) {
      readInfoFiles();
    }

    return builderInfo;
  }

  public E2EBuilderInfo getApplicationInfo() {
    if (builderInfo == null) {
      readInfoFiles();
    }

    return applicationInfo;
  }

  /**
   * Fills builderInfo and applicationInfo. A failed source is logged and leaves its field null,
   * except that the application info falls back to the builder jar.
   */
  private void readInfoFiles() {
    Properties applicationProperties = new Properties(
      "ch.e2e.builder.base.properties.application", getClass().getClassLoader());
    String classpath = System.getProperty("java.class.path");
    String applicationJarfile = applicationProperties.getString("builder.jarfile", "builder.jar");
    // Locates the builder jar entry the same way getBuilderSystemLibraryPath does.
    int index = classpath.indexOf(applicationJarfile);
    int end = classpath.indexOf(File.pathSeparator, index);
    // When index is -1, this yields the first classpath entry, because lastIndexOf with a negative
    // start returns -1; the check below then replaces the value.
    String path = classpath.substring(classpath.lastIndexOf(File.pathSeparator, index) + 1,
                                      end == -1 ? classpath.length() : end);

    if (index == -1) {
      // Unlike getBuilderSystemLibraryPath, the fallback path here uses the configured jar name.
      path = "lib" + File.separator + "system" + File.separator + applicationJarfile;
    }
    if (builderManifestFile == null) {
      try {
        builderInfo = new E2EBuilderInfo(new File(path));
      } catch (IOException e) {
        logger.severe("Caught a " + e.getClass().getName() + ": " + e.getMessage());
        logger.throwing(getClass().getName(), "", e);
      }
    } else {
      try {
        builderInfo = new E2EBuilderInfo(ModuleFactory.readManifest(builderManifestFile));
      } catch (IOException e) {
        logger.severe("Caught a " + e.getClass().getName() + ": " + e.getMessage());
        logger.throwing(getClass().getName(), "", e);
      }
    }

    if (infoManifestFile != null) {
      try {
        applicationInfo = new E2EBuilderInfo(
          ModuleFactory.readManifest(infoManifestFile));
      } catch (Exception e) {
        logger.severe("Caught a " + e.getClass().getName() + ": " + e.getMessage());
        logger.throwing(getClass().getName(), "", e);
      }
    } else {
      try {
        // Any exception from the info jar, including one for a null infoJarfile, falls through to
        // the builder jar at path.
        applicationInfo = new E2EBuilderInfo(infoJarfile);
      } catch (Exception ex) {
        try {
          applicationInfo = new E2EBuilderInfo(new File(path));
        } catch (IOException e) {
          logger.severe("Caught a " + e.getClass().getName() + ": " + e.getMessage());
          logger.throwing(getClass().getName(), "", e);
        }
      }
    }
  }

  public MenuObserver getMenuObserver() {
    return menuObserver;
  }

  /**
   * Each call returns a new handler, so callers share no state through this method.
   */
  public StatusHandler getStatusHandler() {
    return new E2EBuilderStatusHandler();
  }

  /**
   * Each call creates a fresh handler with its own transaction counter and participant list.
   */
  public TransactionHandler getTransactionHandler() {
    return new E2EBuilderTransactionHandler();
  }

  private static void checkSystem() {
    // Prints every system property; after redirectOutErr this also goes to the log file.
    Iterator keys = System.getProperties().keySet().iterator();

    while (keys.hasNext()) {
      Object key = keys.next();
      System.out.println(key + "=" + System.getProperty(key.toString()));
    }

    String version = System.getProperty("java.version");

    // If VersionChecker.checkVersion("1.4.1") fails, a message box shows the running version and
    // the process exits with status 0.
    if (!VersionChecker.checkVersion("1.4.1")) {
      MessageBox mb = new MessageBox("You are using the java version " + version +
                                     ".\n To run E2EBuilder you need Java version 1.4.1 or higher.",
                                     "Fatal Error");

      mb.centerOnScreen();
      mb.setVisible(true);
      System.exit(0);
    }
  }

  private static void redirectOutErr() {
    // One log file instance receives both standard output and standard error.
    E2EBuilderLogfile out = new E2EBuilderLogfile();

    SystemOutRedirector.getInstance().addOutputDestination(out);
    SystemOutRedirector.getInstance().setEnabled(true);
    // With the original streams still enabled, output reaches the console as well as the log.
    SystemOutRedirector.getInstance().setOriginalStreamEnabled(true);
    SystemErrRedirector.getInstance().addOutputDestination(out);
    SystemErrRedirector.getInstance().setEnabled(true);
    SystemErrRedirector.getInstance().setOriginalStreamEnabled(true);
  }

  private static void setLookAndFeel() {
    try {
      // If installation fails, the error is logged and startup continues with the platform look
      // and feel.
      LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
    } catch (Exception ex) {
      E2EBuilder.logger.severe("Caught a " + ex.getClass().getName() + ".");
      E2EBuilder.logger.throwing(E2EBuilderStandalone.class.getName(), "setLookAndFeel", ex);
    }
  }

  /**
   * Sorts classpath entries into categories, then sets the application home properties if they are
   * not already set.
   */
  private void findJarfiles() {
    String classpath = System.getProperty("java.class.path");
    ArrayList<File> moduleFiles = new ArrayList<File>();
    ArrayList<File> testFiles = new ArrayList<File>();
    String[] paths = classpath.split(File.pathSeparator);
    String modulesSearchPath = "lib" + File.separator + "modules";
    String testSearchPath = "lib" + File.separator + "test";
    String infoSearchPath = "lib" + File.separator + "system" + File.separator + "info.jar";

    for (String path : paths) {
      // The checks are tested in order and the first match wins, so an entry under lib/modules is
      // never treated as a test or tool jar.
      if (path.contains(modulesSearchPath)) {
        moduleFiles.add(new File(path));
      } else if (path.contains(testSearchPath)) {
        testFiles.add(new File(path));
      } else if (path.endsWith("compilerTools.jar")) {
        xsltJarfile = new File(path);
      } else if (path.endsWith(infoSearchPath)) {
        infoJarfile = new File(path);
      }
    }

    testJarfiles = new File[testFiles.size()];
    testFiles.toArray(testJarfiles);

    moduleJarfiles = new File[moduleFiles.size()];
    moduleFiles.toArray(moduleJarfiles);

    // An existing ch.e2e.builder.application.home property is left as it is, and then none of the
    // three home properties is touched.
    if (System.getProperty("ch.e2e.builder.application.home") == null) {
      String applicationHome = new File(".").getAbsolutePath();
      if (infoJarfile != null) {
        applicationHome = infoJarfile.getParentFile().getAbsolutePath();
        // Removes the trailing lib/system directory by length alone, so the separator style does
        // not matter: /opt/app/lib/system/info.jar has the parent /opt/app/lib/system, which gives
        // /opt/app.
        applicationHome = applicationHome.substring(0, applicationHome.length() - "/lib/system".length());
      }
      System.out.println("applicationHome = " + applicationHome);
      System.setProperty("ch.e2e.builder.application.home", applicationHome);
      System.setProperty("install.root", applicationHome);
      System.setProperty("ch.e2e.builder.home", applicationHome);
    }
  }

  public ModuleFactory getModuleFactory() {
    return moduleFactory;
  }

  public void setModuleFactory(ModuleFactory moduleFactory) {
    this.moduleFactory = moduleFactory;
  }

  /**
   * Runs through TransactionService from start. It passes the module factory to the frame and the
   * frame's toolbar to the menu observer, then lets each module finish its initialization. It
   * returns null, so transactionEnd receives no result.
   */
  private class LoadModulesTransaction implements ch.e2e.transaction.TransactionHandler {

    public Object doTransaction(Object transactionData) {
      E2EBuilderFrame frame = applicationFrame;

      frame.setModuleFactory(moduleFactory);
      menuObserver.setToolBar(frame.getToolbar());

      for (E2EBuilderModule module : moduleFactory.getModules()) {
        module.finalizeInitialization();
      }

      return null;
    }
  }
}
