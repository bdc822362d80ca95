/*
 * Continuation for a suspended createSession call on PrivatePeerManager. It keeps the call's
 * intermediate values between suspensions, and on resume it stores the result and calls
 * createSession again with itself.
 */
package unnamed;

public final class CreateSessionContinuation extends Continuation2 {
    public final PrivatePeerManager owner;
    public Rider flow;
    public PeerSession firstSegment;
    public PeerSession secondSegment;
    public Object result;
    public int stateBits;

    public CreateSessionContinuation(PrivatePeerManager owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // Sets the highest bit of stateBits before re-entering createSession with this same
        // object.
        this.stateBits |= 0x80000000;
        return this.owner.createSession(null, null, null, this);
    }
}
