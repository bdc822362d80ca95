/*
 * Resumable state for one suspending call to ActivitySyncClient.insertWorkoutRecord; its fields
 * hold saved state, the incoming result and a label.
 */
package unnamed;

public final class ChartContinuation extends Continuation2 {
    public SavedValue saved;
    public Object pendingResult;
    public int label;
    public final ActivitySyncClient client;

    public ChartContinuation(ActivitySyncClient client, Continuation2 completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // Sets the sign bit of label, then re-enters insertWorkoutRecord with this object and null
        // for every other argument.
        this.label |= Integer.MIN_VALUE;
        return this.client.insertWorkoutRecord(null, null, null, null, null, null, this);
    }
}
