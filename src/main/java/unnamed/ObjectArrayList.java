/*
 * A growable array list of objects: content holds the elements in its first size slots, and every
 * removal path sets vacated slots back to null. Each insert computes the needed length, calls grow
 * when content is too short, shifts the tail right with System.arraycopy when inserting before the
 * end, and then writes the new items. Equality lookups go through da2.l, and asList hands out one
 * cached ObjectListView built with this list.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList implements RandomAccess {
    public ObjectListView listView;
    /**
     * The array passed to the constructor is used as is, so its length is the starting capacity.
     */
    public Object[] content;
    public int size;

    public ObjectArrayList(Object[] objects) {
        this.content = objects;
        this.size = 0;
    }

    public final void insert(int i, Object obj) {
        int i2 = this.size + 1;
        Object[] objArr = this.content;
        if (objArr.length < i2) {
            grow(i2);
        }
        Object[] objArr2 = this.content;
        int i3 = this.size;
        // Inserting at size skips the shift; for example, with size 3, inserting at 1 first moves
        // slots 1 and 2 to slots 2 and 3.
        if (i != i3) {
            System.arraycopy(objArr2, i, objArr2, i + 1, i3 - i);
        }
        objArr2[i] = obj;
        this.size++;
    }

    public final void add(Object obj) {
        int i = this.size + 1;
        Object[] objArr = this.content;
        if (objArr.length < i) {
            grow(i);
        }
        Object[] objArr2 = this.content;
        int i2 = this.size;
        objArr2[i2] = obj;
        this.size = i2 + 1;
    }

    public final void insertBuffer(int i, ObjectArrayList buffer) {
        int i2 = buffer.size;
        if (i2 == 0) {
            return;
        }
        int i3 = this.size + i2;
        Object[] objArr = this.content;
        if (objArr.length < i3) {
            grow(i3);
        }
        Object[] objArr2 = this.content;
        int i4 = this.size;
        if (i != i4) {
            System.arraycopy(objArr2, i, objArr2, i + i2, i4 - i);
        }
        // Copies only the buffer's first size entries and never reads its spare capacity.
        System.arraycopy(buffer.content, 0, objArr2, i, i2);
        this.size += i2;
    }

    public final void insertAll(int i, List elements) {
        if (elements.isEmpty()) {
            return;
        }
        int size = elements.size();
        int i2 = this.size + size;
        Object[] objArr = this.content;
        if (objArr.length < i2) {
            grow(i2);
        }
        Object[] objArr2 = this.content;
        int i3 = this.size;
        if (i != i3) {
            System.arraycopy(objArr2, i, objArr2, i + size, i3 - i);
        }
        int size2 = elements.size();
        for (int i4 = 0; i4 < size2; i4++) {
            objArr2[i + i4] = elements.get(i4);
        }
        this.size += size;
    }

    public final boolean insertCollection(int i, Collection collection) {
        // Returns false only when the collection is empty and nothing was inserted.
        if (collection.isEmpty()) {
            return false;
        }
        int size = collection.size();
        int i2 = this.size + size;
        Object[] objArr = this.content;
        if (objArr.length < i2) {
            grow(i2);
        }
        Object[] objArr2 = this.content;
        int i3 = this.size;
        if (i != i3) {
            System.arraycopy(objArr2, i, objArr2, i + size, i3 - i);
        }
        int i4 = 0;
        for (Object obj : collection) {
            int i5 = i4 + 1;
            // If the running counter wraps negative, the loop stops through
            // UiHelpers.throwIndexOverflow() instead of writing at a negative index.
            if (i4 < 0) {
                UiHelpers.throwIndexOverflow();
                throw null;
            }
            objArr2[i4 + i] = obj;
            i4 = i5;
        }
        this.size += size;
        return true;
    }

    public final List asList() {
        ObjectListView objectListView = this.listView;
        if (objectListView == null) {
            // Created on the first call and reused afterwards, so every caller gets the same view,
            // constructed with 1 and this list.
            objectListView = new ObjectListView(1, this);
            this.listView = objectListView;
        }
        return objectListView;
    }

    public final void clear() {
        Object[] objArr = this.content;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Nulls every live slot so content no longer references cleared elements; the capacity
            // is kept.
            objArr[i2] = null;
        }
        this.size = 0;
    }

    public final boolean contains(Object obj) {
        int i = this.size - 1;
        if (i >= 0) {
            int i2 = 0;
            // Scans from index 0 up to size - 1 and stops at the first match; an empty list
            // returns false without reading content.
            while (!da2.l(this.content[i2], obj)) {
                if (i2 == i) {
                    return false;
                }
                i2++;
            }
            return true;
        }
        return false;
    }

    public final int indexOf(Object obj) {
        Object[] objArr = this.content;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // The arguments go to da2.l in the order (obj, element), the reverse of the order
            // contains uses.
            if (da2.l(obj, objArr[i2])) {
                return i2;
            }
        }
        return -1;
    }

    public final boolean remove(Object obj) {
        // Removes only the first matching element.
        int iIndexOf = indexOf(obj);
        if (iIndexOf >= 0) {
            removeAt(iIndexOf);
            return true;
        }
        return false;
    }

    public final Object removeAt(int i) {
        Object[] objArr = this.content;
        Object obj = objArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; in either case the old last slot is nulled
        // after size drops.
        if (i != i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, i2 - (i + 1));
        }
        Object[] objArr2 = this.content;
        int i3 = this.size - 1;
        this.size = i3;
        objArr2[i3] = null;
        return obj;
    }

    public final void removeRange(int i, int i2) {
        if (i2 <= i) {
            return;
        }
        int i3 = this.size;
        // Example: size 6 and removeRange(1, 3) copy slots 3 to 5 down to 1 to 3, null slots 4 and
        // 5 and set size to 4; an empty or reversed range returns at once.
        if (i2 < i3) {
            Object[] objArr = this.content;
            System.arraycopy(objArr, i2, objArr, i, i3 - i2);
        }
        int i4 = this.size;
        int i5 = i4 - (i2 - i);
        int i6 = i4 - 1;
        if (i5 <= i6) {
            int i7 = i5;
            while (true) {
                this.content[i7] = null;
                if (i7 == i6) {
                    break;
                } else {
                    i7++;
                }
            }
        }
        this.size = i5;
    }

    public final void grow(int i) {
        Object[] objArr = this.content;
        int length = objArr.length;
        // Example: length 4 needing 5 grows to max(5, 8) = 8, so repeated adds double the
        // capacity, while a zero-length array grows to exactly the needed size.
        Object[] grown = new Object[Math.max(i, length * 2)];
        System.arraycopy(objArr, 0, grown, 0, length);
        this.content = grown;
    }
}
