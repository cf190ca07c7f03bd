package ch.e2e.builder.base.event;

import ch.e2e.swing.event.MenuEventObject;

import javax.swing.ButtonGroup;

/**
 * Base class for events of toggleable CheckBoxMenuItems.
 */
public class ToggleMenuEvent extends MenuEventObject
{
	/**
	 * No constructor sets this, so it reads false until setState is called.
	 */
	private boolean state;
	/**
	 * Null when the no-argument constructor is used and setGroup is never called.
	 */
	private ButtonGroup group;
	
	/**
	 * Creates a ToggleMenuEvent object.
	 */
	public ToggleMenuEvent()
	{
	}
	
	/**
	 * Creates a ToggleMenuEvent object with a group.
	 * 
	 * @param	group the ButtonGroup that contains all toggle items of this event.
	 */
	public ToggleMenuEvent(ButtonGroup group)
	{
		// The source is left to MenuEventObject's no-argument constructor.
		this.group = group;
	}
	
	/**
	 * Return the state of the ToggleMenuItem that fired the event.
	 * 
	 * @return	<code>true</code> if the ToggleState is selected, <code>false</code> otherwise.
	 */
	public boolean getState()
	{
		return state;
	}
	
	/**
	 * Sets the state of the ToggleMenuItem that fired the event.
	 * 
	 * @param	state the new state of the ToggleMenuItem.
	 */
	public void setState(boolean state)
	{
		this.state = state;
	}
	
	/**
	 * Returns the group of the toggle items.
	 * 
	 * @return	the group of the items, or <code>null</code>.
	 */
	public ButtonGroup getGroup()
	{
		return group;
	}
	
	/**
	 * Sets the group of the toggle items of this event.
	 * 
	 * @param	group the ButtonGroup of the toggle items.
	 */
	public void setGroup(ButtonGroup group)
	{
		this.group = group;
	}
}
