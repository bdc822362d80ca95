/*
 * Immutable record of one lap of an activity: its number, the range of track points it spans,
 * distance, duration, and a closure error with its tolerance. copy rebuilds a lap with some
 * indexes replaced. equals and hashCode cover every field, and paceSecondsPerKm derives pace from
 * distance and duration.
 */
package unnamed;

public final class ActivityLap {
    public final int index;
    public final int startPointIndex;
    public final int endPointIndex;
    public final double distanceMeters;
    public final long durationMillis;
    public final double closureErrorMeters;
    public final double closureToleranceMeters;

    /**
     * The bits of n4 choose which indexes come from lap instead of the arguments: 1 keeps index, 2
     * keeps startPointIndex and 4 keeps endPointIndex. The four measurements are always copied
     * from lap, so copy(lap, 7, 0, 0, 6) yields index 7 with lap's start and end points.
     */
    public static ActivityLap copy(ActivityLap lap, int n, int n2, int n3, int n4) {
        if ((n4 & 1) != 0) {
            n = lap.index;
        }
        if ((n4 & 2) != 0) {
            n2 = lap.startPointIndex;
        }
        if ((n4 & 4) != 0) {
            n3 = lap.endPointIndex;
        }
        double d = lap.distanceMeters;
        long l = lap.durationMillis;
        double d2 = lap.closureErrorMeters;
        double d3 = lap.closureToleranceMeters;
        return new ActivityLap(n, n2, n3, d, l, d2, d3);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActivityLap)) {
            return false;
        }
        ActivityLap activityLap = (ActivityLap) object;
        if (this.index != activityLap.index) {
            return false;
        }
        if (this.startPointIndex != activityLap.startPointIndex) {
            return false;
        }
        if (this.endPointIndex != activityLap.endPointIndex) {
            return false;
        }
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==,
        // so equality stays consistent with Double.hashCode.
        if (Double.compare(this.distanceMeters, activityLap.distanceMeters) != 0) {
            return false;
        }
        if (this.durationMillis != activityLap.durationMillis) {
            return false;
        }
        if (Double.compare(this.closureErrorMeters, activityLap.closureErrorMeters) != 0) {
            return false;
        }
        return Double.compare(this.closureToleranceMeters, activityLap.closureToleranceMeters) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds all seven fields that equals compares, with multiplier 31 at each step, through
        // the helper methods.
        return Double.hashCode(this.closureToleranceMeters) + DebugStrings.hashDouble(Appender.hashLong(DebugStrings.hashDouble(DebugStrings.hashInt(this.endPointIndex,
                DebugStrings.hashInt(this.startPointIndex, Integer.hashCode(this.index) * 31, 31), 31), 31, this.distanceMeters), 31, this.durationMillis), 31, this.closureErrorMeters);
    }

    @Override
    public final String toString() {
        StringBuilder sb = DebugStrings.builder("ActivityLap(index=", this.index, ", startPointIndex=", this.startPointIndex, ", endPointIndex=");
        sb.append(this.endPointIndex);
        sb.append(", distanceMeters=");
        sb.append(this.distanceMeters);
        TextAppends.appendLong(sb, ", durationMillis=", this.durationMillis, ", closureErrorMeters=");
        return sb.append(this.closureErrorMeters).append(", closureToleranceMeters=").append(this.closureToleranceMeters).append(")").toString();
    }

    public ActivityLap(int n, int n2, int n3, double d, long l, double d2, double d3) {
        this.index = n;
        this.startPointIndex = n2;
        this.endPointIndex = n3;
        this.distanceMeters = d;
        this.durationMillis = l;
        this.closureErrorMeters = d2;
        this.closureToleranceMeters = d3;
    }

    // Seconds per kilometre, or null when no distance was covered
    public final Double paceSecondsPerKm() {
        Double d = this.distanceMeters;
        // The negated test rejects NaN and negative distances as well as zero, so those also yield
        // null.
        if (!(d.doubleValue() > 0.0)) {
            d = null;
        }
        if (d != null) {
            double d4 = d.doubleValue();
            // Duration in seconds, times 1000, over metres gives seconds per kilometre: 300000 ms
            // over 1000 m is 300 s, giving 300.0, and over 2500 m it gives 120.0.
            return (double) this.durationMillis / 1000.0 * 1000.0 / d4;
        }
        return null;
    }
}
