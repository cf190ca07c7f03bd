/*
 * Extends ModuleInfo with one XSLTToolsModule per named section of the manifest, ordered by
 * section name, and appends their descriptions to the text from toString.
 */
package ch.e2e.builder.base.module;

import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class XSLTToolsInfo extends ModuleInfo {

   /**
    * An empty array rather than null, so the getter and toString also work for a null manifest.
    */
   private XSLTToolsModule[] xsltToolsModules = new XSLTToolsModule[0];
    
   public XSLTToolsInfo(Manifest manifest) {
      super(manifest);
      if (manifest != null) {
         addXSLTToolsModules(manifest);
      }
   }

   public XSLTToolsModule[] getXsltToolsModules() {
      return xsltToolsModules;
   }
   
   public String toString() {
      String result = super.toString();
      for (XSLTToolsModule xsltToolsModule : xsltToolsModules) {
         result += '\n'+xsltToolsModule.toString();
      }
      return result;
   }
   
   private void addXSLTToolsModules(Manifest manifest) {
      // Section names are copied and sorted, then each index gets the module for that section, so
      // sections b and a give a's module first; missing Implementation attributes become null
      // fields.
      xsltToolsModules = new XSLTToolsModule[manifest.getEntries().size()];
      String[] entries = new String[manifest.getEntries().size()];
      int i =0;
      for (String name : manifest.getEntries().keySet()) {
         entries[i++] = name;
      }
      Arrays.sort(entries);
      for (i = 0; i < entries.length ; i++) {
         Attributes attributes = manifest.getAttributes( entries[i] );
         String title = attributes.getValue("Implementation-Title");
         String version = attributes.getValue("Implementation-Version");
         String date = attributes.getValue("Implementation-Date");
         xsltToolsModules[i] = new XSLTToolsModule( title, version, date );
      }
   }
   
}
