/*
 * Checks how module translations are looked up. Two addTranslations calls for module M merge their
 * bundle lists, a bundle name that cannot be found does not stop the others, a key missing from
 * M's bundles falls back to the base bundle, and an unknown key yields the given default.
 */
package ch.e2e.builder.base.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class E2EBuilderTranslatorTest {
	@Test
	public void moduleLookUpsTakeTheMergedModuleBundlesThenTheBaseBundleThenTheDefault() {
		E2EBuilderTranslator.addTranslations("M", new String[] { "ch.e2e.builder.demo.properties.translations" });
		E2EBuilderTranslator.addTranslations("M", new String[] { "ch.e2e.builder.base.resource.translations", "no.such" });
		assertEquals("Overview of ${module title}", E2EBuilderTranslator.getModuleTranslation("M", "demo.overview"));
		assertEquals("Own text", E2EBuilderTranslator.getModuleTranslation("M", "module.load"));
		assertEquals("No module was found. The E2E Builder stops.",
				E2EBuilderTranslator.getModuleTranslation("M", "no.module.error"));
		// Module N has no bundles added, so the same key gives the base text here, while M gets
		// its own text from the bundles added for it.
		assertEquals("Loading ${module title}...", E2EBuilderTranslator.getModuleTranslation("N", "module.load"));
		assertEquals("d", E2EBuilderTranslator.getModuleTranslation("M", "no.such.key", "d"));
	}
}
