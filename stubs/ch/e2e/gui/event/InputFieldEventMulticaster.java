// Replacement of the maker's library (ch.e2e.gui.event): written from its callers in E2E Builder.
package ch.e2e.gui.event;

import ch.e2e.event.EventMulticaster;

/**
 * Chain of InputFieldListeners.
 */
public class InputFieldEventMulticaster extends EventMulticaster implements InputFieldListener
{
	public static InputFieldListener addListener(InputFieldListener a, InputFieldListener b) {
		return (InputFieldListener) addInternal(a, b, InputFieldEventMulticaster.class);
	}

	public static InputFieldListener removeListener(InputFieldListener l, InputFieldListener oldl) {
		return (InputFieldListener) removeInternal(l, oldl);
	}

	public void inputFieldChanged(InputFieldEvent e) {
		((InputFieldListener) a).inputFieldChanged(e);
		((InputFieldListener) b).inputFieldChanged(e);
	}
}
