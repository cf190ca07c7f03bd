package ch.e2e.builder.base.application;

import ch.e2e.builder.base.application.abstracts.AddTransactionParticipantEvent;
import ch.e2e.builder.base.application.abstracts.TransactionHandler;
import ch.e2e.builder.base.event.ApplicationClosingEvent;
import ch.e2e.builder.base.event.ApplicationWantsCloseEvent;
import ch.e2e.builder.base.event.CloseEvent;
import ch.e2e.builder.base.event.ShowAboutBuilderEvent;
import ch.e2e.builder.base.gui.E2EBuilderAboutBox;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.builder.base.print.E2EBuilderPrintService;
import ch.e2e.builder.base.project.ProjectPool;
import ch.e2e.builder.base.project.ProjectSettingObjectWSChecker;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.builder.base.resource.E2EBuilderProperties;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.resource.ImageLoader;
import ch.e2e.util.ArgumentParser;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The E2E Builder: holds the parent application (stand-alone or a host), the application
 * properties, the module properties and the project pool, and starts and closes the application.
 */
public class E2EBuilder implements Logging {
	/**
	 * Null until initialize runs; each initialize call replaces it.
	 */
	private static E2EBuilder instance;

	private final ParentApplication application;
	private final E2EBuilderProperties properties;
	private final ModulePropertiesPool modulePropertiesPool;
	private ProjectPool projectPool;
	private Frame parentFrame;
	private Window dialogParent;
	private E2EBuilderModule activeModule;

	private E2EBuilder(ParentApplication application) {
		this.application = application;
		properties = new E2EBuilderProperties(application.getPrefix());
		modulePropertiesPool = new ModulePropertiesPool(application.getPrefix());
	}

	/**
	 * Starts the stand-alone E2E Builder. Options: -manifest F (repeatable), -test-manifest F,
	 * -info-manifest F, -builder-manifest F.
	 */
	public static void main(String[] args) {
		// The builder and its modules are created on the main thread. Only the user interface is
		// started on the Swing event dispatch thread.
		final E2EBuilderStandalone application = new E2EBuilderStandalone(new ArgumentParser(args));
		final ProjectPool projectPool = initialize(application).getProjectPool();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				application.start(projectPool);
			}
		});
	}

	/**
	 * Creates the E2E Builder for a parent application (the stand-alone one or a host):
	 * status and transaction handling, the modules, the project pool, about box, printing and
	 * closing. The parent application builds its user interface afterwards.
	 *
	 * @param application the parent application
	 * @return the E2E Builder, also given by getInstance()
	 */
	public static E2EBuilder initialize(ParentApplication application) {
		// A second call builds a new builder and registers its services again next to the old
		// ones.
		instance = new E2EBuilder(application);
		instance.createServices();
		return instance;
	}

	public static E2EBuilder getInstance() {
		return instance;
	}

	private void createServices() {
		// The result is not kept; the status handler is only asked for before the transactions and
		// modules are set up.
		application.getStatusHandler();
		TransactionHandler transactionHandler = application.getTransactionHandler();
		EventController.register(new EventExecuter() {
			public void execute(EventObject event) {
				// The cast holds because this executer is registered only for
				// AddTransactionParticipantEvent.
				transactionHandler.addTransactionParticipant(((AddTransactionParticipantEvent) event).getParticipant());
			}
		}, AddTransactionParticipantEvent.class);
		ModuleFactory moduleFactory = new ModuleFactory(modulePropertiesPool, application);
		// getCheckers reads the factory back from the application, so it must be set here.
		application.setModuleFactory(moduleFactory);
		// The pool needs the factory, so the modules exist first. They get the pool only
		// afterwards and so do not have it during their own construction.
		projectPool = new ProjectPool(properties, moduleFactory);
		for (E2EBuilderModule module : moduleFactory.getModules()) {
			module.setProjectPool(projectPool);
		}
		EventController.register(new E2EBuilderAboutBox(application), ShowAboutBuilderEvent.class);
		E2EBuilderPrintService.initialize();
		EventController.register(new EventExecuter() {
			public void execute(EventObject event) {
				close();
			}
		}, CloseEvent.class);
	}

	/**
	 * Closes the application unless a module vetoes: saves the project and the properties, then exits.
	 */
	private void close() {
		// Nothing is saved and the application stays open if a module vetoes the
		// ApplicationWantsCloseEvent.
		if (EventController.fire(new ApplicationWantsCloseEvent(this))) {
			EventController.fire(new ApplicationClosingEvent(this));
			// Saves the project first, then the module properties, then the application
			// properties. System.exit ends the JVM, so every save must come before it.
			projectPool.saveProject();
			modulePropertiesPool.saveAllProperties();
			properties.saveProperties();
			System.exit(0);
		}
	}

	/**
	 * @return the main window of the parent application, null before it exists
	 */
	public Frame getApplicationFrame() {
		return application.getApplicationFrame();
	}

	public ProjectPool getProjectPool() {
		return projectPool;
	}

	public E2EBuilderProperties getProperties() {
		return properties;
	}

	/**
	 * @return the frame set as parent of dialogs, else the application frame
	 */
	public Frame getParentFrame() {
		// A parent frame that was never set, or was set back to null, falls back to the
		// application frame. That frame may itself be null before it exists.
		return parentFrame == null ? getApplicationFrame() : parentFrame;
	}

	public void setParentFrame(Frame parentFrame) {
		this.parentFrame = parentFrame;
	}

	/**
	 * @return the window new dialogs belong to (a showing dialog), else the parent frame
	 */
	public Window getDialogParent() {
		return dialogParent == null ? getParentFrame() : dialogParent;
	}

	public void setDialogParent(Window dialogParent) {
		this.dialogParent = dialogParent;
	}

	public E2EBuilderModule getActiveModule() {
		return activeModule;
	}

	public void setActiveModule(E2EBuilderModule activeModule) {
		this.activeModule = activeModule;
	}

	/**
	 * @return the project setting checker of every module, by module name
	 */
	public HashMap<String, ProjectSettingObjectWSChecker> getCheckers() {
		// Modules with the same name keep only the last checker. A module without a checker is
		// stored with a null value.
		HashMap<String, ProjectSettingObjectWSChecker> checkers = new HashMap<String, ProjectSettingObjectWSChecker>();
		for (E2EBuilderModule module : application.getModuleFactory().getModules()) {
			checkers.put(module.getName(), module.getProjectSettingObjectWSChecker());
		}
		return checkers;
	}

	/**
	 * @return the application icon in 16x16 and 32x32
	 */
	public List<Image> getApplicationIcons() {
		List<Image> icons = new ArrayList<Image>();
		// If an image is missing it is left out, so the list may have one icon or none but is
		// never null.
		Image small = ImageLoader.loadImage("ch/e2e/builder/base/images/Y-16x16.png", true,
				E2EBuilderIcons.class.getClassLoader());
		if (small != null) {
			icons.add(small);
		}
		if (E2EBuilderIcons.APPLICATION_ICON != null) {
			icons.add(E2EBuilderIcons.APPLICATION_ICON);
		}
		return icons;
	}
}
