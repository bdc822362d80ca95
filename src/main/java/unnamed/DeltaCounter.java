/*
 * Mutable holder for a single int count. Equality, hash code and text form are all derived from
 * that count alone.
 */
package unnamed;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeltaCounter)) return false;
        DeltaCounter other = (DeltaCounter) obj;
        return count == other.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        // For example, count 3 renders as DeltaCounter(count=3).
        return new StringBuilder("DeltaCounter(count=").append(count).append(')').toString();
    }
}
