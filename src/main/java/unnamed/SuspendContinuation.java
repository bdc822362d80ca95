/*
 * Continuation that stores the resumed result, sets the high bit of labelBits and re-enters
 * StepHandler.processStep with itself, so the step continues from the state it saved.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public PlaceholderMarker stateHolder;
    public Object result;
    public int labelBits;
    public final StepHandler owner;

    public SuspendContinuation(StepHandler owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= 0x80000000;
        return StepHandler.processStep(this.owner, this);
    }
}
