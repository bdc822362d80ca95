/*
 * Immutable value for one track point: a millisecond timestamp, latitude and longitude, and an
 * optional elevation in meters and hr. equals, hashCode and toString all use the same five fields,
 * so two points are equal only when every field matches.
 */
package unnamed;

public final class RawTrackPoint {
    public final long timestampMillis;
    public final double lat;
    public final double lon;
    public final Double elevationMeters;
    public final Integer hr;

    public RawTrackPoint(long timestampMillis, double lat, double lon, Double elevationMeters, Integer hr) {
        this.timestampMillis = timestampMillis;
        this.lat = lat;
        this.lon = lon;
        this.elevationMeters = elevationMeters;
        this.hr = hr;
    }

    @Override
    public final int hashCode() {
        // A null nullable field adds 0 to the hash, which fits equals treating two nulls as equal.
        int result = HashCodes.combine(HashCodes.combine(Long.hashCode(this.timestampMillis) * 31, 31, this.lat), 31, this.lon);
        result = (result + (this.elevationMeters == null ? 0 : this.elevationMeters.hashCode())) * 31;
        return result + (this.hr != null ? this.hr.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RawTrackPoint)) {
            return false;
        }
        RawTrackPoint rawTrackPoint = (RawTrackPoint) other;
        if (this.timestampMillis != rawTrackPoint.timestampMillis) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        if (Double.compare(this.lat, rawTrackPoint.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lon, rawTrackPoint.lon) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.elevationMeters, rawTrackPoint.elevationMeters)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hr, rawTrackPoint.hr)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "RawTrackPoint(timestampMillis=" + this.timestampMillis + ", lat=" + this.lat + ", lon=" + this.lon + ", elevationMeters=" + this.elevationMeters + ", hr=" + this.hr + ")";
    }
}
