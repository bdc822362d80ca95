/*
 * Immutable value holding progress through a lap: start and current point indices, distance and
 * time covered, and a completion fraction. Pace is its only derived value and comes from distance
 * and duration alone. equals, hashCode and toString cover all five fields.
 */
package unnamed;

public final class ActivityLapProgress {
    public final int startPointIndex;
    public final int currentPointIndex;
    public final double distanceMeters;
    public final long durationMillis;
    public final double progressFraction;

    public ActivityLapProgress(int startPointIndex, int currentPointIndex, double distanceMeters, long durationMillis, double progressFraction) {
        this.startPointIndex = startPointIndex;
        this.currentPointIndex = currentPointIndex;
        this.distanceMeters = distanceMeters;
        this.durationMillis = durationMillis;
        this.progressFraction = progressFraction;
    }

    // Seconds per kilometre, or null when no distance has been covered.
    public final Double computePace() {
        Double distanceMeters = this.distanceMeters;
        // A NaN distance also fails the greater-than test, so zero, negative and NaN distances all
        // give null instead of being divided by.
        if (!(((Number) distanceMeters).doubleValue() > 0.0d)) {
            distanceMeters = null;
        }
        if (distanceMeters != null) {
            // Seconds are scaled to a per-kilometre figure: 300000 ms over 1000 m gives 300 * 1000
            // / 1000 = 300 s/km, and over 2500 m gives 120 s/km.
            return Double.valueOf(((this.durationMillis / 1000.0d) * 1000.0d) / ((Number) distanceMeters).doubleValue());
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityLapProgress)) {
            return false;
        }
        ActivityLapProgress activityLapProgress = (ActivityLapProgress) obj;
        // Doubles are compared with Double.compare, so two NaN values count as equal while 0.0 and
        // -0.0 do not.
        return this.startPointIndex == activityLapProgress.startPointIndex && this.currentPointIndex == activityLapProgress.currentPointIndex && Double.compare(this.distanceMeters, activityLapProgress.distanceMeters) == 0 && this.durationMillis == activityLapProgress.durationMillis && Double.compare(this.progressFraction, activityLapProgress.progressFraction) == 0;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31 in the order startPointIndex, currentPointIndex,
        // distanceMeters, durationMillis, and the progressFraction hash is added last.
        return Double.hashCode(this.progressFraction) + LongHashSupport.hashLong(DataClassSupport.hashDouble(DataClassSupport.hashInt(this.currentPointIndex, Integer.hashCode(this.startPointIndex) * 31, 31), 31, this.distanceMeters), 31, this.durationMillis);
    }

    @Override
    public final String toString() {
        StringBuilder sbStartPointIndex = DataClassSupport.startBuilder("ActivityLapProgress(startPointIndex=", this.startPointIndex, ", currentPointIndex=", this.currentPointIndex, ", distanceMeters=");
        sbStartPointIndex.append(this.distanceMeters);
        StringBuilderSupport.appendLong(sbStartPointIndex, ", durationMillis=", this.durationMillis, ", progressFraction=");
        sbStartPointIndex.append(this.progressFraction);
        sbStartPointIndex.append(")");
        return sbStartPointIndex.toString();
    }
}
