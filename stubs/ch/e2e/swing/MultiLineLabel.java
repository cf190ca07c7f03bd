// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label that shows each line of its text ("\n" separated) on a line of its own, aligned as the label.
 */
public class MultiLineLabel extends JLabel {
	private String lines;

	public MultiLineLabel(String text) {
		setText(text);
	}

	@Override
	public void setText(String text) {
		lines = text;
		super.setText(toHtml());
	}

	@Override
	public void setHorizontalAlignment(int alignment) {
		super.setHorizontalAlignment(alignment);
		super.setText(toHtml());
	}

	private String toHtml() {
		if (lines == null || lines.isEmpty()) {
			return lines;
		}
		int alignment = getHorizontalAlignment();
		String align = alignment == SwingConstants.CENTER ? "center"
				: alignment == SwingConstants.RIGHT || alignment == SwingConstants.TRAILING ? "right" : "left";
		String text = lines.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		return "<html><div style='text-align: " + align + "'>" + text + "</div></html>";
	}
}
