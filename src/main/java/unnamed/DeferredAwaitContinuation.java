/*
 * Continuation for awaiting a job; when it is cancelled it reports the job's own failure cause if
 * one is known, otherwise the parent's cancellation exception.
 */
package unnamed;

public final class DeferredAwaitContinuation extends SuspendResumer {
    public final AwaitingJob job;

    public DeferredAwaitContinuation(ContinuationRef delegate, AwaitingJob job) {
        super(1, delegate);
        this.job = job;
    }

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable getCancellationCause(JobHandle parent) {
        // A finishing state's root cause is checked first, then a failed state's cause; a
        // finishing state with no root cause yet falls through to the parent's exception.
        Throwable cause;
        Object state = job.getState();
        if ((state instanceof FinishingState) && (cause = ((FinishingState) state).rootCause()) != null) {
            return cause;
        }
        if (state instanceof FailedState) {
            return ((FailedState) state).cause;
        }
        return parent.getCancellationException();
    }
}
