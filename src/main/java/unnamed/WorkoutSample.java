/*
 * Immutable record of one workout measurement: a required timestamp, whole and exact elapsed
 * seconds, optional metrics, identifiers, a raw payload and a block of pm5-prefixed values. The
 * full constructor stores its arguments and rejects only a null timestamp. The masked constructor
 * substitutes defaults for flagged arguments and then delegates to it. copy builds a new sample,
 * taking flagged fields from a source sample and some fields from the source always. equals and
 * hashCode cover all 27 fields, and toString prints them.
 */
package unnamed;

import java.time.Instant;

public final class WorkoutSample {
    public final String effortId;
    public final String executionId;
    public final Integer strokeIndex;
    public final Instant timestamp;
    /**
     * Whole seconds. elapsedSecExact holds the fractional value and is compared and hashed
     * separately.
     */
    public final int elapsedSec;
    public final double elapsedSecExact;
    public final Double distanceMeters;
    public final Double speedMps;
    public final Double paceSecPer500m;
    public final Double powerWatts;
    public final Double cadence;
    public final Double strokeRate;
    public final Integer heartRate;
    public final Integer calories;
    public final String workoutId;
    public final String stepId;
    public final String sampleType;
    /**
     * Stored verbatim; nothing here parses or checks it.
     */
    public final String rawJson;
    /**
     * The pm5 fields are stored, compared and hashed like the others, but copy can replace only
     * pm5AveragePaceSecPer500m.
     */
    public final Integer pm5WorkoutType;
    public final Integer pm5WorkoutDurationType;
    public final Double pm5TargetDistanceMeters;
    public final Integer pm5TargetDurationSec;
    public final Integer pm5ProjectedWorkTimeSec;
    public final Double pm5ProjectedWorkDistanceMeters;
    public final Double pm5AveragePaceSecPer500m;
    public final Double pm5RestDistanceMeters;
    public final Double pm5RestTimeSec;

    // Bits set in mask replace the matching optional arguments with their defaults.
    public WorkoutSample(Instant timestamp, int elapsedSec, double elapsedSecExact, Double distanceMeters, Double speedMps, Double paceSecPer500m, Double powerWatts, Double cadence, Double strokeRate, Integer heartRate, Integer calories, String workoutId, String executionId, String effortId, String stepId, Integer strokeIndex, String sampleType, String rawJson, Integer pm5WorkoutType, Integer pm5WorkoutDurationType, Double pm5TargetDistanceMeters, Integer pm5TargetDurationSec, Integer pm5ProjectedWorkTimeSec, Double pm5ProjectedWorkDistanceMeters, Double pm5AveragePaceSecPer500m, Double pm5RestDistanceMeters, Double pm5RestTimeSec, int mask) {
        // Bit n matches the nth argument of the full constructor. Only bit 4 and bits 0x800 to
        // 0x4000000 are read, except 0x10000, so sampleType and the leading metrics always use the
        // passed values. Bit 4 sets elapsedSecExact to elapsedSec, so elapsedSec 12 gives 12.0.
        // The other read bits set their argument to null. For example, mask 0x20000 drops rawJson.
        this(timestamp, elapsedSec, (mask & 4) != 0 ? elapsedSec : elapsedSecExact, distanceMeters, speedMps, paceSecPer500m, powerWatts, cadence, strokeRate, heartRate, calories,
                (mask & 0x800) != 0 ? null : workoutId,
                (mask & 0x1000) != 0 ? null : executionId,
                (mask & 0x2000) != 0 ? null : effortId,
                (mask & 0x4000) != 0 ? null : stepId,
                (mask & 0x8000) != 0 ? null : strokeIndex,
                sampleType,
                (mask & 0x20000) != 0 ? null : rawJson,
                (mask & 0x40000) != 0 ? null : pm5WorkoutType,
                (mask & 0x80000) != 0 ? null : pm5WorkoutDurationType,
                (mask & 0x100000) != 0 ? null : pm5TargetDistanceMeters,
                (mask & 0x200000) != 0 ? null : pm5TargetDurationSec,
                (mask & 0x400000) != 0 ? null : pm5ProjectedWorkTimeSec,
                (mask & 0x800000) != 0 ? null : pm5ProjectedWorkDistanceMeters,
                (mask & 0x1000000) != 0 ? null : pm5AveragePaceSecPer500m,
                (mask & 0x2000000) != 0 ? null : pm5RestDistanceMeters,
                (mask & 0x4000000) != 0 ? null : pm5RestTimeSec);
    }

