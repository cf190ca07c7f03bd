package ch.e2e.builder.base.message;

import ch.e2e.swing.MessageGroup;

/**
 * Message group of the E2E Builder, the base of the module message groups.
 */
public class XSLTMessageGroup extends MessageGroup {

	/**
	 * This (String id) constructor is the one MessageGroupsPool.createGroup calls reflectively.
	 */
	public XSLTMessageGroup(String id) {
		super(id);
	}
}
