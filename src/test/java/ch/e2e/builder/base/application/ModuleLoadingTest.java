/*
 * Builds a standalone application from given arguments and checks which modules and tool jars it
 * finds. The first test puts a .Demo.properties file into the .e2ebuilder folder of the user home.
 * It expects two modules, one from its jar and one from the manifest named by -manifest, with that
 * file's value loaded. The second test appends a jar without a manifest to the class path.
 */
package ch.e2e.builder.base.application;

import static org.junit.Assert.assertEquals;

import ch.e2e.builder.base.module.ModuleFactory;
import ch.e2e.util.ArgumentParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;

public class ModuleLoadingTest {
	@Test
	public void modulesComeFromTheJarUnderLibModulesAndFromManifestsWithTheirPropertiesFile() throws Exception {
		File folder = new File(System.getProperty("user.home"), ".e2ebuilder");
		folder.mkdirs();
		File properties = new File(folder, ".Demo.properties");
		// Written before initialize so the Demo module's properties come from this file; the same
		// value must also appear as system property ch.e2e.builder.demo.greeting.
		Files.write(properties.toPath(), "greeting=hello\n".getBytes());
		try {
			E2EBuilderStandalone application = new E2EBuilderStandalone(
					new ArgumentParser(new String[] { "-manifest", "stubs/modules/demo2.mf" }));
			E2EBuilder.initialize(application);
			ModuleFactory factory = application.getModuleFactory();
			assertEquals(2, factory.getModuleCount());
			assertEquals("Demo module, loaded from its jar in lib/modules",
					factory.getModule("Demo Module").getModuleInfo().getDescription());
			assertEquals("Demo module, loaded from the manifest file named by -manifest",
					factory.getModule("Second Demo Module").getModuleInfo().getDescription());
			assertEquals("hello", factory.getModule("Demo Module").getProperties().getString("greeting"));
			assertEquals("hello", System.getProperty("ch.e2e.builder.demo.greeting"));
		} finally {
			properties.delete();
		}
	}

	@Test
	public void theToolsInfoOfACompilerToolsJarWithoutManifestListsNoTools() throws Exception {
		File jar = new File(System.getProperty("user.home"), "compilerTools.jar");
		// A jar with one plain entry and no manifest.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("readme.txt"));
		}
		String classPath = System.getProperty("java.class.path");
		// Appended to java.class.path; the old path is restored and the jar deleted in finally.
		System.setProperty("java.class.path", classPath + File.pathSeparator + jar.getPath());
		try {
			E2EBuilderStandalone application = new E2EBuilderStandalone(new ArgumentParser(new String[0]));
			assertEquals(0, application.getXSLTToolsInfo().getXsltToolsModules().length);
		} finally {
			System.setProperty("java.class.path", classPath);
			jar.delete();
		}
	}
}
