// Replacement of the maker's library (ch.e2e.resource): written from its callers in E2E Builder.
package ch.e2e.resource;

import ch.e2e.logging.LogManager;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads images from the class path. A missing image gives null, never an exception.
 */
public final class ImageLoader
{
	private ImageLoader() {
	}

	/**
	 * @param path the resource path, such as a/b/c.png
	 * @param warnIfMissing if true, a missing image is logged as a warning
	 * @return the icon, or null if path is null or the resource is missing
	 */
	public static Icon loadIcon(String path, boolean warnIfMissing, ClassLoader loader) {
		URL url = path == null ? null : loader.getResource(path);
		if (url == null) {
			if (warnIfMissing)
				LogManager.getLogger(ImageLoader.class.getName()).warning("Image not found: " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	/**
	 * @see #loadIcon(String, boolean, ClassLoader)
	 */
	public static Image loadImage(String path, boolean warnIfMissing, ClassLoader loader) {
		ImageIcon icon = (ImageIcon) loadIcon(path, warnIfMissing, loader);
		return icon == null ? null : icon.getImage();
	}
}
