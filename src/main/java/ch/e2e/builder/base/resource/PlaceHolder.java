/*
 * Declares only constant string keys, some dotted property-style names and some containing spaces,
 * so each must be matched exactly as written.
 */
package ch.e2e.builder.base.resource;

/**
 * Interface for various placeholder.
 */
public interface PlaceHolder {
    String ABSOLUTE_PATH = "absolute path";

    String APPLICATION_NAME = "application.name";

    String APPLICATION_BUILD_DATE = "application.build.date";

    String APPLICATION_VERSION = "application.version";

    String FILE_NAME = "file.name";

    String MODULE_NAME = "module name";

    String MODULE_TITLE = "module title";

    String XPATH = "xpath";
}
