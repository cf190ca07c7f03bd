// Stand-in for a module jar (a separate product the E2E Builder loads by its manifest): a small concrete module.
package ch.e2e.builder.demo;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.builder.base.project.ProjectEntry;
import ch.e2e.builder.base.project.ProjectSetting;
import ch.e2e.resource.Properties;
import ch.e2e.util.StringTools;

import java.awt.BorderLayout;
import java.io.File;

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

	public DemoModule(ModuleInfo moduleInfo, Properties properties, String modulePackagePrefix) {
		super(moduleInfo, properties, modulePackagePrefix);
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
		}
		return main;
	}

	/** Project settings of the module: its tab in the project dialog. */
	public ProjectSetting[] getProjectSettings() {
		return new ProjectSetting[] { new ProjectEntry("demo.models", new File("models")), new ProjectEntry("demo.depth", 3) };
	}
}
