/*
 * Value object holding a sport type, a total distance in meters, a duration in seconds and a
 * projected sado figure, with equals, hashCode and toString based on those values.
 */
package unnamed;

public final class ProjectedScoreSummary {
    public final SegmentSportType sportType;
    public final double totalDistanceMeters;
    public final double durationSeconds;
    public final double projectedSado;

    public ProjectedScoreSummary(SegmentSportType sportType, double totalDistanceMeters, double durationSeconds, double projectedSado) {
        this.sportType = sportType;
        this.totalDistanceMeters = totalDistanceMeters;
        this.durationSeconds = durationSeconds;
        this.projectedSado = projectedSado;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectedScoreSummary)) {
            return false;
        }
        ProjectedScoreSummary projectedScoreSummary = (ProjectedScoreSummary) obj;
        // Doubles are compared with Double.compare, so NaN equals NaN, and 0.0 differs from -0.0,
        // unlike with ==.
        return this.sportType == projectedScoreSummary.sportType && Double.compare(this.totalDistanceMeters, projectedScoreSummary.totalDistanceMeters) == 0 && Double.compare(this.durationSeconds, projectedScoreSummary.durationSeconds) == 0 && Double.compare(this.projectedSado, projectedScoreSummary.projectedSado) == 0;
    }

    public final int hashCode() {
        // Builds the hash in field order through mixHash with multiplier 31 and adds
        // projectedSado's hash last, so it covers the same four fields that equals compares.
        int c = DebugStrings.mixHash(DebugStrings.mixHash(this.sportType.hashCode() * 31, 31, this.totalDistanceMeters), 31, this.durationSeconds);
        return Double.hashCode(this.projectedSado) + c;
    }

    public final String toString() {
        return "ProjectedScoreSummary(sportType=" + this.sportType + ", totalDistanceMeters=" + this.totalDistanceMeters + ", durationSeconds=" + this.durationSeconds + ", projectedSado=" + this.projectedSado + ")";
    }
}
