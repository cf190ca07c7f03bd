package ch.e2e.builder.base.plugin;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

	/**
	 * Constants for logging.
	 */
	public interface Logging {
		/** Logger */
		public static final Logger logger = LogManager.getLogger("ch.e2e.builder.base.plugin");
	}
