/*
 * Walks the elements of one of four source types in index order, returning whatever that source's
 * byteAt gives. Each constructor fixes kind (0 to 3) and records the source's element count in
 * size. next then casts source back according to kind, so kind and the source's real type must
 * match. Elements added to or removed from the source after construction do not change size.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator {
    /**
     * Next position to read, starting at 0; next only advances it while it is below size.
     */
    public int index;
    public final int size;

    public final Object source;
    /**
     * Selects the cast used in next: 0 is KeyValueBytes, 1 is ByteSequence, 2 is IndexedBytes, and
     * any other value is ByteArrayView.
     */
    public final int kind;

    public ArrayIterator(final KeyValueBytes o) {
        this.kind = 0;
        this.source = o;
        this.index = 0;
        this.size = o.size();
    }

    public ArrayIterator(final ByteSequence o) {
        this.kind = 1;
        this.source = o;
        this.index = 0;
        this.size = o.size();
    }

    public ArrayIterator(final IndexedBytes o) {
        this.kind = 2;
        this.source = o;
        this.index = 0;
        this.size = o.length();
    }

    public ArrayIterator(final ByteArrayView o) {
        this.kind = 3;
        this.source = o;
        this.index = 0;
        this.size = o.length();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            default: {
                return this.index < this.size;
            }
            case 2: {
                return this.index < this.size;
            }
            case 1: {
                return this.index < this.size;
            }
            case 0: {
                return this.index < this.size;
            }
        }
    }

    @Override
    public final Object next() {
        // Reads the current position, checks it against size, advances, then reads from the
        // source. For a source of size 3 this yields positions 0, 1 and 2. A fourth call goes to
        // Assertions.noSuchElement without moving index.
        switch (this.kind) {
            default: {
                final int index = this.index;
                if (index >= this.size) {
                    Assertions.noSuchElement();
                    return null;
                }
                this.index = index + 1;
                return ((ByteArrayView)this.source).byteAt(index);
            }
            case 2: {
                final int index2 = this.index;
                if (index2 >= this.size) {
                    Assertions.noSuchElement();
                    return null;
                }
                this.index = index2 + 1;
                return ((IndexedBytes)this.source).byteAt(index2);
            }
            case 1: {
                final int index3 = this.index;
                if (index3 >= this.size) {
                    Assertions.noSuchElement();
                    return null;
                }
                this.index = index3 + 1;
                return ((ByteSequence)this.source).byteAt(index3);
            }
            case 0: {
                final int index4 = this.index;
                if (index4 >= this.size) {
                    Assertions.noSuchElement();
                    return null;
                }
                this.index = index4 + 1;
                return ((KeyValueBytes)this.source).byteAt(index4);
            }
        }
    }

    @Override
    public final void remove() {
        // Every kind throws UnsupportedOperationException, so elements can never be removed
        // through this iterator.
        switch (this.kind) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 2: {
                throw new UnsupportedOperationException();
            }
            case 1: {
                throw new UnsupportedOperationException();
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
