/*
 * Wraps one jar entry as a File-like leaf tree node for an example project. The constructor splits
 * the entry name at its last underscore into a display name, a version and a path prefix. The
 * entry's bytes are read on demand from the jar it came from, so that jar must stay open while
 * getInputStream is used.
 */
package ch.e2e.builder.base.examples;

import ch.e2e.swing.TreeObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ExampleEntry extends File implements TreeObject
{
	public static final int EXAMPLE_PROJECT = 222;
	
	private String name;
	private String path;
	private String version;
	private JarEntry entry;
	private JarFile examples;
	
	public ExampleEntry(JarEntry entry, JarFile examples)
	{
		super(entry.getName());
		this.entry = entry;
		this.examples = examples;
		
		// entry names have the form <name>_<version> plus a four-character extension
		int index = getName().lastIndexOf('_');
		if (index == -1 )
		{
			// Without an underscore, 'a/demo.zip' yields name 'demo', path 'a/demo' and an empty
			// version.
			version = "";
			name = getName().substring(0, getName().length() - 4);
			path = entry.getName().substring(0, entry.getName().length() - 4);
		}
		else
		{
			// For 'a/demo_1.2.zip' this gives name 'demo', version '1.2' and path 'a/demo'; the
			// path is cut from the full entry name, so its folders are kept.
			name = getName().substring(0, index);
			version = getName().substring(index + 1);
			version = version.substring(0, version.length() - 4);
			index = entry.getName().lastIndexOf('_');
			path = entry.getName().substring(0, index);
		}
	}
	
	public String getExampleName()
	{
		return path;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isFile()
	{
		return true;
	}
	
	public InputStream getInputStream() throws IOException
	{
		return examples.getInputStream(entry);
	}
	
	public String getVersion()
	{
		return version;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString()
	{
		// Prints e.g. 'demo<1.2>', or 'demo<>' when there is no version.
		return name + '<' + version + '>';
	}
	
	public Object getChild(int index)
	{
		return null;
	}

	public int getChildCount()
	{
		return 0;
	}

	public int getIndexOfChild(Object child)
	{
		return 0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isLeaf()
	{
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getType()
	{
		return EXAMPLE_PROJECT;
	}
}
