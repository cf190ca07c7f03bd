// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * A status bar of named sections, left to right in the order they are added, with an optional clock at the right end.
 */
public class StatusBar extends JPanel {
	private final JPanel sections = new JPanel(new GridBagLayout());
	private final Map<String, JComponent> components = new HashMap<String, JComponent>();

	public StatusBar() {
		super(new BorderLayout());
		add(sections, BorderLayout.CENTER);
	}

	/**
	 * Adds a text section that takes the free width.
	 */
	public void addSection(String key) {
		addSection(key, new JLabel(" "), 1);
	}

	/**
	 * Adds a text section of a fixed width.
	 */
	public void addSection(String key, int width) {
		JLabel label = new JLabel(" ");
		label.setPreferredSize(new Dimension(width, label.getPreferredSize().height));
		addSection(key, label, 0);
	}

	/**
	 * Adds a progress section that runs between start(key) and stop(key).
	 */
	public void addIndeterminateProgressSection(String key) {
		addSection(key, new JProgressBar(), 0);
	}

	/**
	 * Shows the time at the right end.
	 * @param datePattern a SimpleDateFormat pattern
	 * @param refreshMillis how often the time is updated
	 */
	public void showTime(String datePattern, int refreshMillis) {
		JLabel clock = new JLabel();
		clock.setBorder(BorderFactory.createLoweredBevelBorder());
		add(clock, BorderLayout.EAST);
		SimpleDateFormat format = new SimpleDateFormat(datePattern);
		Timer timer = new Timer(refreshMillis, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clock.setText(format.format(new Date()));
			}
		});
		timer.setInitialDelay(0);
		timer.start();
	}

	/**
	 * Shows a text in a text section; a key without a text section is ignored.
	 */
	public void setText(String text, String key) {
		JComponent section = components.get(key);
		if (section instanceof JLabel) {
			((JLabel) section).setText(text == null || text.isEmpty() ? " " : text);
		}
	}

	public void start(String key) {
		((JProgressBar) components.get(key)).setIndeterminate(true);
	}

	public void stop(String key) {
		((JProgressBar) components.get(key)).setIndeterminate(false);
	}

	private void addSection(String key, JComponent section, double weight) {
		section.setBorder(BorderFactory.createLoweredBevelBorder());
		components.put(key, section);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = weight;
		sections.add(section, c);
	}
}
