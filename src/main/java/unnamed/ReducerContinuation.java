/*
 * A resumption record for InputReducer.reduce that holds a scope, a UserInputMode, the resumed
 * value and a bits word.
 */
package unnamed;

public final class ReducerContinuation extends Continuation2 {
    public final InputReducer owner;

    public ReducerScope scope;
    public UserInputMode stateMachine;
    public Object argument;
    public int bits;

    public ReducerContinuation(InputReducer owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.argument = obj;
        // Sets only the sign bit, then re-enters reduce with null for the first two arguments and
        // with this object as the continuation.
        this.bits |= Integer.MIN_VALUE;
        return this.owner.reduce(null, null, this);
    }
}
