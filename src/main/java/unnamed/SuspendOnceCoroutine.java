/*
 * Coroutine step that starts a two-argument block once and then passes through the value it is
 * resumed with.
 */
package unnamed;

public final class SuspendOnceCoroutine extends Continuation2 {
    public final ObjectPairOperation work;
    public int resumeState;
    public final ContinuationRef workContext;

    public SuspendOnceCoroutine(ContinuationRef completion, ContextHolder2 context, ObjectPairOperation work, ContinuationRef workContext) {
        super(completion, context);
        this.work = work;
        this.workContext = workContext;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // resumeState 0 starts the block, 1 means the block suspended and this resume carries its
        // result, and any other state is an error. A failure in the incoming result is thrown
        // before either step runs.
        int state = this.resumeState;
        if (state == 0) {
            this.resumeState = 1;
            ResultChecks.throwOnFailure(result);
            ObjectPairOperation block = this.work;
            block.getClass();
            UiHelpers.checkFunctionArity(2, block);
            return block.invoke(this.workContext, this);
        }
        if (state != 1) {
            StateChecks.illegalState("This coroutine had already completed");
            return null;
        }
        this.resumeState = 2;
        ResultChecks.throwOnFailure(result);
        return result;
    }
}
