// Stand-in for the plugin part of a module jar, made for the host program (ch.e2e.host.HostStandIn): the second
// demo module docked in a main frame.
package ch.e2e.builder.host.demo;

import ch.e2e.builder.base.plugin.module.ModuleFramePlugin;
import ch.e2e.builder.demo.Demo2Module;

/**
 * The plugin of the second demo module: as the demo module's, in a main frame.
 */
public class Demo2ModulePlugin extends DemoModulePlugin implements ModuleFramePlugin {

	public Demo2ModulePlugin(Demo2Module module) {
		super(module);
	}
}
