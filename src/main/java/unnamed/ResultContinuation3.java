/*
 * Suspension frame for AuthSession.resolveSession that keeps a label index, spilled state and
 * flags between suspensions; on resume it records the result and re-enters resolveSession.
 */
package unnamed;

public final class ResultContinuation3 extends Continuation2 {
    public Object result;
    public Handler2 stateHolder;
    public int labelIndex;

    public FlowState flowState;
    public int resultFlags;

    public final AuthSession owner;

    public ResultContinuation3(AuthSession authSession, Continuation continuation) {
        super(continuation);
        this.owner = authSession;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before re-entry, and this frame is passed back in.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.resolveSession(null, this);
    }
}
