/*
 * Finds activity sessions of the same sport whose time ranges overlap a given window and start
 * close to a given start time, leaving out one session id. invoke takes a SessionRequest
 * connection, prepares a SQL statement, binds the stored fields and maps every result row to an
 * ActiveSession. The statement is closed in a finally block, so the connection is the caller's
 * responsibility and the statement is not.
 */
package unnamed;

import java.util.ArrayList;

public final class OverlappingSessionQuery implements ValueFunction {

    public final SportType sportType;

    /**
     * The query returns every matching row except the one with this id.
     */
    public final long excludedSessionId;

    public final long startTimeEpochMs;

    /**
     * This is the largest allowed absolute difference between a row's start time and
     * startTimeEpochMs.
     */
    public final long maxStartOffsetMillis;

    /**
     * A row must start at or before this time to match.
     */
    public final long endTimeEpochMs;

    public OverlappingSessionQuery(ActivityOwnershipManager activityOwnershipManager, SportType sportType, long excludedSessionId, long startTimeEpochMs, long maxStartOffsetMillis, long endTimeEpochMs) {
        this.sportType = sportType;
        this.excludedSessionId = excludedSessionId;
        this.startTimeEpochMs = startTimeEpochMs;
        this.maxStartOffsetMillis = maxStartOffsetMillis;
        this.endTimeEpochMs = endTimeEpochMs;
    }

