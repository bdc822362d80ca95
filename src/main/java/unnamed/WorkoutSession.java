/*
 * Carries one workout as final fields: identity, activity and machine types, start and end times,
 * duration, distance, optional summary metrics, its samples, sync state and a logbook result id.
 * The full constructor stores every argument as given, without checks. The shorter constructor and
 * copyWithoutSamples both build through that full constructor. equals, hashCode and toString each
 * cover all 21 fields in declaration order, so a new field has to be added to all three and to
 * both constructors.
 */
package unnamed;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

/**
 * A recorded workout: timing, distance, summary metrics, samples, sync state and the linked
 * Concept2 logbook result.
 */
public final class WorkoutSession {
    /**
     * hashCode calls hashCode directly on id, userId, activityType, source, startedAt, samples and
     * syncState. Each of these must therefore be non-null, or hashCode throws
     * NullPointerException.
     */
    public final UUID id;
    public final String userId;
    public final ActivityType activityType;
    /**
     * bikeSubtype, ergMachineType and endedAt may be null, and hashCode maps null to 0 for them;
     * the PM5 constructor passes null for bikeSubtype.
     */
    public final BikeSubtype bikeSubtype;
    public final ErgType ergMachineType;
    public final WorkoutSource source;
    public final Instant startedAt;
    public final Instant endedAt;
    /**
     * Stored apart from startedAt and endedAt; nothing here checks that the duration agrees with
     * the two instants.
     */
    public final int durationSec;
    public final double distanceMeters;
    /**
     * The boxed metrics from calories through avgPaceSecPer500m are optional: a null one hashes to
     * 0 and prints as null.
     */
    public final Integer calories;
    public final Integer avgHeartRate;
    public final Integer maxHeartRate;
    public final Double avgPowerWatts;
    public final Double maxPowerWatts;
    public final Double avgCadence;
    public final Double maxCadence;
    public final Double avgPaceSecPer500m;
    /**
     * A raw List stored by reference, so if the caller changes the list after construction, this
     * session's equality, hash and string form change with it.
     */
    public final List samples;
    public final SyncState syncState;
    /**
     * Null when the session comes from the PM5 constructor.
     */
    public final String concept2LogbookResultId;

    /**
     * Every construction path ends here, and each argument is assigned without validation or
     * copying.
     */
    public WorkoutSession(UUID id, String userId, ActivityType activityType, BikeSubtype bikeSubtype, ErgType ergMachineType,
            WorkoutSource source, Instant startedAt, Instant endedAt, int durationSec, double distanceMeters, Integer calories,
            Integer avgHeartRate, Integer maxHeartRate, Double avgPowerWatts, Double maxPowerWatts, Double avgCadence, Double maxCadence,
            Double avgPaceSecPer500m, List samples, SyncState syncState, String concept2LogbookResultId) {
        this.id = id;
        this.userId = userId;
        this.activityType = activityType;
        this.bikeSubtype = bikeSubtype;
        this.ergMachineType = ergMachineType;
        this.source = source;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.durationSec = durationSec;
        this.distanceMeters = distanceMeters;
        this.calories = calories;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.avgPowerWatts = avgPowerWatts;
        this.maxPowerWatts = maxPowerWatts;
        this.avgCadence = avgCadence;
        this.maxCadence = maxCadence;
        this.avgPaceSecPer500m = avgPaceSecPer500m;
        this.samples = samples;
        this.syncState = syncState;
        this.concept2LogbookResultId = concept2LogbookResultId;
    }

    /** Copy of the given session with an empty sample list. */
    public static WorkoutSession copyWithoutSamples(WorkoutSession session) {
        // Every field except samples is passed through in the full constructor's parameter order;
        // only the samples argument is replaced, by to0.f.
        return new WorkoutSession(session.id, session.userId, session.activityType, session.bikeSubtype,
                session.ergMachineType, session.source, session.startedAt, session.endedAt,
                session.durationSec, session.distanceMeters, session.calories, session.avgHeartRate,
                session.maxHeartRate, session.avgPowerWatts, session.maxPowerWatts,
                session.avgCadence, session.maxCadence, session.avgPaceSecPer500m, to0.f, session.syncState,
                session.concept2LogbookResultId);
    }

