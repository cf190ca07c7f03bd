// Replacement of the maker's library (ch.e2e.swing.filechooser): written from its callers in E2E Builder.
package ch.e2e.swing.filechooser;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
 * A file view that shows the icons registered for file extensions, by FileDescription or in the FileIconPool.
 */
public class E2EFileView extends FileView {
	private final Map<String, FileDescription> descriptions = new ConcurrentHashMap<String, FileDescription>();
	private FileSystemView fileSystemView;

	/**
	 * @param fileSystemView gives the type descriptions of the files
	 */
	public void setFileSystemView(FileSystemView fileSystemView) {
		this.fileSystemView = fileSystemView;
	}

	/**
	 * @param extension the file extension without "."
	 */
	public void registerFileDescription(String extension, FileDescription description) {
		descriptions.put(extension.toLowerCase(), description);
	}

	/**
	 * @return the icon registered for the file's extension, or null for the look and feel's icon
	 */
	@Override
	public Icon getIcon(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot == -1 || file.isDirectory()) {
			return null;
		}
		String extension = name.substring(dot + 1).toLowerCase();
		FileDescription description = descriptions.get(extension);
		Icon icon = description == null ? null : description.getIcon();
		return icon == null ? FileIconPool.getInstance().getIcon(extension) : icon;
	}

	@Override
	public String getTypeDescription(File file) {
		return fileSystemView == null ? null : fileSystemView.getSystemTypeDescription(file);
	}
}
