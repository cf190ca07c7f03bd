/*
 * Holds display metadata for one module, read from the main manifest attributes with fallbacks
 * between fields, plus optional plugin metadata attached later as a Properties object. The
 * manifest constructor derives title, short title, description and version from one another when
 * attributes are missing. The name constructor only sets the name and empties the other text
 * fields. The plugin getters all return null until addPluginInfo is called, then read their keys
 * with per-key defaults.
 */
package ch.e2e.builder.base.module;

import ch.e2e.resource.ImageLoader;
import ch.e2e.resource.Properties;

import java.util.MissingResourceException;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.Icon;

public class ModuleInfo implements Info {
   
   /**
    * Used only by getAttributes; it is null after the name constructor.
    */
   private Manifest manifest;
   private String title = "";
   private String shorttitle = "";
   private String name = "";
   private String description = "";
   private String version = "";
   /**
    * Unlike the other text fields, build starts null and stays null unless the manifest has
    * Module-Build.
    */
   private String build;
   private String date = "";
   private String vendor = "";
   private String copyright = "";
   private Icon icon = null;
   
   private Properties pluginInfo;
   
   /**
    * Kept when Module-Tab-Order is missing or not an integer.
    */
   private int tabOrder = 1000000;
   
   public ModuleInfo( Manifest manifest ) {
      this.manifest = manifest;
      if (manifest == null) {
         fillDefaults( "No manifest found" );
      } else {
         Attributes attributes = manifest.getMainAttributes();
         // name stays null when Module-Name is missing. Then title, shorttitle and description can
         // become null through the fallbacks below.
         name = attributes.getValue("Module-Name");
         title = attributes.getValue("Module-Title");
         if (title == null) {
            title = name;
         }
         shorttitle = attributes.getValue("Module-Shorttitle");
         if (shorttitle == null) {
            shorttitle = title;
         }
         description = attributes.getValue("Module-Info");
         if (description == null || description.length()==0) {
            description = name;
         }
         version = attributes.getValue("Module-Version");
         if (version == null) {
            version = "";
         }
         build = attributes.getValue("Module-Build");
         // Joins build onto version: 1.0 and 3 give 1.0.3, 1.0 and -beta give 1.0-beta, an empty
         // version and 7 give 7.
         if (build != null && !build.equals("")) {
            if (!(version.equals("") || build.startsWith("-") || build.startsWith("."))) {
               version += ".";
            }
            version += build;
         }
         // date and vendor take the attribute values directly and stay null when absent, unlike
         // version.
         date = attributes.getValue("Module-Date");
         vendor = attributes.getValue("Vendor");
         try {
            copyright = new String( attributes.getValue("Copyright").getBytes("UTF-8"), "UTF-8" );
         } catch (Exception e) {
            copyright = attributes.getValue("Copyright") == null ? "" : attributes.getValue("Copyright");
         }
         char c = (char)194;
         if (copyright.indexOf(c) != -1) {
            copyright = copyright.replace(String.valueOf(c),"");
         }
         String iconStr = attributes.getValue("Module-Icon");
         if (iconStr != null) {
            // The icon stays null when Module-Icon is absent.
            icon = ImageLoader.loadIcon( iconStr, false, this.getClass().getClassLoader());
         }
         try {
            // A missing or non-numeric Module-Tab-Order makes Integer.valueOf throw, which is
            // ignored, keeping 1000000; a value of 10 sets 10.
            setTabOrder( Integer.valueOf( attributes.getValue("Module-Tab-Order")) );
         } catch (Exception ex ) {}      
      }
   }
   
   
   public ModuleInfo( String name ) {
      fillDefaults( name );
   }
   
   
   /**
    * title and shorttitle are not touched here and keep their empty initial values.
    */
   private void fillDefaults(String name) {
      this.name = name;
      description = "";
      version = "";
      date = "";
      vendor = "";
      copyright = "";
   }
   
  
   /**
    * Requires a manifest: on an instance from the name constructor or a null manifest, manifest is
    * null and this throws NullPointerException.
    */
   public Attributes getAttributes(String name) {
      return manifest.getAttributes(name);
   }
   
   public String getTitle() {
      return title;
   }
   
