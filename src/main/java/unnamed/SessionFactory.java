/*
 * Builds sessions from two ints, a map and a callback; the default form passes null as the extra
 * function.
 */
package unnamed;

import java.util.Map;

public interface SessionFactory extends FactoryBase {
    default Session createSession(int firstValue, int secondValue, Map map, ValueFunction callback) {
        return createSessionWith(firstValue, secondValue, map, null, callback);
    }

    Session createSessionWith(int firstValue, int secondValue, Map map, ValueFunction extra, ValueFunction callback);
}
