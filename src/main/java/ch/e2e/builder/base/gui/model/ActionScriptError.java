/*
 * Contract for a script problem that can describe itself as text.
 */
package ch.e2e.builder.base.gui.model;

public interface ActionScriptError {

	public String getDescription();

}
