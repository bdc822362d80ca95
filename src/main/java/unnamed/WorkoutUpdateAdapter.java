/*
 * Builds and binds SQL UPDATE statements for four tables, chosen by tableId. name() supplies the
 * statement text and writeValue fills its placeholders from an entity, so for a given tableId both
 * methods must take the same switch case: 0 for activity sessions, 1 for pending sync items, 2 for
 * workout sessions, any other value for the sync queue. Each statement rewrites every column of
 * the row matched by id. Nullable fields are bound as SQL NULL when absent.
 */
package unnamed;

public final class WorkoutUpdateAdapter extends CommonHelpers {
    // Selects which table's update statement this adapter builds and binds.
    public final int tableId;

    /**
     * tableId is fixed at construction, so one instance always targets the same table.
     */
    public WorkoutUpdateAdapter(int tableId, Object params) {
        super();
        this.tableId = tableId;
    }

    /**
     * Each SET list names every column, id included, and ends with WHERE `id` = ?, so there is one
     * placeholder more than there are columns: 24 for activity sessions, 10 for pending sync
     * items, 23 for workout sessions, 9 for the sync queue.
     */
    @Override
    public final String name() {
        switch (this.tableId) {
            case 0:
                // UPDATE OR ABORT is the SQLite conflict clause: a constraint violation aborts
                // this statement and undoes its changes, while earlier statements in the same
                // transaction stay applied.
                return "UPDATE OR ABORT `activity_sessions` SET `id` = ?,`title` = ?,`sportType` = ?,`startTimeEpochMs` = ?,`endTimeEpochMs` = ?,`durationMillis` = ?,`distanceMeters` = ?,`stepCount` = ?,`elevationGainMeters` = ?,`elevationLossMeters` = ?,`projectedScoreSado` = ?,`verifiedScoreSado` = ?,`portalActivityId` = ?,`uploadedToStravaAtEpochMs` = ?,`uploadedToSmashrunAtEpochMs` = ?,`exportedToRunKeeperAtEpochMs` = ?,`syncState` = ?,`stateLabel` = ?,`lapSetsJson` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ?,`ownerPortalAccountId` = ?,`recordingMovingDurationMillis` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `pending_sync_items` SET `id` = ?,`entityType` = ?,`entityId` = ?,`syncState` = ?,`retryCount` = ?,`lastError` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ?,`ownerPortalAccountId` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `workout_sessions` SET `id` = ?,`userId` = ?,`activityType` = ?,`bikeSubtype` = ?,`ergMachineType` = ?,`source` = ?,`startedAtEpochMs` = ?,`endedAtEpochMs` = ?,`durationSec` = ?,`distanceMeters` = ?,`calories` = ?,`avgHeartRate` = ?,`maxHeartRate` = ?,`avgPowerWatts` = ?,`maxPowerWatts` = ?,`avgCadence` = ?,`maxCadence` = ?,`avgPaceSecPer500m` = ?,`syncState` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ?,`concept2LogbookResultId` = ? WHERE `id` = ?";
            // Any tableId outside 0 to 2, negatives included, gets the sync queue statement;
            // writeValue's default branch matches it.
            default:
                return "UPDATE OR ABORT `sync_queue` SET `id` = ?,`workoutId` = ?,`target` = ?,`state` = ?,`retryCount` = ?,`lastError` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ? WHERE `id` = ?";
        }
    }

