package ch.e2e.builder.base.message;

import ch.e2e.builder.base.resource.MessageTypeFactory;
import ch.e2e.resource.Properties;

/**
 * Keeps the message types (colours and icons) of the modules; they are given by
 * {@link MessageTypeFactory#getMessageType(String, String)}.
 */
public final class MessageTypesPool {

	/**
	 * No instances are made; only the static registration is used.
	 */
	private MessageTypesPool() {
	}

	/**
	 * Registers the message types of a module, read from its bundle properties.messagetypes.
	 *
	 * @param moduleName the name of the module
	 * @param messageTypes keys &lt;type&gt;_background, _background_selected, _foreground, _foreground_selected, _icon
	 */
	public static void registerMessageTypes(String moduleName, Properties messageTypes) {
		// The types go straight to MessageTypeFactory, which is where E2EBuilderMessage looks them
		// up.
		MessageTypeFactory.addMessageTypes(moduleName, messageTypes);
	}
}
