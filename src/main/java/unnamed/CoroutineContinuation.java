/*
 * A resumption record for owner.execute: it holds the resumed result, a SyncCoroutine slot and
 * signatureBits, and it re-enters execute with itself.
 */
package unnamed;

public final class CoroutineContinuation extends Continuation2 {
    public final AttributeKeys owner;

    public Object result;
    public SyncCoroutine delegateState;
    public int signatureBits;

    public CoroutineContinuation(AttributeKeys owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps all lower bits as they were.
        this.signatureBits |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
