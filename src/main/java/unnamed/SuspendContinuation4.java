/*
 * Continuation for Coordinator.execute. invokeSuspend stores the value it receives in result and
 * ORs Integer.MIN_VALUE into label, setting its top bit and keeping the low bits. It then
 * re-enters execute with itself, while the three state fields carry data between calls.
 */
package unnamed;

public final class SuspendContinuation4 extends Continuation2 {
    public StateHolder stateOne;
    public StateHolder stateTwo;
    public Snapshot stateThree;
    public Object result;
    public int label;
    public final Coordinator owner;

    public SuspendContinuation4(Coordinator coordinator, Continuation2 continuation2) {
        super(continuation2);
        this.owner = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