    public WorkoutSample(Instant timestamp, int elapsedSec, double elapsedSecExact, Double distanceMeters, Double speedMps, Double paceSecPer500m, Double powerWatts, Double cadence, Double strokeRate, Integer heartRate, Integer calories, String workoutId, String executionId, String effortId, String stepId, Integer strokeIndex, String sampleType, String rawJson, Integer pm5WorkoutType, Integer pm5WorkoutDurationType, Double pm5TargetDistanceMeters, Integer pm5TargetDurationSec, Integer pm5ProjectedWorkTimeSec, Double pm5ProjectedWorkDistanceMeters, Double pm5AveragePaceSecPer500m, Double pm5RestDistanceMeters, Double pm5RestTimeSec) {
        // Only timestamp is required; getClass throws NullPointerException if it is null. Every
        // other reference field may be null.
        timestamp.getClass();
        this.timestamp = timestamp;
        this.elapsedSec = elapsedSec;
        this.elapsedSecExact = elapsedSecExact;
        this.distanceMeters = distanceMeters;
        this.speedMps = speedMps;
        this.paceSecPer500m = paceSecPer500m;
        this.powerWatts = powerWatts;
        this.cadence = cadence;
        this.strokeRate = strokeRate;
        this.heartRate = heartRate;
        this.calories = calories;
        this.workoutId = workoutId;
        this.executionId = executionId;
        this.effortId = effortId;
        this.stepId = stepId;
        this.strokeIndex = strokeIndex;
        this.sampleType = sampleType;
        this.rawJson = rawJson;
        this.pm5WorkoutType = pm5WorkoutType;
        this.pm5WorkoutDurationType = pm5WorkoutDurationType;
        this.pm5TargetDistanceMeters = pm5TargetDistanceMeters;
        this.pm5TargetDurationSec = pm5TargetDurationSec;
        this.pm5ProjectedWorkTimeSec = pm5ProjectedWorkTimeSec;
        this.pm5ProjectedWorkDistanceMeters = pm5ProjectedWorkDistanceMeters;
        this.pm5AveragePaceSecPer500m = pm5AveragePaceSecPer500m;
        this.pm5RestDistanceMeters = pm5RestDistanceMeters;
        this.pm5RestTimeSec = pm5RestTimeSec;
    }

    // Bits set in mask keep the source sample's value instead of the given argument.
    public static WorkoutSample copy(
            WorkoutSample source, Instant timestamp, int elapsedSec, double elapsedSecExact, Double distanceMeters, Double speedMps, Double paceSecPer500m, Double powerWatts, Double cadence, Double strokeRate, Integer calories, String workoutId, String executionId,
            String effortId, String stepId, Integer strokeIndex, String sampleType, String rawJson, Double pm5AveragePaceSecPer500m, int mask) {
        // Bits 1 to 256 cover timestamp through strokeRate in parameter order. For example, mask
        // 0x9 keeps source.timestamp and source.distanceMeters and uses the passed values for the
        // rest.
        Instant instant = (mask & 1) != 0 ? source.timestamp : timestamp;
        int i = (mask & 2) != 0 ? source.elapsedSec : elapsedSec;
        double d = (mask & 4) != 0 ? source.elapsedSecExact : elapsedSecExact;
        Double d2 = (mask & 8) != 0 ? source.distanceMeters : distanceMeters;
        Double d3 = (mask & 16) != 0 ? source.speedMps : speedMps;
        Double d4 = (mask & 32) != 0 ? source.paceSecPer500m : paceSecPer500m;
        Double d5 = (mask & 64) != 0 ? source.powerWatts : powerWatts;
        Double d6 = (mask & 128) != 0 ? source.cadence : cadence;
        // heartRate and every pm5 field except average pace come from source whatever the mask, so
        // source must be non-null even when mask is 0. Bit 512 is not read. Bit 0x1000000 keeps
        // the source's pm5AveragePaceSecPer500m. With mask 0, every passed argument is used, yet
        // heartRate and eight pm5 values still come from source. A null chosen timestamp makes the
        // constructor throw.
        return new WorkoutSample(instant, i, d, d2, d3, d4, d5, d6, (mask & 256) != 0 ? source.strokeRate : strokeRate, source.heartRate, ((mask & 1024) != 0 ? source.calories : calories), (mask & 2048) != 0 ? source.workoutId : workoutId, (mask & 4096) != 0 ? source.executionId : executionId, (mask & 8192) != 0 ? source.effortId : effortId, (mask & 16384) != 0 ? source.stepId : stepId, ((32768 & mask) != 0 ? source.strokeIndex : strokeIndex), (mask & 65536) != 0 ? source.sampleType : sampleType, (mask & 131072) != 0 ? source.rawJson : rawJson, source.pm5WorkoutType, source.pm5WorkoutDurationType, source.pm5TargetDistanceMeters, source.pm5TargetDurationSec, source.pm5ProjectedWorkTimeSec, source.pm5ProjectedWorkDistanceMeters, (mask & 16777216) != 0 ? source.pm5AveragePaceSecPer500m : pm5AveragePaceSecPer500m, source.pm5RestDistanceMeters, source.pm5RestTimeSec);
    }

