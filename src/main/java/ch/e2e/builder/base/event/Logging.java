/*
 * Gives implementing classes one shared logger named after this package.
 */
package ch.e2e.builder.base.event;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

public interface Logging
{
	static final Logger logger = LogManager.getLogger(Logging.class.getPackage().getName());
}
