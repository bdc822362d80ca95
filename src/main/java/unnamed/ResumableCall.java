/*
 * Continuation frame for a suspending call into SuspendUtil.execute; on resumption it stores the
 * result, flags label and re-enters execute with null and zero arguments and itself as the
 * continuation.
 */
package unnamed;

public final class ResumableCall extends ContinuationBase {
    public WorkSpecHolder owner;
    public TransferListener flow;
    public DurationMillis collector;
    public long index;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the callee that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return SuspendUtil.execute(null, null, null, 0, this);
    }

    public ResumableCall(CoroutineContinuation completion) {
        super(completion);
    }
}
