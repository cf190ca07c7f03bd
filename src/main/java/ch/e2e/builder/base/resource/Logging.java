package ch.e2e.builder.base.resource;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * Contains the logger of this package.
 * 
 */
public interface Logging {
	/**
	 * A single logger named after this package, shared by every implementing class, whatever
	 * package that class is in.
	 */
	public static final Logger logger = LogManager
	.getLogger(Logging.class.getPackage().getName());
}
