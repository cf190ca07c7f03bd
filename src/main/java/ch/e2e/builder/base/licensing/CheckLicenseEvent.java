package ch.e2e.builder.base.licensing;

import java.util.EventObject;

/**
 *
 * Event requesting a license check
 *
 */
public class CheckLicenseEvent extends EventObject {

	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public CheckLicenseEvent(Object source) {
		super(source);
	}
}
