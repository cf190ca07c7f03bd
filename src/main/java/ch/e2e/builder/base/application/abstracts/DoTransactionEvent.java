package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.application.E2EBuilderTransaction;
import ch.e2e.builder.base.application.TransactionParticipant;

import java.util.EventObject;

/**
 * Starts a Transaction to be handeld by TransactionHandler.
 */
public class DoTransactionEvent extends EventObject {
	private E2EBuilderTransaction transaction;
	/**
	 * Opaque to the event; passed unchanged to TransactionHandler.doTransaction.
	 */
	private Object transactionData;
	/**
	 * Optional; when non-null, TransactionHandler enrols it before running the transaction.
	 */
	private TransactionParticipant transactionParticipant;
	
	/**
	 * 
	 * @param source
	 * @param transaction
	 * @param transactionData
	 * @param transactionParticipant Set a participant here if you do not use <code>TransactionHandler.addTransactionParticipant()</code> to enrol to the transaction.
	 */
	public DoTransactionEvent(Object source, E2EBuilderTransaction transaction, Object transactionData, TransactionParticipant transactionParticipant) {
		super(source);
		this.transaction = transaction;
		this.transactionData = transactionData;
		this.transactionParticipant = transactionParticipant;
	}
	
	/**
	 * A null participant means TransactionHandler enrols nobody before doTransaction.
	 */
	public DoTransactionEvent(Object source, E2EBuilderTransaction transaction, Object transactionData) {
		this(source,transaction,transactionData,null);
	}
	
	public E2EBuilderTransaction getTransaction() {
		return transaction;
	}

	public Object getTransactionData() {
		return transactionData;
	}
	
	public TransactionParticipant getTransactionParticipant() {
		return transactionParticipant;
	}
}
