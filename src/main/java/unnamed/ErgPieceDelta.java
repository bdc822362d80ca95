/*
 * Immutable value pair of a distance in metres and a duration in seconds, with value equality and
 * a matching hash.
 */
package unnamed;

public final class ErgPieceDelta {
    public final double distanceMeters;
    public final double durationSec;

    public ErgPieceDelta(double distanceMeters, double durationSec) {
        this.distanceMeters = distanceMeters;
        this.durationSec = durationSec;
    }

    public final double getDistanceMeters() {
        return this.distanceMeters;
    }

    public final double getDurationSec() {
        return this.durationSec;
    }

    @Override
    public final String toString() {
        return "ErgPieceDelta(distanceMeters=" + this.distanceMeters + ", durationSec=" + this.durationSec + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes as 31 * h(distance) + h(duration), in step with equals.
        return Double.hashCode(this.distanceMeters) * 31 + Double.hashCode(this.durationSec);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErgPieceDelta)) {
            return false;
        }
        ErgPieceDelta otherDelta = (ErgPieceDelta) other;
        // Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, the same as
        // Double.hashCode, so equal objects always hash alike.
        return Double.compare(this.distanceMeters, otherDelta.distanceMeters) == 0 && Double.compare(this.durationSec, otherDelta.durationSec) == 0;
    }
}
