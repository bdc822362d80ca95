/*
 * Immutable pair of per-activity lists, track points and heart rates, with value-based equality,
 * hashing and a readable toString.
 */
package unnamed;

import java.util.Objects;
import java.util.List;

public final class CompleteActivityStreams {
    public final List heartRates;
    public final List points;

    /**
     * Parameter order is points then heart rates, the reverse of the field order. Both lists must
     * be non-null, which lets hashCode call them directly.
     */
    public CompleteActivityStreams(List list, List list2) {
        list.getClass();
        list2.getClass();
        this.points = list;
        this.heartRates = list2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompleteActivityStreams)) {
            return false;
        }
        CompleteActivityStreams completeActivityStreams = (CompleteActivityStreams) obj;
        return Objects.equals(this.points, completeActivityStreams.points) && Objects.equals(this.heartRates, completeActivityStreams.heartRates);
    }

    public final int hashCode() {
        // Combines the two list hashes with the usual 31 multiplier, in the same field order that
        // equals compares.
        return (this.points.hashCode() * 31) + this.heartRates.hashCode();
    }

    public final String toString() {
        return "CompleteActivityStreams(points=" + this.points + ", heartRates=" + this.heartRates + ")";
    }
}
