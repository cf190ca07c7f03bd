package ch.e2e.builder.base.module;

/**
 * This interface is used to get basic information about the module.
 */
public interface Info {
    String getTitle();
    String getVersion();
    String getDate();
    String getVendor();
    String getCopyright();
    String getDescription();
    /**
     * Reports whether plugin details were added. The getters below describe the module's plugin,
     * not the module itself.
     */
    boolean containsPluginInfo();
    String getPluginTitle();
    String getPluginVersion();
    String getPluginDate();
    String getPluginVendor();
    String getPluginCopyright();
    String getPluginDescription();
}
