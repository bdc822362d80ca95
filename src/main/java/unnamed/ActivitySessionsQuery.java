/*
 * Loads activity sessions from SQLite through the connection passed to invoke and picks one of two
 * queries by kind. Kind 0 reads every session with a count of its track_points rows and maps each
 * row to an ActivitySession by fixed column position. Any other kind reads only sessions that have
 * no end time and whose stateLabel is one of four listed labels, and maps each row to an
 * ActiveSession by column name. Both paths convert sport type and sync state text through
 * SessionConverters, return rows with the latest start first, and close the prepared statement in
 * a finally block.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One instance serves one query shape; the connection arrives with each call, so the same instance
 * can run against any connection it is given.
 */
public final class ActivitySessionsQuery implements Function1 {
    // Selects which query this instance runs: 0 = all sessions with point counts, otherwise unfinished sessions.
    public final int kind;
    public final ActivityOwnershipManager owner;

    public ActivitySessionsQuery(ActivityOwnershipManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a SQLiteConnection; any other type fails here with
        // ClassCastException.
        SQLiteConnection connection = (SQLiteConnection) p0;
        ArrayList result;
        // Case 0 ends by returning from inside its try, so it never falls through to default even
        // though it has no break.
        switch (this.kind) {
            case 0:
                ActivityOwnershipManager activityOwnershipManager = this.owner;
                // The column order in this SELECT fixes the positions read below: id is 0, the
                // stored columns follow up to updatedAtEpochMs at 20, and the correlated COUNT(*)
                // subquery is 21, which gives 0 for a session with no track points. Reordering or
                // inserting a column here means shifting every positional getter index after it.
                String sql = "\n        SELECT\n            s.id,\n            s.title,\n            s.sportType,\n            s.startTimeEpochMs,\n            s.endTimeEpochMs,\n            s.durationMillis,\n            s.distanceMeters,\n            s.stepCount,\n            s.elevationGainMeters,\n            s.elevationLossMeters,\n            s.projectedScoreSado,\n            s.verifiedScoreSado,\n            s.portalActivityId,\n            s.uploadedToStravaAtEpochMs,\n            s.uploadedToSmashrunAtEpochMs,\n            s.exportedToRunKeeperAtEpochMs,\n            s.syncState,\n            s.stateLabel,\n            s.lapSetsJson,\n            s.createdAtEpochMs,\n            s.updatedAtEpochMs,\n            (\n                SELECT COUNT(*) FROM track_points tp WHERE tp.sessionId = s.id\n            ) AS pointCount\n        FROM activity_sessions s\n        ORDER BY s.startTimeEpochMs DESC\n        ";
                // Throws NullPointerException when the connection is null, before any statement is
                // prepared.
                connection.getClass();
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    ArrayList sessions = new ArrayList();
                    // step returns false once the rows run out, so an empty table yields an empty
                    // list, not null.
                    while (statement.step()) {
                        long id = statement.getLong(0);
                        String title = statement.getText(1);
                        String sportTypeName = statement.getText(2);
                        SessionConverters converters = activityOwnershipManager.store;
                        SportType sportType = SessionConverters.toSportType(sportTypeName);
                        long startTime = statement.getLong(3);
                        // Nullable columns are tested with isNull first because the getters return
                        // primitives; a NULL endTimeEpochMs becomes a null Long here instead of 0.
                        Long endTime = statement.isNull(4) ? null : Long.valueOf(statement.getLong(4));
                        long duration = statement.getLong(5);
                        double distance = statement.getDouble(6);
                        // The stored integer is read as a long and narrowed to int, so only values
                        // within the int range come through unchanged.
                        Integer stepCount = statement.isNull(7) ? null : Integer.valueOf((int) statement.getLong(7));
                        double elevationGain = statement.getDouble(8);
                        double elevationLoss = statement.getDouble(9);
                        double projectedScore = statement.getDouble(10);
                        Double verifiedScore = statement.isNull(11) ? null : Double.valueOf(statement.getDouble(11));
                        String portalActivityId = statement.isNull(12) ? null : statement.getText(12);
                        Long uploadedToStrava = statement.isNull(13) ? null : Long.valueOf(statement.getLong(13));
                        Long uploadedToSmashrun = statement.isNull(14) ? null : Long.valueOf(statement.getLong(14));
                        Long exportedToRunKeeper = statement.isNull(15) ? null : Long.valueOf(statement.getLong(15));
                        SyncState syncState = SessionConverters.toSyncState(statement.getText(16));
                        String stateLabel = statement.getText(17);
                        String lapSetsJson = statement.isNull(18) ? null : statement.getText(18);
                        long createdAt = statement.getLong(19);
                        long updatedAt = statement.getLong(20);
                        int pointCount = (int) statement.getLong(21);
                        // The constructor takes the doubles and point count first, then the longs,
                        // enum values, boxed nullables and strings, which is not the SELECT order;
                        // match arguments by name, not position, when editing this call.
                        sessions.add(new ActivitySession(distance, elevationGain, elevationLoss, projectedScore, pointCount, id, startTime, duration, createdAt, updatedAt, sportType, syncState, verifiedScore, stepCount, endTime, uploadedToStrava, uploadedToSmashrun, exportedToRunKeeper, title, portalActivityId, stateLabel, lapSetsJson));
                    }
                    return sessions;
                } finally {
                    // Closing in finally releases the statement even when a getter or converter
                    // throws partway through a row; the partly built list is then dropped.
                    statement.close();
                }
            default:
                ActivityOwnershipManager activityOwnershipManager2 = this.owner;
                connection.getClass();
                // SELECT * makes column positions depend on the table definition, so this branch
                // looks up each index by name once before stepping. A row qualifies only when both
                // conditions hold: a row labelled Paused whose endTimeEpochMs is 5000 is skipped
                // because its end time is set.
                SQLiteStatement activeStatement = connection.prepare("SELECT * FROM activity_sessions WHERE endTimeEpochMs IS NULL AND stateLabel IN ('Recording', 'Paused', 'Preparing', 'Paused [interrupted]') ORDER BY startTimeEpochMs DESC");
                try {
                    // Each lookup throws if the named column is absent, so a table missing any of
                    // these 23 columns fails before any row is read.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "id");
                    int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "title");
                    int sportTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "sportType");
                    int startTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "startTimeEpochMs");
                    int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "endTimeEpochMs");
                    int durationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "durationMillis");
                    int distanceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "distanceMeters");
                    int stepCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "stepCount");
                    int elevationGainIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "elevationGainMeters");
                    int elevationLossIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "elevationLossMeters");
                    int projectedScoreIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "projectedScoreSado");
                    int verifiedScoreIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "verifiedScoreSado");
                    int portalActivityIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "portalActivityId");
                    int stravaUploadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "uploadedToStravaAtEpochMs");
                    int smashrunUploadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "uploadedToSmashrunAtEpochMs");
                    int runKeeperExportIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "exportedToRunKeeperAtEpochMs");
                    int syncStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "syncState");
                    int stateLabelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "stateLabel");
                    int lapSetsJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "lapSetsJson");
                    int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "createdAtEpochMs");
                    int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "updatedAtEpochMs");
                    // These two columns are read only by this branch and passed on to
                    // ActiveSession; the owner account id may be null.
                    int ownerAccountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "ownerPortalAccountId");
                    int movingDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(activeStatement, "recordingMovingDurationMillis");
                    ArrayList activeSessions = new ArrayList();
                    while (activeStatement.step()) {
                        long id = activeStatement.getLong(idIndex);
                        String title = activeStatement.getText(titleIndex);
                        String sportTypeName = activeStatement.getText(sportTypeIndex);
                        SessionConverters converters = activityOwnershipManager2.store;
                        SportType sportType = SessionConverters.toSportType(sportTypeName);
                        long startTime = activeStatement.getLong(startTimeIndex);
                        Long endTime = activeStatement.isNull(endTimeIndex) ? null : Long.valueOf(activeStatement.getLong(endTimeIndex));
                        long duration = activeStatement.getLong(durationIndex);
                        double distance = activeStatement.getDouble(distanceIndex);
                        Integer stepCount = activeStatement.isNull(stepCountIndex) ? null : Integer.valueOf((int) activeStatement.getLong(stepCountIndex));
                        double elevationGain = activeStatement.getDouble(elevationGainIndex);
                        double elevationLoss = activeStatement.getDouble(elevationLossIndex);
                        double projectedScore = activeStatement.getDouble(projectedScoreIndex);
                        Double verifiedScore = activeStatement.isNull(verifiedScoreIndex) ? null : Double.valueOf(activeStatement.getDouble(verifiedScoreIndex));
                        String portalActivityId = activeStatement.isNull(portalActivityIdIndex) ? null : activeStatement.getText(portalActivityIdIndex);
                        Long uploadedToStrava = activeStatement.isNull(stravaUploadIndex) ? null : Long.valueOf(activeStatement.getLong(stravaUploadIndex));
                        Long uploadedToSmashrun = activeStatement.isNull(smashrunUploadIndex) ? null : Long.valueOf(activeStatement.getLong(smashrunUploadIndex));
                        Long exportedToRunKeeper = activeStatement.isNull(runKeeperExportIndex) ? null : Long.valueOf(activeStatement.getLong(runKeeperExportIndex));
                        // Unlike the ActivitySession call, these arguments follow the order of the
                        // index lookups above, with sync state, label, lap JSON, timestamps, owner
                        // id and moving duration read inline.
                        activeSessions.add(new ActiveSession(id, title, sportType, startTime, endTime, duration, distance, stepCount, elevationGain, elevationLoss, projectedScore, verifiedScore, portalActivityId, uploadedToStrava, uploadedToSmashrun, exportedToRunKeeper, SessionConverters.toSyncState(activeStatement.getText(syncStateIndex)), activeStatement.getText(stateLabelIndex), activeStatement.isNull(lapSetsJsonIndex) ? null : activeStatement.getText(lapSetsJsonIndex), activeStatement.getLong(createdAtIndex), activeStatement.getLong(updatedAtIndex), activeStatement.isNull(ownerAccountIndex) ? null : activeStatement.getText(ownerAccountIndex), activeStatement.getLong(movingDurationIndex)));
                    }
                    result = activeSessions;
                    return result;
                } finally {
                    // Released on both the normal return and any exception thrown while reading
                    // rows.
                    activeStatement.close();
                }
        }
    }
}
