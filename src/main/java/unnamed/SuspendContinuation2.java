/*
 * Keeps TaskRunner.runTask's suspended state and re-enters that method with the resume value.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public final TaskRunner owner;
    public Object value;
    public PendingResult result;
    public int label;

    public SuspendContinuation2(TaskRunner owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The value is stored before this step, so it is in place when runTask runs again.
        this.label |= Integer.MIN_VALUE;
        return TaskRunner.runTask(this.owner, this);
    }
}
