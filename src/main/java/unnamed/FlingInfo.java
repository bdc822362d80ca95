/*
 * Immutable value holding a fling's initial velocity, distance and duration, with equality over
 * all three fields.
 */
package unnamed;

public final class FlingInfo {
    public final float initialVelocity;
    public final float distance;
    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return this == other || (other instanceof FlingInfo
                && Float.compare(this.initialVelocity, ((FlingInfo) other).initialVelocity) == 0
                && Float.compare(this.distance, ((FlingInfo) other).distance) == 0
                && this.duration == ((FlingInfo) other).duration);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (velocityHash * 31 + distanceHash) * 31 + durationHash.
        return Long.hashCode(this.duration) + (Float.hashCode(this.initialVelocity) * 31 + Float.hashCode(this.distance)) * 31;
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
    }
}
