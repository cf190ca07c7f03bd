/*
 * Runs E2EBuilderTransaction objects either on the calling thread or through TransactionService,
 * and uses a counter to track how many are active. Only an outermost transaction that allows
 * threading goes to TransactionService with this handler as listener. Every other transaction runs
 * inline and notifies the global listener and itself directly. Registered participants are
 * notified only when a transaction run through the service ends.
 */
package ch.e2e.builder.base.application;

import ch.e2e.builder.base.application.abstracts.TransactionHandler;
import ch.e2e.transaction.TransactionEvent;
import ch.e2e.transaction.TransactionException;
import ch.e2e.transaction.TransactionListener;
import ch.e2e.transaction.TransactionService;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class E2EBuilderTransactionHandler
        extends TransactionHandler
        implements TransactionListener {

  public static final String ID = "ch.e2e.builder.base.application.E2EBuilderTransactionHandler";

  private AtomicInteger transactionCounter = new AtomicInteger();
  private E2EBuilderTransaction transaction;
  private ArrayList<TransactionParticipant> participants;

  public E2EBuilderTransactionHandler() {
    super();
    participants = new ArrayList<TransactionParticipant>();
  }

  public void doTransaction(E2EBuilderTransaction transaction, Object transactionData) {
    // A count other than 1 means another transaction is already active here. Example: 0 to 1 with
    // useThread true sends the transaction to the service; a nested call while it runs gives 2 and
    // runs inline, then drops back to 1.
    if (transactionCounter.incrementAndGet() != 1 || !transaction.useThread()) {
      TransactionEvent event = new TransactionEvent(this);

      TransactionService.getTransactionListener().transactionStart(event);
      transaction.transactionStart(event);

      try {
        Object result = transaction.doTransaction(transactionData);

        event = new TransactionEvent(this, result);
        transaction.transactionEnd(event);
        TransactionService.getTransactionListener().transactionEnd(event);
      } catch (Throwable throwable) {
        TransactionException exception = new TransactionException(throwable, transaction);

        transaction.transactionFailed(exception);
        TransactionService.getTransactionListener().transactionFailed(exception);
      }
      // Reached on both success and failure, because the catch covers every Throwable.
      transactionCounter.decrementAndGet();
    } else {
      // Kept so that the service callbacks below can reach this transaction; a later threaded
      // transaction overwrites it.
      this.transaction = transaction;
      // The counter for this path is decremented in transactionEnd or transactionFailed, not here.
      TransactionService.execute(transactionData, transaction, this);
    }
  }

  public void addTransactionParticipant(TransactionParticipant participant) {
    // Locks on an interned string constant, so every handler instance shares this one lock.
    synchronized (ID) {
      participants.add(participant);
    }
  }

  public void removeTransactionParticipant(TransactionParticipant participant) {
    synchronized (ID) {
      participants.remove(participant);
    }
  }

  public void transactionStart(TransactionEvent event) {
    if (transaction != null) {
      transaction.transactionStart(event);
    }
  }

  public void transactionEnd(TransactionEvent event) {
    if (transaction != null) {
      transaction.transactionEnd(event);
    }
    TransactionParticipant[] participants;

    synchronized (ID) {
      // Iterating a copy lets participants be removed during the loop below.
      participants = this.participants.toArray(new TransactionParticipant[this.participants.size()]);
    }

    for (TransactionParticipant participant : participants) {
      // A participant marked for removal is removed first, but it still receives this
      // transactionFinished call.
      if (participant.isRemoveAfterAction()) {
        removeTransactionParticipant(participant);
      }
      participant.transactionFinished();
    }
    transactionCounter.decrementAndGet();
  }

  /**
   * Participants are not notified when a transaction fails.
   */
  public void transactionFailed(TransactionException exception) {
    if (transaction != null) {
      transaction.transactionFailed(exception);
    }
    transactionCounter.decrementAndGet();
  }

}