    public final Integer getCalories() {
        return this.calories;
    }

    public final String getExecutionId() {
        return this.executionId;
    }

    public final Integer getHeartRate() {
        return this.heartRate;
    }

    public final Integer getPm5TargetDurationSec() {
        return this.pm5TargetDurationSec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkoutSample)) {
            return false;
        }
        WorkoutSample otherSample = (WorkoutSample) other;
        return ObjectHelpers.equal(this.timestamp, otherSample.timestamp)
                && this.elapsedSec == otherSample.elapsedSec
                && Double.compare(this.elapsedSecExact, otherSample.elapsedSecExact) == 0
                && ObjectHelpers.equal(this.distanceMeters, otherSample.distanceMeters)
                && ObjectHelpers.equal(this.speedMps, otherSample.speedMps)
                && ObjectHelpers.equal(this.paceSecPer500m, otherSample.paceSecPer500m)
                && ObjectHelpers.equal(this.powerWatts, otherSample.powerWatts)
                && ObjectHelpers.equal(this.cadence, otherSample.cadence)
                && ObjectHelpers.equal(this.strokeRate, otherSample.strokeRate)
                && ObjectHelpers.equal(this.heartRate, otherSample.heartRate)
                && ObjectHelpers.equal(this.calories, otherSample.calories)
                && ObjectHelpers.equal(this.workoutId, otherSample.workoutId)
                && ObjectHelpers.equal(this.executionId, otherSample.executionId)
                && ObjectHelpers.equal(this.effortId, otherSample.effortId)
                && ObjectHelpers.equal(this.stepId, otherSample.stepId)
                && ObjectHelpers.equal(this.strokeIndex, otherSample.strokeIndex)
                && ObjectHelpers.equal(this.sampleType, otherSample.sampleType)
                && ObjectHelpers.equal(this.rawJson, otherSample.rawJson)
                && ObjectHelpers.equal(this.pm5WorkoutType, otherSample.pm5WorkoutType)
                && ObjectHelpers.equal(this.pm5WorkoutDurationType, otherSample.pm5WorkoutDurationType)
                && ObjectHelpers.equal(this.pm5TargetDistanceMeters, otherSample.pm5TargetDistanceMeters)
                && ObjectHelpers.equal(this.pm5TargetDurationSec, otherSample.pm5TargetDurationSec)
                && ObjectHelpers.equal(this.pm5ProjectedWorkTimeSec, otherSample.pm5ProjectedWorkTimeSec)
                && ObjectHelpers.equal(this.pm5ProjectedWorkDistanceMeters, otherSample.pm5ProjectedWorkDistanceMeters)
                && ObjectHelpers.equal(this.pm5AveragePaceSecPer500m, otherSample.pm5AveragePaceSecPer500m)
                && ObjectHelpers.equal(this.pm5RestDistanceMeters, otherSample.pm5RestDistanceMeters)
                && ObjectHelpers.equal(this.pm5RestTimeSec, otherSample.pm5RestTimeSec);
    }

    public final Instant getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final int hashCode() {
        // timestamp is dereferenced without a guard; the constructor guarantees it is non-null.
        int result = this.timestamp.hashCode();
        int result2 = HashCombiner.combineInt(this.elapsedSec, result * 31, 31);
        int result3 = HashCombiner.combineDouble(result2, 31, this.elapsedSecExact);
        Double d = this.distanceMeters;
        // Each nullable field adds 0 when null, then the running total is multiplied by 31. int
        // overflow wraps as Java defines, so large totals are expected.
        int result4 = (result3 + ((d == null) ? 0 : d.hashCode())) * 31;
        Double d2 = this.speedMps;
        int result5 = (result4 + ((d2 == null) ? 0 : d2.hashCode())) * 31;
        Double d3 = this.paceSecPer500m;
        int result6 = (result5 + ((d3 == null) ? 0 : d3.hashCode())) * 31;
        Double d4 = this.powerWatts;
        int result7 = (result6 + ((d4 == null) ? 0 : d4.hashCode())) * 31;
        Double d5 = this.cadence;
        int result8 = (result7 + ((d5 == null) ? 0 : d5.hashCode())) * 31;
        Double d6 = this.strokeRate;
        int result9 = (result8 + ((d6 == null) ? 0 : d6.hashCode())) * 31;
        Integer num = this.heartRate;
        int result10 = (result9 + ((num == null) ? 0 : num.hashCode())) * 31;
        Integer num2 = this.calories;
        int result11 = (result10 + ((num2 == null) ? 0 : num2.hashCode())) * 31;
        String str = this.workoutId;
        int result12 = (result11 + ((str == null) ? 0 : str.hashCode())) * 31;
        String str2 = this.executionId;
        int result13 = (result12 + ((str2 == null) ? 0 : str2.hashCode())) * 31;
        String str3 = this.effortId;
        int result14 = (result13 + ((str3 == null) ? 0 : str3.hashCode())) * 31;
        String str4 = this.stepId;
        int result15 = (result14 + ((str4 == null) ? 0 : str4.hashCode())) * 31;
        Integer num3 = this.strokeIndex;
        int result16 = (result15 + ((num3 == null) ? 0 : num3.hashCode())) * 31;
        String str5 = this.sampleType;
        int result17 = (result16 + ((str5 == null) ? 0 : str5.hashCode())) * 31;
        String str6 = this.rawJson;
        int result18 = (result17 + ((str6 == null) ? 0 : str6.hashCode())) * 31;
        Integer num4 = this.pm5WorkoutType;
        int result19 = (result18 + ((num4 == null) ? 0 : num4.hashCode())) * 31;
        Integer num5 = this.pm5WorkoutDurationType;
        int result20 = (result19 + ((num5 == null) ? 0 : num5.hashCode())) * 31;
        Double d7 = this.pm5TargetDistanceMeters;
        int result21 = (result20 + ((d7 == null) ? 0 : d7.hashCode())) * 31;
        Integer num6 = this.pm5TargetDurationSec;
        int result22 = (result21 + ((num6 == null) ? 0 : num6.hashCode())) * 31;
        Integer num7 = this.pm5ProjectedWorkTimeSec;
        int result23 = (result22 + ((num7 == null) ? 0 : num7.hashCode())) * 31;
        Double d8 = this.pm5ProjectedWorkDistanceMeters;
        int result24 = (result23 + ((d8 == null) ? 0 : d8.hashCode())) * 31;
        Double d9 = this.pm5AveragePaceSecPer500m;
        int result25 = (result24 + ((d9 == null) ? 0 : d9.hashCode())) * 31;
        Double d10 = this.pm5RestDistanceMeters;
        int result26 = (result25 + ((d10 == null) ? 0 : d10.hashCode())) * 31;
        Double d11 = this.pm5RestTimeSec;
        // The last field is added without a final multiply, matching the usual 31-based fold.
        return result26 + ((d11 == null) ? 0 : d11.hashCode());
    }

    @Override
    public final String toString() {
        // Fields print in constructor-parameter order, not declaration order, and rawJson is
        // printed in full.
        StringBuilder sb = new StringBuilder("WorkoutSample(timestamp=");
        sb.append(this.timestamp);
        sb.append(", elapsedSec=");
        sb.append(this.elapsedSec);
        sb.append(", elapsedSecExact=");
        sb.append(this.elapsedSecExact);
        sb.append(", distanceMeters=");
        sb.append(this.distanceMeters);
        sb.append(", speedMps=");
        sb.append(this.speedMps);
        sb.append(", paceSecPer500m=");
        sb.append(this.paceSecPer500m);
        sb.append(", powerWatts=");
        sb.append(this.powerWatts);
        sb.append(", cadence=");
        sb.append(this.cadence);
        sb.append(", strokeRate=");
        sb.append(this.strokeRate);
        sb.append(", heartRate=");
        sb.append(this.heartRate);
        sb.append(", calories=");
        sb.append(this.calories);
        sb.append(", workoutId=");
        sb.append(this.workoutId);
        sb.append(", executionId=");
        sb.append(this.executionId);
        sb.append(", effortId=");
        sb.append(this.effortId);
        sb.append(", stepId=");
        sb.append(this.stepId);
        sb.append(", strokeIndex=");
        sb.append(this.strokeIndex);
        sb.append(", sampleType=");
        sb.append(this.sampleType);
        sb.append(", rawJson=");
        sb.append(this.rawJson);
        sb.append(", pm5WorkoutType=");
        sb.append(this.pm5WorkoutType);
        sb.append(", pm5WorkoutDurationType=");
        sb.append(this.pm5WorkoutDurationType);
        sb.append(", pm5TargetDistanceMeters=");
        sb.append(this.pm5TargetDistanceMeters);
        sb.append(", pm5TargetDurationSec=");
        sb.append(this.pm5TargetDurationSec);
        sb.append(", pm5ProjectedWorkTimeSec=");
        sb.append(this.pm5ProjectedWorkTimeSec);
        sb.append(", pm5ProjectedWorkDistanceMeters=");
        sb.append(this.pm5ProjectedWorkDistanceMeters);
        sb.append(", pm5AveragePaceSecPer500m=");
        sb.append(this.pm5AveragePaceSecPer500m);
        sb.append(", pm5RestDistanceMeters=");
        sb.append(this.pm5RestDistanceMeters);
        sb.append(", pm5RestTimeSec=");
        sb.append(this.pm5RestTimeSec);
        sb.append(")");
        return sb.toString();
    }
}
