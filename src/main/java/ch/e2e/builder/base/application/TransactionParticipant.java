package ch.e2e.builder.base.application;

import java.util.EventListener;

/**
 * Transaction participant.
 * Template 
 * <pre style="background-color: rgb(255,255,192);">
 * 		public void transaction() {
 * 			transactionStarts();
 * 			// do something
 * 			transactionStarted();
 * 			// do something
 * 			transactionFinished();
 * 		}
 * </pre>
 * @see TransactionParticipantMulticaster instance multicast handling
 */
public interface TransactionParticipant extends EventListener {
	/**
	 * Called before the transaction itself starts. 
	 */
	void transactionStarts();
	/**
	 * Called during transactions but before cyclic read write tasks. 
	 */
	void transactionStarted();
	/**
	 * Called just after main tasks an before finalizing each transaction. 
	 */
	void transactionFinished();
	/**
	 * Removes this participant from the registered list held by the builder, if true.
	 * Should return true for deleted objects.
	 * @return
	 */
	boolean isRemoveAfterAction();
}
