/*
 * Iterator over a ParentList that, depending on variant, yields an EntryRef per index (0), the
 * keysArray element (1) or the valuesArray element (any other value). Each next calls
 * checkForComodification, advances index, records lastIndex and calls initNext; running past
 * length ends in CollectionErrors.throwNoSuchElement.
 */
package unnamed;

import java.util.Iterator;

public final class ChildIterator extends LinkedIteratorBase implements Iterator, ReadOnlyMarker {
    public final int variant;

    public ChildIterator(ParentList parentList, int variant) {
        super(0);
        this.variant = variant;
        // getClass() forces a NullPointerException for a null list before any state is read from
        // it.
        parentList.getClass();
        this.backing = parentList;
        // -1 means no element has been returned yet.
        this.lastIndex = -1;
        this.expectedModCount = parentList.modCount;
        initNext();
    }

    @Override
    public final Object next() {
        int variant = this.variant;
        Object next = null;
        switch (variant) {
            case 0:
                {
                    checkForComodification();
                    int index = this.index;
                    ParentList list = (ParentList) this.backing;
                    // index runs from 0 to length-1; with length 3, the fourth call finds index 3
                    // and throws.
                    if (index < list.length) {
                        this.index = index + 1;
                        this.lastIndex = index;
                        next = new EntryRef(list, index);
                        initNext();
                    } else {
                        CollectionErrors.throwNoSuchElement();
                    }
                    return next;
                }
            case 1:
                {
                    checkForComodification();
                    int index = this.index;
                    ParentList list = (ParentList) this.backing;
                    if (index < list.length) {
                        this.index = index + 1;
                        this.lastIndex = index;
                        next = list.keysArray[index];
                        initNext();
                    } else {
                        CollectionErrors.throwNoSuchElement();
                    }
                    return next;
                }
            default:
                {
                    checkForComodification();
                    int index = this.index;
                    ParentList list = (ParentList) this.backing;
                    if (index < list.length) {
                        this.index = index + 1;
                        this.lastIndex = index;
                        Object[] values = list.valuesArray;
                        // getClass() makes a null valuesArray fail before it is read.
                        values.getClass();
                        next = values[this.lastIndex];
                        initNext();
                    } else {
                        CollectionErrors.throwNoSuchElement();
                    }
                    return next;
                }
        }
    }
}
