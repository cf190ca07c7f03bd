package ch.e2e.builder.base.gui;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * This interface defines a logger instance.
 */
public interface Logging {
	/**
	 * Interface fields are implicitly static and final, so every implementing class shares this
	 * one logger.
	 */
	final static Logger logger = LogManager.getLogger("ch.e2e.builder.base.gui");
}
