package ch.e2e.builder.base.plugin.pathfind;

import java.io.File;

/**
 * The <code>PathFinder</code> class is used for the communication of a plugin with the host
 * system.
 *
 *
 */
public abstract class PathFinder implements Logging {
	
  /**
   * The key for locating the implementation of the PathFinder with the System-Properties.
   * 
   */
  public static final String PATHFINDER_KEY = "ch.e2e.builder.base.plugin.pathfinder";

  /**
   * Set on the first getInstance call and never replaced, so the system property is read only
   * once.
   */
  private static PathFinder pathFinder;
  /**
   * Creates a new PathFinder.
   */
  protected PathFinder() {
  }
  /**
   * Initializes the <code>PathFinder</code> class and creates the unique instance
   * of the <code>PathFinder</code>.
   * 
   */
  public static PathFinder getInstance() {
    if (pathFinder == null)
        createPathFinder();

    return pathFinder;
  }
  
  private static void createPathFinder() {
      try {
          String classname = System.getProperty(PATHFINDER_KEY);
          
          // An unset property gives a null class name, so forName throws and the catch installs
          // the default. Static initializers run, and the class must be visible to PathFinder's
          // class loader.
          Class clazz = Class.forName(classname, true, PathFinder.class.getClassLoader());
          // The implementation needs an accessible no-argument constructor. A class of the wrong
          // type fails this cast and also falls back to the default.
          pathFinder = (PathFinder) clazz.newInstance();
       
      } catch (Throwable e) {
          // The severe message is logged only when a class name was given, so an unset property
          // falls back silently.
          if (System.getProperty(PATHFINDER_KEY) != null) {
              logger.severe("Caught a " + e.getClass().getName() + " creating the PathFinder " + System.getProperty(PATHFINDER_KEY));
          }
          pathFinder = new DefaultPathFinder();
      }
  }
  /**
   * Searches for a file with the specified filename. This method cares about possible
   * alternative representations. If the specified filename can not be associated with a
   * existing file, the user has to decide whether he wants to select a similar file or not.
   * The <code>PathFinder</code> has appropriate means to ask the user to select an
   * alternative file.
   * <P>
   * This method may return with the <code>exact</code> flag not set (false). This informs
   * the caller that the selected file is not an exact match of the search-string. The caller
   * must decide what to do with it.
   * <P>
   * This method is implemented as synchron. The use of this method might result in suspension
   * of execution until user input has been processed.
   * @param filename        The string to convert to a File object.
   * @param parent        A file which serves as a reference to search operations.
   * @param description   A description of the searched object for output to user.
   * @param extension     An extension which should be applied to the resultObject. This
   *              parameter might by ignored by PathFinder.
   * @return          A PathFindResult representing the searched object or an
   *              alternative.
   */
  public abstract PathFindResult selectPath(String filename, File parent, String description,
                 String extension);
}
