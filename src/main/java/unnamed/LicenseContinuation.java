/*
 * Resume object for WorkoutRecorder.n: t stores the result, sets the sign bit of label and calls
 * owner.n with null, false and itself. pendingResult, resumed and error are plain fields here.
 */
package unnamed;

public final class LicenseContinuation extends Continuation2 {
    public final WorkoutRecorder owner;
    public Object result;
    public int label;

    public CompletionHandle pendingResult;
    public boolean resumed;
    public Throwable error;


    public LicenseContinuation(WorkoutRecorder owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.n(null, false, this);
    }
}
