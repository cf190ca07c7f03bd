/*
 * Accepts directories and any file whose absolute path ends in .xml in any letter case, and
 * reports .xml as the default extension along with the description given at construction.
 */
package ch.e2e.builder.base.io;

import java.io.File;

/**
 *
 * A filter for XML-Files
 * 
 */
public class XMLFileFilter extends E2EFileFilter {
    private String description;

    public XMLFileFilter() {
        this("");
    }

    public XMLFileFilter(String description) {
        this.description = description;
    }

    public boolean accept(File f) {
        return f.getAbsolutePath().toLowerCase().endsWith(".xml") || f.isDirectory();
    }

    public String getDescription() {
        return description;
    }


	@Override
	public String getDefaultExtension() {
		return ".xml";
	}
}
