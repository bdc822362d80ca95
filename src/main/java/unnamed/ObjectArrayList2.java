/*
 * Array-backed list whose elements live in elements[0, count), with changes allowed only when the
 * mutability flag passed to the base class permits. Inserts shift the tail right inside the array
 * or, when the array is full, copy into a larger array sized by CapacityGrowth.compute. Removals
 * shift the tail left. Every mutating method, set included, checks mutability first and increments
 * modCount. mutableCopyWithCapacity makes a new mutable list from any instance, including the
 * shared immutable EMPTY_LIST.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList2 extends ProtoListBase implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ObjectArrayList2 EMPTY_LIST = new ObjectArrayList2(EMPTY_ARRAY, 0, false);
    public Object[] elements;
    public int count;

    public ObjectArrayList2(Object[] elements, int count, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final void add(int index, Object element) {
        ensureIsMutable();
        // index == count is allowed and appends at the end.
        if (index < 0 || index > count) {
            Logger2.failIndex(MessageFormatter.formatIndex(count, index, (byte)13, "Index:", ", Size:"));
            return;
        }
        int newIndex = index + 1;
        if (count < elements.length) {
            System.arraycopy(elements, index, elements, newIndex, count - index);
        } else {
            int newCapacity = CapacityGrowth.compute(elements.length, 3, 2, 1, 10);
            Object[] newArray = new Object[newCapacity];
            System.arraycopy(elements, 0, newArray, 0, index);
            System.arraycopy(elements, index, newArray, newIndex, count - index);
            elements = newArray;
        }
        elements[index] = element;
        count++;
        modCount++;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= count) {
            Logger2.failIndex(MessageFormatter.formatIndex(count, index, (byte)13, "Index:", ", Size:"));
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Lists without RandomAccess use the base comparison. For random-access lists the sizes
        // are compared first, then the elements pairwise, reading the other array directly when it
        // is the same class. Elements must be non-null, since equals is called on each one.
        if (!(other instanceof List)) {
            return false;
        }
        if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        }
        List otherList = (List)other;
        if (count != otherList.size()) {
            return false;
        }
        if (other instanceof ObjectArrayList2) {
            ObjectArrayList2 otherArrayList = (ObjectArrayList2)other;
            for (int i = 0; i < count; i++) {
                if (elements[i].equals(otherArrayList.elements[i])) continue;
                return false;
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (elements[i].equals(otherList.get(i))) continue;
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public final int hashCode() {
        // Uses the same formula as List.hashCode, h = 31*h + e.hashCode(), so [a] gives 31 +
        // a.hashCode() and equal lists of other types hash alike.
        int hash = 1;
        for (int i = 0; i < count; i++) {
            hash = hash * 31 + elements[i].hashCode();
        }
        return hash;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int capacity) {
        // A capacity below count would drop elements. A capacity of 0 is only possible when count
        // is 0, and then the shared empty array is reused.
        if (!(capacity >= count)) {
            Assertions.throwIllegalArgument();
            return null;
        }
        Object[] newElements = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(elements, capacity);
        return new ObjectArrayList2(newElements, count, true);
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        Object removed = elements[index];
        // Removing the last element needs no shift. Otherwise the tail moves left by one, so
        // removing index 1 of 4 moves 2 elements.
        if (index < count - 1) {
            System.arraycopy(elements, index + 1, elements, index, count - index - 1);
        }
        count--;
        modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object newValue) {
        ensureIsMutable();
        checkIndex(index);
        Object oldValue = elements[index];
        elements[index] = newValue;
        modCount++;
        return oldValue;
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final boolean add(Object element) {
        ensureIsMutable();
        // Growth happens only when the array is exactly full, which leaves room for the new
        // element at count.
        if (count == elements.length) {
            int newCapacity = CapacityGrowth.compute(elements.length, 3, 2, 1, 10);
            elements = Arrays.copyOf(elements, newCapacity);
        }
        elements[count++] = element;
        modCount++;
        return true;
    }
}
