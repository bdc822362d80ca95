/*
 * A job that is permanently active and cannot be cancelled, shared through the single INSTANCE
 * built in the static block. Every status query reports it active and not cancelled, and cancel
 * and start change nothing. Completion and child registrations return NonDisposableHandle.INSTANCE
 * instead of storing anything. The two calls that would need a finished job, join and
 * getCancellationException, throw.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class AlwaysActiveJob extends JobBase implements ActiveJob {
    public static final AlwaysActiveJob INSTANCE;
    
    public AlwaysActiveJob(final Resettable key) {
        super(key);
    }

    @Override
    public final Object join(final ContinuationImpl continuation) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final void cancel(final CancellationException ex) {
    }

    @Override
    public final DisposableHandle invokeOnCompletion(final boolean b, final boolean b2, final CompletionHandler completionHandler) {
        // No handler is kept, so completionHandler is never invoked, and the same shared handle is
        // returned on every call.
        return NonDisposableHandle.INSTANCE;
    }
    
    @Override
    public final DisposableHandle invokeOnCompletion(final ValueFunction valueFunction) {
        return NonDisposableHandle.INSTANCE;
    }
    
    @Override
    public final ChildHandle attachChild(final JobHandle jobHandle) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final boolean start() {
        // false because there is nothing to start: the job is active from construction.
        return false;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }
    
    @Override
    public final String toString() {
        return "NonCancellable";
    }
    
    static {
        // ScreenshotHelper.ACTIVE becomes the key passed to JobBase; toString reports
        // "NonCancellable".
        INSTANCE = new AlwaysActiveJob(ScreenshotHelper.ACTIVE);
    }
}
