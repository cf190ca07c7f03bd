// Replacement of the maker's library (ch.e2e.event): written from its callers in E2E Builder.
package ch.e2e.event;

import java.util.EventListener;

/**
 * Chain of two listeners, like java.awt.AWTEventMulticaster, for any listener type. A subclass implements its
 * listener interface by calling the method on a and then on b.
 */
public class EventMulticaster implements EventListener
{
	protected EventListener a, b;

	/**
	 * Joins two listeners: returns the other one if one is null, otherwise a new instance of multicasterClass.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b, Class<? extends EventMulticaster> multicasterClass) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		try {
			EventMulticaster multicaster = multicasterClass.getDeclaredConstructor().newInstance();
			multicaster.a = a;
			multicaster.b = b;
			return multicaster;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot create " + multicasterClass.getName(), e);
		}
	}

	/**
	 * Removes oldl from the chain l and returns the resulting chain.
	 */
	protected static EventListener removeInternal(EventListener l, EventListener oldl) {
		if (l == oldl || l == null)
			return null;
		if (l instanceof EventMulticaster)
			return ((EventMulticaster) l).remove(oldl);
		return l;
	}

	private EventListener remove(EventListener oldl) {
		if (oldl == a)
			return b;
		if (oldl == b)
			return a;
		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);
		if (a2 == a && b2 == b)
			return this;
		return addInternal(a2, b2, getClass());
	}
}
