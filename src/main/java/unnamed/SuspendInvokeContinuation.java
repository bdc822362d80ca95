/*
 * Resumption state for ActivityOwnershipManager.invoke. On resume it stores the result and calls
 * invoke again with the stored manager, null as the second argument, and itself as the
 * continuation.
 */
package unnamed;

public final class SuspendInvokeContinuation extends ContinuationBase {

    /**
     * The manager and the entry are saved across a suspension point so that invoke can use them
     * when it resumes.
     */
    public ActivityOwnershipManager spilledManager;

    public OwnershipEntry spilledEntry;

    public Object result;

    public int label;

    public final ActivityOwnershipManager deeplinkHandler;

    public SuspendInvokeContinuation(ActivityOwnershipManager deeplinkHandler, ContinuationBase completion) {
        super(completion);
        this.deeplinkHandler = deeplinkHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return ActivityOwnershipManager.invoke(this.deeplinkHandler, null, this);
    }
}
