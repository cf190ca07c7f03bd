/*
 * Event carrying the module that became active. The module is fixed at construction and only read
 * back afterwards.
 */
package ch.e2e.builder.base.plugin.module;

import ch.e2e.builder.base.module.E2EBuilderModule;

import java.util.EventObject;

public class ModuleActivatedEvent extends EventObject
   {
   private E2EBuilderModule module;

   public ModuleActivatedEvent(final Object source, final E2EBuilderModule module)
      {
      super(source);
      this.module = module;
      }


   public E2EBuilderModule getModule()
      {
      return module;
      }
   }
