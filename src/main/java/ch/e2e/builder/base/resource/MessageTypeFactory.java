package ch.e2e.builder.base.resource;

import ch.e2e.resource.Properties;

import java.util.HashMap;

/**
 * The MessageType factory is used to create MessageType objects.
 * 
 * To use another properties file for a specific module add:
 * MessageTypeFactory.addMessageTypes(&lt;module name&gt;, &lt;properties name&gt;);
 * 
 *
 */
public class MessageTypeFactory {
	/**
	 * A single shared instance. The constructor is private, so all access goes through the static
	 * methods.
	 */
	private static MessageTypeFactory types = new MessageTypeFactory();
	private Properties defaultTypes = new Properties();
	
	private HashMap<String, Properties> moduleProperties;
	private HashMap<String, MessageType> messageTypes;
	
	private MessageTypeFactory() {
		moduleProperties =  new HashMap<String, Properties>();
		messageTypes = new HashMap<String, MessageType>();
	}
	
	/**
	 * Creates a new MessageType according to the module and type string.
	 * 
	 * @param moduleName Module name to create the messagetype.
	 * @param type Type of the message like information, error, ...
	 * @return Returns a MessageType according to the type and the modul.
	 */
	public static MessageType getMessageType(String moduleName, String type) {
		// Lookup order is an entry for module_type, then one for the type alone. Otherwise a new
		// MessageType is built from the module's properties; those are null if the module was
		// never added, and the defaults then apply.
		MessageType messageType = types.messageTypes.get(moduleName + "_" + type);
		if (messageType == null) {
			messageType = types.messageTypes.get(type);
			if (messageType == null) {
				messageType = new MessageType(type, types.moduleProperties.get(moduleName), types.defaultTypes);
			}
		}
		return messageType;
	}
	
	/**
	 * Adds a new properties file to create messagetypes for the specified module.
	 * A module can also have more than one type. If you want to load a default file for the type, you have to specify the type!
	 * For example your module has different icons for errors and exceptions. You added both to the error icons to the properties.
	 * Now you call getMessageType("MyModul", "error") to get the error message type, and  
	 * getMessageType("MyModul", "exception") to get the exception message type.
	 * The rest of the parameters are loaded from the "MyModul" properties.
	 * 
	 * @param moduleName Unique name of the module
	 * @param properties Path to the properties file to load the message types.
	 */
	public static void addMessageTypes(String moduleName, String properties) {
		addMessageTypes(moduleName, new Properties(properties, MessageTypeFactory.class.getClassLoader()));
	}

	/**
	 * Adds the message types of the specified module.
	 *
	 * @param moduleName Unique name of the module
	 * @param moduleTypes The properties of the message types.
	 */
	public static void addMessageTypes(String moduleName, Properties moduleTypes) {
		// Registering the same module name again replaces its earlier properties.
		types.moduleProperties.put(moduleName, moduleTypes);
	}
}
