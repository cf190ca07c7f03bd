/*
 * Base for the object that runs transactions. Its constructor registers a DoTransactionEvent
 * handler with EventController, so a subclass gets requests as soon as it is built and only has to
 * implement enrolment, removal and execution.
 */
package ch.e2e.builder.base.application.abstracts;

import ch.e2e.builder.base.application.E2EBuilderTransaction;
import ch.e2e.builder.base.application.TransactionParticipant;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;

import java.util.EventObject;

public abstract class TransactionHandler {
	
	public TransactionHandler() {
		EventController.register(
			new EventExecuter() {
				public void execute(EventObject e) {
					DoTransactionEvent ev = (DoTransactionEvent) e;
					// A participant carried in the event is enrolled before doTransaction runs,
					// and a null one is skipped. Each such event calls addTransactionParticipant
					// again.
					if (ev.getTransactionParticipant()!=null)
						addTransactionParticipant(ev.getTransactionParticipant());
					doTransaction(ev.getTransaction(), ev.getTransactionData());
				}
			}, DoTransactionEvent.class);
	}
	/**
	 * Enrols a participant to transactions.
	 * @param participant
	 */
	public abstract void addTransactionParticipant(TransactionParticipant participant);
	protected abstract void removeTransactionParticipant(TransactionParticipant participant);
	protected abstract void doTransaction(E2EBuilderTransaction transaction, Object transactionData);

}
