// Replacement of the maker's library (ch.e2e.event): written from its callers in E2E Builder.
package ch.e2e.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global registry from an event class to its executers. An event reaches only the executers registered
 * for its exact class, in registration order, in the caller's thread.
 */
public final class EventController
{
	private static final Map<Class<?>, List<EventExecuter>> executers = new HashMap<>();

	private EventController() {
	}

	public static synchronized void register(EventExecuter executer, Class<? extends EventObject> eventClass) {
		List<EventExecuter> list = executers.get(eventClass);
		if (list == null) {
			list = new ArrayList<>();
			executers.put(eventClass, list);
		}
		if (!list.contains(executer))
			list.add(executer);
	}

	public static synchronized void unregister(EventExecuter executer, Class<? extends EventObject> eventClass) {
		List<EventExecuter> list = executers.get(eventClass);
		if (list != null)
			list.remove(executer);
	}

	/**
	 * Runs the executers registered for the event's class.
	 * @return false if an executer vetoed (the remaining executers are then not called), otherwise true.
	 */
	public static boolean fire(EventObject event) {
		List<EventExecuter> copy;
		synchronized (EventController.class) {
			List<EventExecuter> list = executers.get(event.getClass());
			if (list == null)
				return true;
			copy = new ArrayList<>(list);
		}
		for (EventExecuter executer : copy) {
			try {
				executer.execute(event);
			} catch (EventExecutionVetoException e) {
				return false;
			}
		}
		return true;
	}
}
