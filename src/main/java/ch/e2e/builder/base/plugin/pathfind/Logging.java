package ch.e2e.builder.base.plugin.pathfind;

import ch.e2e.logging.LogManager;

import java.util.logging.Logger;

/**
 * Interface to access a Logger for this package
 *
 */
public interface Logging {
  /**
   * Interface fields are implicitly public static final, so implementing classes use logger
   * unqualified.
   */
  static Logger logger = LogManager.getLogger("ch.e2e.builder.base.plugin.pathfind");
}
