/*
 * Immutable value for one recorded workout sample: a row id, a session, absolute and elapsed time,
 * optional metrics, linked ids and a raw JSON string. equals, hashCode and toString each cover all
 * eighteen fields in the constructor's order. Two samples are equal only when every field matches,
 * with null matching null. Metrics are boxed, so a missing reading is null rather than zero.
 */
package unnamed;

/**
 * Declared final, so the instanceof check in equals can never accept a subclass with extra state.
 */
public final class WorkoutSampleEntity {
    /**
     * Primitive, so unlike the metric fields it always has a value, and equals compares it with !=
     * rather than through da2.l.
     */
    public final int elapsedSec;
    public final String effortId;
    public final String executionId;
    public final String rawJson;
    /**
     * Compared first in equals and used as the hash seed. Two samples with the same id but any
     * other field different are still unequal.
     */
    public final long id;
    public final String sampleType;
    public final Integer strokeIndex;
    public final String stepId;
    public final String sessionId;
    /**
     * Null means no reading. hashCode counts a null as 0, and toString prints it as null.
     */
    public final Double distanceMeters;
    public final Double speedMps;
    public final Double paceSecPer500m;
    public final Double powerWatts;
    public final Double cadence;
    public final Double strokeRate;
    public final Integer heartRate;
    public final Integer calories;
    public final long timestampEpochMs;

    /**
     * The parameter order differs from the field declaration order, and equals, hashCode and
     * toString follow this parameter order. Callers must supply arguments in this list's order. No
     * argument is checked, so every reference argument may be null.
     */
    public WorkoutSampleEntity(long id, String sessionId, long timestampEpochMs, int elapsedSec,
                               Double distanceMeters, Double speedMps, Double paceSecPer500m, Double powerWatts,
                               Double cadence, Double strokeRate, Integer heartRate, Integer calories,
                               String executionId, String effortId, String stepId, Integer strokeIndex,
                               String sampleType, String rawJson) {
        this.id = id;
        this.sessionId = sessionId;
        this.timestampEpochMs = timestampEpochMs;
        this.elapsedSec = elapsedSec;
        this.distanceMeters = distanceMeters;
        this.speedMps = speedMps;
        this.paceSecPer500m = paceSecPer500m;
        this.powerWatts = powerWatts;
        this.cadence = cadence;
        this.strokeRate = strokeRate;
        this.heartRate = heartRate;
        this.calories = calories;
        this.executionId = executionId;
        this.effortId = effortId;
        this.stepId = stepId;
        this.strokeIndex = strokeIndex;
        this.sampleType = sampleType;
        this.rawJson = rawJson;
    }

    /**
     * Checks for the same object first, then the type. instanceof is false for null, so
     * equals(null) returns false.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WorkoutSampleEntity)) return false;
        WorkoutSampleEntity o = (WorkoutSampleEntity) other;
        // Primitive fields are compared directly. Each boxed or String field goes through one
        // da2.l call.
        if (this.id != o.id) return false;
        if (!da2.l(this.sessionId, o.sessionId)) return false;
        if (this.timestampEpochMs != o.timestampEpochMs) return false;
        if (this.elapsedSec != o.elapsedSec) return false;
        if (!da2.l(this.distanceMeters, o.distanceMeters)) return false;
        if (!da2.l(this.speedMps, o.speedMps)) return false;
        if (!da2.l(this.paceSecPer500m, o.paceSecPer500m)) return false;
        if (!da2.l(this.powerWatts, o.powerWatts)) return false;
        if (!da2.l(this.cadence, o.cadence)) return false;
        if (!da2.l(this.strokeRate, o.strokeRate)) return false;
        if (!da2.l(this.heartRate, o.heartRate)) return false;
        if (!da2.l(this.calories, o.calories)) return false;
        if (!da2.l(this.executionId, o.executionId)) return false;
        if (!da2.l(this.effortId, o.effortId)) return false;
        if (!da2.l(this.stepId, o.stepId)) return false;
        if (!da2.l(this.strokeIndex, o.strokeIndex)) return false;
        if (!da2.l(this.sampleType, o.sampleType)) return false;
        if (!da2.l(this.rawJson, o.rawJson)) return false;
        return true;
    }

    public int hashCode() {
        // Fields are folded in the same order that equals compares them. Any field added to equals
        // must also be added here, so that equal samples keep equal hashes.
        int hash = Long.hashCode(this.id);
        hash = hash * 31 + (this.sessionId == null ? 0 : this.sessionId.hashCode());
        hash = Appender.hashLong(hash * 31, 31, this.timestampEpochMs);
        hash = DebugStrings.hashInt(this.elapsedSec, hash, 31);
        // From here on, each step adds the field's hash and then multiplies by 31. A null adds 0,
        // the same amount as a value whose hashCode is 0.
        hash = (hash + (this.distanceMeters == null ? 0 : this.distanceMeters.hashCode())) * 31;
        hash = (hash + (this.speedMps == null ? 0 : this.speedMps.hashCode())) * 31;
        hash = (hash + (this.paceSecPer500m == null ? 0 : this.paceSecPer500m.hashCode())) * 31;
        hash = (hash + (this.powerWatts == null ? 0 : this.powerWatts.hashCode())) * 31;
        hash = (hash + (this.cadence == null ? 0 : this.cadence.hashCode())) * 31;
        hash = (hash + (this.strokeRate == null ? 0 : this.strokeRate.hashCode())) * 31;
        hash = (hash + (this.heartRate == null ? 0 : this.heartRate.hashCode())) * 31;
        hash = (hash + (this.calories == null ? 0 : this.calories.hashCode())) * 31;
        hash = (hash + (this.executionId == null ? 0 : this.executionId.hashCode())) * 31;
        hash = (hash + (this.effortId == null ? 0 : this.effortId.hashCode())) * 31;
        hash = (hash + (this.stepId == null ? 0 : this.stepId.hashCode())) * 31;
        hash = (hash + (this.strokeIndex == null ? 0 : this.strokeIndex.hashCode())) * 31;
        hash = (hash + (this.sampleType == null ? 0 : this.sampleType.hashCode())) * 31;
        // The last field is added without a trailing multiply, which ends the chain.
        return hash + (this.rawJson == null ? 0 : this.rawJson.hashCode());
    }

    public String toString() {
        // Builds text of the form WorkoutSampleEntity(id=..., sessionId=..., ...) with fields in
        // constructor order. Null fields appended directly with append print as null.
        StringBuilder sb = new StringBuilder("WorkoutSampleEntity(id=");
        sb.append(this.id);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        // No separate label is appended before elapsedSec on the next line, because ",
        // elapsedSec=" is handed to this helper instead.
        BuilderHelpers.appendLongField(sb, ", timestampEpochMs=", this.timestampEpochMs, ", elapsedSec=");
        sb.append(this.elapsedSec);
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
        sb.append(", executionId=");
        sb.append(this.executionId);
        sb.append(", effortId=");
        // The labels for stepId and strokeIndex are handed to this helper, so the next line
        // appends only the strokeIndex value.
        BuilderHelpers.appendStringFields(sb, this.effortId, ", stepId=", this.stepId, ", strokeIndex=");
        sb.append(this.strokeIndex);
        sb.append(", sampleType=");
        sb.append(this.sampleType);
        sb.append(", rawJson=");
        // rawJson and the closing parenthesis go through this helper, and its result is the
        // returned string.
        return Appender.appendAndBuild(sb, this.rawJson, ")");
    }
}
