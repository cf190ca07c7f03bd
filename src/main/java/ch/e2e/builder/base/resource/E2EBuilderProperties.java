package ch.e2e.builder.base.resource;

import ch.e2e.resource.Properties;

import java.io.File;
import java.io.IOException;

/**
 * Class to store the E2EBuilder properties.
 * 
 *
 */
public class E2EBuilderProperties extends Properties implements PropertiesStrings, Logging {

	/**
	 * Initializes the e2ebuilder properties.
	 * If a properties file of a module does not exist, a new file will be created.
	 * @param propertiesPrefix Prefix of the properties.
	 */
	public E2EBuilderProperties(final String propertiesPrefix) {
		// Example: the prefix "core" gives <user.home>/.e2ebuilder/core.e2ebuilder.properties.
		super(new File(System.getProperty("user.home"),
				".e2ebuilder" + File.separator + propertiesPrefix + ".e2ebuilder.properties"));
		if (!exists()) {
			try {
				// The folder is created first so that writing a fresh file into it can succeed.
				File path = new File(System.getProperty("user.home"), ".e2ebuilder");
				if (!path.exists()) {
					path.mkdirs();
				}
				write(false);
			} catch (IOException ex) {
				// can't save properties. All default properties will be used
			}
		}
	}
	
	/**
	 * Saves the properties.
	 */
	public void saveProperties() {
		try {
			write(false);
		} catch (IOException ioEx) {
			String classname = getClass().getName();
			logger.severe("Caught an " + ioEx.getClass().getName() + " in "
					+ classname + ".saveProperties");
			logger.throwing(classname, "saveProperties", ioEx);
		}
	}

}
