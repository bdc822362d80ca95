/*
 * Immutable value record for a saved portal segment: owner id, name, visibility flag, distance,
 * its point list and creation time in epoch milliseconds. The constructor takes the points as a
 * PointBuffer and stores it as the List field; equals, hashCode and toString cover all six fields
 * in declaration order.
 */
package unnamed;

import java.util.List;

public final class PortalSegmentRecord {
    public final String portalId;
    public final String name;
    public final boolean isPublic;
    public final double distanceMeters;
    public final List points;

    public final long createdAtEpochMs;

    public PortalSegmentRecord(String portalId, String str2, boolean isPublic, double distanceMeters, PointBuffer pointBuffer, long createdAtEpochMs) {
        // A null pointBuffer throws NullPointerException from getClass() before any field is set.
        pointBuffer.getClass();
        this.portalId = portalId;
        this.name = str2;
        this.isPublic = isPublic;
        this.distanceMeters = distanceMeters;
        this.points = pointBuffer;
        this.createdAtEpochMs = createdAtEpochMs;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PortalSegmentRecord)) return false;
        PortalSegmentRecord other = (PortalSegmentRecord) object;
        if (!this.portalId.equals(other.portalId)) return false;
        if (!this.name.equals(other.name)) return false;
        if (this.isPublic != other.isPublic) return false;
        // Boxing to Double and calling equals compares bit patterns, so NaN equals NaN and 0.0
        // differs from -0.0.
        if (!Double.valueOf(this.distanceMeters).equals(Double.valueOf(other.distanceMeters))) return false;
        if (!ObjectUtils.equal(points, other.points)) return false;
        if (this.createdAtEpochMs != other.createdAtEpochMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.portalId.hashCode() * 31;
        hash = DebugStrings.combine(hash, 31, this.name);
        hash = DebugStrings.combineBoolean(hash, 31, this.isPublic);
        hash = DebugStrings.combineDouble(hash, 31, this.distanceMeters);
        hash = BucketHashes.combineList(this.points, hash, 31);
        // The timestamp's hash is added last without a multiply; Long.hashCode XORs the high and
        // low 32 bits, so a time of 5 ms adds 5.
        return Long.hashCode(createdAtEpochMs) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = Appender.start("PortalSegmentRecord(portalId=", this.portalId, ", name=", this.name, ", isPublic=");
        builder.append(this.isPublic);
        builder.append(", distanceMeters=");
        builder.append(this.distanceMeters);
        builder.append(", points=");
        builder.append(this.points);
        builder.append(", createdAtEpochMs=");
        builder.append(this.createdAtEpochMs);
        builder.append(")");
        return builder.toString();
    }

}
