// Replacement of the maker's library (ch.e2e.logging): written from its callers in E2E Builder.
package ch.e2e.logging;

import java.util.logging.Logger;

/**
 * Gives the java.util.logging loggers of the program.
 */
public final class LogManager
{
	private LogManager() {
	}

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
