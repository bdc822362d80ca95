package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Density scope whose callers can suspend until it is either finished or cancelled.
class FlowDensityScope(
    density: Density,
) : Density by density {

    val suspendLatch = Mutex()
    var finished = false
    var cancelled = false

    fun cancel() {
        cancelled = true
        // Unlocking a Mutex that is not locked throws IllegalStateException, so a cancel without a
        // pending lock is a no-op.
        if (suspendLatch.isLocked) {
            suspendLatch.unlock()
        }
    }

    fun finish() {
        finished = true
        if (suspendLatch.isLocked) {
            suspendLatch.unlock()
        }
    }

    suspend fun awaitIdle() {
        // Suspends until any earlier lock is released by finish or cancel; the flags are then
        // reset for the new wait.
        suspendLatch.lock()
        finished = false
        cancelled = false
    }

    // Returns true if the scope was finished, false if it was cancelled.
    suspend fun awaitFinished(): Boolean {
        if (!finished && !cancelled) {
            suspendLatch.withLock {}
        }
        return finished
    }
}
