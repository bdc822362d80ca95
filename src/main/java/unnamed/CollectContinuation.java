/*
 * Holds the suspended state of RecordingViewModel.queueRecentActivities between resumptions and
 * sends each resume back into that method.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CollectContinuation extends Continuation2 {
    public List items;
    public Iterator iterator;
    public long index;
    public Object result;
    public int label;
    public final RecordingViewModel owner;

    public CollectContinuation(RecordingViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters with the same owner, a null second argument
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return RecordingViewModel.queueRecentActivities(this.owner, null, this);
    }
}
