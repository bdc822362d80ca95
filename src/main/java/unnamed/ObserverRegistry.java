/*
 * Indexes observer methods by event and invokes them reflectively. The constructor inverts a
 * method-to-event map into lists of methods per event, and dispatchEvent walks one such list,
 * calling each method on the target with arguments chosen by its callType.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
    public final HashMap observersByKey;
    public final HashMap observersByState;

    public ObserverRegistry(HashMap observers) {
        this.observersByKey = observers;
        this.observersByState = new HashMap<>();
        // Each event's list follows the source map's iteration order, which dispatch then
        // reverses.
        for (Map.Entry entry : (Set<Map.Entry>) observers.entrySet()) {
            ObserverEvent event = (ObserverEvent) entry.getValue();
            List handlers = (List) observersByState.get(event);
            if (handlers == null) {
                handlers = new ArrayList<>();
                observersByState.put(event, handlers);
            }
            handlers.add((ObserverMethod) entry.getKey());
        }
    }

    public static void dispatchEvent(List observers, ObserverOwner owner, ObserverEvent event, Object target) {
        List observerList = observers;
        // A null list, such as for an event with no handlers, is a no-op.
        if (observerList == null) {
            return;
        }
        // handlers are invoked in reverse registration order
        ListIterator iterator = observerList.listIterator(observerList.size());
        while (iterator.hasPrevious()) {
            ObserverMethod obs = (ObserverMethod) iterator.previous();
            Method method = obs.method;
            try {
                int callType = obs.callType;
                // 0 passes no arguments, 1 the owner, 2 the owner and the event; other values
                // invoke nothing.
                if (callType != 0) {
                    switch (callType) {
                        case 1:
                            method.invoke(target, owner);
                            break;
                        case 2:
                            method.invoke(target, owner, event);
                            break;
                    }
                } else {
                    method.invoke(target, (Object[]) null);
                }
            } catch (InvocationTargetException e) {
                // The method's own exception is passed on through its cause; if throwRuntime
                // returns, the remaining handlers are skipped.
                ErrorUtils.throwRuntime("Failed to call observer method", e.getCause());
                return;
            } catch (IllegalAccessException e2) {
                throw new RuntimeException(e2);
            }
        }
    }
}
