// Replacement of the maker's library (ch.e2e.io): written from its callers in E2E Builder.
package ch.e2e.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip helpers.
 */
public final class ZipUtilities
{
	private ZipUtilities() {
	}

	/**
	 * Extracts the entries of zipFile into targetDir, replacing existing files.
	 * @param excludedEntries names of the entries to leave out
	 */
	public static void extract(File zipFile, File targetDir, List<String> excludedEntries) throws IOException {
		try (ZipFile zip = new ZipFile(zipFile)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (excludedEntries.contains(entry.getName()))
					continue;
				Path path = targetDir.toPath().resolve(entry.getName());
				if (entry.isDirectory()) {
					Files.createDirectories(path);
				} else {
					Files.createDirectories(path.getParent());
					try (InputStream in = zip.getInputStream(entry)) {
						Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}
}
