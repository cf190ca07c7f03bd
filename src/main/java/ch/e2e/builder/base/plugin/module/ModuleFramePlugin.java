package ch.e2e.builder.base.plugin.module;

/**
 * marks plugins that are shown in the main frame instead of
 * a floating module frame
 */
public interface ModuleFramePlugin
   {
   //empty implementation
   }
