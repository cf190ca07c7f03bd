/*
 * Exposes one shared Logger, named after this package, to implementing types.
 */
package ch.e2e.builder.base.tabfiles;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

public interface Logging {
    Logger logger = LogManager.getLogger(
        Logging.class.getPackage().getName());
}
