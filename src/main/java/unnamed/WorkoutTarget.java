/*
 * An immutable value describing a workout target as twelve optional measures: duration, distance,
 * stroke and repetition counts, two paces, power, heart-rate zone, cadence, stroke rate, rpe and
 * free text, with any unset measure held as null. Equality, hashing and the text form each cover
 * all twelve fields in declaration order. A shorter constructor fills only five of the fields and
 * uses a bit mask to null some of those.
 */
package unnamed;

public final class WorkoutTarget {
    public final Integer durationSeconds;
    public final Double distanceMeters;
    public final Integer strokeCount;
    public final Integer repetitionCount;
    public final Double paceSecPer500m;
    public final Double paceSecPerKm;
    public final Double powerWatts;
    public final String heartRateZone;
    public final Double cadenceRpm;
    public final Double strokeRateSpm;
    public final Double rpe;
    public final String freeText;

    // Set bits in defaultsMask leave the matching argument at its default (null)
    public WorkoutTarget(Integer durationSeconds, Double distanceMeters, Double paceSecPer500m, Double powerWatts,
            Double strokeRateSpm, int defaultsMask) {
        // Each mask bit matches its argument's position in the full constructor: bit 0 is
        // duration, bit 1 distance, bit 4 (0x10) pace per 500 m, bit 6 (0x40) power and bit 9
        // (0x200) stroke rate. The other seven fields are always null. For example, mask 0x12
        // nulls distance and pace and keeps duration, power and stroke rate, while mask 0 keeps
        // all five.
        this((defaultsMask & 1) != 0 ? null : durationSeconds, (defaultsMask & 2) != 0 ? null : distanceMeters, null,
                null, (defaultsMask & 0x10) != 0 ? null : paceSecPer500m, null,
                (defaultsMask & 0x40) != 0 ? null : powerWatts, null, null,
                (defaultsMask & 0x200) != 0 ? null : strokeRateSpm, null, null);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once; any other type, null included, fails the
        // instanceof check and is unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkoutTarget)) {
            return false;
        }
        WorkoutTarget that = (WorkoutTarget) other;
        // Fields are compared in declaration order with Equality.areEqual, and the first mismatch
        // returns false.
        if (!Equality.areEqual(this.durationSeconds, that.durationSeconds)) {
            return false;
        }
        if (!Equality.areEqual(this.distanceMeters, that.distanceMeters)) {
            return false;
        }
        if (!Equality.areEqual(this.strokeCount, that.strokeCount)) {
            return false;
        }
        if (!Equality.areEqual(this.repetitionCount, that.repetitionCount)) {
            return false;
        }
        if (!Equality.areEqual(this.paceSecPer500m, that.paceSecPer500m)) {
            return false;
        }
        if (!Equality.areEqual(this.paceSecPerKm, that.paceSecPerKm)) {
            return false;
        }
        if (!Equality.areEqual(this.powerWatts, that.powerWatts)) {
            return false;
        }
        if (!Equality.areEqual(this.heartRateZone, that.heartRateZone)) {
            return false;
        }
        if (!Equality.areEqual(this.cadenceRpm, that.cadenceRpm)) {
            return false;
        }
        if (!Equality.areEqual(this.strokeRateSpm, that.strokeRateSpm)) {
            return false;
        }
        if (!Equality.areEqual(this.rpe, that.rpe)) {
            return false;
        }
        return Equality.areEqual(this.freeText, that.freeText);
    }

    @Override
    public final int hashCode() {
        // Builds a 31-based polynomial over all twelve fields, with a null field contributing 0,
        // and int overflow wraps silently. For example, all fields null give 0, and a target with
        // only freeText "a" gives 97, since every earlier term is 0.
        int fieldHash;
        Integer durationSeconds = this.durationSeconds;
        if (durationSeconds == null) {
            fieldHash = 0;
        } else {
            fieldHash = durationSeconds.hashCode();
        }
        int result = 31 * fieldHash;
        Double distanceMeters = this.distanceMeters;
        if (distanceMeters == null) {
            fieldHash = 0;
        } else {
            fieldHash = distanceMeters.hashCode();
        }
        result = (result + fieldHash) * 31;
        Integer strokeCount = this.strokeCount;
        if (strokeCount == null) {
            fieldHash = 0;
        } else {
            fieldHash = strokeCount.hashCode();
        }
        result = (result + fieldHash) * 31;
        Integer repetitionCount = this.repetitionCount;
        if (repetitionCount == null) {
            fieldHash = 0;
        } else {
            fieldHash = repetitionCount.hashCode();
        }
        result = (result + fieldHash) * 31;
        Double paceSecPer500m = this.paceSecPer500m;
        if (paceSecPer500m == null) {
            fieldHash = 0;
        } else {
            fieldHash = paceSecPer500m.hashCode();
        }
        result = (result + fieldHash) * 31;
        Double paceSecPerKm = this.paceSecPerKm;
        if (paceSecPerKm == null) {
            fieldHash = 0;
        } else {
            fieldHash = paceSecPerKm.hashCode();
        }
        result = (result + fieldHash) * 31;
        Double powerWatts = this.powerWatts;
        if (powerWatts == null) {
            fieldHash = 0;
        } else {
            fieldHash = powerWatts.hashCode();
        }
        result = (result + fieldHash) * 31;
        String heartRateZone = this.heartRateZone;
        if (heartRateZone == null) {
            fieldHash = 0;
        } else {
            fieldHash = heartRateZone.hashCode();
        }
        result = (result + fieldHash) * 31;
        Double cadenceRpm = this.cadenceRpm;
        if (cadenceRpm == null) {
            fieldHash = 0;
        } else {
            fieldHash = cadenceRpm.hashCode();
        }
        result = (result + fieldHash) * 31;
        Double strokeRateSpm = this.strokeRateSpm;
        if (strokeRateSpm == null) {
            fieldHash = 0;
        } else {
            fieldHash = strokeRateSpm.hashCode();
        }
        result = (result + fieldHash) * 31;
        Double rpe = this.rpe;
        if (rpe == null) {
            fieldHash = 0;
        } else {
            fieldHash = rpe.hashCode();
        }
        result = (result + fieldHash) * 31;
        String freeText = this.freeText;
        if (freeText == null) {
            fieldHash = 0;
        } else {
            fieldHash = freeText.hashCode();
        }
        // The last field is added without a further multiply, so it weighs 1 while durationSeconds
        // is multiplied by 31 eleven times.
        return result + fieldHash;
    }

    @Override
    public final String toString() {
        // String concatenation prints unset fields as null, as in
        // WorkoutTarget(durationSeconds=600, distanceMeters=null, ...).
        return "WorkoutTarget(" + "durationSeconds=" + this.durationSeconds + ", " + "distanceMeters=" + this.distanceMeters + ", " + "strokeCount=" + this.strokeCount + ", " + "repetitionCount=" + this.repetitionCount + ", " + "paceSecPer500m=" + this.paceSecPer500m + ", " + "paceSecPerKm=" + this.paceSecPerKm + ", " + "powerWatts=" + this.powerWatts + ", " + "heartRateZone=" + this.heartRateZone + ", " + "cadenceRpm=" + this.cadenceRpm + ", " + "strokeRateSpm=" + this.strokeRateSpm + ", " + "rpe=" + this.rpe + ", " + "freeText=" + this.freeText + ")";
    }

    /**
     * Stores all twelve fields as given, and any of them may be null.
     */
    public WorkoutTarget(Integer durationSeconds, Double distanceMeters, Integer strokeCount, Integer repetitionCount, Double paceSecPer500m, Double paceSecPerKm, Double powerWatts, String heartRateZone, Double cadenceRpm, Double strokeRateSpm, Double rpe, String freeText) {
        this.durationSeconds = durationSeconds;
        this.distanceMeters = distanceMeters;
        this.strokeCount = strokeCount;
        this.repetitionCount = repetitionCount;
        this.paceSecPer500m = paceSecPer500m;
        this.paceSecPerKm = paceSecPerKm;
        this.powerWatts = powerWatts;
        this.heartRateZone = heartRateZone;
        this.cadenceRpm = cadenceRpm;
        this.strokeRateSpm = strokeRateSpm;
        this.rpe = rpe;
        this.freeText = freeText;
    }
}
