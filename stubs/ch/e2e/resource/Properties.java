// Replacement of the maker's library (ch.e2e.resource): written from its callers in E2E Builder.
package ch.e2e.resource;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.MissingResourceException;

/**
 * Properties with typed getters and setters (every value is stored as a String), read from a class path bundle,
 * a file or a stream. Properties read from a file are written back to it with write.
 * A missing bundle or file gives an empty table whose exists() is false.
 */
public class Properties extends java.util.Properties
{
	/** Separator of the values of a String array: the values may be file paths. */
	private static final String ARRAY_SEPARATOR = "\n";

	private File file;
	private boolean found;

	public Properties() {
	}

	/**
	 * Reads the bundle bundleName (a.b.c is the resource a/b/c.properties) from the class path of this class.
	 */
	public Properties(String bundleName) {
		this(bundleName, Properties.class.getClassLoader());
	}

	/**
	 * Reads the bundle bundleName (a.b.c is the resource a/b/c.properties) with the given class loader.
	 */
	public Properties(String bundleName, ClassLoader loader) {
		read(loader.getResourceAsStream(bundleName.replace('.', '/') + ".properties"));
	}

	/**
	 * Reads the file if it exists; write stores the properties to this file.
	 */
	public Properties(File file) {
		this.file = file;
		try {
			read(file.isFile() ? new FileInputStream(file) : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads the stream and closes it.
	 */
	public Properties(InputStream in) {
		read(in);
	}

	private void read(InputStream in) {
		if (in == null)
			return;
		try (InputStream stream = in) {
			super.load(stream);
			found = true;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return true if the bundle or stream was read, or, for a file, if the file exists.
	 */
	public boolean exists() {
		return file == null ? found : file.exists();
	}

	/**
	 * Writes the properties to the file they were read from.
	 * @param flag unused; every caller passes false.
	 */
	public void write(boolean flag) throws IOException {
		if (file == null)
			throw new IOException("These properties were not read from a file");
		try (OutputStream out = new FileOutputStream(file)) {
			store(out, null);
		}
	}

	/**
	 * @throws MissingResourceException if the key is absent.
	 */
	public String getString(String key) {
		String value = getProperty(key);
		if (value == null)
			throw new MissingResourceException("Missing property " + key, getClass().getName(), key);
		return value;
	}

	public String getString(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	/**
	 * @return the value, or false if the key is absent.
	 */
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * @return the value, or defaultValue if the key is absent or not a number.
	 */
	public long getInteger(String key, long defaultValue) {
		String value = getProperty(key);
		try {
			return value == null ? defaultValue : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * @return the colour written #RRGGBB (or any form Color.decode reads), or null if the key is absent.
	 */
	public Color getColor(String key) {
		String value = getProperty(key);
		return value == null ? null : Color.decode(value.trim());
	}

	public File getFile(String key, File defaultValue) {
		String value = getProperty(key);
		return value == null ? defaultValue : new File(value);
	}

	/**
	 * @throws MissingResourceException if the key is absent.
	 */
	public String[] getStringArray(String key) {
		String value = getString(key);
		return value.isEmpty() ? new String[0] : value.split(ARRAY_SEPARATOR, -1);
	}

	public void setProperty(String key, boolean value) {
		setProperty(key, String.valueOf(value));
	}

	public void setProperty(String key, long value) {
		setProperty(key, String.valueOf(value));
	}

	/** Stores the absolute path of the file. */
	public void setProperty(String key, File value) {
		setProperty(key, value.getAbsolutePath());
	}

	public void setProperty(String key, String[] values) {
		setProperty(key, String.join(ARRAY_SEPARATOR, values));
	}

	public void removeProperty(String key) {
		remove(key);
	}
}
