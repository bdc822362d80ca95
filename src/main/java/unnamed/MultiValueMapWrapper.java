/*
 * Wraps a MultiMap whose entries hold either a single value or a MultiValueList. Static helpers
 * pop a value from the entry under the null key and flatten all entries into one list. Equality,
 * hashing and the text form all delegate to the wrapped map.
 */
package unnamed;

public final class MultiValueMapWrapper {
    public final MultiMap map;

    public MultiValueMapWrapper(MultiMap multiMap) {
        this.map = multiMap;
    }

    /**
     * Removes and returns the last value under the null key, or null when the key has none. A
     * stored list loses its last element; the entry is removed once the list is empty, or stored
     * as a bare value once one element remains. For example, [x, y] returns y and leaves x stored
     * directly, while a single stored value is removed outright.
     */
    public static final Object a(MultiMap multiMap) {
        Object value = multiMap.get(null);
        if (value == null) {
            return null;
        }
        if (value instanceof MultiValueList) {
            MultiValueList multiValueList = (MultiValueList) value;
            if (!multiValueList.isEmpty()) {
                int i = multiValueList.size - 1;
                Object last = multiValueList.get(i);
                multiValueList.removeAt(i);
                last.getClass();
                if (multiValueList.isEmpty()) {
                    multiMap.remove(null);
                }
                // A single remaining value is stored directly instead of as a list.
                if (multiValueList.size == 1) {
                    multiMap.set(null, multiValueList.first());
                }
                return last;
            }
            // An empty list under the key breaks the map's rule, so Preconditions.fail is called,
            // and null is returned if that call returns.
            Preconditions.fail("List is empty.");
            return null;
        }
        multiMap.remove(null);
        return value;
    }

    /**
     * Collects every value in slot order and expands stored lists, so the entries a and [b, c]
     * yield a, b and c; an empty map returns the shared EmptyValueList.EMPTY.
     */
    public static final MultiValueList b(MultiMap multiMap) {
        if (multiMap.isEmpty()) {
            MultiValueList empty = EmptyValueList.EMPTY;
            empty.getClass();
            return empty;
        }
        MultiValueList multiValueList = new MultiValueList();
        Object[] values = multiMap.values;
        long[] metadata = multiMap.metadata;
        int length = metadata.length - 2;
        if (length >= 0) {
            int i = 0;
            while (true) {
                long j = metadata[i];
                // Scan each group of eight control bytes for occupied slots.
                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                    // count is 8 for every group before the last and 7 when i equals length; for
                    // example, i - length = 0 gives ~0 = -1, whose sign bit makes the shift yield
                    // 1.
                    int count = 8 - ((~(i - length)) >>> 31);
                    for (int slot = 0; slot < count; slot++) {
                        // A control byte below 128 marks an occupied slot, and the shift below
                        // moves the next slot's byte into place for the next test.
                        if ((j & 255) < 128) {
                            Object obj = values[(i << 3) + slot];
                            if (obj instanceof MultiValueList) {
                                multiValueList.addAll((MultiValueList) obj);
                            } else {
                                obj.getClass();
                                multiValueList.add(obj);
                            }
                        }
                        j >>= 8;
                    }
                    // A partial final group ends the scan at once.
                    if (count != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        return multiValueList;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof MultiValueMapWrapper) && this.map.equals(((MultiValueMapWrapper) obj).map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + this.map + ")";
    }
}
