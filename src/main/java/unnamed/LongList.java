/*
 * A growable list of primitive longs kept in an array with a separate count. Only the first size
 * slots hold elements; the spare capacity after them is ignored by equals, hashCode and toString.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public int size;

    public long[] values;

    public LongList() {
        this(16);
    }

    public LongList(int i) {
        // A capacity of 0 reuses the shared EmptyLongs.EMPTY array, so the first add must
        // allocate: max(1, 0 * 3 / 2) gives a one-slot array.
        this.values = i == 0 ? EmptyLongs.EMPTY : new long[i];
    }

    public final void add(long value) {
        int i2 = this.size + 1;
        long[] current = this.values;
        // Example: at size 16 with capacity 16, i2 is 17 and the array grows to max(17, 24) = 24.
        if (current.length < i2) {
            // Grow by half of the current capacity, or to the required size if that is larger.
            this.values = Arrays.copyOf(current, Math.max(i2, current.length * 3 / 2));
        }
        long[] target = this.values;
        int i5 = this.size;
        target[i5] = value;
        this.size = i5 + 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongList)) {
            return false;
        }
        LongList longList = (LongList) obj;
        // Lists of different sizes are unequal even when their shorter prefixes match.
        if (longList.size != this.size) {
            return false;
        }
        long[] ownValues = this.values;
        long[] otherValues = longList.values;
        IndexRange rangeOf = ChannelUtils.rangeOf(0, this.size);
        int i = rangeOf.start;
        int i2 = rangeOf.end;
        if (i > i2) {
            return true;
        }
        do {
            long j = ownValues[i];
            long j2 = otherValues[i];
            if (j == j2) {
                // The loop compares indexes from start through end, both inclusive, and returns
                // true only after the element at end matches.
                if (i == i2) {
                    return true;
                }
                i++;
            } else {
                return false;
            }
        } while(true);
    }

    @Override
    public final int hashCode() {
        long[] current = this.values;
        int i = this.size;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            // Each element's hash is multiplied by 31 and added, so the result ignores order. For
            // [1, 2] it is 1*31 + 2*31 = 93, the same as for [2, 1].
            i2 += Long.hashCode(current[i3]) * 31;
        }
        return i2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "[");
        long[] current = this.values;
        int i = this.size;
        int i2 = 0;
        while (true) {
            if (i2 < i) {
                long j = current[i2];
                if (i2 != -1) {
                    // The separator goes before every element except the first, so [1, 2] prints
                    // as "[1, 2]" and an empty list prints as "[]".
                    if (i2 != 0) {
                        sb.append((CharSequence) ", ");
                    }
                    sb.append(j);
                    i2++;
                    continue;
                }
                sb.append((CharSequence) "...");
            } else {
                sb.append((CharSequence) "]");
            }
            return sb.toString();
        }
    }
}
