/*
 * Continuation for SuspendingWorker.execute. invokeSuspend stores the resumed result, sets the
 * high bit of label and calls execute again with this object, so the worker can continue from the
 * label and fields saved here.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation2 {
    public SuspendingWorker worker;
    public ContinuationState state;
    public boolean started;
    public Object result;
    public int label;
    public final SuspendingWorker function;

    public SuspendingContinuation2(SuspendingWorker function, Continuation2 completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // High bit marks the call as a resumption.
        this.label |= 0x80000000;
        return this.function.execute(null, this);
    }
}
