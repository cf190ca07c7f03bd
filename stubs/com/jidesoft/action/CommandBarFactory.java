// Stand-in for the commercial JIDE action class: only the members E2E Builder calls.
package com.jidesoft.action;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class CommandBarFactory {

	private CommandBarFactory() {
	}

	/**
	 * Creates a menu of the installed look and feels; choosing one switches all open windows to it.
	 * @param frame the parent of the message shown if the look and feel cannot be set
	 */
	public static JMenu createLookAndFeelMenu(Container frame) {
		JMenu menu = new JMenu("Look and Feel");
		ButtonGroup group = new ButtonGroup();
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(info.getName(),
					info.getClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLookAndFeel(info.getClassName(), frame);
				}
			});
			group.add(item);
			menu.add(item);
		}
		return menu;
	}

	private static void setLookAndFeel(String className, Container frame) {
		try {
			UIManager.setLookAndFeel(className);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(frame, e.toString(), "Look and Feel", JOptionPane.ERROR_MESSAGE);
			return;
		}
		LookAndFeelFactory.installJideExtension();
		for (Window window : Window.getWindows()) {
			SwingUtilities.updateComponentTreeUI(window);
		}
	}
}
