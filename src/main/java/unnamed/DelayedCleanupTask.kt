/*
 * Waits for a delay read from the tracker through vx1.r with c50.t, then invokes the tracker's
 * optional R callback. Cases 0 and 1 then reset one of two separate groups of tracker fields. Any
 * other case stops after the callback.
 */
package unnamed

import kotlinx.coroutines.delay

class DelayedCleanupTask(
    private val tracker: j10,
    private val resumeCase: Int,
) {

    // Waits for the configured timeout, then runs the pending action.
    suspend fun invokeSuspend() {
        when (resumeCase) {
            0 -> {
                delay(vx1.r(tracker, c50.t).c())
                tracker.R?.invoke()
                if (tracker.S) vx1.r(tracker, c50.l).a(0)
                tracker.Z = true
                tracker.X?.cancel()
                tracker.X = null
                tracker.W = null
            }
            1 -> {
                // Case 1 repeats case 0 step for step, but on g0, e0 and d0 in place of Z, X and
                // W.
                delay(vx1.r(tracker, c50.t).c())
                tracker.R?.invoke()
                if (tracker.S) vx1.r(tracker, c50.l).a(0)
                tracker.g0 = true
                tracker.e0?.cancel()
                tracker.e0 = null
                tracker.d0 = null
            }
            else -> {
                delay(vx1.r(tracker, c50.t).c())
                tracker.R?.invoke()
            }
        }
    }
}
