/*
 * Shows a module's overview panel in its own window, owned by the application frame, and reports
 * its life cycle to the owning plugin. Showing the frame calls the plugin's windowOpened and
 * hiding it calls windowClosed; each change also stores the visibility in the module properties.
 * Gaining focus makes the module the application's active one, and project settings changes
 * retitle the frame. CheckLicenseEvent swaps in a fresh overview panel, and Control-F3 and F5
 * toggle the Java console and fire a RefreshEvent.
 */
package ch.e2e.builder.base.plugin.module;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.event.RefreshEvent;
import ch.e2e.builder.base.licensing.CheckLicenseEvent;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.builder.base.project.event.ProjectEvent;
import ch.e2e.builder.base.project.event.ProjectListener;
import ch.e2e.builder.base.resource.E2EBuilderIcons;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.logging.JavaConsole;
import ch.e2e.swing.FloatingFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FloatingModuleFrame
        extends FloatingFrame
        implements ModuleFrame,
                   WindowFocusListener
   {
   private ModulePlugin  plugin;
   private JComponent overview;

   public FloatingModuleFrame(ModulePlugin plugin)
      {
      // The title starts as the module title alone; setProjectName later appends the project name.
      super(E2EBuilder.getInstance().getApplicationFrame(), plugin.getModule().getTitle(),false);
      this.plugin = plugin;
      setIconImage(E2EBuilderIcons.APPLICATION_ICON);
      overview = plugin.getModule().getOverviewPanel();
      add(overview, BorderLayout.CENTER);
      // Both helpers read the plugin field, so they must run only after it is assigned.
      addEventHandler();
      addKeyBindings();
      }

   private void addEventHandler()
      {
      plugin.getModule().addProjectListener(
              new ProjectListener()
         {

         @Override
         public void doBeforeProjectOpen(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void projectOpened(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void doAfterProjectOpen(final ProjectEvent aProjectEvent)
            {
            }

         @Override
         public void projectSettingsChange(final ProjectEvent aProjectEvent)
            {
            setProjectName(aProjectEvent.getProject().getName());
            }

         @Override
         public void doBeforeChanging(final ProjectEvent aProjectEvent)
            {
            }
         });

      addWindowFocusListener(this);

      EventController.register(
              new EventExecuter()
         {
         @Override
         public void execute(EventObject event)
            {
            // The event object is not inspected, so any CheckLicenseEvent rebuilds the center
            // panel.
            checkLicense();
            }
         }, CheckLicenseEvent.class);
      }

   //change frame titlebar
   @Override
   public void setProjectName(String newProjectName)
      {
      // For example, a module titled Editor with project Demo shows "Editor - Demo".
      setTitle(plugin.getModule().getTitle() + " - " +
              newProjectName);
      }


   @Override
   public void windowGainedFocus(WindowEvent e)
      {
      // Focus makes this frame's module the active one. Losing focus does nothing, so the last
      // focused frame stays active.
      E2EBuilder.getInstance().setActiveModule(plugin.getModule());
      }

   @Override
   public void windowLostFocus(WindowEvent e)
      {
      }

   @Override
   public void setVisibility(boolean isVisible)
      {
      if (isVisible)
         {
         // The plugin hook runs before the window is shown, so the module is shown and activated
         // ahead of the frame becoming visible.
         plugin.windowOpened();
         Rectangle bounds = getBounds();
         // Zero width or height means no usable bounds were set, for example when
         // setFloatingFrameBounds found no stored size. The frame is then packed and placed near
         // the top right of the application frame.
         if ((bounds.width == 0)
                 ||
                 (bounds.height == 0))
            {
            pack();
            Rectangle parentBounds = E2EBuilder.getInstance().getApplicationFrame().getBounds();
            Dimension dim = getSize();
            // Example: a parent at x 100 with width 1000 and a packed width of 300 gives x 795,
            // five pixels in from the parent's right edge. Width and height are capped at the
            // parent's size less 10 and 20 pixels, but x still uses the packed width.
            int posX = parentBounds.x + parentBounds.width - dim.width - 5;
            int posY = parentBounds.y + 15;
            int width = Math.min(parentBounds.width - 10, dim.width);
            int height = Math.min(parentBounds.height - 20, dim.height);
            setBounds(posX, posY, width, height);
            }
         }
      else
         {
         plugin.windowClosed();
         }
      super.setVisible(isVisible);

      getModule().getProperties().setProperty("builder.plugin.frame.visible", isVisible);
      }

   @Override
   public E2EBuilderModule getModule()
      {
      return plugin.getModule();
      }

   /**
    * Left empty, so calling toFront through ModuleFrame does not raise a floating frame.
    */
   @Override
   public void toFront()
      {
      //empty implementation
      }

   private void addKeyBindings()
      {
      // Bindings sit on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys work
      // while focus is on any component in this frame. Each action name includes the module name.
      InputMap imap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      ActionMap amap = getRootPane().getActionMap();

      //key binding for showing java console
      imap.put(KeyStroke.getKeyStroke("control F3"), "javaconsole.E2EBuilder.plugin." + getModule().getName());
      amap.put("javaconsole.E2EBuilder.plugin." + getModule().getName(),
              new AbstractAction("javaconsole.E2EBuilder.plugin." + getModule().getName())
         {
         @Override
         public void actionPerformed(ActionEvent e)
            {
            JavaConsole.revertVisibility();
            }
         });

      //key binding for refreshing
      imap.put(KeyStroke.getKeyStroke("F5"), "refresh.E2EBuilder.plugin." + getModule().getName());
      amap.put("refresh.E2EBuilder.plugin." + getModule().getName(),
              new AbstractAction("refresh.E2EBuilder.plugin." + getModule().getName())
         {
         @Override
         public void actionPerformed(ActionEvent e)
            {
            EventController.fire(new RefreshEvent(this));
            }
         });
      }

   private void checkLicense()
      {
      // The old panel is removed before the module's current overview panel is added, so only one
      // panel occupies the center slot.
      remove(overview);
      overview = plugin.getModule().getOverviewPanel();
      add(overview, BorderLayout.CENTER);
      }
   }
