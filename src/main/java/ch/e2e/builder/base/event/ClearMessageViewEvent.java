package ch.e2e.builder.base.event;

/**
 * Names the view to clear by module and view name only; the no-argument constructor leaves both
 * null.
 */
public class ClearMessageViewEvent extends MessageViewEvent
{
	/**
	 * Creates a ClearMessageViewEvent object.
	 */
	public ClearMessageViewEvent()
	{
	}
	
	/**
	 * Creates a ClearMessageViewEvent object.
	 * 
	 * @param   src		the event source.
	 * @param	moduleName the name of the module that fired the event.
	 * @param	messageView the name of the MessageView that is wanted to be removed.
	 */
	public ClearMessageViewEvent(Object src, String moduleName, String messageView)
	{
		super(src, moduleName, messageView);
	}
}
