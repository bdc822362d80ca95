/*
 * Immutable set holding exactly one element. Size, hashing, membership and string form all come
 * straight from that element, and iteration goes through a SingleElementIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SingleElementSet extends ImmutableElementSet {
    public final transient Object element;

    public SingleElementSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        // Writes the element to index 0 of the given array and returns the number of elements
        // written, which is 1.
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership calls the stored element's equals, so a null element would throw here instead
        // of returning false.
        return this.element.equals(obj);
    }

    @Override
    public final ImmutableElementList asList() {
        Object[] objArr = {this.element};
        for (int i = 0; i < 1; i++) {
            ElementListIterator emptyIterator = ImmutableElementList.EMPTY_ITERATOR;
            // A null element is reported through NullChecks with a message naming its index, and
            // then null is returned instead of a list.
            if (objArr[i] == null) {
                NullChecks.failNullElement(LongHasher.indexMessage(i, "at index "));
                return null;
            }
        }
        return ImmutableElementList.fromArray(1, objArr);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        // Produces "[x]", where x is the element's own toString.
        return LongHasher.concat("[", this.element.toString(), "]");
    }
}
