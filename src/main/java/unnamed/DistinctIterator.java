package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Yields each element of source whose key was not seen before, at its first occurrence. Repeats
 * are detected through HashSet equality on the keys the selector returns for the elements.
 */
public final class DistinctIterator extends BaseIterator {
    public final Iterator source;
    public final KeySelector selector;
    public final HashSet seen;

    public DistinctIterator(Iterator source, KeySelector selector) {
        super();
        this.source = source;
        this.selector = selector;
        this.seen = new HashSet();
    }

    // Emits the next element whose key was not seen before, or marks the iteration as done
    @Override
    public final void computeNext() {
        while (this.source.hasNext()) {
            Object next = this.source.next();
            if (this.seen.add(this.selector.invoke(next))) {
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
