/*
 * Saved state for a suspended PrivatePeerManager.sendSignal call, including a PeerState; resuming
 * stores the result, sets label's top bit, and re-enters sendSignal with null arguments and this
 * object.
 */
package unnamed;

public final class ReloadContinuation extends Continuation2 {
    public PeerState state;
    public Object result;
    public int label;
    public final PrivatePeerManager owner;

    public ReloadContinuation(PrivatePeerManager manager, Continuation2 continuation) {
        super(continuation);
        owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendSignal(null, null, null, this);
    }
}
