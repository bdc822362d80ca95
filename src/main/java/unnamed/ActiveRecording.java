/*
 * Immutable snapshot of an in-progress activity recording: its lifecycle state, sport, timing,
 * distance, point count and accuracy, speed, elevation, laps, gear, cycling cadence and power
 * estimates, projected score and a status message. The mask constructor builds a starting
 * snapshot, using defaults such as Idle and "Ready" for chosen fields. copy$default derives the
 * next snapshot from an existing one, taking each argument only where its mask bit is clear.
 * Equality and hashing are by value over every stored field, and toString also prints two cadence
 * entries that are always null.
 */
package unnamed;

public final class ActiveRecording {
    /**
     * The state, cyclingMotionState and statusMessage fields are hashed without a null check, so
     * they must be non-null; the boxed Float, Long and Double fields may be null and then hash as
     * 0.
     */
    public final RecordingState state;
    public final SportType sportType;
    public final Long sessionId;
    public final Long startTimeEpochMs;
    public final long durationMillis;
    public final long movingDurationMillis;
    public final double distanceMeters;
    public final int acceptedPointCount;
    /**
     * The mask constructor always sets this field, both speeds, the grade and every cadence and
     * power field to null, so readers must handle null here.
     */
    public final Float lastAccuracyMeters;
    public final Double currentSpeedMps;
    public final Double maxSpeedMps;
    public final double elevationGainMeters;
    public final double netElevationGainMeters;
    public final Double currentGradePercent;
    public final int lapCount;
    public final String selectedGearLabel;
    public final Double estimatedCadenceRpm;
    public final Double candidateCadenceRpm;
    public final Double estimatedPowerWatts;
    public final double pedalingProbability;
    public final CyclingMotionState cyclingMotionState;
    public final double cyclingEstimateConfidence;
    public final Double cyclingImuCadenceRpm;
    public final double cyclingImuCadenceConfidence;
    public final double projectedScoreSado;
    public final String statusMessage;

    /**
     * Stores each argument as given, with no range or null checks; the mask constructor and
     * copy$default both end up here.
     */
    public ActiveRecording(RecordingState state, SportType sportType, Long sessionId, Long startTimeEpochMs, long durationMillis, long movingDurationMillis, double distanceMeters, int acceptedPointCount, Float lastAccuracyMeters, Double currentSpeedMps, Double maxSpeedMps, double elevationGainMeters, double netElevationGainMeters, Double currentGradePercent, int lapCount, String selectedGearLabel, Double estimatedCadenceRpm, Double candidateCadenceRpm, Double estimatedPowerWatts, double pedalingProbability, CyclingMotionState cyclingMotionState, double cyclingEstimateConfidence, Double cyclingImuCadenceRpm, double cyclingImuCadenceConfidence, double projectedScoreSado, String statusMessage) {
        this.state = state;
        this.sportType = sportType;
        this.sessionId = sessionId;
        this.startTimeEpochMs = startTimeEpochMs;
        this.durationMillis = durationMillis;
        this.movingDurationMillis = movingDurationMillis;
        this.distanceMeters = distanceMeters;
        this.acceptedPointCount = acceptedPointCount;
        this.lastAccuracyMeters = lastAccuracyMeters;
        this.currentSpeedMps = currentSpeedMps;
        this.maxSpeedMps = maxSpeedMps;
        this.elevationGainMeters = elevationGainMeters;
        this.netElevationGainMeters = netElevationGainMeters;
        this.currentGradePercent = currentGradePercent;
        this.lapCount = lapCount;
        this.selectedGearLabel = selectedGearLabel;
        this.estimatedCadenceRpm = estimatedCadenceRpm;
        this.candidateCadenceRpm = candidateCadenceRpm;
        this.estimatedPowerWatts = estimatedPowerWatts;
        this.pedalingProbability = pedalingProbability;
        this.cyclingMotionState = cyclingMotionState;
        this.cyclingEstimateConfidence = cyclingEstimateConfidence;
        this.cyclingImuCadenceRpm = cyclingImuCadenceRpm;
        this.cyclingImuCadenceConfidence = cyclingImuCadenceConfidence;
        this.projectedScoreSado = projectedScoreSado;
        this.statusMessage = statusMessage;
    }

