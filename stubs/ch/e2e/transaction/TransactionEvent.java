// Replacement of the maker's library (ch.e2e.transaction): written from its callers in E2E Builder.
package ch.e2e.transaction;

import java.util.EventObject;

public class TransactionEvent extends EventObject
{
	private final Object result;

	public TransactionEvent(Object source) {
		this(source, null);
	}

	public TransactionEvent(Object source, Object result) {
		super(source);
		this.result = result;
	}

	/**
	 * @return the result of the transaction; null at its start.
	 */
	public Object getResult() {
		return result;
	}
}
