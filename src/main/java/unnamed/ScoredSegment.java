/*
 * Immutable record of one scored segment: its index, sport, distance and duration, optional speed,
 * pace, elevation change and grade, hrZone, rewardSado and optional debugFactors. toString,
 * hashCode and equals all cover the same eleven fields in declaration order, which gives value
 * semantics.
 */
package unnamed;

public final class ScoredSegment {
    public final int index;
    public final SegmentSportType sportType;
    public final double distanceMeters;
    public final double durationSeconds;
    public final Double speedKmh;
    public final Double paceSecPerKm;
    public final Double elevationDeltaMeters;
    public final Double gradePercent;
    public final TrainingZone hrZone;
    public final double rewardSado;
    public final DebugFactors debugFactors;

    /**
     * Stores each argument as given; nothing checks ranges or nulls, so the non-null fields that
     * hashCode needs are up to the caller.
     */
    public ScoredSegment(int index, SegmentSportType sportType, double distanceMeters, double durationSeconds, Double speedKmh, Double paceSecPerKm, Double elevationDeltaMeters, Double gradePercent, TrainingZone hrZone, double rewardSado, DebugFactors debugFactors) {
        this.index = index;
        this.sportType = sportType;
        this.distanceMeters = distanceMeters;
        this.durationSeconds = durationSeconds;
        this.speedKmh = speedKmh;
        this.paceSecPerKm = paceSecPerKm;
        this.elevationDeltaMeters = elevationDeltaMeters;
        this.gradePercent = gradePercent;
        this.hrZone = hrZone;
        this.rewardSado = rewardSado;
        this.debugFactors = debugFactors;
    }

    /**
     * Prints every field in declaration order, with null values shown as null.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ScoredSegment(index=");
        builder.append(this.index);
        builder.append(", sportType=");
        builder.append(this.sportType);
        builder.append(", distanceMeters=");
        builder.append(this.distanceMeters);
        builder.append(", durationSeconds=");
        builder.append(this.durationSeconds);
        builder.append(", speedKmh=");
        builder.append(this.speedKmh);
        builder.append(", paceSecPerKm=");
        builder.append(this.paceSecPerKm);
        builder.append(", elevationDeltaMeters=");
        builder.append(this.elevationDeltaMeters);
        builder.append(", gradePercent=");
        builder.append(this.gradePercent);
        builder.append(", hrZone=");
        builder.append(this.hrZone);
        builder.append(", rewardSado=");
        builder.append(this.rewardSado);
        builder.append(", debugFactors=");
        builder.append(this.debugFactors);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // sportType and hrZone are dereferenced without a null check, unlike the other
        // boxed fields, so they must be non-null to hash.
        int fieldHash = Integer.hashCode(this.index);
        // Folds the fields in declaration order as h = h * 31 + fieldHash, starting from the
        // index. For example, index i ends up contributing i * 31^10, wrapping on int overflow.
        int base = ((fieldHash * 31 + this.sportType.hashCode()) * 31 + Double.hashCode(this.distanceMeters)) * 31 + Double.hashCode(this.durationSeconds);
        // A null optional field contributes 0.
        fieldHash = this.speedKmh != null ? this.speedKmh.hashCode() : 0;
        int result = (base * 31 + fieldHash) * 31;
        Double nullable = this.paceSecPerKm;
        if (nullable != null) {
            fieldHash = nullable.hashCode();
        } else {
            fieldHash = 0;
        }

        int partial = (result + fieldHash) * 31;
        nullable = this.elevationDeltaMeters;
        int optionalHash;
        if (nullable != null) {
            optionalHash = nullable.hashCode();
        } else {
            optionalHash = 0;
        }

        result = (partial + optionalHash) * 31;
        nullable = this.gradePercent;
        if (nullable != null) {
            fieldHash = nullable.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31 + this.hrZone.hashCode();
        fieldHash = Double.hashCode(this.rewardSado);
        DebugFactors factors = this.debugFactors;
        if (factors != null) {
            optionalHash = factors.hashCode();
        } else {
            optionalHash = 0;
        }

        // rewardSado and debugFactors are the last two steps, and debugFactors is added with no
        // multiply after it.
        return (result * 31 + fieldHash) * 31 + optionalHash;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference gives true at once; a different type or any unequal field gives
        // false.
        if (this != other) {
            if (other instanceof ScoredSegment) {
                ScoredSegment segment = (ScoredSegment) other;
                // sportType and hrZone are compared by reference. Doubles use Double.compare, so
                // NaN equals NaN and 0.0 differs from -0.0, in line with Double.hashCode. The
                // nullable objects go through ObjectHelpers.areEqual.
                if (this.index == segment.index && this.sportType == segment.sportType && Double.compare(this.distanceMeters, segment.distanceMeters) == 0 && Double.compare(this.durationSeconds, segment.durationSeconds) == 0 && ObjectHelpers.areEqual(this.speedKmh, segment.speedKmh) && ObjectHelpers.areEqual(this.paceSecPerKm, segment.paceSecPerKm) && ObjectHelpers.areEqual(this.elevationDeltaMeters, segment.elevationDeltaMeters) && ObjectHelpers.areEqual(this.gradePercent, segment.gradePercent) && this.hrZone == segment.hrZone && Double.compare(this.rewardSado, segment.rewardSado) == 0 && ObjectHelpers.areEqual(this.debugFactors, segment.debugFactors)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
