/*
 * Base for a plugin that wraps one module and owns its frame and menu label. The constructor loads
 * the plugin's translations, builds a toggle label from them, and listens for project opens and
 * plugin project events. createModuleFrame picks the shared MainFrame for ModuleFramePlugin
 * implementations and a new FloatingModuleFrame otherwise; guiInitialized then reports the frame's
 * visibility through a SelectMenuItemEvent. On closing, floating frame bounds go to the module
 * properties, and setFloatingFrameBounds reads them back clamped to the screen.
 */
package ch.e2e.builder.base.plugin.module;

import ch.e2e.builder.base.application.abstracts.SelectMenuItemEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.plugin.PluginConstants;
import ch.e2e.builder.base.plugin.gui.MainFrame;
import ch.e2e.builder.base.plugin.gui.MenuLabel;
import ch.e2e.builder.base.plugin.project.PluginProjectEvent;
import ch.e2e.builder.base.plugin.project.PluginProjectEventListener;
import ch.e2e.builder.base.plugin.project.PluginProjectManager;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.resource.E2EBuilderTranslator;
import ch.e2e.event.EventController;
import ch.e2e.util.StringTools;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Map;

public abstract class ModulePlugin implements PluginConstants,PluginProjectEventListener
   {
   private E2EBuilderModule module;

   /**
    * Null until createModuleFrame or setModuleFrame runs. The project-open listener checks for
    * that, while setSizeAndVisibility, setFloatingFrameBounds and closeWindow use it directly.
    */
   private ModuleFrame moduleFrame;

   private MenuLabel menuLabel;

   private String  mainApplicationVersion;

   public ModulePlugin(E2EBuilderModule module)
      {
      this.module = module;

      // get the translations
      E2EBuilderTranslator.addTranslations(module.getName(), getTranslationProperties());
      // Translations are added first so this lookup and the module translation below can find the
      // plugin's keys. getMenuKey is overridable and runs inside the constructor, before any
      // subclass field initializers have run.
      String label = E2EBuilderTranslator.getTranslation(getMenuKey());
      String moduleName = module.getTranslation(getFrameKey(), getFrameKey());
      label = StringTools.replaceProperty(label,"module name",moduleName);
      // The finished text is passed to MenuLabel as its key. MenuLabel looks it up again with
      // itself as the fallback, so untranslated text is split on semicolons into label, mnemonic
      // and keystroke, and the MenuLabel key becomes "ch.e2e.builder." plus this text.
      menuLabel = new MenuLabel(label, getModule().getModuleInfo().getIcon());

      //register project listener to check switching states
      module.addProjectListener(
              new ProjectListener()
         {
         @Override
         public void doBeforeChanging(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void projectSettingsChange(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void doBeforeProjectOpen(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void doAfterProjectOpen(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void projectOpened(final ProjectEvent aProjectEvent)
            {
            // Project opens before createModuleFrame are ignored. After it, every project open
            // retitles the frame and shows it.
            if (moduleFrame != null)
               {
               //set the new project name in the frame
               moduleFrame.setProjectName(aProjectEvent.getProject().getName());
               //open module frame on project open.
               moduleFrame.setVisibility(true);
               }
            }
         });
      PluginProjectManager.getInstance().addPluginProjectEventListener(this);
      }

   public void setModule(final E2EBuilderModule module)
      {
      this.module = module;
      }

   public E2EBuilderModule getModule()
      {
      return this.module;
      }

   public abstract void initialize();

   public void guiInitialized()
      {
      // Must run after createModuleFrame, because setSizeAndVisibility reads the frame's
      // visibility.
      setSizeAndVisibility();
      }

   // overwrite it to return an array with translation properties
   public String[] getTranslationProperties()
      {
      //every plugin get its own translation
      final String properties = this.getClass().getPackage().getName() + ".properties.translations";
      // Example: a plugin class in package a.b yields the single name a.b.properties.translations.
      return new String[]{properties};
      }

   public void refresh()
      {
      this.module.refresh();
      }

   public boolean doAction(final int id, final Object arg)
      {
      return true;
      }

   public void windowOpened()
      {
      getModule().show();
      getModule().activated();
      }


   public void windowClosed()
      {
      // Fires the same event type as setSizeAndVisibility, with the menu label text, but passes
      // false instead of the frame's visibility.
      EventController.fire(new SelectMenuItemEvent(this, null, new String[]{menuLabel.getLabel()}, false));
      }

   public ModuleFrame getModuleFrame()
      {
      return moduleFrame;
      }

   protected void setModuleFrame(ModuleFrame moduleFrame)
      {
      this.moduleFrame = moduleFrame;
      }

   public MenuLabel getMenuLabel()
      {
      return menuLabel;
      }

   /**
    * saves the state of the module frame. the main frame saves its own
    * states, for floating frames the bounds are stored in the module properties.
    */

   public void closing()
      {
      if (moduleFrame != null)
         {
         // MainFrame keeps its own state. Only other frames write the four bounds properties that
         // setFloatingFrameBounds reads back.
         if (moduleFrame instanceof MainFrame)
            {
            ((MainFrame)moduleFrame).saveStates();
            }
         else
            {
            Rectangle frameDim = moduleFrame.getBounds();
            getModule().getProperties().setProperty("builder.plugin.frame.width", frameDim.width);
            getModule().getProperties().setProperty("builder.plugin.frame.height", frameDim.height);
            getModule().getProperties().setProperty("builder.plugin.frame.xpos", frameDim.x);
            getModule().getProperties().setProperty("builder.plugin.frame.ypos", frameDim.y);
            }
         }
      }

   /*
    *close window and set visibility state to false
    */

   public void closeWindow()
      {
      //close & save Visibility state
      moduleFrame.setVisibility(false);
      }

   /**
    * add version runtime properties if required by plugin
    * OVERWRITE IF REQUIRED
    */
   public void addVersionRuntimeProperties(final Map properties, final String mainVersion)
      {
      // Stored before delegating, so getMainApplicationVersion works even when a subclass
      // overrides addRuntimeProperties without calling super.
      mainApplicationVersion = mainVersion;
      //THIS VARIANT CAN BE OVERWRITTEN BY SUBCLASSES
      addRuntimeProperties(properties, mainVersion);
      }


   /**
    * mainApplicationVersion is only set, when calling
    * addVersionRuntimeProperties
    *
    * @return the main application version passed to addVersionRuntimeProperties
    */
   public String getMainApplicationVersion()
      {
      return mainApplicationVersion;
      }

   /**
    * this method is for adding runtime properties.
    * OVERWRITE IF REQUIRED
    */
   public void addRuntimeProperties(final Map properties, final String mainVersion)
      {
      //empty implementation
      }

   /**
    * These callbacks arrive through the registration with PluginProjectManager in the constructor
    * and do nothing unless a subclass overrides them.
    */
   @Override
   public void projectActivated(PluginProjectEvent event)
      {
      //empty implementation
      }

   @Override
   public void projectClosed(PluginProjectEvent event)
      {
      //empty implementation
      }

   @Override
   public void projectDeActivated(PluginProjectEvent event)
      {
      //empty implementation
      }

   @Override
   public void projectOpened(PluginProjectEvent event)
      {
      //empty implementation
      }

   @Override
   public void projectReplaced(PluginProjectEvent event)
      {
      //empty implementation
      }

   @Override
   public void projectSaved(PluginProjectEvent event)
      {
      //empty implementation
      }

   public String getFrameKey()
      {
      // Used both as the translation key and as the fallback text for the frame name in the menu
      // label.
      return module.getShorttitle();
      }

   protected void setSizeAndVisibility()
      {
      EventController.fire(new SelectMenuItemEvent(this,
              null,
              new String[]{menuLabel.getLabel()},
              moduleFrame.isVisible()));
      }

   protected void setFloatingFrameBounds()
      {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Rectangle frameDim = new Rectangle();
      // The defaults passed in are the zero fields of a new Rectangle. A zero width or height
      // makes FloatingModuleFrame pack itself and choose its own position when shown.
      frameDim.width = (int) getModule().getProperties().getInteger("builder.plugin.frame.width", frameDim.width);
      frameDim.height = (int) getModule().getProperties().getInteger("builder.plugin.frame.height", frameDim.height);
      frameDim.x = (int) getModule().getProperties().getInteger("builder.plugin.frame.xpos", frameDim.x);
      frameDim.x = Math.max(0, frameDim.x);
      // The origin is kept on screen with at least 50 pixels to spare, and width and height are
      // cut to the space that remains. Example: on a 1920 by 1080 screen, stored x 1900, y -10,
      // width 800 and height 600 give x 1870, y 0, width 50 and height 600.
      frameDim.x = Math.min(screenSize.width - 50, frameDim.x);
      frameDim.y = (int) getModule().getProperties().getInteger("builder.plugin.frame.ypos", frameDim.y);
      frameDim.y = Math.max(0, frameDim.y);
      frameDim.y = Math.min(screenSize.height - 50, frameDim.y);
      frameDim.width = Math.min(frameDim.width, screenSize.width - frameDim.x);
      frameDim.height = Math.min(frameDim.height, screenSize.height - frameDim.y);
      moduleFrame.setBounds(frameDim);
      }

   public void createModuleFrame()
      {
      // Plugins marked with ModuleFramePlugin share the main frame and join it through addModule.
      // All others get their own floating frame, whose constructor reads this plugin's module.
      if (this instanceof ModuleFramePlugin)
         {
         moduleFrame = MainFrame.getMainFrame(this);
         ((MainFrame)moduleFrame).addModule(this);
         }
      else
         {
         moduleFrame = new FloatingModuleFrame(this);
         }
      }

   protected String getMenuKey()
      {
      String menuKey;
      // Uses the same marker check as createModuleFrame, so the toggle label matches the kind of
      // frame the plugin gets.
      if (this instanceof ModuleFramePlugin)
         {
         menuKey = "menu.module.mainframe.toggle";
         }
      else
         {
         menuKey = "menu.module.floatingframe.toggle";
         }
      return menuKey;
      }

   }