    /**
     * Binds one entity to the statement from name(). Placeholder indices are 1-based and follow
     * the SET column order exactly, so adding, removing or reordering a column needs the same edit
     * in both methods; the last index repeats the id for the WHERE clause. params must be the
     * entity type of this tableId's case, or the cast throws ClassCastException before anything is
     * bound.
     */
    @Override
    public final void writeValue(StatementCursor statement, Object params) {
        switch (this.tableId) {
            case 0:
                ActiveSession entity = (ActiveSession) params;
                // These getClass() calls act as null checks: a null statement or entity throws
                // NullPointerException here, before any value is bound.
                statement.getClass();
                entity.getClass();
                // The id is read once and bound at index 1 and again at 24. Example: an entity
                // with id 42 binds 42 to both, so the row with id 42 is rewritten and its id stays
                // 42.
                long sessionId = entity.id;
                statement.bindLong(1, sessionId);
                statement.bindText(2, entity.title);
                SportType sportType = entity.sportType;
                sportType.getClass();
                // Enums are stored by constant name, so renaming a SportType constant changes the
                // text written to new rows.
                statement.bindText(3, sportType.name());
                statement.bindLong(4, entity.startTimeEpochMs);
                // Nullable boxed fields follow one pattern: null binds SQL NULL, otherwise the
                // unboxed value goes to the same index, so no index is skipped either way.
                Long endTimeEpochMs = entity.endTimeEpochMs;
                if (endTimeEpochMs == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, endTimeEpochMs.longValue());
                }
                statement.bindLong(6, entity.durationMillis);
                statement.bindDouble(7, entity.distanceMeters);
                // stepCount is an Integer but is bound with bindLong; the int widens to long
                // without loss.
                Integer stepCount = entity.stepCount;
                if (stepCount == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, stepCount.intValue());
                }
                statement.bindDouble(9, entity.elevationGainMeters);
                statement.bindDouble(10, entity.elevationLossMeters);
                statement.bindDouble(11, entity.projectedScoreSado);
                Double verifiedScoreSado = entity.verifiedScoreSado;
                if (verifiedScoreSado == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, verifiedScoreSado.doubleValue());
                }
                String portalActivityId = entity.portalActivityId;
                if (portalActivityId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, portalActivityId);
                }
                // The three timestamps at indices 14 to 16 are each nullable, so a session can
                // carry any mix of set and unset upload or export times.
                Long uploadedToStravaAtEpochMs = entity.uploadedToStravaAtEpochMs;
                if (uploadedToStravaAtEpochMs == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, uploadedToStravaAtEpochMs.longValue());
                }
                Long uploadedToSmashrunAtEpochMs = entity.uploadedToSmashrunAtEpochMs;
                if (uploadedToSmashrunAtEpochMs == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, uploadedToSmashrunAtEpochMs.longValue());
                }
                Long exportedToRunKeeperAtEpochMs = entity.exportedToRunKeeperAtEpochMs;
                if (exportedToRunKeeperAtEpochMs == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, exportedToRunKeeperAtEpochMs.longValue());
                }
                // Index 17 stores the sync state by constant name; a null value throws at
                // getClass() instead of binding NULL.
                SyncState2 sessionSyncState = entity.syncState;
                sessionSyncState.getClass();
                statement.bindText(17, sessionSyncState.name());
                statement.bindText(18, entity.stateLabel);
                String lapSetsJson = entity.lapSetsJson;
                if (lapSetsJson == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, lapSetsJson);
                }
                statement.bindLong(20, entity.createdAtEpochMs);
                statement.bindLong(21, entity.updatedAtEpochMs);
                String ownerPortalAccountId = entity.ownerPortalAccountId;
                if (ownerPortalAccountId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, ownerPortalAccountId);
                }
                // Index 23 is the last SET column; index 24 below repeats sessionId for WHERE `id`
                // = ?.
                statement.bindLong(23, entity.recordingMovingDurationMillis);
                statement.bindLong(24, sessionId);
                return;
            case 1:
                // Pending sync items bind 10 placeholders: nine columns, then the id again for the
                // WHERE clause.
                PendingSyncItemEntity pendingItem = (PendingSyncItemEntity) params;
                statement.getClass();
                pendingItem.getClass();
                long pendingItemId = pendingItem.id;
                statement.bindLong(1, pendingItemId);
                // entityType is stored by constant name; a null entityType throws
                // NullPointerException at getClass().
                EntityType entityType = pendingItem.entityType;
                entityType.getClass();
                statement.bindText(2, entityType.name());
                statement.bindLong(3, pendingItem.entityId);
                SyncState2 pendingSyncState = pendingItem.syncState;
                pendingSyncState.getClass();
                statement.bindText(4, pendingSyncState.name());
                statement.bindLong(5, pendingItem.retryCount);
                String lastError = pendingItem.lastError;
                if (lastError == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, lastError);
                }
                statement.bindLong(7, pendingItem.createdAtEpochMs);
                statement.bindLong(8, pendingItem.updatedAtEpochMs);
                String pendingOwnerAccountId = pendingItem.ownerPortalAccountId;
                if (pendingOwnerAccountId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, pendingOwnerAccountId);
                }
                // Index 10 fills WHERE `id` = ? with the same id bound at index 1.
                statement.bindLong(10, pendingItemId);
                return;
            case 2:
                // Workout sessions have a String id, bound with bindText at index 1 and again at
                // 23.
                WorkoutSession2 workout = (WorkoutSession2) params;
                statement.getClass();
                workout.getClass();
                String workoutId = workout.id;
                statement.bindText(1, workoutId);
                statement.bindText(2, workout.userId);
                ActivityType activityType = workout.activityType;
                activityType.getClass();
                statement.bindText(3, activityType.name());
                BikeSubtype bikeSubtype = workout.bikeSubtype;
                // bikeSubtype and ergMachineType are nullable enums: each becomes its constant
                // name, or SQL NULL when absent, rather than throwing like the required enums
                // around them.
                String bikeSubtypeName = bikeSubtype != null ? bikeSubtype.name() : null;
                if (bikeSubtypeName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, bikeSubtypeName);
                }
                ErgType ergType = workout.ergMachineType;
                String ergTypeName = ergType != null ? ergType.name() : null;
                if (ergTypeName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, ergTypeName);
                }
                WorkoutSource workoutSource = workout.source;
                workoutSource.getClass();
                statement.bindText(6, workoutSource.name());
                statement.bindLong(7, workout.startedAtEpochMs);
                Long endedAtEpochMs = workout.endedAtEpochMs;
                if (endedAtEpochMs == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, endedAtEpochMs.longValue());
                }
                statement.bindLong(9, workout.durationSec);
                statement.bindDouble(10, workout.distanceMeters);
                // Indices 11 to 18 are nullable metrics: calories and both heart-rate values go
                // through bindLong, while power, cadence and pace go through bindDouble.
                Integer calories = workout.calories;
                if (calories == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, calories.intValue());
                }
                Integer avgHeartRate = workout.avgHeartRate;
                if (avgHeartRate == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, avgHeartRate.intValue());
                }
                Integer maxHeartRate = workout.maxHeartRate;
                if (maxHeartRate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, maxHeartRate.intValue());
                }
                Double avgPowerWatts = workout.avgPowerWatts;
                if (avgPowerWatts == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, avgPowerWatts.doubleValue());
                }
                Double maxPowerWatts = workout.maxPowerWatts;
                if (maxPowerWatts == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, maxPowerWatts.doubleValue());
                }
                Double avgCadence = workout.avgCadence;
                if (avgCadence == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, avgCadence.doubleValue());
                }
                Double maxCadence = workout.maxCadence;
                if (maxCadence == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, maxCadence.doubleValue());
                }
                Double avgPaceSecPer500m = workout.avgPaceSecPer500m;
                if (avgPaceSecPer500m == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, avgPaceSecPer500m.doubleValue());
                }
                // This case reads SyncState rather than the SyncState2 of cases 0 and 1, and also
                // stores it by constant name.
                SyncState syncState = workout.syncState;
                syncState.getClass();
                statement.bindText(19, syncState.name());
                statement.bindLong(20, workout.createdAtEpochMs);
                statement.bindLong(21, workout.updatedAtEpochMs);
                String concept2LogbookResultId = workout.concept2LogbookResultId;
                if (concept2LogbookResultId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, concept2LogbookResultId);
                }
                // workoutId from index 1 is bound again at index 23 for the WHERE clause.
                statement.bindText(23, workoutId);
                return;
            default:
                // Any tableId other than 0, 1 or 2 expects a SyncQueueEntity and binds 9
                // placeholders.
                SyncQueueEntity queueItem = (SyncQueueEntity) params;
                statement.getClass();
                queueItem.getClass();
                long queueItemId = queueItem.id;
                statement.bindLong(1, queueItemId);
                statement.bindText(2, queueItem.workoutId);
                // target and state are required enums stored by constant name at indices 3 and 4;
                // either being null throws NullPointerException at getClass().
                ChatAccountType chatAccountType = queueItem.target;
                chatAccountType.getClass();
                statement.bindText(3, chatAccountType.name());
                JobStatus jobStatus = queueItem.state;
                jobStatus.getClass();
                statement.bindText(4, jobStatus.name());
                statement.bindLong(5, queueItem.retryCount);
                String queueLastError = queueItem.lastError;
                if (queueLastError == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, queueLastError);
                }
                statement.bindLong(7, queueItem.createdAtEpochMs);
                statement.bindLong(8, queueItem.updatedAtEpochMs);
                // Index 9 repeats queueItemId so the WHERE clause picks the row being rewritten.
                statement.bindLong(9, queueItemId);
                return;
        }
    }
}
