/*
 * Button text keys; ProjectWizardPanel builds its browse button from BROWSE.
 */
package ch.e2e.builder.base.resource;

/**
 * 
 * Keystrings of the buttons
 * 
 */
public interface Buttons {
	final String BROWSE = "button.browse";
	final String FINISH = "button.finish";
	final String RENAME = "button.rename";
}
