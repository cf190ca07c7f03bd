/*
 * Combines two TransactionParticipant instances, held in the inherited fields a and b, so one
 * reference can be notified in each phase of a transaction. The static add and remove helpers hand
 * the work to the base class and cast the result back to TransactionParticipant. Each callback
 * goes first to a, then to b.
 */
package ch.e2e.builder.base.application;

import ch.e2e.event.EventMulticaster;

/**
 * Event helper for TransactionParticipant.
 * @see TransactionParticipant
 */
public class TransactionParticipantMulticaster
		extends EventMulticaster
		implements TransactionParticipant {

	/**
	 * Adds TransactionParticipant to multicaster.
	 * @param a
	 * @param b
	 * @return
	 */
	static public TransactionParticipant addTransactionparticipant(TransactionParticipant a,                         TransactionParticipant b) {
		return (TransactionParticipant) addInternal(a, b,												TransactionParticipantMulticaster.class);
	}
			
	/**
	 * Removes TransactionParticipant from multicaster.
	 * @param a
	 * @param b
	 * @return
	 */
	static public TransactionParticipant removeTransactionparticipant(TransactionParticipant a,                         TransactionParticipant b) {
		return (TransactionParticipant) removeInternal(a, b);
	}

	/**
	 * @see ch.e2e.builder.base.application.TransactionParticipant#transactionStarts()
	 */
	public void transactionStarts() {
		((TransactionParticipant)a).transactionStarts();
		((TransactionParticipant)b).transactionStarts();
	}
			
	/**
	 * @see ch.e2e.builder.base.application.TransactionParticipant#transactionStarted()
	 */
	public void transactionStarted() {
		((TransactionParticipant)a).transactionStarted();
		((TransactionParticipant)b).transactionStarted();
	}
			
	/**
	 * @see ch.e2e.builder.base.application.TransactionParticipant#transactionFinished()
	 */
	public void transactionFinished() {
		((TransactionParticipant)a).transactionFinished();
		((TransactionParticipant)b).transactionFinished();
	}

	/**
	 * A combined node always answers false, so it never asks to be removed itself; the flags of a
	 * and b are not read here.
	 */
	@Override
	public boolean isRemoveAfterAction() {
		return false;
	}
			
}
