package ch.e2e.builder.base.message;

import ch.e2e.swing.MessageGroup;

/**
 * Makes the message groups of the modules.
 * The pool is a {@link ModuleMessageGroupsPool}.
 */
public class MessageGroupsPool {
	private static MessageGroupsPool instance;

	/**
	 * Protected so only subclasses are created; getInstance always makes a
	 * ModuleMessageGroupsPool.
	 */
	protected MessageGroupsPool() {
	}

	/**
	 * Synchronized so the lazily created instance is made only once across threads.
	 */
	public static synchronized MessageGroupsPool getInstance() {
		if (instance == null) {
			instance = new ModuleMessageGroupsPool();
		}
		return instance;
	}

	/**
	 * Registers the message group class of a message type of a module.
	 *
	 * @param moduleName the name of the module
	 * @param type the type of the messages
	 * @param messageGroupType the message group class, with a constructor (String id)
	 */
	public synchronized void registerMessageGroup(String moduleName, Class type, Class messageGroupType) {
	}

	/**
	 * Makes a message group with the constructor (String id) of its class.
	 *
	 * @param name the id of the group
	 * @param moduleName the name of the module the group belongs to
	 * @param messageGroupClass the class of the group
	 */
	protected MessageGroup createGroup(String name, String moduleName, Class messageGroupClass) {
		try {
			// Any reflective failure, including a missing public (String) constructor, becomes an
			// IllegalArgumentException with the cause kept. A class that is not a MessageGroup
			// throws ClassCastException.
			return (MessageGroup) messageGroupClass.getConstructor(String.class).newInstance(name);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create message group " + messageGroupClass.getName(), e);
		}
	}
}
