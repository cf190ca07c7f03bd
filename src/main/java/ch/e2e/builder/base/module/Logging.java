package ch.e2e.builder.base.module;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * Used if a class only needs to log some stuff.
 */
public interface Logging {

    /** Logging facility to log stuff. */
    Logger logger = LogManager.getLogger(Logging.class.getPackage().getName());
}