   public void setTitle(String title) {
      this.title = title;
   }
   
   public String getShorttitle() {
      return shorttitle;
   }
   
   public void setShorttitle(String shorttitle) {
      this.shorttitle = shorttitle;
   }
   
   public String getName() {
      return name;
   }
   
   
   public String getDescription() {
      return description;
   }
   
   
   public String getVersion() {
      return version;
   }
   
   
   public void setVersion(String version) {
      this.version = version;
   }
   
   public String getBuild() {
      return build;
   }

   
   public String getDate() {
      return date;
   }
   
   public void setDate(String date) {
      this.date = date;
   }
   
   public String getVendor() {
      return vendor;
   }
   
   
   public String getCopyright() {
      return copyright==null ? "" : copyright;
   }
   
   /**
    * Gets the icon for this module or null if no icon was specified.
    * @return The icon or null. 
    */
   public Icon getIcon() {
      return icon;
   }
   
   public void setIcon( String name ) {
      icon =  ImageLoader.loadIcon( name, false, this.getClass().getClassLoader() );
   }
   
   
   public String getPluginTitle() {
      String title = null;
      if (pluginInfo != null) {
         // Falls back to the Module-Name; like every plugin getter, it returns null when no plugin
         // info is attached.
         title = pluginInfo.getString( "Title", getName() );
      }
      return title;
   }
   
   
   public String getPluginName() {
      String name = null;
      if (pluginInfo != null) {
         name = pluginInfo.getString( "Name", "No name specified." );
      }
      return name;
   }

   
   public String getPluginDescription() {
      String description = null;
      if (pluginInfo != null) {
         // A MissingResourceException from getString falls back to the plugin name.
         try {
            description = pluginInfo.getString( "Info", getName() );
         } catch (MissingResourceException e) {
            description = getPluginName();
         }
      }
      return description;
   }

   
   public String getPluginVersion() {
      String version = null;
      if (pluginInfo != null) {
         version = pluginInfo.getString( "Version", "No version information found.");
         // Version 2.1 with Build 4 gives 2.1.4; an empty Build leaves the version unchanged.
         String build = pluginInfo.getString( "Build", "" );
         if (build.length()>0) {
            version += "."+build;
         }
      }
      return version;
   }

   
   public String getPluginDate() {
      String date = null;
      if (pluginInfo != null) {
         date = pluginInfo.getString( "Date", "No date information found.");
      }
      return date;
   }

   
   public String getPluginVendor() {
      String vendor = null;
      if (pluginInfo != null) {
         vendor = pluginInfo.getString( "Vendor", "No vendor information found." );
      }
      return vendor;
   }

   
   public String getPluginCopyright() {
      String copyright = null;
      if (pluginInfo != null) {
         copyright = pluginInfo.getString("Copyright","");
      }
      return copyright;
   }

   /**
    * Gets the icon for the plugin or null if no icon was specified.
    * @return The plugin's icon or null, if no icon was available.
    */
   public Icon getPluginIcon() {
      Icon icon = null;
      if (pluginInfo != null) {
         // getProperty has no default, so a missing Icon key leaves the result null.
         String iconStr = pluginInfo.getProperty( "Icon" );
         if (iconStr != null) {            
            icon = ImageLoader.loadIcon( iconStr, false, this.getClass().getClassLoader() );
         }
      }
      return icon;
   }

   
   public void addPluginInfo(Properties pluginInfo) {
      // Replaces any plugin info attached before; passing null detaches it again.
      this.pluginInfo = pluginInfo;
   }
   
   
   public boolean containsPluginInfo() {
      return pluginInfo != null;
   }
   
   public int getTabOrder() {
      return tabOrder;
   }
   
   public void setTabOrder(int tabOrder) {
      this.tabOrder = tabOrder;
   }
   
   public String toString() {
      // Title, version and date on separate lines, plus three plugin lines when plugin info is
      // attached; null fields print as null.
      String result = title+'\n'+version+'\n'+date;
      if (pluginInfo != null) {
         result += '\n'+getPluginTitle()+'\n'+getPluginVersion()+'\n'+getPluginDate();
      }
      return result;
   }
   
   
}
