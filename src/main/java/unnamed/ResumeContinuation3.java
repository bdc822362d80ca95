/*
 * Continuation frame tied to ActivitySyncClient.createSession. Resuming it stores the value in
 * result, sets the top bit of resumeIndex and calls createSession with null for its first five
 * arguments and this frame as the sixth; the other fields are public slots this class never reads.
 */
package unnamed;

import java.time.Instant;

public final class ResumeContinuation3 extends Continuation2 {
    public Object result;
    public int resumeIndex;
    public final ActivitySyncClient owner;
    public SessionData cache;
    public WorkoutRepository state;
    public WorkoutHeader config;
    public Instant startTime;
    public String tag;

    public ResumeContinuation3(ActivitySyncClient activitySyncClient, Continuation2 continuation2) {
        super(continuation2);
        this.owner = activitySyncClient;
    }

    @Override
    public final Object resumeWithValue(Object obj) {
        this.result = obj;
        this.resumeIndex |= Integer.MIN_VALUE;
        return this.owner.createSession(null, null, null, null, null, this);
    }
}
