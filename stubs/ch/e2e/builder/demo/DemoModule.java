// Stand-in for a module jar (a separate product the E2E Builder loads by its manifest): a small concrete module.
package ch.e2e.builder.demo;

import ch.e2e.builder.base.application.E2EBuilderTransaction;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.builder.base.project.ProjectEntry;
import ch.e2e.builder.base.project.ProjectSetting;
import ch.e2e.event.EventExecuter;
import ch.e2e.resource.Properties;
import ch.e2e.swing.event.MenuEventObject;
import ch.e2e.util.StringTools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A module with an overview panel and a main panel. Each manifest naming this class gives one module.
 */
public class DemoModule extends E2EBuilderModule {
	private JPanel overview;
	private JPanel main;
	/** The message view of the demo messages (translated in the module bundle). */
	private static final String MESSAGES = "demo.messages";

	public DemoModule(ModuleInfo moduleInfo, Properties properties, String modulePackagePrefix) {
		super(moduleInfo, properties, modulePackagePrefix);
		addMenuItem(new String[] { getShorttitle(), getName() + ".hello" }, null, new HelloEvent(), -1,
				new EventExecuter() {
					public void execute(EventObject event) {
						showStatusMessage(getTitleTranslation("demo.hello.done"));
					}
				});
		setPrintEnabled(true);
	}

	private String getTitleTranslation(String key) {
		return StringTools.replaceProperty(getTranslation(key), "module title", getTitle());
	}

	/** Its status reaches the splash screen, which shows while the modules are initialized. */
	public void builderInitialized() {
		showStatusMessage(getTitleTranslation("demo.initialized"));
	}

	public void refresh() {
		showStatusMessage(getTitleTranslation("demo.refreshed"));
	}

	public Object getPrintableObject() {
		return getMainWindow();
	}

	public JComponent getOverviewWindow() {
		if (overview == null) {
			overview = new JPanel(new BorderLayout());
			overview.add(new JLabel(StringTools.replaceProperty(getTranslation("demo.overview"), "module title", getTitle())),
					BorderLayout.NORTH);
		}
		return overview;
	}

	public JComponent getMainWindow() {
		if (main == null) {
			main = new JPanel(new BorderLayout());
			main.add(new JLabel(getModuleInfo().getDescription(), SwingConstants.CENTER), BorderLayout.CENTER);
			main.add(createMessageButtons(), BorderLayout.NORTH);
		}
		return main;
	}

	/**
	 * Send messages: a short background transaction, then a message of each kind to the view demo.messages and one
	 * to the default view, and the modified mark. Clear messages: empties the view demo.messages.
	 */
	private JComponent createMessageButtons() {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton send = new JButton("Send messages");
		send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doTransaction(new E2EBuilderTransaction() {
					public Object doTransaction(Object transactionData) throws Throwable {
						Thread.sleep(1500);
						return transactionData;
					}

					public void prepareTransaction() {
						showStatusMessage("Sending messages...");
					}

					public void setTransactionResult(Object result) {
						showInfo("An info of " + getTitle(), MESSAGES);
						showWarning("A warning of " + getTitle(), MESSAGES);
						showError("An error of " + getTitle(), MESSAGES);
						showFatalError("A fatal error of " + getTitle(), MESSAGES);
						showMessage("A message of " + getTitle(), "info", getDefaultMessageViewTitle());
						setModified(true);
					}

					public String getDescription() {
						return "Send messages";
					}
				}, null);
			}
		});
		buttons.add(send);
		JButton clear = new JButton("Clear messages");
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearMessageView(MESSAGES);
			}
		});
		buttons.add(clear);
		return buttons;
	}

	/**
	 * The event of the module's menu item.
	 */
	public static class HelloEvent extends MenuEventObject {
	}

	/** Project settings of the module: its tab in the project dialog. */
	public ProjectSetting[] getProjectSettings() {
		return new ProjectSetting[] { new ProjectEntry("demo.models", new File("models")), new ProjectEntry("demo.depth", 3) };
	}
}
