/*
 * Discovers plugin modules while the factory is being constructed, from two sources supplied by
 * the ParentApplication: jar files whose manifest names a Module-Class, and standalone manifest
 * files. Each manifest becomes a ModuleInfo and fires a load status event. The named class is then
 * loaded and built by reflection with its pooled Properties and the package prefix, and the module
 * is stored under its title. A failure for one file or module is logged and skipped, so the other
 * modules still load. After construction the getters only read the collected modules.
 */
package ch.e2e.builder.base.module;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.application.ModulePropertiesPool;
import ch.e2e.builder.base.application.ParentApplication;
import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;
import ch.e2e.resource.Properties;
import ch.e2e.util.StringTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ModuleFactory implements Logging  {
   
   /**
    * Keyed by module title, so getModules iterates in title order and a later module with an equal
    * title replaces the earlier one.
    */
   private TreeMap<String, E2EBuilderModule> modules = new TreeMap<String, E2EBuilderModule>();
   
   
   /**
    * Translated once per factory and reused as the status message template for every module load.
    */
   private String loadMessage  = E2EBuilderTranslator.getTranslation("module.load","module.load");
   
   /**
    * Jar files are processed before manifest files, so when two modules share a title, the one
    * from a manifest file replaces the one from a jar.
    */
   public ModuleFactory( ModulePropertiesPool propertiesPool, ParentApplication parentApplication ) {
      // Analyze jar files
      File[] jarfiles = parentApplication.getModuleJarfiles();
      // A null array from the parent application means there are no modules of that kind; it is
      // not an error.
      if (jarfiles != null) {
         for (File jarfile : jarfiles) {
            try {
               Manifest manifest = readJarManifest(jarfile);
               // Jars without a manifest are skipped
               String classname = manifest == null ? null : manifest.getMainAttributes().getValue("Module-Class");
               if (classname != null) {
                  // Set just before loadModule to the directory two levels above the jar, e.g.
                  // plugins/lib/mail.jar gives plugins. It is one global property, so each jar
                  // overwrites the value left by the previous one, and during loadModule it holds
                  // the value for the current jar.
                  System.setProperty( "ch.e2e.builder.library.path", jarfile.getParentFile().getParent() );
                  loadModule( manifest, propertiesPool, parentApplication.getModulePackagePrefix() );
               }
            } catch (IOException e) {
               // Only I/O failures while reading the manifest reach here; loadModule catches and
               // logs its own failures.
               logger.severe("Caught a "+e.getClass().getName()+": "+e.getMessage());
               logger.throwing( this.getClass().getName(), "<init>", e);
            }
         }  
      }   
      // Analyze manifest files
      File[] manifestFiles = parentApplication.getManifestFiles();
      if (manifestFiles != null) {
         for (File manifestFile : manifestFiles) {
            try {
               // Unlike the jar loop, there is no Module-Class check here; loadModule ignores a
               // manifest that has none.
               loadModule( readManifest(manifestFile), propertiesPool, parentApplication.getModulePackagePrefix() );
            } catch (IOException e) {
               logger.severe("Caught a "+e.getClass().getName()+": "+e.getMessage());
               logger.throwing( this.getClass().getName(), "<init>", e);
            }
         }
      }
      

   }
   
   public int getModuleCount() {
      return modules.size();
   }
   
   public Collection<E2EBuilderModule> getModules() {
      return modules.values();
   }
   
   /**
    * Lookup is by title, not by Module-Name, and returns null for an unknown title.
    */
   public E2EBuilderModule getModule( String name ) {
      return modules.get( name );
   }
   
   public ModuleInfo getFrameworkInfo() {
      // A new instance on each call, built by the name constructor, so only the name is set; title
      // stays empty and tab order keeps its default.
      return new ModuleInfo( "E2EBuilder Framework" );
   }
   
   /**
    * Reads the manifest of a jar file and closes the jar file again.
    * @param jarfile the jar file
    * @return the manifest or null if the jar file has none
    */
   public static Manifest readJarManifest( File jarfile ) throws IOException {
      // The finally block closes the jar even when getManifest throws.
      JarFile jarFile = new JarFile(jarfile);
      try {
         return jarFile.getManifest();
      } finally {
         jarFile.close();
      }
   }
   
   /**
    * Reads a manifest file and closes it again.
    * @param manifestFile the manifest file
    * @return the manifest
    */
   public static Manifest readManifest( File manifestFile ) throws IOException {
      FileInputStream in = new FileInputStream(manifestFile);
      try {
         return new Manifest(in);
      } finally {
         in.close();
      }
   }
   
   /**
    * Loads a module from the given manifest.
    * 
    * In the manifest you can specify the following lines:
    * 
    * Module-Name: plugin_imap
    * Module-Title: IMAP Plugin for the E2E Framework
    * Module-Info: IMAP and IMAPS support.
    * Module-Version: 1.0
    * Module-Date: YYYY-MM-DD
    * Vendor: Example Vendor
    * Copyright: Example Vendor
    * Module-Icon: /ch/e2e/builder/img/mail.png
    * Module-Class: ch.e2e.module.mail.MailModule
    * Module-Tab-Order: 10
    * @param manifest
    * @param pool
    * @param modulePackagePrefix
    */
   private void loadModule( Manifest manifest, ModulePropertiesPool pool, String modulePackagePrefix ) {
      // A null manifest or a missing Module-Class makes this method do nothing.
      if (manifest != null) {
         Attributes attributes = manifest.getMainAttributes();
         String className = attributes.getValue("Module-Class");
         if (className != null) {
            try {
               // Load ModuleInfo
               ModuleInfo moduleInfo = new ModuleInfo( manifest );
               // The module title is filled into the translated template, and the event is fired
               // before createModule, so the status is shown while the class loads.
               String message = StringTools.replaceProperty( loadMessage, "module title", moduleInfo.getTitle() );
               EventController.fire( new ShowStatusEvent( this,null, message, "status_messages" ) );
               E2EBuilderModule module = createModule( className, moduleInfo, pool, modulePackagePrefix );
               modules.put( module.getTitle(), module );
            } catch (ClassNotFoundException cnfEx) {
               // Only this branch also prints the stack trace to standard error.
               cnfEx.printStackTrace();
               String classname = this.getClass().getName(); 
               E2EBuilder.logger.severe("Caught a "+cnfEx.getClass().getName()+" in "+classname+".loadModule");
               E2EBuilder.logger.throwing( classname, "loadModule", cnfEx);
            } catch (IllegalAccessException iaEx) {
               String classname = this.getClass().getName(); 
               E2EBuilder.logger.severe("Caught a "+iaEx.getClass().getName()+" in "+classname+".loadModule");
               E2EBuilder.logger.throwing( classname, "loadModule", iaEx);
            } catch (InstantiationException iEx) {
               String classname = this.getClass().getName(); 
               E2EBuilder.logger.severe("Caught a "+iEx.getClass().getName()+" in "+classname+".loadModule");
               E2EBuilder.logger.throwing( classname, "loadModule", iEx);
            } catch (Exception ex) {
               String classname = this.getClass().getName(); 
               E2EBuilder.logger.severe("Caught a "+ex.getClass().getName()+" in "+classname+".loadModule");
               E2EBuilder.logger.throwing( classname, "loadModule", ex);
            }
         }
      }
   }
   
   
   /*
    * Creates a new instance for the given module class.
    */
   private E2EBuilderModule createModule( String className, ModuleInfo moduleInfo,
                                          ModulePropertiesPool propertiesPool, String modulePackagePrefix )
                                    throws ClassNotFoundException, IllegalAccessException, 
                                           InstantiationException, NoSuchMethodException,
                                           InvocationTargetException {
      // Class.forName with one argument resolves through the class loader that loaded
      // ModuleFactory, so the module class must be visible to it.
      Class moduleClass = Class.forName( className );
      // Properties are looked up by the Module-Name from the manifest together with the loaded
      // class.
      Properties props = propertiesPool.getProperties( moduleInfo.getName(), moduleClass );
      // The class needs a public constructor taking exactly ModuleInfo, Properties and String,
      // else NoSuchMethodException; exceptions thrown inside it arrive wrapped in
      // InvocationTargetException.
      Constructor constructor = moduleClass.getConstructor( ModuleInfo.class, Properties.class, String.class );
      return (E2EBuilderModule)constructor.newInstance( moduleInfo, props, modulePackagePrefix ); 
   }
   
   
}
