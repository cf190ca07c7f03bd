package ch.e2e.builder.base.message;

import ch.e2e.builder.base.resource.MessageType;
import ch.e2e.builder.base.resource.MessageTypeFactory;
import ch.e2e.swing.StyledMessage;
import ch.e2e.util.StringTools;

import java.awt.Color;
import java.util.Map;

import javax.swing.Icon;

/**
 * A message of a module for the message pane; it is shown as its text,
 * in which the variables ${name} are replaced by their values, in the colours and
 * with the icon of its type for its module (MessageTypeFactory).
 */
public class E2EBuilderMessage implements StyledMessage {
	private String text;
	private String module;
	private MessageType messageType;

	/**
	 * @param message the message text, may hold variables ${name}
	 * @param variables the values of the variables, or null
	 * @param type the message type: info, warning, error or fatalerror
	 * @param module the name of the module the message belongs to
	 */
	public E2EBuilderMessage(String message, Map<String, String> variables, String type, String module) {
		// Variables are put in one after another in the map's iteration order. Each one works on
		// the text produced by the previous one.
		text = message;
		if (variables != null) {
			for (Map.Entry<String, String> variable : variables.entrySet()) {
				text = StringTools.replaceProperty(text, variable.getKey(), variable.getValue());
			}
		}
		this.module = module;
		// The type is looked up once, per module. The colour and icon getters all delegate to it.
		messageType = MessageTypeFactory.getMessageType(module, type);
	}

	public String getModule() {
		return module;
	}

	public Color getForeground() {
		return messageType.getForeground();
	}

	public Color getBackground() {
		return messageType.getBackground();
	}

	public Icon getIcon() {
		return messageType.getIcon();
	}

	/**
	 * @return the message text with the variables put in
	 */
	@Override
	public String toString() {
		return text;
	}
}
