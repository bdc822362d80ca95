/*
 * Presents a SourceList as a read-only List of strings without copying it. get casts each element
 * to String, while getRaw and unmodifiableList reach the source's items list directly. Size,
 * iteration and list iterators delegate to the source, with its iterators wrapped in Delegating
 * iterator objects. insert always throws, and because the write methods of AbstractList are not
 * overridden, set, add and remove throw UnsupportedOperationException as well.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class StringListView extends AbstractList implements StringListApi, RandomAccess {
    public final SourceList source;

    public StringListView(SourceList source) {
        this.source = source;
    }

    @Override
    public final StringListApi asStringList() {
        // Returns this view itself, not a new wrapper.
        return this;
    }

    @Override
    public final Object get(int index) {
        // Throws ClassCastException if the source holds an element at this index that is not a
        // String.
        return (String)this.source.get(index);
    }

    @Override
    public final Object getRaw(int index) {
        // Reads the underlying items list directly, without the String cast that get applies.
        return this.source.items.get(index);
    }

    @Override
    public final List unmodifiableList() {
        return Collections.unmodifiableList(this.source.items);
    }

    @Override
    public final Iterator iterator() {
        DelegatingIterator iterator = new DelegatingIterator(1);
        iterator.delegate = this.source.iterator();
        return iterator;
    }

    @Override
    public final void insert(ListEdit edit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ListIterator listIterator(int index) {
        DelegatingListIterator iterator = new DelegatingListIterator(1);
        // The start index is passed unchanged to the source, so its range rules apply.
        iterator.delegate = this.source.listIterator(index);
        return iterator;
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