    // each set bit in mask selects the default value instead of the argument
    public ActiveRecording(RecordingState state, SportType sportType, Long sessionId, Long startTimeEpochMs, long durationMillis, long movingDurationMillis, double distanceMeters, int acceptedPointCount, double elevationGainMeters, String selectedGearLabel, String statusMessage, int mask) {
        // Bit n of the mask stands for parameter n of the full constructor, counted from 0, except
        // that statusMessage uses 2^27 instead of 2^25. Fields missing from this argument list
        // always get defaults: netElevationGainMeters 0, lapCount 0, cyclingMotionState UNKNOWN,
        // and every probability and confidence 0. For example, mask 1 | 134217728 gives state Idle
        // and message "Ready" and keeps every other argument. Bit 32 is tested the other way round
        // but has the same effect: set means 0.
        this((mask & 1) != 0 ? RecordingState.Idle : state, (mask & 2) != 0 ? null : sportType, (mask & 4) != 0 ? null : sessionId, (mask & 8) != 0 ? null : startTimeEpochMs, (mask & 16) != 0 ? 0L : durationMillis, (mask & 32) == 0 ? movingDurationMillis : 0L, (mask & 64) != 0 ? 0.0 : distanceMeters, (mask & 128) != 0 ? 0 : acceptedPointCount, null, null, null, (mask & 2048) != 0 ? 0.0 : elevationGainMeters, 0.0, null, 0, (mask & 32768) != 0 ? null : selectedGearLabel, null, null, null, 0.0, CyclingMotionState.UNKNOWN, 0.0, null, 0.0, 0.0, (mask & 134217728) != 0 ? "Ready" : statusMessage);
    }

    public final RecordingState getState() {
        return this.state;
    }

    public final Long getSessionId() {
        return this.sessionId;
    }

