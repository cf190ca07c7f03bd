package ch.e2e.builder.base.resource;

import ch.e2e.resource.ImageLoader;
import ch.e2e.resource.Properties;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Each message has its own color, background and icon.
 * The colors are read in hex format from the module properties,
 * or from the default properties if they are missing.
 * To use another properties file:
 * MessageTypeFactory.addMessageTypes(&lt;module name&gt;, &lt;properties name&gt;);
 *
 */
public class MessageType  {
	/**
	 * Translated once, when the class is loaded; this holds display text, not a key.
	 */
	public static final String APPLICATION_ERROR = E2EBuilderTranslator.getTranslation("application_error", "application_error");
	
	private static Color defaultBackground = Color.white;
	private static Color defaultForeground = Color.black;
	/**
	 * RGB 0, 0, 128: the selected background used when no properties give one.
	 */
	private static Color defaultSelectedBackground = new Color(0x0, 0x0, 0x80);
	private static Color defaultSelectedForeground = Color.white;
	
	private boolean defaultType = true;
	
	private Color background;
	private Color selectedBackground;
	private Color foreground;
	private Color selectedForeground;
	
	private Icon icon;

	/**
	 * Each color and the icon are looked up under the type name plus a suffix, e.g.
	 * "error_background". Properties may be null, and every value then comes from the defaults.
	 */
	public MessageType(String type, Properties properties, Properties defaultProperties) {
		background = createColor(properties, type, "_background", defaultBackground, defaultProperties);
		selectedBackground = createColor(properties, type, "_background_selected", defaultSelectedBackground, defaultProperties);
		foreground = createColor(properties, type, "_foreground", defaultForeground, defaultProperties);
		selectedForeground = createColor(properties, type, "_foreground_selected", defaultSelectedForeground, defaultProperties);
		if (properties != null) {
			icon = ImageLoader.loadIcon(properties.getString(type + "_icon", null),
				false,
				getClass().getClassLoader());
		}
		// Without a module icon the default one is used; finding a module icon marks the type as
		// not default.
		if (icon == null) {
			icon = ImageLoader.loadIcon(defaultProperties.getString(type + "_icon", null),
					false,
					getClass().getClassLoader());
		} else {
			defaultType = false;
		}
	}
	
	/**
	 * 
	 * @return boolean True if only the default properties are used.
	 */
	boolean isDefaultType() {
		return defaultType;
	}
	
	/**
	 * Creates a new Color object from hex string.
	 * 
	 * @param properties Properties object to read the items
	 * @param type Type of the color. For example message, error, ...
	 * @param colorType Type of the color.
	 * @param defaultColor Default color to be used if the type or color does not exist.
	 * @param defaultProperties Properties to read the items if they are missing in properties.
	 * @return Returns a Color object with the specified color or the default color.
	 */
	private Color createColor(Properties properties, String type, String colorType, Color defaultColor, Properties defaultProperties) {
		// Any exception, whether from a null properties object, a missing value or text that isn't
		// hex, yields defaultColor. The first character is skipped, so "#FF0000" parses to
		// 0xFF0000, red. defaultType turns false as soon as the module properties return the key.
		try {
			String color = null;
			try {
				color = properties.getString(type + colorType);
				defaultType = false;
			} catch (Exception ex) {
				color = defaultProperties.getString(type + colorType);
			}
			return new Color(Integer.parseInt(color.substring(1), 16));
		} catch (Exception ex) {
			return defaultColor;
		}
	}

	/**
	 * @return Returns the background.
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * @return Returns the foreground.
	 */
	public Color getForeground() {
		return foreground;
	}

	/**
	 * @return Returns the icon.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * @return Returns the selectedBackground.
	 */
	public Color getSelectedBackground() {
		return selectedBackground;
	}

	/**
	 * @return Returns the selectedForeground.
	 */
	public Color getSelectedForeground() {
		return selectedForeground;
	}
}
