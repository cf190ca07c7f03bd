/*
 * Holder pairing a ProjectAction with a JButton, both set only in the constructor and exposed
 * through getters.
 */
package ch.e2e.builder.base.project.gui;

import ch.e2e.builder.base.project.ProjectAction;

import javax.swing.JButton;

public class ActionButton {
	private JButton button;
	private ProjectAction action;

	public ActionButton(ProjectAction action, JButton button) {
		this.action = action;
		this.button = button;
	}

	public JButton getButton() {
		return button;
	}

	public ProjectAction getAction() {
		return action;
	}

}