    /** Session recorded from a Concept2 PM5, not yet synced. */
    public WorkoutSession(UUID id, String userId, ActivityType activityType, ErgType ergMachineType,
            Instant startedAt, Instant endedAt, int durationSec, double distanceMeters, Integer calories,
            Integer avgHeartRate, Integer maxHeartRate, Double avgPowerWatts, Double maxPowerWatts,
            Double avgCadence, Double maxCadence, Double avgPaceSecPer500m, List samples) {
        // Besides the fixed source and sync state, this also sets bikeSubtype and
        // concept2LogbookResultId to null, so a logbook link needs the full constructor.
        this(id, userId, activityType, null, ergMachineType, WorkoutSource.CONCEPT2_PM5, startedAt, endedAt,
                durationSec, distanceMeters, calories, avgHeartRate, maxHeartRate, avgPowerWatts, maxPowerWatts,
                avgCadence, maxCadence, avgPaceSecPer500m, samples, SyncState.LOCAL_ONLY, null);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut; null or any other type then fails the instanceof check and returns
        // false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkoutSession)) {
            return false;
        }
        WorkoutSession o = (WorkoutSession) other;
        if (!da2.l(id, o.id)) return false;
        if (!da2.l(userId, o.userId)) return false;
        // Enum fields compare by reference, which is exact for enum constants and treats two nulls
        // as equal.
        if (activityType != o.activityType) return false;
        if (bikeSubtype != o.bikeSubtype) return false;
        if (ergMachineType != o.ergMachineType) return false;
        if (source != o.source) return false;
        if (!da2.l(startedAt, o.startedAt)) return false;
        if (!da2.l(endedAt, o.endedAt)) return false;
        if (durationSec != o.durationSec) return false;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the
        // bit-based Double.hashCode used in hashCode.
        if (Double.compare(distanceMeters, o.distanceMeters) != 0) return false;
        if (!da2.l(calories, o.calories)) return false;
        if (!da2.l(avgHeartRate, o.avgHeartRate)) return false;
        if (!da2.l(maxHeartRate, o.maxHeartRate)) return false;
        if (!da2.l(avgPowerWatts, o.avgPowerWatts)) return false;
        if (!da2.l(maxPowerWatts, o.maxPowerWatts)) return false;
        if (!da2.l(avgCadence, o.avgCadence)) return false;
        if (!da2.l(maxCadence, o.maxCadence)) return false;
        if (!da2.l(avgPaceSecPer500m, o.avgPaceSecPer500m)) return false;
        if (!da2.l(samples, o.samples)) return false;
        if (syncState != o.syncState) return false;
        if (!da2.l(concept2LogbookResultId, o.concept2LogbookResultId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from id's hash and folds in each field as result * 31 + fieldHash, in the same
        // order as equals. For example, field hashes 1 then 2 give 1 * 31 + 2 = 33, and int
        // overflow simply wraps.
        int result = id.hashCode();
        result = result * 31 + userId.hashCode();
        result = result * 31 + activityType.hashCode();
        result = result * 31 + (bikeSubtype == null ? 0 : bikeSubtype.hashCode());
        result = result * 31 + (ergMachineType == null ? 0 : ergMachineType.hashCode());
        result = result * 31 + source.hashCode();
        result = result * 31 + startedAt.hashCode();
        result = result * 31 + (endedAt == null ? 0 : endedAt.hashCode());
        result = result * 31 + durationSec;
        result = result * 31 + Double.hashCode(distanceMeters);
        result = result * 31 + (calories == null ? 0 : calories.hashCode());
        result = result * 31 + (avgHeartRate == null ? 0 : avgHeartRate.hashCode());
        result = result * 31 + (maxHeartRate == null ? 0 : maxHeartRate.hashCode());
        result = result * 31 + (avgPowerWatts == null ? 0 : avgPowerWatts.hashCode());
        result = result * 31 + (maxPowerWatts == null ? 0 : maxPowerWatts.hashCode());
        result = result * 31 + (avgCadence == null ? 0 : avgCadence.hashCode());
        result = result * 31 + (maxCadence == null ? 0 : maxCadence.hashCode());
        result = result * 31 + (avgPaceSecPer500m == null ? 0 : avgPaceSecPer500m.hashCode());
        // The List hash is built from its elements, so hashing a session walks every sample.
        result = result * 31 + samples.hashCode();
        result = result * 31 + syncState.hashCode();
        result = result * 31 + (concept2LogbookResultId == null ? 0 : concept2LogbookResultId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Produces WorkoutSession(id=..., userId=..., ...) listing every field, including the full
        // samples list, so the string grows with the number of samples.
        StringBuilder sb = new StringBuilder("WorkoutSession(");
        sb.append("id=").append(id);
        sb.append(", userId=").append(userId);
        sb.append(", activityType=").append(activityType);
        sb.append(", bikeSubtype=").append(bikeSubtype);
        sb.append(", ergMachineType=").append(ergMachineType);
        sb.append(", source=").append(source);
        sb.append(", startedAt=").append(startedAt);
        sb.append(", endedAt=").append(endedAt);
        sb.append(", durationSec=").append(durationSec);
        sb.append(", distanceMeters=").append(distanceMeters);
        sb.append(", calories=").append(calories);
        sb.append(", avgHeartRate=").append(avgHeartRate);
        sb.append(", maxHeartRate=").append(maxHeartRate);
        sb.append(", avgPowerWatts=").append(avgPowerWatts);
        sb.append(", maxPowerWatts=").append(maxPowerWatts);
        sb.append(", avgCadence=").append(avgCadence);
        sb.append(", maxCadence=").append(maxCadence);
        sb.append(", avgPaceSecPer500m=").append(avgPaceSecPer500m);
        sb.append(", samples=").append(samples);
        sb.append(", syncState=").append(syncState);
        sb.append(", concept2LogbookResultId=").append(concept2LogbookResultId);
        sb.append(')');
        return sb.toString();
    }
}
