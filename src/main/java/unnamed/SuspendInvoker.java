/*
 * Continuation that saves the resumed result, sets the high bit of labelBits and re-enters
 * describeOlderWorkout on the owning client with a null first argument and itself.
 */
package unnamed;

public final class SuspendInvoker extends BaseContinuation {
    public Object result;
    public int labelBits;
    public final ActivitySyncClient owner;

    public SuspendInvoker(ActivitySyncClient owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= 0x80000000;
        return this.owner.describeOlderWorkout(null, this);
    }
}
