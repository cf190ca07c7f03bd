package ch.e2e.builder.base.event;

import ch.e2e.builder.base.module.E2EBuilderModule;

/**
 * Event that is sent when a module wishes to open or close a message view on the screen.
 */
public class ToggleMessageViewEvent extends ToggleMenuEvent
{
	/**
	 * No constructor takes a module, so this is null until setModule is called.
	 */
	private E2EBuilderModule module;
	
	/**
	 * Creates a ToggleMessageViewEvent object.
	 */
	public ToggleMessageViewEvent()
	{
	}
	
	/**
	 * Gets the module of this event.
	 * 
	 * @return the E2EBuilderModule.
	 */
	public E2EBuilderModule getModule()
	{
		return module;
	}
	
	/**
	 * Sets the module of this event.
	 * 
	 * @param	module the E2EBuilderModule.
	 */
	public void setModule(E2EBuilderModule module)
	{
		this.module = module;
	}
}
