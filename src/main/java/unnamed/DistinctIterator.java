package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Yields each element of source once, at its first occurrence. Repeats are detected through
 * HashSet equality on the elements themselves.
 */
public final class DistinctIterator extends BaseIterator {
    public final Iterator source;
    public final HashSet seen;

    public DistinctIterator(Iterator source, KeySelector selector) {
        super();
        this.source = source;
        this.seen = new HashSet();
    }

    // Emits the next element not returned before, or marks the iteration as done
    @Override
    public final void computeNext() {
        while (this.source.hasNext()) {
            Object next = this.source.next();
            if (this.seen.add(next)) {
                this.nextValue = next;
                // State 1 means nextValue holds an element to hand out.
                this.state = 1;
                return;
            }
        }
        // State 2 means the source is exhausted, with no further elements.
        this.state = 2;
    }
}
