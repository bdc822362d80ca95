/*
 * Walks an arithmetic progression of longs from first towards last by step, stopping when the
 * value equals last. hasPending records whether a value remains, and current holds the next value
 * to return.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;

public final class LongIterator implements Iterator, KMappedMarker {
    public final long step;
    public final long end;
    public boolean hasPending;
    public long current;

    public LongIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        // An empty range (first past last for the step's sign) starts with hasPending false and
        // current set to last, so the first nextLong throws.
        this.hasPending = step > 0L ? first <= last : first >= last;
        this.current = !this.hasPending ? last : first;
    }

    @Override
    public final Object next() {
        return nextLong();
    }

    @Override
    public final boolean hasNext() {
        return hasPending;
    }

    public final long nextLong() {
        long value = this.current;
        // Values advance only while they differ from end, so end must be first plus a whole number
        // of steps. For example, 1 to 7 by 3 yields 1, 4 and 7, and returning 7 clears hasPending.
        if (value != this.end) {
            this.current = this.step + value;
            return value;
        } else if (!this.hasPending) {
            throw new NoSuchElementException();
        } else {
            this.hasPending = false;
            return value;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
