package ch.e2e.builder.base.application;

import ch.e2e.builder.base.application.abstracts.MenuObserver;
import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.application.abstracts.TransactionHandler;
import ch.e2e.builder.base.module.E2EBuilderInfo;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.module.XSLTToolsInfo;

import java.awt.Frame;
import java.io.File;

/**
 * Host application environment: identity strings, the main frame, module and test jar and manifest
 * files, and the handlers for menu, status and transaction events.
 */
public interface ParentApplication {
	String getPrefix();
	String getDisplayName();
	String getBuildDate();
	String getName();
	String getVersion();
	Frame getApplicationFrame();
	XSLTToolsInfo getXSLTToolsInfo();
	/**
	 * The jar and manifest lists are arrays; this interface does not say whether "none" is an
	 * empty array or null.
	 */
	File[] getModuleJarfiles();
	File[] getTestJarfiles();
	File[] getTestManifestFiles();
	File[] getManifestFiles();
	String getBuilderSystemLibraryPath();
	String getPackage();
	/**
	 * Returns the common prefix of all module  class package paths.
	 * @return
	 */
	String getModulePackagePrefix();
	MenuObserver getMenuObserver();
	StatusHandler getStatusHandler();
	TransactionHandler getTransactionHandler();
	E2EBuilderInfo getApplicationInfo();

	E2EBuilderInfo getBaseInfo();
	/**
	 * Returns this instance's moduleFacotry
	 * @return
	 */
	ModuleFactory getModuleFactory();
	/**
	 * Set moduleFactory to be use by this instance.
	 * @param moduleFactory
	 */
	void setModuleFactory(ModuleFactory moduleFactory);
}
