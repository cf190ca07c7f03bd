package ch.e2e.builder.base.plugin.pathfind;

import java.util.EventObject;

/**
 * This class represents the event thrown by a <code>PathFinder</code> after generating the resultObject.
 *
 *
 */
public class PathFindResultEvent extends EventObject {
  private PathFindResult result;
  /**
   * Creates a new PathFindResultEvent.
   *
   * @param source      The PathFinder creating this event.
   * @param result      The result of the search.
   */
  public PathFindResultEvent(Object source, PathFindResult result) {
    // EventObject throws IllegalArgumentException for a null source, so the creating PathFinder
    // must pass itself.
    super(source);

    // The result is stored without a null check.
    this.result = result;
  }
  /**
   * Returns the result of the previous search as a <code>PathFindResult</code>
   * object.
   *
   * @return      The <code>PathFindResult</code> object representing the result.
   */
  public PathFindResult getResult() {
      return result;
  }

}
