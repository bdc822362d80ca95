/*
 * Choreographer frame callback that runs a value function on the frame time and resumes a
 * suspended continuation with whatever it produced.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackBridge implements Choreographer.FrameCallback {
    public final SuspendResumer continuation;
    public final ValueFunction frameFunction;

    public FrameCallbackBridge(SuspendResumer cancellableContinuation, FrameWaiter frameWaiter, ValueFunction frameFunction) {
        this.continuation = cancellableContinuation;
        this.frameFunction = frameFunction;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ValueFunction frameFunction = this.frameFunction;
        Object result;
        try {
            result = frameFunction.compute(frameTimeNanos);
        } catch (Throwable error) {
            result = new FailureResult(error);
        }
        continuation.resume(result);
    }
}
