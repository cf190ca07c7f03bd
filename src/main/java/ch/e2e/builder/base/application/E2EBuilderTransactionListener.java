/*
 * Forwards every transaction callback to the main frame, cast to E2EBuilderFrame; the frame must
 * already exist when any callback arrives.
 */
package ch.e2e.builder.base.application;

import ch.e2e.builder.base.gui.E2EBuilderFrame;
import ch.e2e.transaction.TransactionEvent;
import ch.e2e.transaction.TransactionException;
import ch.e2e.transaction.TransactionListener;

public class E2EBuilderTransactionListener
        implements TransactionListener {

  @Override
  public void transactionStart(TransactionEvent event) {
    ((E2EBuilderFrame) E2EBuilder.getInstance().getApplicationFrame()).transactionStart(event);
  }

  @Override
  public void transactionEnd(TransactionEvent event) {
    ((E2EBuilderFrame) E2EBuilder.getInstance().getApplicationFrame()).transactionEnd(event);
  }

  @Override
  public void transactionFailed(TransactionException exception) {
    ((E2EBuilderFrame) E2EBuilder.getInstance().getApplicationFrame()).transactionFailed(exception);
  }

}
