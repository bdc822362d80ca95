/*
 * Iterates one of three sources chosen by kind: kind 0 walks a ReadOnlyList by index, kind 1 walks
 * an Object array by index, and any other kind wraps an Iterator and yields a SelectValue pairing
 * a running index with each element. Both hasNext and next cast source to the type that kind
 * implies, so kind and source must match when constructing. position is the only mutable state and
 * counts the elements handed out; remove rejects every kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public class IndexedIterator implements Iterator, KMarker {
    /**
     * Chooses how source is read; a kind that does not match the source's runtime type makes
     * hasNext or next throw ClassCastException.
     */
    public final int kind;
    /**
     * Index of the next element for kinds 0 and 1, and the index that the next SelectValue carries
     * for wrapped iterators; it starts at 0.
     */
    public int position;
    public final Object source;

    public IndexedIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Wrapping an Iterator always uses kind 2, which takes the default branch in hasNext and next.
     */
    public IndexedIterator(Iterator iterator) {
        this.kind = 2;
        Objects.requireNonNull(iterator);
        this.source = iterator;
    }

    @Override
    public final boolean hasNext() {
        int n = this.kind;
        boolean z = false;
        Object s = this.source;
        switch (n) {
            case 0:
                int i = this.position;
                ReadOnlyList list = (ReadOnlyList) s;
                if (i < list.getSize()) {
                    return true;
                }
                return z;
            case 1:
                if (this.position < ((Object[]) s).length) {
                    return true;
                }
                return z;
            default:
                return ((Iterator) s).hasNext();
        }
    }

    @Override
    public final Object next() {
        int n = this.kind;
        Object current = null;
        Object o = this.source;
        switch (n) {
            case 0:
                if (hasNext()) {
                    ReadOnlyList list = (ReadOnlyList) o;
                    int index = this.position;
                    this.position = index + 1;
                    current = list.get(index);
                } else {
                    // Past the end, ProtoAssert.fail is called and position is left unchanged; if
                    // that call returns, null is returned.
                    ProtoAssert.fail();
                }
                return current;
            case 1:
                try {
                    Object[] array = (Object[]) o;
                    int i = this.position;
                    this.position = i + 1;
                    current = array[i];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so that position stays at the array length after an
                    // out-of-range read; null is then returned after the warning.
                    this.position--;
                    Preconditions.warn(e.getMessage());
                }
                return current;
            default:
                int index = this.position;
                this.position = index + 1;
                // position is incremented before this check, so a negative index means the count
                // wrapped past Integer.MAX_VALUE, which takes that many elements to reach.
                if (index < 0) {
                    UiHelpers.throwIndexOverflow();
                    throw null;
                }
                return new SelectValue(index, ((Iterator) o).next());
        }
    }

    @Override
    public final void remove() {
        int n = this.kind;
        switch (n) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
