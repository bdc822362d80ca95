/*
 * Suspends a caller until this job finishes and hands back its outcome: a finished job returns its
 * unboxed result or throws its exception cause directly, while an unfinished one is started and
 * then waited on through an AwaitContinuation that a completion handler resumes.
 */
package unnamed;

public final class AwaitingJob extends JobSupport {
    public final Object await(BaseContinuation continuation) {
        try {
            Object state;
            Object result;
            // fast-path -- check state
            do { // lock-free loop on state
                // The loop rereads the state and runs again as long as startInternal reports a
                // negative value.
                state = getState();
                if (!(state instanceof Incomplete)) {
                    // already complete -- just return result
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    result = JobStates.unbox(state);
                    return result;
                }
            } while (startInternal(state) < 0); // retry while the start attempt asks for it
            // slow-path -- suspend
            AwaitContinuation cont = new AwaitContinuation(Continuations.intercepted(continuation), this);
            cont.initCancellability();
            DisposableHandle handle = ComposeUiHelpers.invokeOnCompletion(this, true, new ResumeAwaitOnCompletion(cont));
            // If the wait is cancelled, the completion handler's handle is disposed.
            cont.invokeOnCancellation(new DisposeOnCancel(2, handle));
            result = cont.getResult();
            return result;
        } catch (Throwable thrown) {
            // rethrows the original throwable without wrapping it
            throw sneakyThrow(thrown);
        }
    }

    public AwaitingJob(boolean active) {
        super(active);
    }

    /**
     * Because of erasure, a checked throwable can be thrown here without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