    // each set bit in mask keeps the recording's current value instead of the argument
    public static ActiveRecording copy$default(ActiveRecording recording, RecordingState state, long durationMillis, long movingDurationMillis, double distanceMeters, int acceptedPointCount, Float lastAccuracyMeters, Double currentSpeedMps, Double maxSpeedMps, double elevationGainMeters, double netElevationGainMeters, Double currentGradePercent, int lapCount, String selectedGearLabel, Double estimatedCadenceRpm, Double candidateCadenceRpm, Double estimatedPowerWatts, double pedalingProbability, CyclingMotionState cyclingMotionState, double cyclingEstimateConfidence, Double cyclingImuCadenceRpm, double cyclingImuCadenceConfidence, double projectedScoreSado, String statusMessage, int mask) {
        // State follows the same rule as the other fields: mask value 1 keeps recording.state.
        RecordingState newState;
        if ((mask & 1) != 0) {
            newState = recording.state;
        } else {
            newState = state;
        }

        // sportType, sessionId and startTimeEpochMs always come from recording, so mask values 2,
        // 4 and 8 have no effect. projectedScoreSado and statusMessage use 2^26 and 2^27, and 2^24
        // and 2^25 are never read. For example, to change only the distance and the point count,
        // pass a mask with every bit set except 64 and 128. All other values then come from
        // recording and the other arguments are ignored.
        return new ActiveRecording(newState, recording.sportType, recording.sessionId, recording.startTimeEpochMs, (mask & 16) != 0 ? recording.durationMillis : durationMillis, (mask & 32) != 0 ? recording.movingDurationMillis : movingDurationMillis, (mask & 64) != 0 ? recording.distanceMeters : distanceMeters, (mask & 128) != 0 ? recording.acceptedPointCount : acceptedPointCount, (mask & 256) != 0 ? recording.lastAccuracyMeters : lastAccuracyMeters, (mask & 512) != 0 ? recording.currentSpeedMps : currentSpeedMps, (mask & 1024) != 0 ? recording.maxSpeedMps : maxSpeedMps, (mask & 2048) != 0 ? recording.elevationGainMeters : elevationGainMeters, (mask & 4096) != 0 ? recording.netElevationGainMeters : netElevationGainMeters, (mask & 8192) != 0 ? recording.currentGradePercent : currentGradePercent, (mask & 16384) != 0 ? recording.lapCount : lapCount, (mask & 32768) != 0 ? recording.selectedGearLabel : selectedGearLabel, (mask & 65536) != 0 ? recording.estimatedCadenceRpm : estimatedCadenceRpm, (mask & 131072) != 0 ? recording.candidateCadenceRpm : candidateCadenceRpm, (mask & 262144) != 0 ? recording.estimatedPowerWatts : estimatedPowerWatts, (mask & 524288) != 0 ? recording.pedalingProbability : pedalingProbability, (mask & 1048576) != 0 ? recording.cyclingMotionState : cyclingMotionState, (mask & 2097152) != 0 ? recording.cyclingEstimateConfidence : cyclingEstimateConfidence, (mask & 4194304) != 0 ? recording.cyclingImuCadenceRpm : cyclingImuCadenceRpm, (mask & 8388608) != 0 ? recording.cyclingImuCadenceConfidence : cyclingImuCadenceConfidence, (mask & 67108864) != 0 ? recording.projectedScoreSado : projectedScoreSado, (mask & 134217728) != 0 ? recording.statusMessage : statusMessage);
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order; runningStepCadenceSpm and rowingStrokeRateSpm
        // have no backing field and always print null.
        StringBuilder builder = new StringBuilder();
        builder.append("ActiveRecording(state=");
        builder.append(this.state);
        builder.append(", sportType=");
        builder.append(this.sportType);
        builder.append(", sessionId=");
        builder.append(this.sessionId);
        builder.append(", startTimeEpochMs=");
        builder.append(this.startTimeEpochMs);
        builder.append(", durationMillis=");
        builder.append(this.durationMillis);
        builder.append(", movingDurationMillis=");
        builder.append(this.movingDurationMillis);
        builder.append(", distanceMeters=");
        builder.append(this.distanceMeters);
        builder.append(", acceptedPointCount=");
        builder.append(this.acceptedPointCount);
        builder.append(", lastAccuracyMeters=");
        builder.append(this.lastAccuracyMeters);
        builder.append(", currentSpeedMps=");
        builder.append(this.currentSpeedMps);
        builder.append(", maxSpeedMps=");
        builder.append(this.maxSpeedMps);
        builder.append(", elevationGainMeters=");
        builder.append(this.elevationGainMeters);
        builder.append(", netElevationGainMeters=");
        builder.append(this.netElevationGainMeters);
        builder.append(", currentGradePercent=");
        builder.append(this.currentGradePercent);
        builder.append(", lapCount=");
        builder.append(this.lapCount);
        builder.append(", selectedGearLabel=");
        builder.append(this.selectedGearLabel);
        builder.append(", estimatedCadenceRpm=");
        builder.append(this.estimatedCadenceRpm);
        builder.append(", candidateCadenceRpm=");
        builder.append(this.candidateCadenceRpm);
        builder.append(", estimatedPowerWatts=");
        builder.append(this.estimatedPowerWatts);
        builder.append(", pedalingProbability=");
        builder.append(this.pedalingProbability);
        builder.append(", cyclingMotionState=");
        builder.append(this.cyclingMotionState);
        builder.append(", cyclingEstimateConfidence=");
        builder.append(this.cyclingEstimateConfidence);
        builder.append(", cyclingImuCadenceRpm=");
        builder.append(this.cyclingImuCadenceRpm);
        builder.append(", cyclingImuCadenceConfidence=");
        builder.append(this.cyclingImuCadenceConfidence);
        builder.append(", runningStepCadenceSpm=");
        builder.append((Object) null);
        builder.append(", rowingStrokeRateSpm=");
        builder.append((Object) null);
        builder.append(", projectedScoreSado=");
        builder.append(this.projectedScoreSado);
        builder.append(", statusMessage=");
        builder.append(this.statusMessage);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Folds each field in declaration order as result = (result + fieldHash) * 31, starting
        // from state. The fields match those compared in equals, so equal snapshots hash alike.
        int result = this.state.hashCode() * 31;
        SportType sportType = this.sportType;
        result = (result + (sportType == null ? 0 : sportType.hashCode())) * 31;
        Long sessionId = this.sessionId;
        result = (result + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
        Long startTimeEpochMs = this.startTimeEpochMs;
        result = (result + (startTimeEpochMs == null ? 0 : startTimeEpochMs.hashCode())) * 31;
        // Double.hashCode and Double.compare both work on the raw bit pattern, so hashing and
        // equals agree on NaN and on 0.0 versus -0.0.
        result = (result + Long.hashCode(this.durationMillis)) * 31;
        result = (result + Long.hashCode(this.movingDurationMillis)) * 31;
        result = (result + Double.hashCode(this.distanceMeters)) * 31;
        result = (result + Integer.hashCode(this.acceptedPointCount)) * 31;
        Float lastAccuracyMeters = this.lastAccuracyMeters;
        result = (result + (lastAccuracyMeters == null ? 0 : lastAccuracyMeters.hashCode())) * 31;
        Double currentSpeedMps = this.currentSpeedMps;
        result = (result + (currentSpeedMps == null ? 0 : currentSpeedMps.hashCode())) * 31;
        Double maxSpeedMps = this.maxSpeedMps;
        result = (result + (maxSpeedMps == null ? 0 : maxSpeedMps.hashCode())) * 31;
        result = (result + Double.hashCode(this.elevationGainMeters)) * 31;
        result = (result + Double.hashCode(this.netElevationGainMeters)) * 31;
        Double currentGradePercent = this.currentGradePercent;
        result = (result + (currentGradePercent == null ? 0 : currentGradePercent.hashCode())) * 31;
        result = (result + Integer.hashCode(this.lapCount)) * 31;
        String selectedGearLabel = this.selectedGearLabel;
        result = (result + (selectedGearLabel == null ? 0 : selectedGearLabel.hashCode())) * 31;
        Double estimatedCadenceRpm = this.estimatedCadenceRpm;
        result = (result + (estimatedCadenceRpm == null ? 0 : estimatedCadenceRpm.hashCode())) * 31;
        Double candidateCadenceRpm = this.candidateCadenceRpm;
        result = (result + (candidateCadenceRpm == null ? 0 : candidateCadenceRpm.hashCode())) * 31;
        Double estimatedPowerWatts = this.estimatedPowerWatts;
        result = (result + (estimatedPowerWatts == null ? 0 : estimatedPowerWatts.hashCode())) * 31;
        result = (result + Double.hashCode(this.pedalingProbability)) * 31;
        result = (result + this.cyclingMotionState.hashCode()) * 31;
        result = (result + Double.hashCode(this.cyclingEstimateConfidence)) * 31;
        Double cyclingImuCadenceRpm = this.cyclingImuCadenceRpm;
        result = (result + (cyclingImuCadenceRpm == null ? 0 : cyclingImuCadenceRpm.hashCode())) * 31;
        // the two always-null cadence values each contribute a factor of 31
        result = (result + Double.hashCode(this.cyclingImuCadenceConfidence)) * 29791;
        result = (result + Double.hashCode(this.projectedScoreSado)) * 31;
        // statusMessage is added after the last multiply, so it is the only field whose hash is
        // not scaled by 31.
        return this.statusMessage.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise other must be an ActiveRecording with
        // every field equal.
        if (this != other) {
            if (other instanceof ActiveRecording) {
                ActiveRecording recording = (ActiveRecording) other;
                // state, sportType and cyclingMotionState are compared by reference. Doubles use
                // Double.compare, so NaN equals NaN and 0.0 differs from -0.0. The other objects
                // go through ObjectHelpers.areEqual.
                if (this.state == recording.state && this.sportType == recording.sportType && ObjectHelpers.areEqual(this.sessionId, recording.sessionId) && ObjectHelpers.areEqual(this.startTimeEpochMs, recording.startTimeEpochMs) && this.durationMillis == recording.durationMillis && this.movingDurationMillis == recording.movingDurationMillis && Double.compare(this.distanceMeters, recording.distanceMeters) == 0 && this.acceptedPointCount == recording.acceptedPointCount && ObjectHelpers.areEqual(this.lastAccuracyMeters, recording.lastAccuracyMeters) && ObjectHelpers.areEqual(this.currentSpeedMps, recording.currentSpeedMps) && ObjectHelpers.areEqual(this.maxSpeedMps, recording.maxSpeedMps) && Double.compare(this.elevationGainMeters, recording.elevationGainMeters) == 0 && Double.compare(this.netElevationGainMeters, recording.netElevationGainMeters) == 0 && ObjectHelpers.areEqual(this.currentGradePercent, recording.currentGradePercent) && this.lapCount == recording.lapCount && ObjectHelpers.areEqual(this.selectedGearLabel, recording.selectedGearLabel) && ObjectHelpers.areEqual(this.estimatedCadenceRpm, recording.estimatedCadenceRpm) && ObjectHelpers.areEqual(this.candidateCadenceRpm, recording.candidateCadenceRpm) && ObjectHelpers.areEqual(this.estimatedPowerWatts, recording.estimatedPowerWatts) && Double.compare(this.pedalingProbability, recording.pedalingProbability) == 0 && this.cyclingMotionState == recording.cyclingMotionState && Double.compare(this.cyclingEstimateConfidence, recording.cyclingEstimateConfidence) == 0 && ObjectHelpers.areEqual(this.cyclingImuCadenceRpm, recording.cyclingImuCadenceRpm) && Double.compare(this.cyclingImuCadenceConfidence, recording.cyclingImuCadenceConfidence) == 0 && Double.compare(this.projectedScoreSado, recording.projectedScoreSado) == 0 && ObjectHelpers.areEqual(this.statusMessage, recording.statusMessage)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
