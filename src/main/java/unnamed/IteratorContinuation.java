/*
 * Saves the text, iterator and label of a suspended markExecutionSynced call. On resumption,
 * invokeSuspend stores the value and re-enters that method with this object.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends Continuation2 {
    public String text;
    public Iterator iterator;
    public Object lastValue;
    public int label;
    public final RecordingViewModel owner;

    public IteratorContinuation(RecordingViewModel owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object lastValue) {
        this.lastValue = lastValue;
        // The sign bit marks a resumption in the Kotlin coroutine convention.
        this.label |= 0x80000000;
        return this.owner.markExecutionSynced(null, null, this);
    }
}
