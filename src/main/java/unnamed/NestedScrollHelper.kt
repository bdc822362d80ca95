/*
 * Holds optional parent and child scroll nodes and relays fling velocities to them. Pre-fling goes
 * to the parent's resolved child when one exists and otherwise to the child node, while post-fling
 * goes only to the parent's resolved child. A missing target yields a zero velocity. requireScope
 * reads the scope through scopeProvider, which by default returns the scope field.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards fling velocities to the attached scroll nodes and exposes
 * the coroutine scope supplied by [scopeProvider].
 */
public class NestedScrollHelper {
    public var parentScroll: NodeImpl? = null
    public var childScroll: NodeImpl? = null
    public var scope: CoroutineScope? = null
    public var scopeProvider: () -> CoroutineScope? = { scope }

    public suspend fun onPreFling(x: ScrollVelocity, y: ScrollVelocity): ScrollVelocity {
        val parent = parentScroll?.resolveChild()
        if (parent != null) {
            return parentScroll?.resolveChild()?.onPreFling(x, y) ?: ScrollVelocity(0L)
        }
        return childScroll?.onPreFling(x, y) ?: ScrollVelocity(0L)
    }

    public suspend fun onPostFling(x: ScrollVelocity): ScrollVelocity {
        val result = parentScroll?.resolveChild()?.onPostFling(x)
        return result ?: ScrollVelocity(0L)
    }

    /**
     * Throws IllegalStateException when the provider returns null.
     */
    fun requireScope(): CoroutineScope {
        return scopeProvider() ?: error(
            "in order to access nested coroutine scope you need to" +
                    " attach dispatcher to the `Modifier.nestedScroll` first.",
        )
    }
}
