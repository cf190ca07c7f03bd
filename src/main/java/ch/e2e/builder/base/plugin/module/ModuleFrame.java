package ch.e2e.builder.base.plugin.module;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.awt.Rectangle;
import java.awt.event.WindowListener;

import javax.swing.JMenuBar;

/**
 * Contract through which ModulePlugin drives either a FloatingModuleFrame or the shared MainFrame.
 * Most methods share their signatures with Swing frame methods, so a frame subclass can satisfy
 * them without extra code.
 */
public interface ModuleFrame
   {
   E2EBuilderModule getModule();

   JMenuBar getJMenuBar();

   void setProjectName(String name);

   void setVisibility(boolean isVisible);

   boolean isVisible();

   void setBounds(Rectangle bounds);

   Rectangle getBounds();

   void pack();

   void addWindowListener(WindowListener listener);

   void setJMenuBar(JMenuBar menu);

   void toFront();
   }
