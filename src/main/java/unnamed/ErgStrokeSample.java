/*
 * An immutable record of one stroke in a workout. It holds a workout id, stroke index, timestamp
 * and sport kind, a set of nullable boxed metrics, a force curve list and the elapsed seconds.
 * equals, hashCode and toString all cover the sixteen fields in declaration order, so two samples
 * are equal only when every field matches. There is no validation, so whatever the constructor
 * receives is what these methods see.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ErgStrokeSample {
    /**
     * Must not be null: equals calls equals on it and hashCode calls hashCode on it directly, with
     * no null check.
     */
    public final String workoutId;
    public final int strokeIndex;
    public final long timestampMs;
    /**
     * Compared by reference in equals. hashCode calls its hashCode directly, so a null sport kind
     * throws there.
     */
    public final SportKind sportType;
    public final Double watts;
    public final Double paceSecPer500m;
    public final Double strokeRateSpm;
    public final Double cadenceRpm;
    public final Integer heartRate;
    public final Double driveLengthMeters;
    public final Double driveTimeSec;
    public final Double recoveryTimeSec;
    public final Double driveSpeedMps;
    /**
     * Typed as List, but the constructor takes an ArrayList and stores that same object. Later
     * changes to the caller's list therefore change this sample's equality and hash.
     */
    public final List forceCurve;
    public final Double distanceMeters;
    /**
     * Compared with Double.compare, so NaN equals NaN, while 0.0 and -0.0 count as different.
     */
    public final double elapsedSec;

    /**
     * Assigns every argument unchanged. The metric parameters may be null, and nulls are kept as
     * they are.
     */
    public ErgStrokeSample(String workoutId, int strokeIndex, long timestampMs, SportKind sportType, Double watts, Double paceSecPer500m, Double strokeRateSpm, Double cadenceRpm, Integer heartRate, Double driveLengthMeters, Double driveTimeSec, Double recoveryTimeSec, Double driveSpeedMps, ArrayList forceCurve, Double distanceMeters, double elapsedSec) {
        this.workoutId = workoutId;
        this.strokeIndex = strokeIndex;
        this.timestampMs = timestampMs;
        this.sportType = sportType;
        this.watts = watts;
        this.paceSecPer500m = paceSecPer500m;
        this.strokeRateSpm = strokeRateSpm;
        this.cadenceRpm = cadenceRpm;
        this.heartRate = heartRate;
        this.driveLengthMeters = driveLengthMeters;
        this.driveTimeSec = driveTimeSec;
        this.recoveryTimeSec = recoveryTimeSec;
        this.driveSpeedMps = driveSpeedMps;
        this.forceCurve = forceCurve;
        this.distanceMeters = distanceMeters;
        this.elapsedSec = elapsedSec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ErgStrokeSample)) {
                return false;
            }

            ErgStrokeSample ergStrokeSample = (ErgStrokeSample) obj;

            // workoutId uses equals, the primitives and sportType use direct comparison, and every
            // nullable field goes through Equality.same. The chain stops at the first field that
            // differs.
            if (!this.workoutId.equals(ergStrokeSample.workoutId)
                || this.strokeIndex != ergStrokeSample.strokeIndex
                || this.timestampMs != ergStrokeSample.timestampMs
                || this.sportType != ergStrokeSample.sportType
                || !Equality.same(this.watts, ergStrokeSample.watts)
                || !Equality.same(this.paceSecPer500m, ergStrokeSample.paceSecPer500m)
                || !Equality.same(this.strokeRateSpm, ergStrokeSample.strokeRateSpm)
                || !Equality.same(this.cadenceRpm, ergStrokeSample.cadenceRpm)
                || !Equality.same(this.heartRate, ergStrokeSample.heartRate)
                || !Equality.same(this.driveLengthMeters, ergStrokeSample.driveLengthMeters)
                || !Equality.same(this.driveTimeSec, ergStrokeSample.driveTimeSec)
                || !Equality.same(this.recoveryTimeSec, ergStrokeSample.recoveryTimeSec)
                || !Equality.same(this.driveSpeedMps, ergStrokeSample.driveSpeedMps)
                || !Equality.same(this.forceCurve, ergStrokeSample.forceCurve)
                || !Equality.same(this.distanceMeters, ergStrokeSample.distanceMeters)
                || Double.compare(this.elapsedSec, ergStrokeSample.elapsedSec) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the workout id's hash times 31. It then folds in strokeIndex with
        // HashCombiner.hashInt and timestampMs with LongHasher.hashLong, both using multiplier 31.
        int result = this.workoutId.hashCode() * 31;
        result = LongHasher.hashLong(HashCombiner.hashInt(this.strokeIndex, result, 31), 31, this.timestampMs);
        result = (this.sportType.hashCode() + result) * 31;
        // Each nullable field adds 0 when null, otherwise its hashCode, and the running total is
        // multiplied by 31 before the next field. For example, a running value of 2 with watts
        // null gives (2 + 0) * 31 = 62.
        result = (result + (this.watts == null ? 0 : this.watts.hashCode())) * 31;
        result = (result + (this.paceSecPer500m == null ? 0 : this.paceSecPer500m.hashCode())) * 31;
        result = (result + (this.strokeRateSpm == null ? 0 : this.strokeRateSpm.hashCode())) * 31;
        result = (result + (this.cadenceRpm == null ? 0 : this.cadenceRpm.hashCode())) * 31;
        result = (result + (this.heartRate == null ? 0 : this.heartRate.hashCode())) * 31;
        result = (result + (this.driveLengthMeters == null ? 0 : this.driveLengthMeters.hashCode())) * 31;
        result = (result + (this.driveTimeSec == null ? 0 : this.driveTimeSec.hashCode())) * 31;
        result = (result + (this.recoveryTimeSec == null ? 0 : this.recoveryTimeSec.hashCode())) * 31;
        result = (result + (this.driveSpeedMps == null ? 0 : this.driveSpeedMps.hashCode())) * 31;
        result = (result + (this.forceCurve == null ? 0 : this.forceCurve.hashCode())) * 31;
        result = (result + (this.distanceMeters == null ? 0 : this.distanceMeters.hashCode())) * 31;
        // elapsedSec is added last without a multiply. Double.hashCode matches the Double.compare
        // rule used in equals, so equal samples get equal hashes.
        return Double.hashCode(this.elapsedSec) + result;
    }

    @Override
    public final String toString() {
        // Builds the text by hand in field order. LongHasher.appendPair receives two labels with
        // their values in place of four separate appends. Null metrics print as "null".
        StringBuilder sb = new StringBuilder();

        sb.append("ErgStrokeSample(workoutId=");
        sb.append(this.workoutId);
        sb.append(", strokeIndex=");
        sb.append(this.strokeIndex);
        sb.append(", timestampMs=");
        sb.append(this.timestampMs);
        sb.append(", sportType=");
        sb.append(this.sportType);
        LongHasher.appendPair(sb, ", watts=", this.watts, ", paceSecPer500m=", this.paceSecPer500m);
        LongHasher.appendPair(sb, ", strokeRateSpm=", this.strokeRateSpm, ", cadenceRpm=", this.cadenceRpm);
        sb.append(", heartRate=");
        sb.append(this.heartRate);

        sb.append(", driveLengthMeters=");
        sb.append(this.driveLengthMeters);
        LongHasher.appendPair(sb, ", driveTimeSec=", this.driveTimeSec, ", recoveryTimeSec=", this.recoveryTimeSec);
        sb.append(", driveSpeedMps=");
        sb.append(this.driveSpeedMps);

        sb.append(", forceCurve=");
        sb.append(this.forceCurve);
        sb.append(", distanceMeters=");
        sb.append(this.distanceMeters);
        sb.append(", elapsedSec=");
        sb.append(this.elapsedSec);
        sb.append(")");
        return sb.toString();
    }
}
