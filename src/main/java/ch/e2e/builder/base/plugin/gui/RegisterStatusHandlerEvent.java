/*
 * Carries a module and its status handler. PluginStatusHandler's registered executer casts the
 * event to this type and stores the pair, so firing one through EventController routes that
 * module's status text to the given handler.
 */
package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.module.E2EBuilderModule;

import java.util.EventObject;

public class RegisterStatusHandlerEvent extends EventObject
   {
   private E2EBuilderModule module;
   private StatusHandler statusHandler;

   public RegisterStatusHandlerEvent(final Object source,
                                     final E2EBuilderModule module,
                                     final StatusHandler statusHandler)
      {
      super(source);
      this.module = module;
      this.statusHandler = statusHandler;
      }

   public E2EBuilderModule getModule()
      {
      return module;
      }

   public StatusHandler getStatusHandler()
      {
      return statusHandler;
      }
   }
