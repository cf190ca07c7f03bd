package ch.e2e.builder.base.resource;

import ch.e2e.resource.Properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the translations of the E2E Builder (bundle ch.e2e.builder.base.properties.translations)
 * and of the modules, whose bundles are added under the module name.
 * Module look-ups fall back to the E2E Builder translations.
 */
public final class E2EBuilderTranslator {
	private static final Properties translations = new Properties(
			"ch.e2e.builder.base.properties.translations", E2EBuilderTranslator.class.getClassLoader());
	/**
	 * Concurrent, so look-ups on any thread see modules added later.
	 */
	private static final Map<String, java.util.Properties> moduleTranslations =
			new ConcurrentHashMap<String, java.util.Properties>();

	private E2EBuilderTranslator() {
	}

	/**
	 * Adds the translation bundles of a module; bundles added later under the same
	 * module name are merged into the earlier ones. Missing bundles are ignored.
	 *
	 * @param moduleName the name of the module
	 * @param bundleNames dotted bundle names, e.g. "ch.e2e.builder.x.properties.translations"
	 */
	public static void addTranslations(String moduleName, String[] bundleNames) {
		java.util.Properties module = moduleTranslations.get(moduleName);
		if (module == null) {
			module = new java.util.Properties();
			moduleTranslations.put(moduleName, module);
		}
		for (String bundleName : bundleNames) {
			// Module bundles are loaded through this class's loader too. putAll overwrites, so a
			// key in a later bundle replaces the earlier translation.
			module.putAll(new Properties(bundleName, E2EBuilderTranslator.class.getClassLoader()));
		}
	}

	/**
	 * @return the translation of key, or null if there is none
	 */
	public static String getTranslation(String key) {
		return translations.getProperty(key);
	}

	/**
	 * @return the translation of key, or defaultValue if there is none
	 */
	public static String getTranslation(String key, String defaultValue) {
		return translations.getProperty(key, defaultValue);
	}

	/**
	 * @return the module's translation of key, else the E2E Builder translation, else null
	 */
	public static String getModuleTranslation(String moduleName, String key) {
		java.util.Properties module = moduleTranslations.get(moduleName);
		String translation = module == null ? null : module.getProperty(key);
		// Only a missing key falls back; a module that never added bundles always gets the E2E
		// Builder translations.
		return translation == null ? getTranslation(key) : translation;
	}

	/**
	 * @return the module's translation of key, else the E2E Builder translation, else defaultValue
	 */
	public static String getModuleTranslation(String moduleName, String key, String defaultValue) {
		String translation = getModuleTranslation(moduleName, key);
		return translation == null ? defaultValue : translation;
	}
}
