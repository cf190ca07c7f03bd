/*
 * Message keys; NO_MODULE_ERROR is a plain key, not a translated text.
 */
package ch.e2e.builder.base.resource;

public class MessageStrings {
	
	/**Messages from Project*/
	public static final String NO_MODULE_ERROR = "no_module_error";
	
}
