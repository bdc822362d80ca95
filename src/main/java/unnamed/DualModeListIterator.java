/*
 * A ListIterator that reads and edits its backing list directly, with two cursor conventions
 * chosen by mode. With mode 1 the cursor is the usual gap index, equal to nextIndex. With any
 * other mode it is one lower, equal to previousIndex. Each method switches on mode and shifts by
 * one, so both conventions report the same indices and reach the same elements.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.List;
import java.util.ListIterator;

public final class DualModeListIterator implements ListIterator, KMappedMarker {
    public int cursor;
    public final int mode;
    public final List list;

    @Override
    public final int nextIndex() {
        switch (this.mode) {
            case 0:
                return this.cursor + 1;
            default:
                return this.cursor;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                // Trace for list [a, b, c] started at n = 1: mode 0 holds cursor 0 and
                // pre-increments to read b, while mode 1 holds cursor 1 and post-increments to
                // read b. Both then report nextIndex 2.
                return this.list.get(++this.cursor);
            default:
                return this.list.get(this.cursor++);
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.mode) {
            case 0:
                return this.cursor >= 0;
            default:
                return this.cursor > 0;
        }
    }

    @Override
    public final boolean hasNext() {
        boolean bl = false;
        switch (this.mode) {
            case 0:
                return this.cursor < this.list.size() - 1 ? true : bl;
            default:
                return this.cursor < this.list.size() ? true : bl;
        }
    }

    @Override
    public final Object previous() {
        switch (this.mode) {
            case 0:
                return this.list.get(this.cursor--);
            default:
                return this.list.get(--this.cursor);
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.mode) {
            case 0:
                return this.cursor;
            default:
                return this.cursor - 1;
        }
    }

    /**
     * Removes the element at previousIndex and moves the cursor back one, so the following next
     * returns the element that slid into its place.
     */
    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                this.list.remove(this.cursor);
                --this.cursor;
                return;
            default:
                this.list.remove(--this.cursor);
                return;
        }
    }

    @Override
    public final void set(Object object) {
        switch (this.mode) {
            case 0:
                this.list.set(this.cursor, object);
                return;
            default:
                this.list.set(this.cursor - 1, object);
                return;
        }
    }

    @Override
    public final void add(Object object) {
        switch (this.mode) {
            case 0:
                this.list.add(++this.cursor, object);
                return;
            default:
                this.list.add(this.cursor, object);
                ++this.cursor;
                return;
        }
    }

    public DualModeListIterator(List list, int n, int mode) {
        // Only mode 1 stores n as given; every other mode stores n - 1, so in either case n is the
        // first index that next returns.
        this.mode = mode;
        switch (mode) {
            case 1:
                this.list = list;
                this.cursor = n;
                return;
            default:
                this.list = list;
                this.cursor = n - 1;
                return;
        }
    }
}
