// Stand-in for the commercial JIDE docking class: only the members E2E Builder calls.
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.util.EventObject;

public class DockableFrameEvent extends EventObject {

	public DockableFrameEvent(DockableFrame source) {
		super(source);
	}
}
