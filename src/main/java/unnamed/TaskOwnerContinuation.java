/*
 * Suspension state for TaskOwner.runTask, holding result and label, and re-entering the static
 * runTask with the saved owner.
 */
package unnamed;

public final class TaskOwnerContinuation extends Continuation2 {

    public Object result;
    public int label;
    public final TaskOwner this$0;

    public TaskOwnerContinuation(TaskOwner $receiver, Continuation2 $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object resumeWithResult(Object result) {
        this.result = result;
        // The sign bit of label flags this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return TaskOwner.runTask(this.this$0, null, null, this);
    }
}
