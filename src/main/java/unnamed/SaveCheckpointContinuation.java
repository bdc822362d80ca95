/*
 * Resumes WorkoutRecorder.saveCheckpoint after a suspension. It records the result, sets the top
 * bit of label, and calls back into the owning recorder with itself.
 */
package unnamed;

public final class SaveCheckpointContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final WorkoutRecorder owner;

    public SaveCheckpointContinuation(WorkoutRecorder workoutRecorder, BaseContinuation continuation) {
        super(continuation);
        this.owner = workoutRecorder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.saveCheckpoint(this);
    }
}
