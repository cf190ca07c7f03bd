/*
 * Shows a module's HTML description in a read-only, scrollable editor pane, loading the page from
 * a classpath resource whose path comes from the module's translation. When no path is configured,
 * or the resource cannot be found or loaded, the editor shows the string itself as text.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * A JPanel which contains a JEditorPane showing an HTML text read from a file.
 */
public class ModuleDescriptionPanel extends JPanel {
	
	public ModuleDescriptionPanel(E2EBuilderModule module) {
		super(new BorderLayout());
		String descriptionFile = module.getTranslation(module.getName() + ".module.description.page");
		if (descriptionFile == null) {
			// This message goes through the same resource lookup; when no resource of that name
			// exists it is shown as plain text.
			descriptionFile = "No description found for module " + module.getTitle() + ".";
		}
		createGui(descriptionFile);
	}
	
	private void createGui(String descriptionFile) {
		JEditorPane htmlView = new JEditorPane();
		htmlView.setEditable(false);
		htmlView.setBorder(new EmptyBorder(0, 5, 0, 0));
		JScrollPane scrollPane = new JScrollPane(htmlView, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane, BorderLayout.CENTER);
		setText(descriptionFile, htmlView);
	}

	private void setText(String descriptionFile, JEditorPane htmlView) {
		URL url = getClass().getClassLoader().getResource(descriptionFile);
		if (url == null) {
			htmlView.setText(descriptionFile);
			// Clears the document's stream description property, which setPage consults to tell
			// whether a URL is already loaded.
			htmlView.getDocument().putProperty("stream", null);
		} else {
			try {
				htmlView.setPage(url);
			} catch (Exception e) {
				htmlView.setText(descriptionFile);
				htmlView.getDocument().putProperty("stream", null);
			}
		}
	}
}
