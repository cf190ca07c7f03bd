package ch.e2e.builder.base.resource;

/**
 * Stringkeys
 * 
 */
public interface E2EBuilderStrings {
	public static final String PROJECT_OPENING = "project.opening";
	/**
	 * A literal project name, unlike the translation key above.
	 */
	public static final String DEFAULT_PROJECT_NAME = "NewProject";
	
	/**
	 * Name of the XSLT JarFile.
	 */
	public static final String XSLT_JARFILE = "compilerTools.jar";
	
    /**
     * Name of the info JarFile.
     */
	public static final String INFO_JARFILE = "info.jar";
}
