// Replacement of the maker's library (ch.e2e.transaction): written from its callers in E2E Builder.
package ch.e2e.transaction;

import ch.e2e.logging.LogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Runs transactions in a worker thread, so that the event thread stays free. The global listeners and the
 * listener of the call are told of the start in the calling thread, and of the end or failure on the event
 * thread. A transaction started inside another one runs at once in the same thread.
 */
public final class TransactionService
{
	private static final List<TransactionListener> listeners = new CopyOnWriteArrayList<>();
	private static final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>() {
		protected Boolean initialValue() {
			return Boolean.FALSE;
		}
	};

	/** Passes each call on to every global listener. */
	private static final TransactionListener globalListener = new TransactionListener() {
		public void transactionStart(TransactionEvent event) {
			for (TransactionListener l : listeners)
				l.transactionStart(event);
		}

		public void transactionEnd(TransactionEvent event) {
			for (TransactionListener l : listeners)
				l.transactionEnd(event);
		}

		public void transactionFailed(TransactionException exception) {
			for (TransactionListener l : listeners)
				l.transactionFailed(exception);
		}
	};

	private TransactionService() {
	}

	public static void addTransactionListener(TransactionListener listener) {
		listeners.add(listener);
	}

	/**
	 * @return the listener that passes each call on to all listeners added with addTransactionListener; never null.
	 */
	public static TransactionListener getTransactionListener() {
		return globalListener;
	}

	/**
	 * Runs handler.doTransaction(transactionData) in a worker thread, or at once if called inside a transaction.
	 * @param listener told after the global listeners of the start, and before them of the end or failure
	 */
	public static void execute(Object transactionData, TransactionHandler handler, TransactionListener listener) {
		TransactionEvent start = new TransactionEvent(handler);
		globalListener.transactionStart(start);
		listener.transactionStart(start);
		if (inTransaction.get()) {
			run(transactionData, handler, listener).run();
			return;
		}
		Thread worker = new Thread(new Runnable() {
			public void run() {
				inTransaction.set(Boolean.TRUE);
				SwingUtilities.invokeLater(TransactionService.run(transactionData, handler, listener));
			}
		}, "Transaction " + handler.getClass().getName());
		worker.start();
	}

	/**
	 * Runs the handler and returns the notification of its end or failure.
	 */
	private static Runnable run(Object transactionData, TransactionHandler handler, TransactionListener listener) {
		try {
			TransactionEvent end = new TransactionEvent(handler, handler.doTransaction(transactionData));
			return new Runnable() {
				public void run() {
					listener.transactionEnd(end);
					globalListener.transactionEnd(end);
				}
			};
		} catch (Throwable t) {
			TransactionException failure = new TransactionException(t, handler);
			return new Runnable() {
				public void run() {
					listener.transactionFailed(failure);
					globalListener.transactionFailed(failure);
					if (!failure.isConsumed())
						LogManager.getLogger(TransactionService.class.getName()).log(Level.SEVERE, "Transaction failed", t);
				}
			};
		}
	}
}
