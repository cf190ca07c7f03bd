// Stand-in for the commercial JIDE docking class: only the members E2E Builder calls.
package com.jidesoft.docking.event;

import java.util.EventListener;

public interface DockableFrameListener extends EventListener {
	/**
	 * Called when the frame has been hidden, by the user or from code.
	 */
	void dockableFrameHidden(DockableFrameEvent event);
}
