/*
 * Implements Compose's MonotonicFrameClock by suspending until the next frame and then running
 * onFrame with the frame time. The constructor used fixes the mode in kind and stores untyped
 * source and state objects that each mode casts back. Mode 0 waits on a Choreographer, batching
 * through a shared FrameHub when the hub owns that same choreographer. Mode 1 registers a request
 * with a RenderThread. Mode 2 waits on a PortalClient latch and then delegates to another
 * FrameWaiter. Each suspension registers a cancellation handler that undoes its own registration.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FrameWaiter : MonotonicFrameClock {
    // 0: waits on a Choreographer, 1: goes through a RenderThread,
    // 2: waits for the latch to open, then asks the wrapped waiter
    private val kind: Int
    /**
     * Its actual type depends on kind: a Choreographer, a RenderTarget or another FrameWaiter, and
     * the casts below rely on that pairing.
     */
    private val frameSource: Any
    private val frameState: Any

    constructor(choreographer: Choreographer, hub: FrameHub) {
        this.kind = 0
        this.frameSource = choreographer
        this.frameState = hub
    }

    constructor(slot: FrameWaiter) {
        this.kind = 2
        this.frameSource = slot
        this.frameState = PortalClient(2)
    }

    constructor(target: RenderTarget) {
        this.kind = 1
        this.frameSource = target
        this.frameState = RenderThread()
    }

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R = when (kind) {
        0 -> suspendCancellableCoroutine { continuation ->
            val hub = frameState as FrameHub
            val callback = FrameCallbackBridge(continuation, this@FrameWaiter, onFrame)
            // Only a choreographer matching the hub's is batched: the callback joins hub.pending,
            // and the scheduled flag keeps a second hub.callback from being posted while one is
            // outstanding.
            if (hub.choreographer == frameSource) {
                synchronized(hub.lock) {
                    hub.pending.add(callback)
                    if (!hub.scheduled) {
                        hub.scheduled = true
                        hub.choreographer.postFrameCallback(hub.callback)
                    }
                }
                // Cancellation goes through the hub so the callback leaves its pending list rather
                // than the choreographer.
                continuation.invokeOnCancellation { hub.cancel(callback) }
            } else {
                (frameSource as Choreographer).postFrameCallback(callback)
                continuation.invokeOnCancellation {
                    (frameSource as Choreographer).removeFrameCallback(callback)
                }
            }
        }
        1 -> suspendCancellableCoroutine { continuation ->
            val paint = frameState as RenderThread
            val request = SuspendRequest()
            request.continuation = continuation
            request.onFrame = onFrame
            // The returned handle is kept so cancellation can dispose the registration.
            val frameCallback = paint.register(request, frameSource as RenderTarget)
            continuation.invokeOnCancellation { frameCallback.dispose() }
        }
        else -> {
            val slot = frameState as PortalClient
            // Proceeds at once when the latch is open, otherwise joins the
            // waiting queue until it opens.
            val registered = synchronized(slot.lock) { slot.isOpen }
            // The open check and the queue insertion take the lock separately.
            if (!registered) suspendCancellableCoroutine<Unit> { continuation ->
                synchronized(slot.lock) { slot.awaiters.add(continuation) }
                continuation.invokeOnCancellation {
                    synchronized(slot.lock) { slot.awaiters.remove(continuation) }
                }
            }
            (frameSource as FrameWaiter).withFrameNanos(onFrame)
        }
    }
}
