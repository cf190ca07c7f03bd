// Replacement of the maker's library (ch.e2e.io): written from its callers in E2E Builder.
package ch.e2e.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers.
 */
public final class FileUtilities
{
	private FileUtilities() {
	}

	/**
	 * @return the absolute path of file, or null if file is null.
	 */
	public static String getAbsolutePath(File file) {
		return file == null ? null : file.getAbsolutePath();
	}

	/**
	 * @return the path of file relative to base (with .. where file is not below base), or the absolute path of file
	 *         if it has no path relative to base (another drive).
	 */
	public static String getRelativePath(File file, File base) {
		try {
			return base.getAbsoluteFile().toPath().normalize().relativize(file.getAbsoluteFile().toPath().normalize()).toString();
		} catch (IllegalArgumentException e) {
			return file.getAbsolutePath();
		}
	}

	/**
	 * @return true if dir or one of its sub-directories holds a file.
	 */
	public static boolean containsFiles(File dir) {
		return getAllFiles(dir, true).length > 0;
	}

	/**
	 * Deletes dir with everything in it.
	 */
	public static void deleteDirectory(File dir) throws IOException {
		File[] children = dir.listFiles();
		if (children != null)
			for (File child : children) {
				if (child.isDirectory())
					deleteDirectory(child);
				else
					Files.delete(child.toPath());
			}
		Files.delete(dir.toPath());
	}

	/**
	 * @return the root of the file system that holds file.
	 */
	public static File getRoot(File file) {
		return file.getAbsoluteFile().toPath().getRoot().toFile();
	}

	/**
	 * @return the files (not directories) in dir, with those of its sub-directories if recursive; none if dir is no directory.
	 */
	public static File[] getAllFiles(File dir, boolean recursive) {
		List<File> result = new ArrayList<>();
		addFiles(dir, recursive, result);
		return result.toArray(new File[0]);
	}

	private static void addFiles(File dir, boolean recursive, List<File> result) {
		File[] children = dir.listFiles();
		if (children != null)
			for (File child : children) {
				if (child.isFile())
					result.add(child);
				else if (recursive && child.isDirectory())
					addFiles(child, true, result);
			}
	}

	/**
	 * Copies source to destination, creating the parent directories of destination.
	 * @param overwrite whether an existing destination is replaced; if false, an existing destination is an error
	 */
	public static void copyFile(File source, File destination, boolean overwrite) throws IOException {
		File parent = destination.getAbsoluteFile().getParentFile();
		Files.createDirectories(parent.toPath());
		if (overwrite)
			Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
		else
			Files.copy(source.toPath(), destination.toPath());
	}

	/**
	 * Copies in to out and closes both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try (InputStream i = in; OutputStream o = out) {
			i.transferTo(o);
		}
	}

	/**
	 * Copies in to out and closes both.
	 */
	public static void copy(Reader in, Writer out) throws IOException {
		try (Reader i = in; Writer o = out) {
			i.transferTo(o);
		}
	}
}
