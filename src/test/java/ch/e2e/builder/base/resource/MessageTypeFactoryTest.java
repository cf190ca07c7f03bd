package ch.e2e.builder.base.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import ch.e2e.builder.base.message.MessageTypesPool;
import ch.e2e.resource.Properties;

import java.awt.Color;

import org.junit.Test;

public class MessageTypeFactoryTest {

	@Test
	public void everyTypeHasItsColoursAndIconWithoutAModuleBundle() {
		for (String type : new String[] { "info", "warning", "error", "fatalerror" }) {
			MessageType messageType = MessageTypeFactory.getMessageType("NoBundle", type);
			assertNotNull(type, messageType.getIcon());
			if (!type.equals("info")) {
				assertNotEquals(type, MessageTypeFactory.getMessageType("NoBundle", "info").getForeground(),
						messageType.getForeground());
			}
		}
	}

	@Test
	public void aModuleBundleOverridesWhatItNamesTheRestIsTheDefault() {
		Properties types = new Properties();
		types.setProperty("error_foreground", "#00ff00");
		MessageTypesPool.registerMessageTypes("Own", types);
		MessageType error = MessageTypeFactory.getMessageType("Own", "error");
		assertEquals(Color.GREEN, error.getForeground());
		assertEquals(MessageTypeFactory.getMessageType("NoBundle", "error").getBackground(), error.getBackground());
		assertNotNull(error.getIcon());
	}
}
