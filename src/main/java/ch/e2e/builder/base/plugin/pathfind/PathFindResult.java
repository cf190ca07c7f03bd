package ch.e2e.builder.base.plugin.pathfind;

/**
 * This class represents the result of a path search.
 *
 */
public class PathFindResult {
  /**
   * Both fields are set only in the constructor and never change afterwards.
   */
  private Object resultObject;
  private boolean exact;
  /**
   * Creates a new PathFindResult with the specified source and flag if the result is
   * an exact match or it is not an exact match but an alternative conversion.
   *
   * @param resultObject    resultObject
   * @param exact       true if the resultObject could be found
   */
  public PathFindResult(Object resultObject, boolean exact) {
    this.resultObject = resultObject;
    // False means the object is an alternative that the caller must decide about, not the object
    // that was searched for.
    this.exact = exact;
  }
  /**
   * Returns whether the Object returned by getResultObject represents the object which was searched
   * for or an alternative.
   *
   * @return true if the selected resultObject is exactly the one which was searched for
   */
  public boolean isExact() {
      return exact;
  }
  /**
   * Returns the Object which was created as the result of the search.
   *
   * @return the resultObject
   */
  public Object getResultObject() {
      return resultObject;
  }
}
