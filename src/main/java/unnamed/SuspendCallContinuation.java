/*
 * The continuation for a SuspendCalls.execute call. When resumed, it saves the incoming result,
 * sets the resumed marker in flags, and calls execute again with null arguments and itself, so
 * that execute can carry on from its saved state.
 */
package unnamed;

public final class SuspendCallContinuation extends Continuation2 {
    public MutableRef state;
    public Object result;
    public int flags;

    @Override
    public final Object onResult(Object obj) {
        result = obj;
        // the sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        return SuspendCalls.execute(null, null, this);
    }

    public SuspendCallContinuation(Resumable completion) {
        super(completion);
    }
}
