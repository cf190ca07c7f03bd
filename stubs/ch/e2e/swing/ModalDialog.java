// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A dialog with a title area (internal title, subtitle and logo), a client area and a row of buttons.
 * setLayout, add, remove, removeAll and setBorder act on the client area, whose layout is a BorderLayout.
 * The option type holds bit flags: 1 shows the OK button, 2 the Cancel button.
 * showDialog returns 1 when the dialog was closed with OK, 2 otherwise.
 */
public class ModalDialog extends JDialog {
	private static final int OK = 1, CANCEL = 2;

	private JPanel client;
	private final JPanel titleArea = new JPanel(new BorderLayout(10, 0));
	private final JLabel internalTitle = new JLabel(), subtitle = new JLabel(), logo = new JLabel();
	private final JPanel buttons = new JPanel(new BorderLayout());
	private final JPanel leftButtons = new JPanel(new FlowLayout(FlowLayout.LEFT)), rightButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JButton okButton = new JButton(), cancelButton = new JButton();
	private String okKey = "OptionPane.okButtonText", cancelKey = "OptionPane.cancelButtonText";
	private int minimumWidth;
	private int result = CANCEL;

	/**
	 * @param undecorated true for a dialog without the window decorations
	 */
	public ModalDialog(Frame owner, String title, String internalTitle, String subtitle, Icon logo, int optionType,
			boolean undecorated, boolean modal) {
		super(owner, title, modal);
		init(internalTitle, subtitle, logo, optionType, undecorated);
	}

	public ModalDialog(Frame owner, String title, String internalTitle, String subtitle, Icon logo, int optionType,
			boolean undecorated) {
		this(owner, title, internalTitle, subtitle, logo, optionType, undecorated, true);
	}

	public ModalDialog(Dialog owner, String title, String internalTitle, String subtitle, Icon logo, int optionType,
			boolean undecorated) {
		super(owner, title, true);
		init(internalTitle, subtitle, logo, optionType, undecorated);
	}

	public ModalDialog(Frame owner, String title, String internalTitle, String subtitle, Icon logo, int optionType) {
		this(owner, title, internalTitle, subtitle, logo, optionType, false);
	}

	public ModalDialog(Dialog owner, String title, String internalTitle, String subtitle, Icon logo, int optionType) {
		this(owner, title, internalTitle, subtitle, logo, optionType, false);
	}

	public ModalDialog(Frame owner, int optionType) {
		this(owner, null, null, null, null, optionType);
	}

