/*
 * Suspend block for two targets chosen by kind: kind 0 completes a deferred job with null, and any
 * other kind releases a drag controller's drag state. invoke builds a fresh step of the same kind
 * with the completion it was given and runs that step's body at once with the unit value.
 */
package unnamed;

public final class TargetSuspendStep extends SuspendBlock implements ComposableFunction3 {
    public final int kind;
    public final Object target;

    public TargetSuspendStep(Object target, ContinuationRef completion, int kind) {
        super(3, completion);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Handler2 handler = (Handler2) first;
                Throwable exception = (Throwable) second;
                ContinuationRef completion = (ContinuationRef) third;
                // The new step takes its completion from the arguments and runs its body directly
                // rather than through a dispatcher.
                new TargetSuspendStep((DeferredJob) target, completion, 0).invokeSuspend(unit);
                return unit;
            }
            default: {
                ScopeHandle scope = (ScopeHandle) first;
                ((Number) second).floatValue();
                ContinuationRef completion = (ContinuationRef) third;
                new TargetSuspendStep((DragController) target, completion, 1).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                // A failed incoming result is thrown before the target is touched, so the job is
                // completed, or the drag released, only on success.
                ResultChecks.throwOnFailure(result);
                ((DeferredJob) target).complete(null);
                return unit;
            default:
                ResultChecks.throwOnFailure(result);
                ((DragController) target).dragState.release();
                return unit;
        }
    }
}
