// Replacement of the maker's library (ch.e2e.transaction): written from its callers in E2E Builder.
package ch.e2e.transaction;

/**
 * The work of a transaction, run by the TransactionService.
 */
public interface TransactionHandler
{
	/**
	 * @return the result, passed on in the TransactionEvent of transactionEnd.
	 */
	Object doTransaction(Object transactionData) throws Throwable;
}
