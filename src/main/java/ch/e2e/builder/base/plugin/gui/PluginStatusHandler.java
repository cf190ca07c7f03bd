/*
 * Routes status messages to per-module status handlers and falls back to the main frame. Each
 * instance registers with EventController for RegisterStatusHandlerEvent, so firing that event
 * stores a module's handler in the map. showStatus then looks up the module and delegates to its
 * handler, or calls the subclass's showMainFrameStatus.
 */
package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.application.abstracts.StatusHandler;
import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;

import java.util.EventObject;
import java.util.HashMap;

public abstract class PluginStatusHandler extends StatusHandler
   {

   private HashMap moduleStatusHandler;

   public PluginStatusHandler()
      {
      moduleStatusHandler = new HashMap();

      //register an executer for the RegisterStatusHandlerEvent
      EventController.register(
              new EventExecuter()
         {
         //register the status handler of the module
         @Override
         public void execute(final EventObject event)
            {
            final RegisterStatusHandlerEvent statusHandlerEvent = (RegisterStatusHandlerEvent) event;
            registerStatusHandler(statusHandlerEvent.getModule(), statusHandlerEvent.getStatusHandler());
            }
         }, RegisterStatusHandlerEvent.class);
      }

   public void registerStatusHandler(final E2EBuilderModule module, final StatusHandler statusHandler)
      {
      // Registering the same module a second time replaces its earlier handler, because
      // HashMap.put overwrites an existing key.
      moduleStatusHandler.put(module, statusHandler);
      }

   @Override
   public void showStatus(final E2EBuilderModule module, final String text, final String key)
      {
      // A null module, or one with no registered handler, goes to showMainFrameStatus instead.
      if ((module != null) && (moduleStatusHandler.get(module) != null))
         {
         ((StatusHandler) moduleStatusHandler.get(module)).showStatus(module, text, key);
         }
      else
         {
         showMainFrameStatus(text, key);
         }
      }

   protected abstract void showMainFrameStatus(final String text, final String key);


   }