	private void init(String internalTitleText, String subtitleText, Icon logoIcon, int optionType, boolean undecorated) {
		setUndecorated(undecorated);
		internalTitle.setFont(internalTitle.getFont().deriveFont(Font.BOLD));
		JPanel titles = new JPanel(new GridLayout(0, 1));
		titles.setOpaque(false);
		titles.add(internalTitle);
		titles.add(subtitle);
		titleArea.add(titles, BorderLayout.CENTER);
		titleArea.add(logo, BorderLayout.EAST);
		titleArea.setBackground(Color.WHITE);
		titleArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
				BorderFactory.createEmptyBorder(8, 10, 8, 10)));

		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				okDialog();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelDialog();
			}
		});
		okButton.setVisible((optionType & OK) != 0);
		cancelButton.setVisible((optionType & CANCEL) != 0);
		rightButtons.add(okButton);
		rightButtons.add(cancelButton);
		buttons.add(leftButtons, BorderLayout.WEST);
		buttons.add(rightButtons, BorderLayout.EAST);

		client = new JPanel(new BorderLayout());
		getContentPane().add(titleArea, BorderLayout.NORTH);
		getContentPane().add(client, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		setInternalTitle(internalTitleText);
		setSubtitle(subtitleText);
		setTitleLogo(logoIcon);
		setLocale(getLocale());
		getRootPane().setDefaultButton(okButton);
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelDialog();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancelDialog();
			}
		});
	}

	/**
	 * Refreshes the look and feel, then shows the dialog.
	 * @return 1 if the dialog was closed with OK, 2 otherwise
	 */
	public int showDialog() {
		SwingUtilities.updateComponentTreeUI(this);
		return showDialogNoGuiUpdate();
	}

	/**
	 * Shows the dialog, at least as large as its content, its minimum width and height, and its size so far.
	 * @return 1 if the dialog was closed with OK, 2 otherwise
	 */
	public int showDialogNoGuiUpdate() {
		result = CANCEL;
		int width = getWidth(), height = getHeight();
		pack();
		setSize(Math.max(Math.max(width, getWidth()), getMinimumWidth()), Math.max(Math.max(height, getHeight()), getMinimumHeight()));
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return result;
	}

	/**
	 * Refreshes the look and feel of the chosen areas.
	 */
	public void updateGui(boolean titleArea, boolean clientArea, boolean buttonArea) {
		if (titleArea) {
			SwingUtilities.updateComponentTreeUI(this.titleArea);
		}
		if (clientArea) {
			SwingUtilities.updateComponentTreeUI(client);
		}
		if (buttonArea) {
			SwingUtilities.updateComponentTreeUI(buttons);
		}
	}

	/**
	 * Closes the dialog with OK if the OK button is enabled and doOnOk agrees.
	 */
	public void okDialog() {
		if (okButton.isEnabled() && doOnOk()) {
			close(OK);
		}
	}

	/**
	 * Closes the dialog with Cancel if doOnCancel agrees; harmless while the dialog is not shown.
	 */
	public void cancelDialog() {
		if (doOnCancel()) {
			close(CANCEL);
		}
	}

	private void close(int result) {
		this.result = result;
		setVisible(false);
	}

	/**
	 * @return true to let OK close the dialog
	 */
	protected boolean doOnOk() {
		return true;
	}

	/**
	 * @return true to let Cancel close the dialog
	 */
	protected boolean doOnCancel() {
		return true;
	}

	public void setOkButtonEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
	}

	public void setCancelButtonVisible(boolean visible) {
		cancelButton.setVisible(visible);
	}

	public String getOkButtonText() {
		return okButton.getText();
	}

	public void setOkButtonText(String text) {
		okButton.setText(text);
	}

	public String getCancelButtonText() {
		return cancelButton.getText();
	}

	public void setCancelButtonText(String text) {
		cancelButton.setText(text);
	}

	/**
	 * Sets the UIManager keys of the OK and Cancel texts and shows those texts in the dialog's locale.
	 */
	void setButtonKeys(String okKey, String cancelKey) {
		this.okKey = okKey;
		this.cancelKey = cancelKey;
		setLocale(getLocale());
	}

	/**
	 * Also shows the OK and Cancel texts of the locale.
	 */
	@Override
	public void setLocale(Locale locale) {
		super.setLocale(locale);
		if (client != null) {
			okButton.setText(UIManager.getString(okKey, locale));
			cancelButton.setText(UIManager.getString(cancelKey, locale));
		}
	}

	/**
	 * Adds a button to the row.
	 * @param position SwingConstants.LEFT for the left end, otherwise after the OK and Cancel buttons
	 */
	public void addButton(AbstractButton button, int position) {
		(position == SwingConstants.LEFT ? leftButtons : rightButtons).add(button);
		buttons.revalidate();
	}

	/**
	 * Inserts a button among the OK and Cancel buttons; index 0 is before OK.
	 */
	public void insertButton(AbstractButton button, int index) {
		rightButtons.add(button, index);
		rightButtons.revalidate();
	}

	public void removeButton(AbstractButton button) {
		leftButtons.remove(button);
		rightButtons.remove(button);
		buttons.revalidate();
		buttons.repaint();
	}

	public void setInternalTitle(String text) {
		internalTitle.setText(text);
		updateTitleArea();
	}

	public void setSubtitle(String text) {
		subtitle.setText(text);
		updateTitleArea();
	}

	public void setTitleLogo(Icon icon) {
		logo.setIcon(icon);
		updateTitleArea();
	}

	private void updateTitleArea() {
		titleArea.setVisible(logo.getIcon() != null || !isEmpty(internalTitle.getText()) || !isEmpty(subtitle.getText()));
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * @return the width the dialog is shown with at least
	 */
	public int getMinimumWidth() {
		return minimumWidth;
	}

	public void setMinimumWidth(int width) {
		minimumWidth = width;
	}

	/**
	 * @return the height the dialog is shown with at least
	 */
	public int getMinimumHeight() {
		return 0;
	}

	@Override
	public void setLayout(LayoutManager layout) {
		if (client == null) {
			super.setLayout(layout);
		} else {
			client.setLayout(layout);
		}
	}

	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		if (client == null) {
			super.addImpl(component, constraints, index);
		} else {
			client.add(component, constraints, index);
		}
	}

	@Override
	public void remove(Component component) {
		if (client == null) {
			super.remove(component);
		} else {
			client.remove(component);
		}
	}

	@Override
	public void removeAll() {
		client.removeAll();
	}

	public void setBorder(Border border) {
		client.setBorder(border);
	}
}
