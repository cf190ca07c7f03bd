// Stand-in for the commercial JIDE docking class: only the members E2E Builder calls.
package com.jidesoft.docking.event;

public abstract class DockableFrameAdapter implements DockableFrameListener {

	public void dockableFrameHidden(DockableFrameEvent event) {
	}
}
