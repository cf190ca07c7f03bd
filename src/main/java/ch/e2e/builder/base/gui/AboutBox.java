/*
 * Shows an about dialog with one tab for the base application and one per loaded module, each
 * holding an optional plugin panel above a panel of name: value rows. Dialog title, internal title
 * and subtitle come from translations with application name, version and build date filled in. A
 * copy button puts a text summary of the application, the runtime version and every module onto
 * the system clipboard. The runtime version used by that summary is captured while the panels are
 * built, so the copy output depends on createGui having run. execute, showAboutBox and
 * showModuleInfo form a chain ending in showDialog, leaving subclasses points to override.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.ParentApplication;
import ch.e2e.builder.base.module.E2EBuilderInfo;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.builder.base.module.XSLTToolsInfo;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventExecuter;
import ch.e2e.util.StringTools;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Both fields hold text for the clipboard summary and are filled during construction.
 */
public class AboutBox extends E2EBuilderDialog implements EventExecuter {
	private String applicationInfo;
	private String runtimeVersion;

	public AboutBox (final ParentApplication parentApplication) {
		// Titles are passed empty and set afterwards, because they need values from
		// parentApplication first.
		super(parentApplication.getApplicationFrame(), "", "", "", JOptionPane.INFORMATION_MESSAGE);
		applicationInfo = parentApplication.getDisplayName() + ' ' + parentApplication.getVersion();
		String title = E2EBuilderTranslator.getTranslation("about.application.title");
		title = StringTools.replaceProperty(title, "application.name",
				parentApplication.getApplicationInfo().getTitle());

		setTitle(title);
		String internalTitle = E2EBuilderTranslator.getTranslation("about.application.internaltitle");
		// Internal title and subtitle are skipped when their translation is null; the title has no
		// such check.
		if (internalTitle != null) {
			internalTitle = StringTools.replaceProperty(internalTitle,
					"application.name", parentApplication.getDisplayName());
			internalTitle = StringTools.replaceProperty(internalTitle,
					"application.version",
					parentApplication.getVersion());
			internalTitle = StringTools.replaceProperty(internalTitle,
					"application.build.date",
					parentApplication.getBuildDate());
			setInternalTitle(internalTitle);
		}
		String subtitle = E2EBuilderTranslator.getTranslation("about.application.subtitle");
		if (subtitle != null) {
			subtitle = StringTools.replaceProperty(subtitle, "application.name",
					parentApplication.getApplicationInfo().getTitle());
			setSubtitle(subtitle);
		}

		// The hook runs before the GUI exists, so an override cannot reach the tabs or buttons.
		addEventHandler();
		createGui(parentApplication);
	}

	public void execute (EventObject event) {
		showAboutBox();
	}

	protected void addEventHandler () {
	    // hook for subclasses to register event handlers
	}

	public void showAboutBox () {
		showModuleInfo();
	}

	protected void showModuleInfo () {
		showDialog();
	}

