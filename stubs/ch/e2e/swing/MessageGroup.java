// Replacement of the maker's library (ch.e2e.swing): written from its callers in E2E Builder.
package ch.e2e.swing;

/**
 * A named group of messages of the message view.
 */
public class MessageGroup {
	/**
	 * @param id the name of the group
	 */
	public MessageGroup(String id) {
	}
}
