// Replacement of the maker's library (ch.e2e.awt): written from its callers in E2E Builder.
package ch.e2e.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal AWT message window with an OK button, usable before Swing is set up. setVisible(true) blocks until it
 * is closed.
 */
public class MessageBox extends Dialog
{
	/**
	 * @param message the message; each line (separated by \n) is shown on a line of its own
	 */
	public MessageBox(String message, String title) {
		super((Frame) null, title, true);
		String[] lines = message.split("\n");
		Panel text = new Panel(new GridLayout(lines.length, 1));
		for (String line : lines)
			text.add(new Label(line.trim()));
		Button ok = new Button("OK");
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		Panel buttons = new Panel();
		buttons.add(ok);
		add(text, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
	}

	public void centerOnScreen() {
		setLocationRelativeTo(null);
	}
}
