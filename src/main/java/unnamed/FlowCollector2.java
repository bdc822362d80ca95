/*
 * Callback that receives each value together with a coroutine continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface FlowCollector2 {
    Object handle(Object value, Continuation continuation);
}
