// Replacement of the maker's library (ch.e2e.transaction): written from its callers in E2E Builder.
package ch.e2e.transaction;

/**
 * A failed transaction: the Throwable that the handler threw. A listener that has handled the error marks it consumed.
 */
public class TransactionException extends Exception
{
	private boolean consumed;

	/**
	 * @param handler the handler that threw target
	 */
	public TransactionException(Throwable target, TransactionHandler handler) {
		super(target);
	}

	public Throwable getTargetException() {
		return getCause();
	}

	public void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
