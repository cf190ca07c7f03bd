package ch.e2e.builder.base.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JTextField;

/**
 * A variant of JTextField which size is equal to the preferred size of the text it 
 * contains.
 */
public class LabelTextField extends JTextField {
	private Dimension preferredSize;
	
	public LabelTextField(String text, int columns) {
		super(text, columns);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		// Before a font exists, text cannot be measured. The default size is returned and nothing
		// is cached, so a later call can measure properly.
		if (preferredSize == null && getFont() == null) {
			// no font yet -> use the default preferred size without caching it
			return super.getPreferredSize();
		}
		if (preferredSize != null) {
			return preferredSize;
		}
		FontMetrics fm = getFontMetrics(getFont());
		// The size is the bare pixel width of the text, ignoring column count and insets. It stays
		// cached until setFont or setText clears it.
		preferredSize = new Dimension(fm.stringWidth(getText()), fm.getHeight());
		return preferredSize;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#setFont(java.awt.Font)
	 */
	@Override
	public void setFont(Font font) {
		// Drops the cached size so the next getPreferredSize measures with the new font.
		preferredSize = null;
		super.setFont(font);
	}
	
	@Override
	public void setText(String text) {
		preferredSize = null;
		super.setText(text);
	}
}
