/*
 * Continuation that stores the resumed result, sets the sign bit of label, and calls
 * owner.await(0L, null, this) again with itself as the continuation.
 */
package unnamed;

public final class RetryContinuation extends Continuation2 {
    public long spilledValue;
    public Object result;
    public int label;
    public final SuspendingSource owner;

    public RetryContinuation(SuspendingSource owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.await(0L, null, this);
    }
}
