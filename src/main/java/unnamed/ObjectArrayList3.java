/*
 * Implements a growable random-access list over a plain Object array, where size counts the live
 * slots and the array may have spare capacity past it. Each mutator first checks the mutable flag
 * and increments modCount afterwards. Inserts grow a full array to half again its size plus one. A
 * shared empty instance is marked immutable at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList3 extends AbstractObjectList implements RandomAccess
{
    public static final ObjectArrayList3 EMPTY;
    public Object[] elements;
    public int size;

    /**
     * The array is stored as given, not copied, and size must not exceed its length; slots at or
     * past size count as unused.
     */
    public ObjectArrayList3(int size, Object[] elements)
    {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final Object get(int index)
    {
        checkIndex(index);
        Object result = elements[index];
        return result;
    }

    @Override
    public final Object set(int index, Object element)
    {
        checkMutable();
        checkIndex(index);
        Object result = elements[index];
        elements[index] = element;
        ++modCount;
        return result;
    }

    @Override
    public final void add(int index, Object element)
    {
        checkMutable();
        // Insertion accepts index equal to size, which appends, whereas checkIndex rejects that
        // value.
        if (index < 0 || index > size)
        {
            StringBuilder builder = DebugStrings.buildMessage(index, "Index:", ", Size:");
            ProtoAssert.throwIndexError(size, builder);
            return;
        }

        // With spare capacity, the tail shifts right by one in place. Otherwise a larger array is
        // built by copying the head and the shifted tail separately, which leaves the slot at
        // index free for the new element.
        if (size < elements.length)
        {
            System.arraycopy(elements, index, elements, index + 1, size - index);
        }
        else
        {
            // Growth example: a full array of 4 becomes 4*3/2+1 = 7 slots; the +1 lets an empty
            // array of length 0 grow to 1.
            Object[] newElements = new Object[size * 3 / 2 + 1];
            System.arraycopy(elements, 0, newElements, 0, index);
            System.arraycopy(elements, index, newElements, index + 1, size - index);
            elements = newElements;
        }
        elements[index] = element;

        ++size;
        ++modCount;
    }

    /**
     * Removes the element at the specified index.
     *
     * @param  index Index of the element to remove
     * @return the element previously at the specified position
     */
    @Override
    public final Object remove(int index)
    {
        checkMutable();
        checkIndex(index);
        Object oldValue = elements[index];
        int lastIndex = size - 1;
        // Removing the last element needs no shift, because only size changes.
        if (index < lastIndex)
        {
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }

        --size;
        ++modCount;

        return oldValue;
    }

    @Override
    public final int size()
    {
        return size;
    }

    @Override
    public final boolean add(Object element)
    {
        checkMutable();
        if (size == elements.length)
        {
            elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
        }
        elements[size++] = element;
        ++modCount;

        return true;
    }

    @Override
    public final ObjectList copyWithCapacity(int newCapacity)
    {
        ObjectList result;
        // Shrinking below size would drop live elements, so it is routed to unsupported. Otherwise
        // the copy is padded with nulls up to newCapacity.
        if (newCapacity >= size)
        {
            Object[] newElements = Arrays.copyOf(elements, newCapacity);
            result = new ObjectArrayList3(size, newElements);
        }
        else
        {
            ProtoAssert.unsupported();
            result = null;
        }

        return result;
    }

    /**
     * Valid indexes run from 0 to size-1, so spare capacity past size is never reachable through
     * get, set or remove.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            StringBuilder builder = DebugStrings.buildMessage(index, "Index:", ", Size:");
            ProtoAssert.throwIndexError(size, builder);
        }
    }

    static {
        EMPTY = new ObjectArrayList3(0, new Object[0]);
        EMPTY.mutable = false;
    }
}
