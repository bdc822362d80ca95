/*
 * Presents a RawStringList as a read-only List of Strings. size and get read through to it, and
 * the iterators wrap its own iterators. sort throws UnsupportedOperationException, as do the
 * mutators inherited from AbstractList.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList implements TypedStringList, RandomAccess {
    public final RawStringList list;

    public ReadOnlyStringList(RawStringList list) {
        this.list = list;
    }

    @Override
    public final TypedStringList asTypedList() {
        return this;
    }

    /**
     * Casts each element to String, so a non-String element throws ClassCastException here.
     */
    @Override
    public final Object get(int i) {
        return (String) this.list.get(i);
    }

    /**
     * Reads elements directly, skipping the String cast that get applies.
     */
    @Override
    public final Object getRaw(int index) {
        return this.list.elements.get(index);
    }

    /**
     * A live read-only wrapper over elements, so later changes to that list show through.
     */
    @Override
    public final List unmodifiableView() {
        return Collections.unmodifiableList(this.list.elements);
    }

    @Override
    public final Iterator iterator() {
        StringIterator stringIterator = new StringIterator(0);
        stringIterator.delegate = this.list.iterator();
        return stringIterator;
    }

    @Override
    public final ListIterator listIterator(int index) {
        StringListIterator stringListIterator = new StringListIterator(0);
        stringListIterator.delegate = this.list.listIterator(index);
        return stringListIterator;
    }

    @Override
    public final void sort(ByteString value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
