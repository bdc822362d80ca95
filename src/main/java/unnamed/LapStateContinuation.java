/*
 * Suspension state for LapState.process: it holds the resume result and label, and on resume
 * re-enters process with itself.
 */
package unnamed;

public final class LapStateContinuation extends Continuation2 {

    public Object result;
    public int label;
    public final LapState this$0;

    public LapStateContinuation(LapState $receiver, Continuation2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object resumeWithResult(Object result) {
        this.result = result;
        // The sign bit of label marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(this);
    }
}
