/*
 * Continuation that records the value it is resumed with, sets the sign bit of suspendState while
 * keeping its other bits, and calls owner.resume with itself as the continuation.
 */
package unnamed;

public final class SuspendInvokeContinuation2 extends Continuation2 {
    public Object result;
    public int suspendState;
    public final SuspendOwner owner;

    public SuspendInvokeContinuation2(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
