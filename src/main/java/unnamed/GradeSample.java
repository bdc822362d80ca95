/*
 * Immutable pair of a distance and an altitude, both doubles, compared by value.
 */
package unnamed;

public final class GradeSample {
    public final double distanceMeters, altitudeMeters;

    public GradeSample(double distanceMeters, double altitudeMeters) {
        this.distanceMeters = distanceMeters;
        this.altitudeMeters = altitudeMeters;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GradeSample)) return false;
        GradeSample o = (GradeSample) other;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, so equals
        // agrees with hashCode, which hashes the same bit patterns.
        if (Double.compare(distanceMeters, o.distanceMeters) != 0) return false;
        return Double.compare(altitudeMeters, o.altitudeMeters) == 0;
    }

    public final int hashCode() {
        // The result is 31 times the distance hash plus the altitude hash; any int overflow simply
        // wraps.
        int h = Double.hashCode(distanceMeters) * 31;
        h += Double.hashCode(altitudeMeters);
        return h;
    }

    public final String toString() {
        return "GradeSample(distanceMeters=" + distanceMeters
                + ", altitudeMeters=" + altitudeMeters + ')';
    }
}
