/*
 * A coroutine scope sharing the delegate's context that, when collecting, builds an initializer
 * and body bound to itself and runs them through Scopes.runScoped along with pendingJob.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ViewStateCollector(
    val view: View,
    val owner: ViewOwner,
    val delegate: CoroutineScope,
) : CoroutineScope {
    val pendingJob = AtomicReference<Any?>(null)

    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext

    /**
     * The Nothing return type means this only ends by throwing, including cancellation.
     */
    suspend fun collect(request: SessionRequest): Nothing {
        val initializer = SessionInitializer(0, request, this)
        val body = SessionBody(this, null, 3)
        Scopes.runScoped(SessionLauncher(initializer, pendingJob, body, null, 16))
    }
}
