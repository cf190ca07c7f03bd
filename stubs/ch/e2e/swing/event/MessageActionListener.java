// Replacement of the maker's library (ch.e2e.swing.event): written from its callers in E2E Builder.
package ch.e2e.swing.event;

import java.util.EventListener;

public interface MessageActionListener extends EventListener {
	void doMessageAction(MessageActionEvent event);
}
