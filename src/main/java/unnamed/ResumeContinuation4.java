/*
 * Continuation for a suspended flow collection: invokeSuspend stores the resumed result, sets the
 * sign bit of stateBits, then re-enters SuspendUtil.collectFlow with itself.
 */
package unnamed;

public final class ResumeContinuation4 extends Continuation2 {
    public TransferListener collector;
    public Task continuation;
    public WorkSpecHolder flow;
    public Object result;
    public int stateBits;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return SuspendUtil.collectFlow(null, null, null, this);
    }

    public ResumeContinuation4(Continuation continuation) {
        super(continuation);
    }
}
