/*
 * Event carrying a single wait flag, fixed at construction and read back through isWait.
 */
package ch.e2e.builder.base.plugin.gui;

import java.util.EventObject;

public class SetFrameWaitStateEvent extends EventObject
   {
   private boolean wait;

   public SetFrameWaitStateEvent(final Object source, final boolean wait)
      {
      super(source);
      this.wait = wait;
      }

   public boolean isWait()
      {
      return wait;
      }
   }
