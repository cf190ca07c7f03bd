package ch.e2e.builder.base.event;

import ch.e2e.swing.event.MenuEventObject;

/**
 * Abstract event that is sent when a module wishes or responds to a message view action.
 */
public abstract class MessageViewEvent extends MenuEventObject
{
	/**
	 * Both names stay null when the no-argument constructor is used, and the getters then return
	 * null.
	 */
	private String moduleName;
	private String messageView;
	
	/**
	 * Creates a MessageViewEvent object.
	 */
	public MessageViewEvent()
	{
	}
	
	/**
	 * Creates a MessageViewEvent object.
	 * 
	 * @param   src		the event source.
	 * @param	moduleName the name of the module that fired the event.
	 * @param	messageView the name of the MessageView concerned.
	 */
	public MessageViewEvent(Object src, String moduleName, String messageView)
	{
		// The names are stored as given, null included; nothing is checked.
		super(src);
		this.moduleName = moduleName;
		this.messageView = messageView;
	}
	
	/**
	 * Return the modulename set by the module that fired the event.
	 * 
	 * @return	the modulename, <code>null</code> if none is set.
	 */
	public String getModuleName()
	{
		return moduleName;
	}
	
	/**
	 * Return the name of the message view concerned.
	 * 
	 * @return	the name of the view.
	 */
	public String getMessageView()
	{
		return messageView;
	}
}
