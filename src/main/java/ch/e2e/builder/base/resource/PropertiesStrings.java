/*
 * Declares constant string keys for height, width, xpos and ypos values, divider settings, message
 * visibility, a console flag and the last module.
 */
package ch.e2e.builder.base.resource;

/**
 * Some String literals specific to {@link Properties} use.
 */
public interface PropertiesStrings {
    String HEIGHT = "height";

    String JAVACONSOLE = "javaconsole";

    String WIDTH = "width";

    String XPOS = "xpos";

    String YPOS = "ypos";

    String HORIZONTAL_DIVIDER = "horizontal_divider";

    String MESSAGES_DIVIDER = "messages.divider";

    String MESSAGES_VISIBLE = "messages.visible";

    String VERTICAL_DIVIDER = "vertical_divider";

    String LAST_MODULE = "last_module";
}
