/*
 * Continuation frame tied to ActivitySyncService.saveActivity. Its public fields are mutable slots
 * that this class itself never reads, and resuming it stores the incoming value and calls
 * saveActivity again with this frame.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeferredContinuation extends Continuation2 {
    public PortalActivity session;
    public String buffer;
    public String key;
    public ActiveSession first;
    public ActiveSession second;
    public ActiveSession third;
    public SyncPayload payload;
    public List items;
    public ArrayList results;
    public long path;
    public int store;
    public Object result;
    public int flags;
    public final ActivitySyncService owner;

    public DeferredContinuation(ActivitySyncService activitySyncService, Continuation2 continuation2) {
        super(continuation2);
        this.owner = activitySyncService;
    }

    @Override
    public final Object resumeWithValue(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE sets only the sign bit and keeps the low bits, so 3 becomes
        // -2147483645.
        this.flags |= Integer.MIN_VALUE;
        // saveActivity is called with null as its second and third arguments and this frame as its
        // fourth.
        return ActivitySyncService.saveActivity(this.owner, null, null, this);
    }
}
