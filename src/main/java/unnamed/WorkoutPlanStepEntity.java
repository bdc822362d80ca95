/*
 * Holds one step of a workout plan as an immutable value: the constructor rejects nulls in four
 * required fields, and equals, hashCode and toString each walk every field in the same declared
 * order. Steps point to their plan through planId and may point to another step through
 * parentStepId, which is the only link between steps shown here.
 */
package unnamed;

public final class WorkoutPlanStepEntity {
    public final String stepId;

    public final String planId;

    /**
     * May be null, unlike stepId and planId; equals and hashCode treat a null here as a distinct
     * value that hashes to 0.
     */
    public final String parentStepId;
    /**
     * Primitive int, so it can never be absent and is compared with != in equals rather than
     * through ObjectUtils.
     */
    public final int stepIndex;
    public final ExerciseType type;
    public final ActivityType sportType;
    public final String label;
    /**
     * This field and every boxed measurement below it are optional and may each be null
     * independently.
     */
    public final Integer repeatCount;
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
    public final String instruction;

    /**
     * Only stepId, planId, type and label are required; each nullable argument is stored as given
     * with no range check, so negative counts or durations pass through unchanged.
     */
    public WorkoutPlanStepEntity(String stepId, String planId, String parentStepId, int stepIndex, ExerciseType type, ActivityType sportType, String label, Integer repeatCount, Integer durationSeconds, Double distanceMeters, Integer strokeCount, Integer repetitionCount, Double paceSecPer500m, Double paceSecPerKm, Double powerWatts, String heartRateZone, Double cadenceRpm, Double strokeRateSpm, Double rpe, String freeText, String instruction) {
        // Calling getClass on the argument throws NullPointerException when it is null, so
        // construction fails before any field is assigned.
        stepId.getClass();
        planId.getClass();
        type.getClass();
        label.getClass();
        this.stepId = stepId;
        this.planId = planId;
        this.parentStepId = parentStepId;
        this.stepIndex = stepIndex;
        this.type = type;
        this.sportType = sportType;
        this.label = label;
        this.repeatCount = repeatCount;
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
        this.instruction = instruction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkoutPlanStepEntity)) {
            return false;
        }
        WorkoutPlanStepEntity other = (WorkoutPlanStepEntity) obj;
        // Enum fields type and sportType are compared by reference, which is enough because each
        // enum constant is a single instance; all other reference fields go through
        // ObjectUtils.areEqual so that two nulls compare as equal.
        if (!ObjectUtils.areEqual(this.stepId, other.stepId) || !ObjectUtils.areEqual(this.planId, other.planId) || !ObjectUtils.areEqual(this.parentStepId, other.parentStepId) || this.stepIndex != other.stepIndex || this.type != other.type || this.sportType != other.sportType || !ObjectUtils.areEqual(this.label, other.label) || !ObjectUtils.areEqual(this.repeatCount, other.repeatCount) || !ObjectUtils.areEqual(this.durationSeconds, other.durationSeconds) || !ObjectUtils.areEqual(this.distanceMeters, other.distanceMeters) || !ObjectUtils.areEqual(this.strokeCount, other.strokeCount) || !ObjectUtils.areEqual(this.repetitionCount, other.repetitionCount) || !ObjectUtils.areEqual(this.paceSecPer500m, other.paceSecPer500m) || !ObjectUtils.areEqual(this.paceSecPerKm, other.paceSecPerKm) || !ObjectUtils.areEqual(this.powerWatts, other.powerWatts) || !ObjectUtils.areEqual(this.heartRateZone, other.heartRateZone) || !ObjectUtils.areEqual(this.cadenceRpm, other.cadenceRpm) || !ObjectUtils.areEqual(this.strokeRateSpm, other.strokeRateSpm) || !ObjectUtils.areEqual(this.rpe, other.rpe) || !ObjectUtils.areEqual(this.freeText, other.freeText) || !ObjectUtils.areEqual(this.instruction, other.instruction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field into a running int by adding its hash and multiplying by 31. stepId is
        // dereferenced directly because the constructor guarantees it is non-null. Arithmetic
        // overflow simply wraps around, which is acceptable for a hash.
        int withPlanId = HashHelper.mixString(this.stepId.hashCode() * 31, 31, this.planId);
        String parentStepId = this.parentStepId;
        // A null contributes 0 before the multiply. For example, with withPlanId at 2, a null
        // parentStepId gives 2*31 = 62, while a parentStepId whose hash is 5 gives (2+5)*31 = 217.
        int withParentStepId = (withPlanId + (parentStepId == null ? 0 : parentStepId.hashCode())) * 31;
        int withStepIndex = HashHelper.mixInt(this.stepIndex, withParentStepId, 31);
        // type is non-null by construction, so it is hashed without a null guard; sportType, on
        // the next step, is optional and needs one.
        int withType = (this.type.hashCode() + withStepIndex) * 31;
        ActivityType sportType = this.sportType;
        int withLabel = HashHelper.mixString((withType + (sportType == null ? 0 : sportType.hashCode())) * 31, 31, this.label);
        Integer repeatCount = this.repeatCount;
        // Every nullable field from here on repeats the same add-then-multiply step. Adding a
        // field requires inserting a step at the same position as in equals, or equal objects
        // could produce different hashes.
        int withRepeatCount = (withLabel + (repeatCount == null ? 0 : repeatCount.hashCode())) * 31;
        Integer durationSeconds = this.durationSeconds;
        int withDurationSeconds = (withRepeatCount + (durationSeconds == null ? 0 : durationSeconds.hashCode())) * 31;
        Double distanceMeters = this.distanceMeters;
        int withDistanceMeters = (withDurationSeconds + (distanceMeters == null ? 0 : distanceMeters.hashCode())) * 31;
        Integer strokeCount = this.strokeCount;
        int withStrokeCount = (withDistanceMeters + (strokeCount == null ? 0 : strokeCount.hashCode())) * 31;
        Integer repetitionCount = this.repetitionCount;
        int withRepetitionCount = (withStrokeCount + (repetitionCount == null ? 0 : repetitionCount.hashCode())) * 31;
        Double paceSecPer500m = this.paceSecPer500m;
        int withPaceSecPer500m = (withRepetitionCount + (paceSecPer500m == null ? 0 : paceSecPer500m.hashCode())) * 31;
        Double paceSecPerKm = this.paceSecPerKm;
        int withPaceSecPerKm = (withPaceSecPer500m + (paceSecPerKm == null ? 0 : paceSecPerKm.hashCode())) * 31;
        Double powerWatts = this.powerWatts;
        int withPowerWatts = (withPaceSecPerKm + (powerWatts == null ? 0 : powerWatts.hashCode())) * 31;
        String heartRateZone = this.heartRateZone;
        int withHeartRateZone = (withPowerWatts + (heartRateZone == null ? 0 : heartRateZone.hashCode())) * 31;
        Double cadenceRpm = this.cadenceRpm;
        int withCadenceRpm = (withHeartRateZone + (cadenceRpm == null ? 0 : cadenceRpm.hashCode())) * 31;
        Double strokeRateSpm = this.strokeRateSpm;
        int withStrokeRateSpm = (withCadenceRpm + (strokeRateSpm == null ? 0 : strokeRateSpm.hashCode())) * 31;
        Double rpe = this.rpe;
        int withRpe = (withStrokeRateSpm + (rpe == null ? 0 : rpe.hashCode())) * 31;
        String freeText = this.freeText;
        int withFreeText = (withRpe + (freeText == null ? 0 : freeText.hashCode())) * 31;
        String instruction = this.instruction;
        // The last field is added without a trailing multiply by 31, which closes the chain.
        return withFreeText + (instruction != null ? instruction.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String stepId = this.stepId;
        String planId = this.planId;
        String parentStepId = this.parentStepId;
        int stepIndex = this.stepIndex;
        ExerciseType type = this.type;
        ActivityType sportType = this.sportType;
        String label = this.label;
        Integer repeatCount = this.repeatCount;
        Integer durationSeconds = this.durationSeconds;
        Double distanceMeters = this.distanceMeters;
        Integer strokeCount = this.strokeCount;
        Integer repetitionCount = this.repetitionCount;
        Double paceSecPer500m = this.paceSecPer500m;
        Double paceSecPerKm = this.paceSecPerKm;
        Double powerWatts = this.powerWatts;
        String heartRateZone = this.heartRateZone;
        Double cadenceRpm = this.cadenceRpm;
        Double strokeRateSpm = this.strokeRateSpm;
        Double rpe = this.rpe;
        String freeText = this.freeText;
        String instruction = this.instruction;
        // The output labels stepId as "id=", so the printed key differs from the field name;
        // anything that parses this text must expect "id".
        StringBuilder builder = Appender.begin("WorkoutPlanStepEntity(id=", stepId, ", planId=", planId, ", parentStepId=");
        // StringBuilder.append prints a null reference as the text "null", so absent optional
        // fields still appear with their labels.
        builder.append(parentStepId);
        builder.append(", stepIndex=");
        builder.append(stepIndex);
        builder.append(", type=");
        builder.append(type);
        builder.append(", sportType=");
        builder.append(sportType);
        builder.append(", label=");
        builder.append(label);
        builder.append(", repeatCount=");
        builder.append(repeatCount);
        builder.append(", durationSeconds=");
        builder.append(durationSeconds);
        builder.append(", distanceMeters=");
        builder.append(distanceMeters);
        builder.append(", strokeCount=");
        builder.append(strokeCount);
        builder.append(", repetitionCount=");
        builder.append(repetitionCount);
        builder.append(", paceSecPer500m=");
        builder.append(paceSecPer500m);
        builder.append(", paceSecPerKm=");
        builder.append(paceSecPerKm);
        builder.append(", powerWatts=");
        builder.append(powerWatts);
        builder.append(", heartRateZone=");
        builder.append(heartRateZone);
        builder.append(", cadenceRpm=");
        builder.append(cadenceRpm);
        builder.append(", strokeRateSpm=");
        builder.append(strokeRateSpm);
        builder.append(", rpe=");
        builder.append(rpe);
        builder.append(", freeText=");
        builder.append(freeText);
        builder.append(", instruction=");
        // Appends the final field and the closing parenthesis, then returns the finished string.
        return Appender.end(builder, instruction, ")");
    }
}
