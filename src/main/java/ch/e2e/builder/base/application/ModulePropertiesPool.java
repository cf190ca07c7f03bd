/*
 * Keeps one cache of module settings read from files in the .e2ebuilder folder under the user's
 * home. Loading a module's settings also copies each key into the system properties, prefixed with
 * the package of the module class. The module's superclasses are then checked for their own files.
 * saveAllProperties writes back every non-empty cached set.
 */
package ch.e2e.builder.base.application;

import ch.e2e.resource.Properties;
import ch.e2e.util.StringTools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ModulePropertiesPool
implements Logging {

  private static final File propertiesHome = new File(System.getProperty("user.home") + File.separator +
                                                ".e2ebuilder");
  private static final String PROPERTIES_EXTENSION = ".properties";

  private HashMap<String, Properties> moduleProperties;
  private String propertiesPrefix;

  ModulePropertiesPool(String propertiesPrefix) {
    this.moduleProperties = new HashMap<String, Properties>();
    // The appended dot separates prefix and name: prefix e2e with module Editor gives
    // e2e.Editor.properties.
    this.propertiesPrefix = propertiesPrefix + '.';
  }

  /**
   * Only the first request for a module name loads its file; later calls return the cached object.
   */
  public Properties getProperties(String moduleName, Class moduleClass) {
    Properties properties = moduleProperties.get(moduleName);

    if (properties == null) {
      properties = createProperties(moduleName, moduleClass);
      moduleProperties.put(moduleName, properties);
    }

    // Runs on every call, even when the module's settings were already cached.
    readSuperClassProperties(moduleClass.getSuperclass());

    return properties;
  }

  /**
   * A failed write is logged, and the remaining sets are still written.
   */
  void saveAllProperties() {
    for (Properties properties : moduleProperties.values()) {

      try {
        if (!properties.isEmpty()) {
          properties.write(false);
        }
      } catch (IOException ioEx) {
        logger.severe("Caught a " + ioEx.getClass().getName() + ".");
        logger.throwing(getClass().getName(), "saveAllProperties", ioEx);
      }
    }
  }

  private Properties createProperties(String moduleName, Class moduleClass) {
    String filename = propertiesPrefix + StringTools.removeAllSpaces(moduleName);
    File propertiesFile = new File(propertiesHome, filename + PROPERTIES_EXTENSION);

    return storeSystemProperties(propertiesFile, moduleClass);
  }

  private Properties storeSystemProperties(File propertiesFile, Class moduleClass) {
    Properties properties = new Properties(propertiesFile);
    // Example: a class in package com.x with the key color sets the system property com.x.color.
    String keyPrefix = moduleClass.getPackage().getName() + '.';

    for (Object o : properties.keySet()) {
      String key = (String) o;
      System.setProperty(keyPrefix + key, properties.get(key).toString());
    }

    return properties;
  }

  /**
   * Cache entries here use the superclass's fully qualified name as the key, in the same map as
   * the module names.
   */
  private void readSuperClassProperties(Class superclass) {

    if (superclass != null) {
      Properties properties = moduleProperties.get(superclass.getName());

      if (properties == null) {
        String packageName = superclass.getPackage().getName();
        // Uses the simple name in lower case: a.b.BaseModule becomes basemodule, so the file is
        // prefix.basemodule.properties.
        String classname = superclass.getName().substring(packageName.length() + 1).
                           toLowerCase();
        String filename = propertiesPrefix + StringTools.removeAllSpaces(classname);
        File propertiesFile = new File(propertiesHome, filename + PROPERTIES_EXTENSION);

        // The walk up the hierarchy goes on only while such a file exists; a missing file, or a
        // superclass already in the cache, stops it.
        if (propertiesFile.exists()) {
          properties = storeSystemProperties(propertiesFile, superclass);
          moduleProperties.put(superclass.getName(), properties);
          readSuperClassProperties(superclass.getSuperclass());
        }
      }
    }
  }

}
