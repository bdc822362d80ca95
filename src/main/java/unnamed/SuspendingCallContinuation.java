/*
 * Saved state for CollectorBridge.collect. invokeSuspend stores the resumed result, flags the
 * label as a resumption and re-enters collect with this object as its continuation.
 */
package unnamed;

public final class SuspendingCallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CollectorBridge this$0;

    public SuspendingCallContinuation(final CollectorBridge this$0, final Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
