// Replacement of the maker's library (ch.e2e.swing.filechooser): written from its callers in E2E Builder.
package ch.e2e.swing.filechooser;

import ch.e2e.resource.ImageLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

/**
 * The icons of the file extensions, shared by all E2EFileViews.
 */
public final class FileIconPool {
	private static final FileIconPool instance = new FileIconPool();
	private final Map<String, Icon> icons = new ConcurrentHashMap<String, Icon>();

	private FileIconPool() {
	}

	public static FileIconPool getInstance() {
		return instance;
	}

	/**
	 * @param extension the file extension without "."
	 * @param iconResource the class path resource of the icon; an icon that cannot be loaded is not registered
	 * @param loader the class loader that holds the resource
	 */
	public void registerIcon(String extension, String iconResource, ClassLoader loader) {
		Icon icon = ImageLoader.loadIcon(iconResource, false, loader);
		if (icon != null) {
			icons.put(extension.toLowerCase(), icon);
		}
	}

	/**
	 * @return the icon of the extension (without "."), or null
	 */
	public Icon getIcon(String extension) {
		return icons.get(extension.toLowerCase());
	}
}
