package ch.e2e.builder.base.project;

import ch.e2e.dom.DomUtilities;

import java.io.File;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;

/**
 * ProjectFile with a version number. The version is read
 * from the project file.
 * 
 * 
 */
public class ProjectFile extends File {
  private String version;
  
  /**
   * Creates a new ProjectFile given the specified input parameters.
   * 
   * @param directory     The project-directory this ProjectFile is contained in.
   */
  public ProjectFile(File directory) {
    // The file is always named .e2ebuilder inside the directory, for example demo/.e2ebuilder.
    super(directory, ".e2ebuilder");
  }
  /**
   * Returns the name of this ProjectFile. This is the name of the parent folder in which
   * the project file is contained in.
   * 
   * @return String   unversioned name of project
   */
  public String getName() {
      // This overrides File.getName: for demo/.e2ebuilder it returns demo.
      return getParentFile().getName();
  }
  
  /**
   * @return simple project name with version in < > like:
   * <b>projectname<1.1></b>
   */
  public String getVersionedName() {
      String version = getVersion();
      if ((version == null) || (version.length() == 0))
          return getName();
      // A version of 1.1 gives demo<1.1>. A null or empty version gives plain demo.
      return getName() + "<" + version + ">";
  }
  /**
   * Returns the current version of this ProjectFile. The project version
   * is collected from the current version of the file.
   *
   * @return  String last saved version of project
   */
  public String getVersion() {
    // Only a non-null value is cached. After a parse failure the file is read again on the next
    // call, while a cached value does not see later edits to the file.
    if (version == null) {
      // Check version of project-file...
      try {
        Document projectDoc = DomUtilities.parse(this, false, false, false);
        version = (String) DomUtilities.evaluate(projectDoc.getDocumentElement(), "generic/version/text()", XPathConstants.STRING);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
    
    return version;
  }
}