	private void createGui (ParentApplication parentApplication) {
		setLayout(new BorderLayout());

		JideTabbedPane contentPane = new JideTabbedPane();
		add(contentPane, BorderLayout.CENTER);
		// The base application tab comes first and labels its name row with application.name;
		// module tabs use module.name.
		addModulePanel(contentPane, parentApplication.getBaseInfo(), "application.name");
		for (E2EBuilderModule module : parentApplication.getModuleFactory().getModules()) {
			addModulePanel(contentPane, module.getModuleInfo(), "module.name");
		}

		JButton copyButton = ComponentFactory.createButton("about.button.copy.to.clipboard", (String) null);
		addButton(copyButton, 2);
		copyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed (ActionEvent e) {
				// Modules are fetched again when clicked, and null skips the XSLT section of the
				// summary.
				copyToClipBoard(parentApplication.getModuleFactory().getModules(), null);
			}
		});
	}

	/**
	 * Both sub-panels share one GridBagConstraints; the plugin panel is added first with weighty
	 * 0, and the module panel gets weighty 1.0 so it takes the extra height.
	 */
	private void addModulePanel (JideTabbedPane contentPane, ModuleInfo info, String titleLabelKey) {
		JPanel modulePanel = new JPanel(new BorderLayout(2, 2));
		modulePanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;

		JPanel centerPanel = new JPanel(new GridBagLayout());
		addPluginPanel(info, centerPanel, c);

		// addPluginPanel may leave fill at HORIZONTAL, so it is set again before the module panel.
		c.fill = GridBagConstraints.BOTH;
		addModulePanel(info, titleLabelKey, centerPanel, c, 1.0);
		modulePanel.add(centerPanel, BorderLayout.CENTER);

		contentPane.addTab(info.getShorttitle(), modulePanel);

	}

	/**
	 * Each missing value becomes an empty label, so every row is present even when the info is
	 * incomplete.
	 */
	private void addModulePanel (ModuleInfo info, String titleLabelKey, JPanel parentPanel,
			GridBagConstraints c, double weighty) {
		JPanel infoPanel = new JPanel(new GridBagLayout());
		JLabel nameLabel = ComponentFactory.createLabel(titleLabelKey);
		JLabel applicationName = ComponentFactory.createLabel((info.getTitle() == null ? "" : info.getTitle()));
		addRow(nameLabel, applicationName, infoPanel, c);

		JLabel version = ComponentFactory.createLabel((info.getVersion() == null ? "" : info.getVersion()));
		addRow("version", version, infoPanel, c);

		JLabel date = ComponentFactory.createLabel((info.getDate() == null ? "" : info.getDate()));
		addRow("date", date, infoPanel, c);

		JLabel vendor = ComponentFactory.createLabel((info.getVendor() == null ? "" : info.getVendor()));
		addRow("vendor", vendor, infoPanel, c);

		JLabel copyright = ComponentFactory.createLabel((info.getCopyright() == null ? "" : info.getCopyright()));
		addRow("copyright", copyright, infoPanel, c);

		if (info instanceof E2EBuilderInfo) {
			E2EBuilderInfo builderInfo = (E2EBuilderInfo) info;
			// The runtime row appears only for a non-empty runtime version; if several infos have
			// one, the last one built is what gets copied.
			if (builderInfo.getRuntimeVersion() != null && builderInfo.getRuntimeVersion().length() > 0) {
				JLabel runtime = ComponentFactory.createLabel(builderInfo.getRuntimeVersion());
				addRow("runtime.version", runtime, infoPanel, c);
				runtimeVersion = builderInfo.getRuntimeVersion();
			}
		}

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weighty = weighty;
		// REMAINDER puts the panel on its own row below anything added before.
		c.gridwidth = GridBagConstraints.REMAINDER;
		parentPanel.add(infoPanel, c);
		CompoundBorder infoPanelBorder = new CompoundBorder(new EtchedBorder(), new EmptyBorder(3, 3, 3, 3));
		infoPanel.setBorder(infoPanelBorder);
	}

	private void addPluginPanel (ModuleInfo info, JPanel centerPanel, GridBagConstraints c) {
		if (info.containsPluginInfo()) {
			JPanel pluginPanel = new JPanel(new GridBagLayout());
			JLabel pluginName = ComponentFactory.createLabel((info.getPluginTitle() == null ? "" : info.getPluginTitle()));
			addRow("plugin.name", pluginName, pluginPanel, c);

			JLabel pluginVersion = ComponentFactory.createLabel((info.getPluginVersion() == null ? "" : info.getPluginVersion()));
			addRow("version", pluginVersion, pluginPanel, c);

			JLabel pluginDate = ComponentFactory.createLabel((info.getPluginDate() == null ? "" : info.getPluginDate()));
			addRow("date", pluginDate, pluginPanel, c);

			JLabel pluginVendor = ComponentFactory.createLabel((info.getPluginVendor() == null ? "" : info.getPluginVendor()));
			addRow("vendor", pluginVendor, pluginPanel, c);

			JLabel pluginCopyright = ComponentFactory.createLabel((info.getPluginCopyright() == null ? "" : info.getPluginCopyright()));
			addRow("copyright", pluginCopyright, pluginPanel, c);

			pluginPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(3, 3, 3, 3)));
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weighty = 0d;
			c.gridwidth = GridBagConstraints.REMAINDER;
			centerPanel.add(pluginPanel, c);
		}
	}

	/**
	 * Builds an XSLT tab: the module panel with weighty 0, then a scrolling text pane with weighty
	 * 1 that takes the remaining space.
	 */
	private void addXSLTInfo (JideTabbedPane contentPane, XSLTToolsInfo toolsInfo) {
		JPanel xsltInfo = new JPanel(new GridBagLayout());
		xsltInfo.setBorder(new EmptyBorder(5, 5, 5, 5));
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 0;
		addModulePanel(toolsInfo, "module.name", xsltInfo, c, 0.0);

		JTextPane infoArea = new JTextPane();
		fillXSLTInfos(infoArea, toolsInfo);
		infoArea.setOpaque(false);
		infoArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(infoArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setOpaque(false);
		// A small preferred size lets the layout, not the text length, decide how large the scroll
		// pane is.
		scrollPane.setPreferredSize(new Dimension(40, 40));
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		xsltInfo.add(scrollPane, c);
		contentPane.add(E2EBuilderTranslator.getTranslation("xslt.info.title"), xsltInfo);
	}

	/**
	 * Appends a bold title, a version line and a date line per XSLT module, with a blank line only
	 * between modules: two modules give T1, version, date, blank line, T2, version, date, with no
	 * trailing newline.
	 */
	private void fillXSLTInfos (JTextPane infoArea, XSLTToolsInfo toolsInfo) {

		StyleContext context = new StyleContext();
		Style def = context.getStyle(StyleContext.DEFAULT_STYLE);

		Style title = context.addStyle("info.title", def);
		StyleConstants.setFontFamily(title, "SansSerif");
		StyleConstants.setFontSize(title, 12);
		StyleConstants.setBold(title, true);
		StyleConstants.setAlignment(title, StyleConstants.ALIGN_LEFT);

		Style info = context.addStyle("info.info", def);
		StyleConstants.setFontFamily(info, "SansSerif");
		StyleConstants.setFontSize(info, 12);
		StyleConstants.setBold(info, false);
		StyleConstants.setAlignment(info, StyleConstants.ALIGN_LEFT);

		for (int i = 0; i < toolsInfo.getXsltToolsModules().length; i++) {
			try {
				// Each insert goes to the current document length, so text is always appended in
				// order.
				int offset = infoArea.getDocument().getLength();
				infoArea.getDocument().insertString(offset, toolsInfo.getXsltToolsModules()[i].getTitle() + '\n', title);
				offset = infoArea.getDocument().getLength();
				infoArea.getDocument().insertString(offset,
						E2EBuilderTranslator.getTranslation("version") + ": " +
								toolsInfo.getXsltToolsModules()[i].getVersion() + '\n', info);
				offset = infoArea.getDocument().getLength();
				infoArea.getDocument().insertString(offset,
						E2EBuilderTranslator.getTranslation("date") + ": " +
								toolsInfo.getXsltToolsModules()[i].getDate(), info);
				if (i < toolsInfo.getXsltToolsModules().length - 1) {
					offset = infoArea.getDocument().getLength();
					infoArea.getDocument().insertString(offset, "\n\n", info);
				}
			}
			catch (BadLocationException e) { /* will never happen */ }
		}
		// Moves the caret to the start so the pane opens scrolled to the top.
		infoArea.setCaretPosition(0);
	}

	private void addRow (String nameKey, JLabel value, JPanel panel, GridBagConstraints c) {
		addRow(ComponentFactory.createLabel(nameKey), value, panel, c);
	}

	/**
	 * Lays out one row as name, a colon, and the value, which ends the row; weightx 0, 0.75 and
	 * 1.0 give the spare width mostly to the value. The insets set here stay on c for all later
	 * components.
	 */
	private void addRow (JLabel name, JLabel value, JPanel panel, GridBagConstraints c) {
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(name, c);
		c.weightx = 0.75;
		c.insets = new Insets(0, 0, 0, 5);
		panel.add(new JLabel(":"), c);
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(value, c);
	}

	/**
	 * With applicationInfo X 1.2, runtime R and one module, the text is "X 1.2", "Runtime R", a
	 * blank line, then the module's toString, because each module is preceded by a newline after a
	 * line that already ends in one.
	 */
	private void copyToClipBoard (Collection<E2EBuilderModule> modules, XSLTToolsInfo xsltToolsInfo) {
		StringBuilder result = new StringBuilder(applicationInfo).append('\n');
		if (runtimeVersion != null) {
			result.append("Runtime ").append(runtimeVersion).append('\n');
		}
		for (E2EBuilderModule module : modules) {
			if (result.length() == 0) {
				result.append(module.getModuleInfo().toString());
			}
			else {
				result.append('\n').append(module.getModuleInfo().toString());
			}
		}
		if (xsltToolsInfo != null) {
			result.append('\n').append(xsltToolsInfo.toString());
		}
		StringSelection contents = new StringSelection(result.toString());
		// The StringSelection is both the contents and their clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
	}

}
