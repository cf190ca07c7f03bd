// Replacement of the maker's library (ch.e2e.gui.event): written from its callers in E2E Builder.
package ch.e2e.gui.event;

import java.util.EventListener;

public interface InputFieldListener extends EventListener
{
	void inputFieldChanged(InputFieldEvent e);
}
