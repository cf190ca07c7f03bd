/*
 * Holds shared string keys: menu entry identifiers and property keys under which a plugin frame's
 * state is stored and read back.
 */
package ch.e2e.builder.base.plugin;

	public interface PluginConstants {
		public static final String PLACEHOLDER_MODULE_NAME       = "module name";
		public static final String MENU_FILE_CLOSE               = "menu.file.close";
		public static final String MENU_MODULE_ABOUT             = "menu.module.about";
		public static final String MENU_MODULE_FLOATINGFRAME_TOGGLE = "menu.module.floatingframe.toggle";
		public static final String MENU_MODULE_MAINFRAME_TOGGLE  = "menu.module.mainframe.toggle";
		public static final String MENU_MODULE_PREFERENCES       = "menu.module.preferences";
		/**
		 * Used as the first element of a menu path, followed by an item key, to mark the
		 * message-view toggle entry.
		 */
		public static final String MODULE_MENU                   = "menu.module";
		public static final String MODULE_MAINFRAME_DIVIDER      = "module.mainframe.divider";
		/**
		 * MainFrame prefixes these frame keys with nothing when its frame hosts one module,
		 * reading that module's properties, or with the frame key and a dot when it hosts several,
		 * reading the application properties.
		 */
		public static final String MODULE_FRAME_HEIGHT           = "builder.plugin.frame.height";
		public static final String MODULE_FRAME_VISIBLE          = "builder.plugin.frame.visible";
		public static final String MODULE_FRAME_WIDTH            = "builder.plugin.frame.width";
		public static final String MODULE_FRAME_XPOS             = "builder.plugin.frame.xpos";
		public static final String MODULE_FRAME_YPOS             = "builder.plugin.frame.ypos";
	}
