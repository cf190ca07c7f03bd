package ch.e2e.builder.base.plugin.pathfind;

import java.io.File;

/**
 * This class represents the default <code>PathFinder</code>: It only logs a warning
 * that no <code>PathFinder</code> is defined and finds nothing.
 *
 */
public class DefaultPathFinder extends PathFinder implements Logging {

  @Override
  public PathFindResult selectPath(String filename, File parent, String description, String extensions) {
      // Logs on every call, naming the property key that would select a real PathFinder.
      logger.warning("No PathFinder defined for " + PathFinder.PATHFINDER_KEY);
      // Returns null rather than a PathFindResult, so callers must check for null before calling
      // isExact.
      return null;
  }
}
