/*
 * Provides one shared coroutine scope whose context is EmptyCoroutineContext, so it brings no job,
 * dispatcher or other context elements of its own.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class FallbackProvider implements CoroutineScope {
    public static final FallbackProvider INSTANCE = new FallbackProvider();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
