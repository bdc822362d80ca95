package unnamed;

public final class WorkForegroundContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public WorkSpecHolder callerWork;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return SuspendUtil.run(null, this);
    }

    public WorkForegroundContinuation(Continuation continuation) {
        super(continuation);
    }
}
