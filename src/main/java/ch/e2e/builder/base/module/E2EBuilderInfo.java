package ch.e2e.builder.base.module;

import java.io.File;
import java.io.IOException;
import java.util.jar.Manifest;

/**
 * 
 * ModuleInfo elongated for E2EBuilder
 * 
 */
public class E2EBuilderInfo extends ModuleInfo {
	private String runtimeSystem;
	private String runtimeVersion;
	private boolean warningShown = false;

	public E2EBuilderInfo(File jarfile) throws IOException {
		super(ModuleFactory.readJarManifest(jarfile));
		this.warningShown = false;
	}

	public E2EBuilderInfo(Manifest manifest) throws IOException {
		super(manifest);
		this.warningShown = false;
	}

	public String getRuntimeVersion() {
		return runtimeVersion;
	}

	public void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}

	public String getRuntimeSystem() {
		return runtimeSystem;
	}

	public void setRuntimeSystem(String runtimeSystem) {
		this.runtimeSystem = runtimeSystem;
	}

	public boolean isWarningShown() {
		return warningShown;
	}

	public void setWarningShown(boolean warningShown) {
		this.warningShown = warningShown;
	}

	/**
	 * Verifies, if the JAVA runtime system and the runtime system of the plugin
	 * differ in width
	 *
	 * @return {@code true} if the running JAVA vm and the plugin system don't match<br>
	 *         {@code false} otherwise
	 */
	public boolean hasArchitectureConflict() {
		String javaArchDataModel = System.getProperty("sun.arch.data.model");
		return (runtimeSystem.contains("64") && javaArchDataModel.contains("32"))
				|| (runtimeSystem.contains("32") && javaArchDataModel.contains("64"));

	}

}
