package ch.e2e.builder.base.gui;

/**
 * Container class used for various GUI related constants.
 */
public interface FrameConstants {

    // Constants for various Status message types
    /** message signaling an event */
    public static final String STATUS_MESSAGES  = "status_messages";
    /** message signaling a change of content */
    public static final String STATUS_MODIFIED  = "status_modified";
    
    /** message used when long running processes are started */
    public static final String STATUS_BUSY      = "status_busy";

}