    /**
     * obj must be a SessionRequest; any other type throws ClassCastException. The result is an
     * ArrayList of ActiveSession, which is empty when no rows match.
     */
    @Override
    public final Object invoke(Object obj) {
        SportType sportType = this.sportType;
        long excludedSessionId = this.excludedSessionId;
        long startTimeEpochMs = this.startTimeEpochMs;
        long maxStartOffsetMillis = this.maxStartOffsetMillis;
        long endTimeEpochMs = this.endTimeEpochMs;
        SessionRequest connection = (SessionRequest) obj;
        // Padding stateLabel with spaces on both sides means the bracketed token matches only as a
        // whole space-separated word, and any row holding it is excluded. When endTimeEpochMs is
        // null, the end is taken as start plus durationMillis. Example with start 1000, offset 300
        // and end 5000: a row starting at 1200 with a null end and a 500 ms duration ends at 1700,
        // and 1700 >= 1000, 1200 <= 5000 and |1200 - 1000| = 200 <= 300, so it matches. Rows come
        // back nearest start first.
        StatementCursor statement = connection.prepare("\n        SELECT * FROM activity_sessions\n        WHERE instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 AND sportType = ?\n          AND id != ?\n          AND ABS(startTimeEpochMs - ?) <= ?\n          AND COALESCE(endTimeEpochMs, startTimeEpochMs + durationMillis) >= ?\n          AND startTimeEpochMs <= ?\n        ORDER BY ABS(startTimeEpochMs - ?)\n        ");
        try {
            // The placeholders are positional, so startTimeEpochMs is bound three times: at 3 for
            // the offset check, at 5 for the overlap check and at 7 for the ordering. The sport is
            // matched by its enum name.
            statement.bindText(1, sportType.name());
            statement.bindLong(2, excludedSessionId);
            statement.bindLong(3, startTimeEpochMs);
            statement.bindLong(4, maxStartOffsetMillis);
            statement.bindLong(5, startTimeEpochMs);
            statement.bindLong(6, endTimeEpochMs);
            statement.bindLong(7, startTimeEpochMs);
            // Column indexes are looked up once before the loop, not once per row.
            int idIndex = SwipeGestureTracker.columnIndexOf(statement, "id");
            int titleIndex = SwipeGestureTracker.columnIndexOf(statement, "title");
            int sportTypeIndex = SwipeGestureTracker.columnIndexOf(statement, "sportType");
            int startTimeIndex = SwipeGestureTracker.columnIndexOf(statement, "startTimeEpochMs");
            int endTimeIndex = SwipeGestureTracker.columnIndexOf(statement, "endTimeEpochMs");
            int durationIndex = SwipeGestureTracker.columnIndexOf(statement, "durationMillis");
            int distanceIndex = SwipeGestureTracker.columnIndexOf(statement, "distanceMeters");
            int stepCountIndex = SwipeGestureTracker.columnIndexOf(statement, "stepCount");
            int elevationGainIndex = SwipeGestureTracker.columnIndexOf(statement, "elevationGainMeters");
            int elevationLossIndex = SwipeGestureTracker.columnIndexOf(statement, "elevationLossMeters");
            int projectedScoreIndex = SwipeGestureTracker.columnIndexOf(statement, "projectedScoreSado");
            int verifiedScoreIndex = SwipeGestureTracker.columnIndexOf(statement, "verifiedScoreSado");
            int portalActivityIdIndex = SwipeGestureTracker.columnIndexOf(statement, "portalActivityId");
            int stravaUploadIndex = SwipeGestureTracker.columnIndexOf(statement, "uploadedToStravaAtEpochMs");
            int smashrunUploadIndex = SwipeGestureTracker.columnIndexOf(statement, "uploadedToSmashrunAtEpochMs");
            int runKeeperExportIndex = SwipeGestureTracker.columnIndexOf(statement, "exportedToRunKeeperAtEpochMs");
            int syncStateIndex = SwipeGestureTracker.columnIndexOf(statement, "syncState");
            int stateLabelIndex = SwipeGestureTracker.columnIndexOf(statement, "stateLabel");
            int lapSetsJsonIndex = SwipeGestureTracker.columnIndexOf(statement, "lapSetsJson");
            int createdAtIndex = SwipeGestureTracker.columnIndexOf(statement, "createdAtEpochMs");
            int updatedAtIndex = SwipeGestureTracker.columnIndexOf(statement, "updatedAtEpochMs");
            int ownerAccountIndex = SwipeGestureTracker.columnIndexOf(statement, "ownerPortalAccountId");
            int movingDurationIndex = SwipeGestureTracker.columnIndexOf(statement, "recordingMovingDurationMillis");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String title = statement.getText(titleIndex);
                SportType rowSportType = ProfileInstallerHelper.toSportType(statement.getText(sportTypeIndex));
                long startTime = statement.getLong(startTimeIndex);
                // This stays null unless the owner column holds a value.
                String ownerPortalAccountId = null;
                // Each nullable column is checked with isNull first so a missing value stays null
                // instead of being read as 0.
                Long endTime = statement.isNull(endTimeIndex) ? null : Long.valueOf(statement.getLong(endTimeIndex));
                long durationMillis = statement.getLong(durationIndex);
                double distanceMeters = statement.getDouble(distanceIndex);
                Integer stepCount;
                if (statement.isNull(stepCountIndex)) {
                    stepCount = null;
                } else {
                    // The count is read as a long and narrowed to int.
                    stepCount = (int) statement.getLong(stepCountIndex);
                }
                double elevationGain = statement.getDouble(elevationGainIndex);
                double elevationLoss = statement.getDouble(elevationLossIndex);
                double projectedScore = statement.getDouble(projectedScoreIndex);
                Double verifiedScore = statement.isNull(verifiedScoreIndex) ? null : Double.valueOf(statement.getDouble(verifiedScoreIndex));
                String portalActivityId = statement.isNull(portalActivityIdIndex) ? null : statement.getText(portalActivityIdIndex);
                Long uploadedToStrava = statement.isNull(stravaUploadIndex) ? null : Long.valueOf(statement.getLong(stravaUploadIndex));
                Long uploadedToSmashrun = statement.isNull(smashrunUploadIndex) ? null : Long.valueOf(statement.getLong(smashrunUploadIndex));
                Long exportedToRunKeeper = statement.isNull(runKeeperExportIndex) ? null : Long.valueOf(statement.getLong(runKeeperExportIndex));
                SyncState2 syncState = ProfileInstallerHelper.toUnitType(statement.getText(syncStateIndex));
                String stateLabel = statement.getText(stateLabelIndex);
                String lapSetsJson = statement.isNull(lapSetsJsonIndex) ? null : statement.getText(lapSetsJsonIndex);
                long createdAt = statement.getLong(createdAtIndex);
                long updatedAt = statement.getLong(updatedAtIndex);
                if (!statement.isNull(ownerAccountIndex)) {
                    ownerPortalAccountId = statement.getText(ownerAccountIndex);
                }
                long movingDurationMillis = statement.getLong(movingDurationIndex);
                arrayList.add(new ActiveSession(id, title, rowSportType, startTime, endTime, durationMillis, distanceMeters, stepCount, elevationGain, elevationLoss, projectedScore, verifiedScore, portalActivityId, uploadedToStrava, uploadedToSmashrun, exportedToRunKeeper, syncState, stateLabel, lapSetsJson, createdAt, updatedAt, ownerPortalAccountId, movingDurationMillis));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the statement even when binding, stepping or reading a
            // column throws.
            statement.close();
        }
    }
}
