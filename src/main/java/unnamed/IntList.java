/*
 * Growable list of primitive ints backed by an array plus a separate size count; only the first
 * size slots are live and the rest is spare capacity. add grows the array through ensureCapacity
 * before writing. get, set, removeAt and last check the index against size and report misuse
 * through Logger2 instead of touching the array. equals and hashCode look only at live slots, so
 * spare capacity never affects them.
 */
package unnamed;

import java.util.Arrays;

public final class IntList {
    /**
     * Capacity may exceed size, and slots at or beyond size hold leftover or zero values.
     */
    public int[] elements;
    public int size;

    public IntList(int initialCapacity) {
        // A capacity of 0 uses the shared EmptyArrays.ints instead of allocating, so the first add
        // must grow the array.
        elements = initialCapacity == 0 ? EmptyArrays.ints : new int[initialCapacity];
    }

    public final void add(int element) {
        ensureCapacity(size + 1);
        int[] elements = this.elements;
        int curSize = size;
        elements[curSize] = element;
        size = curSize + 1;
    }

    public final void ensureCapacity(int requestedSize) {
        int[] elements = this.elements;
        if (elements.length < requestedSize) {
            int oldSize = elements.length;
            int adjustedSize = oldSize * 3 / 2;
            // The array grows by half its old length or to the requested size, whichever is
            // larger. A length of 16 needing 17 becomes 24, while an empty array needing 1 becomes
            // 1 because 0 * 3 / 2 is 0.
            int newSize = Math.max(requestedSize, adjustedSize);
            elements = Arrays.copyOf(elements, newSize);
            this.elements = elements;
        }

    }

    public final int get(int index) {
        boolean b1 = index < 0 ? false : index < size;
        if (b1 == false) {
            // Out-of-range indexes, including any index on an empty list, go to Logger2; 0 is
            // returned only if that call returns normally.
            Logger2.indexOutOfBounds("Index must be between 0 and size");
            return 0;
        } else {
            return elements[index];
        }
    }

    public IntList() {
        this(16);
    }

    public final int last() {
        int curSize = size;
        if (curSize != 0) {
            int[] elements = this.elements;
            return elements[curSize - 1];
        } else {
            Logger2.noSuchElement("IntList is empty.");
            return 0;
        }
    }

    public final void removeAt(int index) {
        boolean b1 = true;
        if (!(index >= 0 && index < size)) {
            b1 = false;
        }
        if (b1 == false) {
            Logger2.indexOutOfBounds("Index must be between 0 and size");
        } else {
            int[] elements = this.elements;
            int i = elements[index];
            int size = this.size;
            // Removing the last element only shrinks size. Any other index copies the tail after
            // it within the same array to close the gap.
            if (index == size - 1) {
            } else {
                int[] elements2 = this.elements;
                ArrayUtils.copyRange(index, index + 1, size, elements2, elements2);
            }
            this.size -= 1;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence)"[");
        int[] elements = this.elements;
        int elementsSize = this.size;

        for (int i = 0; i < elementsSize; ++i) {
            int elementAtI = elements[i];
            if (i == -1) {
                sb.append((CharSequence)"...");
                return sb.toString();
            }

            if (i != 0) {
                sb.append((CharSequence)", ");
            }
            sb.append(elementAtI);
        }
        sb.append((CharSequence)"]");
        String string = sb.toString();
        return string;
    }

    @Override
    public boolean equals(Object other) {
        int j;
        int[] elements;

        boolean b1 = other instanceof IntList;
        if (b1 == false) {
            return false;
        } else {
            IntList other2 = (IntList) other;
            if (size != other2.size) {
                return false;
            } else {
                elements = this.elements;
                int[] otherElements = other2.elements;

                // Compares slot by slot from the range's first to last index and stops at the
                // first mismatch. When first exceeds last, as for two empty lists, the lists count
                // as equal.
                IndexRange range = MathUtils.rangeUntil(0, size);
                int f = range.first;
                j = range.last;
                if (f <= j) {
                    while (elements[f] == otherElements[f]) {
                        int curM = f++;
                        if (curM != j) {
                        } else {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    public final void set(int index, int element) {
        boolean b1 = true;
        if (!(index >= 0 && index < size)) {
            b1 = false;
        }
        if (b1 == false) {
            Logger2.indexOutOfBounds("Index must be between 0 and size");
        } else {
            int[] elements = this.elements;
            int i = elements[index];
            elements[index] = element;
        }
    }

    @Override
    public int hashCode() {
        int[] elements = this.elements;
        int size = this.size;
        int h = 0;
        for (int i = 0; i < size; ++i) {
            int hC = Integer.hashCode(elements[i]);
            // Each element's hash is multiplied by 31 and added, so elements 1 and 2 give 31 + 62
            // = 93.
            h += hC * 31;
        }
        return h;
    }
}
