/*
 * Continuation for a channel receive. invokeSuspend stores the result, flags the label and
 * re-enters receiveResult with itself. The suspended marker is passed through unchanged; any other
 * outcome is wrapped in Result2.
 */
package unnamed;

public final class SuspendContinuation7 extends Continuation2 {
    public final Channel3 channel;
    public int label;
    public Object result;

    public SuspendContinuation7(Channel3 channel, Continuation2 completion) {
        super(completion);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the call as a resumption rather than a first entry.
        this.label |= 0x80000000;
        Object outcome = this.channel.receiveResult(null, 0, 0L, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result2(outcome);
    }
}
