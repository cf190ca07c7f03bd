/*
 * Starts the builder through StartedBuilder and checks its frame by walking the AWT component tree
 * with find, then checks the splash ImageCanvas on its own. The first test points the last
 * argument at a copy of the second manifest whose tab order is rewritten. It checks the titles,
 * tabs, visible menus and status bar, then swaps the tab on the event dispatch thread. After the
 * swap it checks that the active module, its panel and the stored last_module property have
 * followed.
 */
package ch.e2e.builder.base.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.e2e.builder.base.gui.ImageCanvas;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.swing.StatusBar;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheFrameWithATabPerModuleAndATabSwapsTheModule() throws Exception {
		// the second module with the first one's tab order: each gets its tab, in the order they came in
		File manifest = File.createTempFile("demo2", ".mf");
		manifest.deleteOnExit();
		// Only the exact text "Module-Tab-Order: 2" is replaced; if the manifest words that line
		// differently, the copy keeps its order and the clash is no longer covered.
		Files.write(manifest.toPath(), new String(Files.readAllBytes(Paths.get("stubs/modules/demo2.mf")))
				.replace("Module-Tab-Order: 2", "Module-Tab-Order: 1").getBytes());
		// Cloning leaves the shared ARGUMENTS array unchanged for the other classes that start the
		// builder; the last slot holds the value of -manifest.
		String[] arguments = StartedBuilder.ARGUMENTS.clone();
		arguments[arguments.length - 1] = manifest.getPath();
		E2EBuilder builder = StartedBuilder.start(arguments);
		Frame frame = builder.getApplicationFrame();
		E2EBuilderModule first = builder.getActiveModule();
		assertTrue(frame.getTitle().startsWith("E2E Builder - " + first.getTitle()));
		JideTabbedPane tabs = find(frame, JideTabbedPane.class).get(0);
		assertEquals("Demo Module", tabs.getTitleAt(0));
		assertEquals("Second Demo Module", tabs.getTitleAt(1));
		List<String> menus = new ArrayList<String>();
		for (JMenu menu : find(frame, JMenu.class)) {
			if (menu.isVisible()) {
				menus.add(menu.getText());
			}
		}
		// Hidden menus are skipped, so the list holds only the menus shown for the active module,
		// whose menu text is its short title.
		assertEquals("[Project, View, " + first.getShorttitle() + ", Options, Help]", menus.toString());
		assertTrue(find(frame, StatusBar.class).get(0).isShowing());
		assertTrue(first.getMainPanel().isShowing());

		// 1 - index flips between tabs 0 and 1, whichever is selected; invokeAndWait returns only
		// after the change ran, so the next reads see the swap.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1 - tabs.getSelectedIndex()));
		E2EBuilderModule second = builder.getActiveModule();
		assertTrue(second != first && second.getMainPanel().isShowing());
		assertFalse(first.getMainPanel().isShowing());
		assertEquals(second.getTitle(), builder.getProperties().getString("last_module"));
		assertTrue(frame.getTitle().startsWith("E2E Builder - " + second.getTitle()));
	}

	@Test
	public void theSplashCanvasHasTheImageSizeAndDrawsItAtTheBottom() {
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 10, 10);
		ImageCanvas canvas = new ImageCanvas(image);
		assertEquals(new Dimension(10, 10), canvas.getPreferredSize());
		canvas.setVerticalAlignment(SwingConstants.BOTTOM);
		canvas.setSize(10, 30);
		BufferedImage shown = new BufferedImage(10, 30, BufferedImage.TYPE_INT_RGB);
		canvas.paint(shown.getGraphics());
		// With bottom alignment in a 30-pixel-high canvas, the 10-pixel image covers rows 20 to
		// 29, so pixel (5, 25) lies inside it and must carry the image's colour.
		assertEquals(image.getRGB(0, 0), shown.getRGB(5, 25));
	}

	/**
	 * Searches depth-first in child order; the children of a matching component are not searched,
	 * so a match nested inside another match is not collected.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			} else if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}
