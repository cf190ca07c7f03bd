// Stand-in for a module jar (a separate product the E2E Builder loads by its manifest): the second module.
package ch.e2e.builder.demo;

import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.resource.Properties;

/**
 * The demo module under a class of its own, so that a host can give it a plugin of its own (the plugin class is
 * named after the module class).
 */
public class Demo2Module extends DemoModule {

	public Demo2Module(ModuleInfo moduleInfo, Properties properties, String modulePackagePrefix) {
		super(moduleInfo, properties, modulePackagePrefix);
	}
}
