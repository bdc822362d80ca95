/*
 * Holds the suspended state of a call to the owner's updateCacheEntry: the saved fields keep its
 * locals across a suspension, and resume stores the result, sets the sign bit of label and calls
 * updateCacheEntry again with fixed 0L, 0 and null arguments plus this object.
 */
package unnamed;

public final class ContinuationState4 extends Continuation2
{
    public DailyStepSummary savedStepSummary;
    public RecordStore savedRecordStore;
    public CompletionHandle savedCompletionHandle;
    public SyncState2 savedSyncState;
    public int savedIntA;
    public int savedIntB;
    public int savedIntC;
    public int savedIntD;
    public long savedLongA;
    public long savedLongB;
    public double savedDouble;

    public final MultiRoleHolder owner;
    public int label;
    public Object result;

    public ContinuationState4(MultiRoleHolder multiRoleHolder, Continuation2 continuation2)
    {
        super(continuation2);
        owner = multiRoleHolder;
    }

    @Override
    public final Object resume(Object result)
    {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.updateCacheEntry(0L, 0, null, this);
    }
}
