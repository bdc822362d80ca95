/*
 * Continuation that keeps uploadActivity's locals across suspension; on resume it records the
 * result and calls uploadActivity again.
 */
package unnamed;

public final class SuspendContinuation6 extends Continuation2 {
    public long J$0;
    public ActivityRecord L$0;
    public String L$1;
    public UploadRequest L$2;
    public UploadResult L$3;
    public Object result;
    public int state;
    public final ActivitySync owner;

    public SuspendContinuation6(ActivitySync activitySync, Continuation2 continuation) {
        super(continuation);
        this.owner = activitySync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells uploadActivity that this is a resumed call.
        this.state |= Integer.MIN_VALUE;
        ActivitySync activitySync = this.owner;
        return activitySync.uploadActivity(0L, this);
    }
}
