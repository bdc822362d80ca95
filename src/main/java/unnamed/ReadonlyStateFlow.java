/*
 * Presents a DebugLog as a read-only state flow. Values and collection go straight to the
 * delegate. fuse avoids extra buffering whenever the requested settings are conflation-like.
 */
package unnamed;

public final class ReadonlyStateFlow implements StateSource, Flow2, ValueSource {
    public final DebugLog delegate;
    private final ActiveJob job;

    public ReadonlyStateFlow(DebugLog delegate, DeferredJob deferredJob) {
        this.delegate = delegate;
        this.job = deferredJob;
    }

    /**
     * Lets the delegate collect, then always reports COROUTINE_SUSPENDED, whatever the delegate
     * returned.
     */
    @Override
    public final Object collect(Handler2 collector, Continuation continuation) {
        this.delegate.collect(collector, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /**
     * Returns this only when capacity is 0, 1 or -2 and overflow is DROP_OLDEST. For example,
     * capacity 1 with DROP_OLDEST keeps this flow. Capacity 64, or DROP_LATEST, wraps the flow in
     * a channel flow.
     */
    @Override
    public final Flow2 fuse(ContextHolder2 context, int capacity, BufferOverflow onBufferOverflow) {
        boolean z;
        if ((capacity >= 0 && capacity < 2) || capacity == -2) {
            z = true;
        } else {
            z = false;
        }
        if (!z || onBufferOverflow != BufferOverflow.DROP_OLDEST) {
            return UiHelpers.createChannelFlow(this, context, capacity, onBufferOverflow);
        }
        return this;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }
}
