/*
 * Keeps a bit set of flags in one atomic integer, so threads can test and set bits without locks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FlagHolder implements Flagged {
    public final AtomicFlags flags = new AtomicFlags(0);

    public final boolean hasFlag(int flag) {
        return (this.flags.get() & flag) != 0;
    }

    public final void addFlag(int flag) {
        AtomicInteger flags;
        int current;
        do {
            flags = this.flags;
            current = flags.get();
        } while ((current & flag) == 0 && !flags.compareAndSet(current, current | flag));
    }
}
