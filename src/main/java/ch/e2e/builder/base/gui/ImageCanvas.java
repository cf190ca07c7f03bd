/*
 * Paints one image inside a panel, either stretched to the panel's size or at its natural size
 * placed by horizontal and vertical alignment, and then draws named text strings over it. The
 * constructor blocks until the image is loaded so its width and height are known. Each paint
 * recomputes position and size in createDimensions, fills the optional background rectangle, draws
 * the image and then the text of every registered label at its stored point, using the label's
 * font and color.
 */
package ch.e2e.builder.base.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Canvas to show images and text.
 */
public class ImageCanvas extends JPanel {
	private Image image;
	private boolean scaling = false;
	private Color imageBackground;
	private int verticalAlignment = SwingConstants.CENTER;
	private int horizontalAlignment = SwingConstants.CENTER;
	/**
	 * Graphics of the most recent paintComponent call; drawImage and internalDrawText draw through
	 * it, so they are only called from within painting.
	 */
	private Graphics g;
	private int xPos;
	private int yPos;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Keyed by the name given to addLabel; setText looks its entries up here.
	 */
	private HashMap<String, Text> labels = new HashMap<String, Text>();
	/**
	 * Set by the first drawImage; until then internalDrawText draws nothing.
	 */
	private boolean imageDrawn =  false;
	
	public ImageCanvas(Image image) {
		super(new GridLayout(1, 1));
		this.image = image;
		// Waiting on the tracker makes the image's width and height available before the first
		// layout; if the wait is interrupted they may still be unknown (-1).
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			// ignore interruption
		}
		// With no layout manager the JLabels added later are not sized by a layout; they only
		// carry the text, font and color that drawLabels paints at each label's own point.
		setLayout(null);
	}
	
	public void setImageBackground(Color imageBackground) {
		this.imageBackground = imageBackground;
	}
	
	public void setScaling(boolean scaling) {
		this.scaling = scaling;
	}
	
	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
	
	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}
	
	/**
	 * The name must have been registered with addLabel first, since the looked-up entry is used
	 * without a check.
	 */
	public void setText(String text, String name) {
		Text textLabel = labels.get(name);
		textLabel.label.setText(text);
		repaint();
	}
	
	/**
	 * x and y become the drawString baseline point in panel coordinates.
	 */
	public void addLabel(String text, String name, int x, int y, int width, int height, Font font, Color color) {
		Text textLabel = new Text(new JLabel(text), x, y, width, height, font, color);
		labels.put(name, textLabel);
		add(textLabel.label);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.Container#doLayout()
	 */
	@Override
	public void doLayout() {
		super.doLayout();
		createDimensions();
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension result;
		if (scaling) {
			result = super.getPreferredSize();
		} else {
			result = new Dimension(image.getWidth(this), image.getHeight(this));
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		this.g = g;
		// Dimensions are recomputed on every paint so a resize shows even without a new layout.
		createDimensions();
		drawImage();
		// Labels are drawn after the image so their text appears on top of it.
		drawLabels(g);
	}

	/**
	 * Draw the Text labels.
	 * 
	 * @param g
	 */
	private void drawLabels(Graphics g) {
		for (Text text : labels.values()) {
			internalDrawText(text);
		}
	}

	private void createDimensions() {
		Dimension size = this.getSize();
		if (scaling) {
			imageWidth = size.width; 
			imageHeight = size.height; 
			xPos = 0;
			yPos = 0;
		} else {
			imageWidth = image.getWidth(this);
			imageHeight = image.getHeight(this);
			// For a 400 wide panel and a 300 wide image, CENTER gives x = 50 and RIGHT gives 100;
			// an image wider than the panel yields a negative offset and is clipped.
			xPos = getX(size, imageWidth);
			yPos = getY(size, imageHeight);
		}
	}

	private void drawImage() {
		// paint the background
		if (imageBackground != null) {
			g.setColor(imageBackground);
			g.fillRect(xPos, yPos, imageWidth, imageHeight);
		}
		// paint image
		g.drawImage(image, xPos, yPos, imageWidth, imageHeight, this);
		imageDrawn = true;
	}

	private void internalDrawText(Text text) {
		if (imageDrawn && g != null) {
			g.setFont(text.label.getFont());
			g.setColor(text.label.getForeground());
			g.drawString(text.label.getText(), text.x, text.y);
		}
	}

	private int getX(Dimension size, int imageWidth) {
		int x;
	
		switch (horizontalAlignment) {
		case SwingConstants.CENTER:
			x = (size.width - imageWidth) / 2;
			break;
		case SwingConstants.RIGHT:
			x = size.width - imageWidth;
			break;
		default: // LEFT
			x = 0;
		}
		return x;
	}

	private int getY(Dimension size, int imageHeight) {
		int y;
	
		switch (verticalAlignment) {
		case SwingConstants.CENTER:
			y = (size.height - imageHeight) / 2;
			break;
		case SwingConstants.BOTTOM:
			y = size.height - imageHeight;
			break;
		default: // TOP
			y = 0;
		}
		return y;
	}
	
	/**
	 * Text holds all fields required to draw a label on the image canvas.
	 */
	private class Text  {
		private int x;
		private int y;
		@SuppressWarnings("unused")
		private int width;
		@SuppressWarnings("unused")
		private int height;
		private JLabel label;

		public Text(JLabel label, int x, int y, int width, int height, Font font, Color color) {
			this.label = label;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			label.setFont(font);
			label.setForeground(color);
		}
	}
}
