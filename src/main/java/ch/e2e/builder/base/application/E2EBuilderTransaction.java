/*
 * Base class for work run by E2EBuilderTransactionHandler. Its final listener methods map the
 * start, end and failure callbacks onto the subclass hooks prepareTransaction,
 * setTransactionResult and doErrorHandling.
 */
package ch.e2e.builder.base.application;

import ch.e2e.transaction.TransactionEvent;
import ch.e2e.transaction.TransactionException;
import ch.e2e.transaction.TransactionHandler;
import ch.e2e.transaction.TransactionListener;

public abstract class E2EBuilderTransaction implements
                                            TransactionHandler,
                                            TransactionListener {

  /**
   * Read by E2EBuilderTransactionHandler; false makes it run the transaction on the calling
   * thread.
   */
  private boolean useThread = true;

  public E2EBuilderTransaction() {
    useThread = true;
  }

  public E2EBuilderTransaction(boolean useThread) {
    this.useThread = useThread;
  }

  public boolean useThread() {
    return useThread;
  }

  public final void transactionStart(TransactionEvent event) {
    prepareTransaction();
  }

  public final void transactionEnd(TransactionEvent event) {
    try {
      // An exception thrown by setTransactionResult is logged and not passed back to the caller.
      setTransactionResult(event.getResult());
    } catch (Exception e) {
      Logging.logger.severe("Caught a " + e.getClass().getName() + ": " + e.getMessage());
      Logging.logger.throwing(getClass().getName(), "transactionEnd(TransactionEvent)", e);
    }
  }

  public final void transactionFailed(TransactionException exception) {
    // The boolean returned by doErrorHandling decides whether the exception counts as consumed.
    exception.setConsumed(doErrorHandling(exception.getTargetException()));
  }

  /**
   * to be overwritten
   */
  public abstract Object doTransaction(Object transactionData) throws Throwable;

  /**
   * to be overwritten
   */
  public abstract void prepareTransaction();

  /**
   * to be overwritten
   */
  public abstract void setTransactionResult(Object result);

  public abstract String getDescription();

  /**
   * The default logs the error and returns false, so the exception stays unconsumed.
   */
  public boolean doErrorHandling(Throwable error) {
    String classname = getClass().getName();
    E2EBuilder.logger.severe("Doing errorhandling of " + classname + ". Cause: " + error.getClass().getName());
    E2EBuilder.logger.throwing(classname, "doErrorHandling", error);

    return false;
  }

}
