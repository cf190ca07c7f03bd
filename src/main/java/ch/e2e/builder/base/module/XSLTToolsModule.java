/*
 * Immutable holder for the title, version and date of one manifest section; any of the three may
 * be null.
 */
package ch.e2e.builder.base.module;

public class XSLTToolsModule {
   
   private String title;
   private String version;
   private String date;
   
   public XSLTToolsModule( String title, String version, String date ) {
      this.date = date;
      this.title = title;
      this.version = version;
   }
   
   public String getDate() {
      return date;
   }
   
   public String getTitle() {
      return title;
   }
   
   public String getVersion() {
      return version;
   }   
   
   public String toString() {
      // Three newline-separated lines; a null field prints as null.
      return title+'\n'+version+'\n'+date;
   }

}
