/*
 * Holds the automatic and manual lap lists together, with value-based equals and hashCode and
 * readable toString output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LapDisplaySnapshot {
    public final ArrayList automaticLaps;
    public final List manualLaps;

    public LapDisplaySnapshot(ArrayList automaticLaps, List manualLaps) {
        // manualLaps must be non-null. equals and hashCode also call methods on automaticLaps, so
        // it must be non-null too.
        manualLaps.getClass();
        this.automaticLaps = automaticLaps;
        this.manualLaps = manualLaps;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            return other instanceof LapDisplaySnapshot ? this.automaticLaps.equals(((LapDisplaySnapshot)other).automaticLaps) && ObjectUtils.areEqual(this.manualLaps, ((LapDisplaySnapshot)other).manualLaps) : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses 31 × automatic hash + manual hash, based on the same two fields that equals
        // compares.
        return this.manualLaps.hashCode() + this.automaticLaps.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RecordingLapDisplaySnapshot(automatic=");
        builder.append(this.automaticLaps);
        builder.append(", manual=");
        builder.append(this.manualLaps);
        builder.append(')');
        return builder.toString();
    }
}
