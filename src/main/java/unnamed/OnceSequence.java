package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a sequence so that it can be iterated once, however many threads try to iterate it.
 */
public final class OnceSequence implements ItemSequence {
    public final AtomicReference ref;

    public OnceSequence(ItemSequence sequence) {
        this.ref = new AtomicReference(sequence);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet swaps in null atomically, so exactly one caller receives the wrapped sequence
        // and every later call takes the failure path.
        ItemSequence sequence = (ItemSequence) this.ref.getAndSet((Object) null);
        if (sequence != null) {
            return sequence.iterator();
        }
        StateChecks.fail("This sequence can be consumed only once.");
        return null;
    }
}
