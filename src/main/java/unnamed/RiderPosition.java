/*
 * Holds one immutable position sample with a required distance and flags, two required longs, and
 * boxed optional readings that may be null. equals, hashCode and toString each cover all twelve
 * fields in declaration order. Two samples are equal only when every field matches, with the boxed
 * and String fields compared through ObjectUtils.areEqual and the primitive fields compared
 * directly. The three getters expose only the coordinates and the moving flag; the other fields
 * are read directly.
 */
package unnamed;

public final class RiderPosition {
    /**
     * Primitive, so it is always present; the boxed fields that follow may be null.
     */
    public final double distanceMeters;
    public final Double speedMps;
    public final Double latitude;
    public final Double longitude;
    public final Long activityStartedAtMs;
    public final boolean moving;
    public final long receivedAtMs;
    public final long sequence;
    /**
     * Boxed like the speed and coordinates, so a missing reading is null rather than 0.
     */
    public final Integer heartRateBpm;
    public final String heartRateZone;
    public final Long elapsedMillis;
    public final String sport;

    public RiderPosition(double distanceMeters, Double speedMps, Double latitude, Double longitude, Long activityStartedAtMs, boolean moving, long receivedAtMs, long sequence, Integer heartRateBpm, String heartRateZone, Long elapsedMillis, String sport) {
        super();
        this.distanceMeters = distanceMeters;
        this.speedMps = speedMps;
        this.latitude = latitude;
        this.longitude = longitude;
        this.activityStartedAtMs = activityStartedAtMs;
        this.moving = moving;
        this.receivedAtMs = receivedAtMs;
        this.sequence = sequence;
        this.heartRateBpm = heartRateBpm;
        this.heartRateZone = heartRateZone;
        this.elapsedMillis = elapsedMillis;
        this.sport = sport;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final boolean isMoving() {
        return this.moving;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof RiderPosition)) {
            return false;
        }

        RiderPosition position = (RiderPosition)other;
        // Double.compare rather than == treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which matches Double.hashCode so equal samples hash alike.
        if(Double.compare(this.distanceMeters, position.distanceMeters) != 0) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.speedMps, position.speedMps)) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.latitude, position.latitude)) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.longitude, position.longitude)) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.activityStartedAtMs, position.activityStartedAtMs)) {
            return false;
        }

        if(this.moving != position.moving) {
            return false;
        }

        if(this.receivedAtMs != position.receivedAtMs) {
            return false;
        }

        if(this.sequence != position.sequence) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.heartRateBpm, position.heartRateBpm)) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.heartRateZone, position.heartRateZone)) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.elapsedMillis, position.elapsedMillis)) {
            return false;
        }

        if(!ObjectUtils.areEqual(this.sport, position.sport)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Starts a chain that multiplies by 31 after each field; a null boxed field adds 0, so two
        // samples with speedMps null and equal other fields hash alike.
        int hash = (Double.hashCode(this.distanceMeters) * 31 + (this.speedMps == null ? 0 : this.speedMps.hashCode())) * 31;
        hash = (hash + (this.latitude == null ? 0 : this.latitude.hashCode())) * 31;
        hash = (hash + (this.longitude == null ? 0 : this.longitude.hashCode())) * 31;
        // Folds in activityStartedAtMs, then hands moving, receivedAtMs and sequence, in field
        // order, to the helper hash functions with the same multiplier of 31.
        hash = Appender.hashLong(Appender.hashLong(DebugStrings.hashWithBoolean((hash + (this.activityStartedAtMs == null ? 0 : this.activityStartedAtMs.hashCode())) * 31, 31, this.moving), 31, this.receivedAtMs), 31, this.sequence);
        hash = (hash + (this.heartRateBpm == null ? 0 : this.heartRateBpm.hashCode())) * 31;
        hash = (hash + (this.heartRateZone == null ? 0 : this.heartRateZone.hashCode())) * 31;
        hash = (hash + (this.elapsedMillis == null ? 0 : this.elapsedMillis.hashCode())) * 31;
        return hash + (this.sport == null ? 0 : this.sport.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RiderPosition(distanceMeters=");
        builder.append(this.distanceMeters);
        builder.append(", speedMps=");
        builder.append(this.speedMps);
        // Adds the latitude and longitude labels and values through a helper, keeping the same
        // field order as the other appends.
        Appender.appendFields(builder, ", latitude=", this.latitude, ", longitude=", this.longitude);
        builder.append(", activityStartedAtMs=");
        builder.append(this.activityStartedAtMs);
        builder.append(", moving=");
        builder.append(this.moving);
        // The helper writes the receivedAtMs label and value and then the sequence label, whose
        // value is appended on the next line.
        BuilderHelpers.appendLongField(builder, ", receivedAtMs=", this.receivedAtMs, ", sequence=");
        builder.append(this.sequence);
        builder.append(", heartRateBpm=");
        builder.append(this.heartRateBpm);
        builder.append(", heartRateZone=");
        builder.append(this.heartRateZone);
        builder.append(", elapsedMillis=");
        builder.append(this.elapsedMillis);
        // Adds the sport label, its value and the closing parenthesis, and returns the finished
        // text.
        return DebugStrings.appendField(builder, ", sport=", this.sport, ")");
    }
}
