/*
 * Holds the locals of a suspended WorkoutRecorder.start call across suspension points.
 * invokeSuspend stores the resumed result and calls start again with this object.
 */
package unnamed;

public final class InvokeSuspendContinuation extends Continuation2 {
    public SessionEntry entry;
    public CompletionHandle second;
    public ItemRenderer third;
    public ActiveSession fourth;
    public long savedLong;
    public Object result;
    public int label;
    public final WorkoutRecorder owner;

    public InvokeSuspendContinuation(WorkoutRecorder owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label, by the Kotlin coroutine convention, so start knows it is
        // resuming with this object.
        this.label |= 0x80000000;
        return this.owner.start(null, this);
    }
}
