// Replacement of the maker's library (ch.e2e.logging): written from its callers in E2E Builder.
package ch.e2e.logging;

import ch.e2e.io.StreamRedirector;

import java.awt.Font;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A window showing the output written to System.out and System.err (as captured by the redirectors).
 */
public final class JavaConsole
{
	private static JFrame frame;

	private JavaConsole() {
	}

	/**
	 * Shows the console if it is hidden, hides it if it is shown. Called on the event thread.
	 */
	public static void revertVisibility() {
		if (frame == null)
			createFrame();
		frame.setVisible(!frame.isVisible());
	}

	private static void createFrame() {
		JTextArea text = new JTextArea();
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		text.setText(StreamRedirector.addConsole(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				String s = new String(b, off, len);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						text.append(s);
					}
				});
			}
		}));
		frame = new JFrame("Java Console");
		frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		frame.add(new JScrollPane(text));
		frame.setSize(700, 450);
		frame.setLocationByPlatform(true);
	}
}
