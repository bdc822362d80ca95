/*
 * Coroutine block that moves a shared numeric state toward target with hysteresis. A rise of more
 * than 0.15 above the current value is stored and the current time is written to onSettled. A drop
 * of more than 1.0 is stored and onSettled is reset to 0. Smaller moves leave everything
 * unchanged. invoke builds a fresh copy through create and runs its body at once, since the body
 * never suspends.
 */
package unnamed;

public final class ThresholdSyncAction extends SuspendBlock implements ObjectPairOperation {

    public final double target;
    public final MutableValue valueState;
    public final DashStore onSettled;

    public ThresholdSyncAction(double target, MutableValue valueState, DashStore onSettled, Continuation completion) {
        super(2, completion);
        this.target = target;
        this.valueState = valueState;
        this.onSettled = onSettled;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        LaunchScope launchScope = (LaunchScope) scope;
        // create copies target, state and callback into a new instance bound to the given
        // completion, so this instance's fields are never changed by a run.
        ThresholdSyncAction action = (ThresholdSyncAction) create((Continuation) completion, launchScope);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Continuation completion, Object scope) {
        return new ThresholdSyncAction(
                this.target,
                this.valueState,
                this.onSettled,
                completion
        );
    }

    @Override
    public Object invokeSuspend(Object result) {
        CursorUtil.throwOnFailure(result);
        MutableValue state = this.valueState;
        double currentState = ((Number) state.getValue()).doubleValue();
        // Example with current value 2.0: target 2.2 exceeds 2.15, so it is stored and the time
        // recorded; target 1.5 is neither above 2.15 nor below 1.0, so nothing changes; target 0.9
        // is below 1.0, so it is stored and onSettled set to 0.
        double threshold = currentState + 0.15;
        double targetValue = this.target;
        DashStore callback = this.onSettled;
        if (targetValue > threshold) {
            // value rose noticeably: store it and report the current time
            state.setValue(targetValue);
            long now = System.currentTimeMillis();
            callback.setLong(now);
        } else {
            // The state is read again here, but nothing has written it since the first read on
            // this path, so the lower bound is the same current value minus 1.0.
            double currentState1 = ((Number) state.getValue()).doubleValue();
            threshold = currentState1 - 1.0;
            if (targetValue < threshold) {
                // value dropped by more than 1.0: store it and reset to 0
                state.setValue(targetValue);
                callback.setLong(0L);
            }
        }
        return Unit.INSTANCE;
    }
}
