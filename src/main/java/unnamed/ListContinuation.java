/*
 * Saved state of ActivitySyncClient.collectSessionMetrics between resumptions. It keeps the resume
 * label and the text, iterators, list and workout data that must survive a suspension.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {
    public int label;

    public String text;
    public Iterator iterator;
    public Iterator iterator2;
    public List list;

    public Object result;

    public WorkoutData workoutData;
    public final ActivitySyncClient this$0;

    public ListContinuation(final ActivitySyncClient this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit on label marks this entry as a resumption before control re-enters
        // collectSessionMetrics with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectSessionMetrics(null, this);
    }
}
