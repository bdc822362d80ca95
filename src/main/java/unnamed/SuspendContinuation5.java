package unnamed;

import java.util.UUID;

/**
 * Continuation of ActivitySyncClient.runSync.
 * Keeps the spilled locals across suspension points.
 */
public final class SuspendContinuation5 extends Continuation2 {
    public final ActivitySyncClient owner;

    // Spilled local variables
    public PieceEffort ownerState;
    public WorkoutSample sessionState;
    public double progress;
    public UUID ownerId;
    public UUID sessionId;

    /**
     * Resume point of runSync. Together with the spilled fields, it lets runSync continue where it
     * suspended.
     */
    public int label;
    public Object result;
    public int stateBits;

    public SuspendContinuation5(ActivitySyncClient owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object input) {
        result = input;
        stateBits |= 0x80000000;  // sign bit marks a resumed call
        // The ordinary arguments are null here, because on resume the state comes from this
        // continuation's fields.
        return owner.runSync(null, null, null, this);
    }
}
