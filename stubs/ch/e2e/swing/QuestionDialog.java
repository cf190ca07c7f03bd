// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;

/**
 * A dialog that asks a question, answered with Yes and No or with OK and Cancel.
 */
public class QuestionDialog extends ModalDialog {
	private final MultiLineLabel question = new MultiLineLabel("");

	/**
	 * @param type 0 for Yes and No, otherwise OK and Cancel
	 * @param icon the title logo
	 */
	public QuestionDialog(Frame owner, String title, int type, Icon icon) {
		super(owner, title, null, null, icon, 3);
		init(type);
	}

	public QuestionDialog(Dialog owner, String title, int type, Icon icon) {
		this(owner, title, null, null, type, icon);
	}

	public QuestionDialog(Dialog owner, String title, String internalTitle, String subtitle, int type, Icon icon) {
		super(owner, title, internalTitle, subtitle, icon, 3);
		init(type);
	}

	private void init(int type) {
		question.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		add(question, BorderLayout.CENTER);
		setType(type);
	}

	/**
	 * @param type 0 for Yes and No, otherwise OK and Cancel
	 */
	public void setType(int type) {
		setButtonKeys(type == 0 ? "OptionPane.yesButtonText" : "OptionPane.okButtonText",
				type == 0 ? "OptionPane.noButtonText" : "OptionPane.cancelButtonText");
	}

	/**
	 * Asks the question under the given internal title and subtitle.
	 * @return true for Yes or OK
	 */
	public boolean doQuestion(String title, String subtitle, String question) {
		setInternalTitle(title);
		setSubtitle(subtitle);
		return doQuestion(question);
	}

	/**
	 * Asks the question, its lines wrapped at the maximum width.
	 * @return true for Yes or OK
	 */
	public boolean doQuestion(String question) {
		this.question.setText(wrap(question));
		pack();
		return showDialog() == 1;
	}

	/**
	 * @return the width at which the lines of the question are wrapped
	 */
	public int getMaximumWidth() {
		return 500;
	}

	private String wrap(String text) {
		FontMetrics metrics = question.getFontMetrics(question.getFont());
		StringBuilder result = new StringBuilder();
		for (String paragraph : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (line.length() > 0 && metrics.stringWidth(line + " " + word) > getMaximumWidth()) {
					result.append(line).append('\n');
					line.setLength(0);
				} else if (line.length() > 0) {
					line.append(' ');
				}
				line.append(word);
			}
			result.append(line).append('\n');
		}
		return result.substring(0, result.length() - 1);
	}
}
