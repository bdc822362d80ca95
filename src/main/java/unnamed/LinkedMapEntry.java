/*
 * Read-only map entry that also carries next and previous links and an isAccessed flag, so entries
 * can be threaded into an ordered chain. Keys are compared through da2.l and values by identity.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry, ef1 {
    public LinkedMapEntry next;
    public LinkedMapEntry previous;
    public boolean isAccessed;
    public final Object key;
    public final an1 value;

    public LinkedMapEntry(xm1 key, an1 value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LinkedMapEntry) {
            LinkedMapEntry entry = (LinkedMapEntry) other;
            if (da2.l(this.key, entry.key)) {
                // Distinct value objects make two entries unequal even when those values are equal
                // by equals.
                return this.value == entry.value;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object obj = this.key;
        // Example: key hash 2 and value hash 5 give 2*31+5 = 67; a null key counts as 0.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        return this.value.hashCode() + hashCode;
    }

    @Override
    public final Object setValue(Object obj) {
        // Always throws, so the value stays the one given at construction.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final String toString() {
        return "Entry(key=" + this.key + ", value=" + this.value + ")";
    }
}
