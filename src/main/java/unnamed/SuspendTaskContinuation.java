/*
 * Continuation for FocusOwnerView.performSuspendTask; on resume it saves the result, sets label's
 * top bit and calls performSuspendTask again with a null first argument and itself.
 */
package unnamed;

public final class SuspendTaskContinuation extends Continuation2 {
    public final FocusOwnerView this$0;
    public int label;
    public Object result;

    public SuspendTaskContinuation(FocusOwnerView focusOwnerView, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = focusOwnerView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.performSuspendTask(null, this);
    }
}
