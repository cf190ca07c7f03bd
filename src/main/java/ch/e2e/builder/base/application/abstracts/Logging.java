/*
 * Implementers share one logger, named after this interface's package, through an implicitly
 * static constant.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

public interface Logging {
    static Logger logger = LogManager.getLogger(Logging.class.getPackage().getName());
}
