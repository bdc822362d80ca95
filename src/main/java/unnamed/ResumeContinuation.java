/*
 * Continuation for ActivitySyncClient.loadSamples that keeps a long, a double, a label and the
 * last result across suspension.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {
    public long J$0;
    public double D$0;
    public int label;
    public Object result;
    public final ActivitySyncClient this$0;

    public ResumeContinuation(ActivitySyncClient activitySyncClient, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = activitySyncClient;
    }

    /**
     * On resume, stores the result, sets label's top bit and calls loadSamples again with
     * placeholder arguments and itself.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSamples(0L, 0.0d, this);
    }
}
