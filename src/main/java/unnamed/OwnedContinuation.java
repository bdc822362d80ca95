/*
 * Wraps a waiter's continuation together with the SuspendMutex it waits for. Most calls go
 * straight to the delegate. Both resume paths also clear the mutex's owner field through its
 * shared updater. resume always clears it before resuming, while tryResume clears it only when the
 * delegate claims the resumption.
 */
package unnamed;

public final class OwnedContinuation implements CancellableHandle, ItemSelectionListener {
    public final SuspendMutex owner;
    public final SuspendContinuation delegate;

    public OwnedContinuation(SuspendMutex mutex, SuspendContinuation continuation) {
        this.owner = mutex;
        this.delegate = continuation;
    }

    @Override
    public final void onItemSelected(Node node, int i) {
        this.delegate.onItemSelected(node, i);
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }

    @Override
    public final ExecutionContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void resume(Object obj, TriFunction triFunction) {
        // The mutex owner is cleared before the waiter resumes.
        SuspendMutex.ownerUpdater.set(this.owner, null);
        SuspendMutex mutex = this.owner;
        AadFieldMapper unlockAction = new AadFieldMapper(23, mutex, this);
        SuspendContinuation continuation = this.delegate;
        // The passed value and function are ignored; the delegate always resumes with
        // UnitValue.INSTANCE in its own resume mode.
        continuation.resumeImpl(continuation.resumeMode, new ScreenLambdas(0, unlockAction), UnitValue.INSTANCE);
    }

    @Override
    public final MessagingClient tryResume(Object obj, TriFunction triFunction) {
        // The value must be a UnitValue, or the cast throws.
        UnitValue unit = (UnitValue) obj;
        MessagingClient token = this.delegate.tryResumeImpl(unit, new ScreenLambdas(this.owner, this));
        // A null token means the delegate declined, so the owner is left as it was.
        if (token != null) {
            SuspendMutex.ownerUpdater.set(this.owner, null);
        }
        return token;
    }

    @Override
    public final boolean cancel(Throwable th) {
        return this.delegate.cancel(th);
    }

    @Override
    public final void completeResume(Object obj) {
        this.delegate.completeResume(obj);
    }
}
