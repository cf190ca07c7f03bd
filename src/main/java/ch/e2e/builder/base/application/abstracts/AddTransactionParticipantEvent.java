/*
 * Event carrying one TransactionParticipant with its source; it holds no transaction or data of
 * its own, only the reference getParticipant returns.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.application.TransactionParticipant;

import java.util.EventObject;

public class AddTransactionParticipantEvent extends EventObject {
	private TransactionParticipant participant;

	public AddTransactionParticipantEvent(Object source, TransactionParticipant participant) {
		super(source);
		this.participant = participant;
	}

	public TransactionParticipant getParticipant() {
		return participant;
	}
}
