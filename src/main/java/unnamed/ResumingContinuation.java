/*
 * Suspension frame for WorkoutRecorder.checkGpsStartup that holds a saved long, a spilled value,
 * the latest result and flags across suspensions.
 */
package unnamed;

public final class ResumingContinuation extends Continuation2 {
    public long savedLong;
    public SpilledValue savedCoroutine;
    public Object result;
    public int resultFlags;
    public final WorkoutRecorder recorder;

    public ResumingContinuation(WorkoutRecorder workoutRecorder, Continuation2 continuation2) {
        super(continuation2);
        this.recorder = workoutRecorder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        // Each resume passes 0L and this frame; the frame carries savedLong itself.
        return this.recorder.checkGpsStartup(0L, this);
    }
}
