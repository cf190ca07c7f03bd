// Replacement of the maker's library (ch.e2e.transaction): written from its callers in E2E Builder.
package ch.e2e.transaction;

import java.util.EventListener;

/**
 * Told when a transaction starts and when it ends or fails; each start is followed by exactly one end or failure.
 */
public interface TransactionListener extends EventListener
{
	void transactionStart(TransactionEvent event);

	void transactionEnd(TransactionEvent event);

	void transactionFailed(TransactionException exception);
}
