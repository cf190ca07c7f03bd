package ch.e2e.builder.base.print;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * Use the Logger for this package
 * 
 */
public interface Logging {
    /**
     * The logger is named after this interface's own package.
     */
    static Logger logger = LogManager.getLogger(Logging. class .getPackage().getName());
}
