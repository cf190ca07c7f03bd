package ch.e2e.builder.base.gui.toolbar;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * Logging interface, provides logging methods for all inheriting classes.
 */
public interface Logging {

    /** The logger. */
    Logger logger = LogManager.getLogger(Logging.class.getPackage().getName());
}
