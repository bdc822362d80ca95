/*
 * Runs one of several fixed SQLite-style statements, or one small state or UI update, chosen by an
 * integer kind, with a single stored string as its only argument. invoke switches on the kind,
 * casts its argument to what that branch needs (SessionRequest for database work, ValueReceiver
 * for key delivery, FormEvent for the import-report check), and returns a row mapped into an
 * entity, a list of rows, a change count, or UnitResult.INSTANCE. Every database branch binds the
 * string to parameter 1, reads rows through column indices looked up by name, and closes the
 * statement in a finally block. Three of the longer row mappings live in private helpers that
 * invoke calls for kinds 13, 14 and 16. Any throwable, checked or not, leaves invoke unchanged
 * through rethrow.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds two final fields set once in a constructor, so an instance always runs the same branch
 * with the same argument each time invoke is called.
 */
public final class WorkoutQueryTask implements ValueFunction {
    /**
     * Selects the branch in invoke: 0 to 12 and 15 are inline cases, 13, 14 and 16 go to the
     * private helpers, and every other value, including negatives and 17 or above, falls to the
     * default branch that loads samples by sessionId.
     */
    public final int queryKind;
    /**
     * Despite its name, this is the single argument of every branch: depending on queryKind it is
     * matched against an execution id, effort id, session id, an account id written into owner
     * columns, a label substring, or a request id, or it is delivered as a UI value.
     */
    public final String executionId;

    /**
     * Stores the argument and kind with no checks; a kind with no case is still accepted here and
     * later handled by the default branch.
     */
    public WorkoutQueryTask(String value, int queryKind) {
        this.queryKind = queryKind;
        this.executionId = value;
    }

    /**
     * Finds the session that the execution's samples point at and maps it into a
     * WorkoutSessionEntity, returning null when no such session exists.
     */
    private final Object loadSessionForSampleExecution(Object o) throws Exception {
        String value = this.executionId;
        // The cast throws ClassCastException when the argument is not a SessionRequest; invoke's
        // catch passes that on unchanged.
        SessionRequest session = (SessionRequest) o;
        // The subquery takes one sample row with no ORDER BY. When an execution's samples point at
        // several sessions, the query does not fix which one is returned. Samples with a NULL
        // sessionId are skipped, so a linked session is found whenever any sample carries one.
        StatementCursor statement = session.prepareStatement("SELECT * FROM workout_sessions WHERE id IN (SELECT sessionId FROM workout_samples WHERE executionId = ? AND sessionId IS NOT NULL LIMIT 1)");
        // Assigned inside the try so the statement is closed before the value is returned, whether
        // a row was found or not.
        Object result;
        try {
            statement.bindText(1, value);
            // Indices are resolved by column name once, before stepping, so the mapping below does
            // not depend on the column order that SELECT * produces.
            int idIndex = CursorUtil.getColumnIndex(statement, "id");
            int columnIndex = CursorUtil.getColumnIndex(statement, "userId");
            int columnIndex2 = CursorUtil.getColumnIndex(statement, "activityType");
            int columnIndex3 = CursorUtil.getColumnIndex(statement, "bikeSubtype");
            int columnIndex4 = CursorUtil.getColumnIndex(statement, "ergMachineType");
            int columnIndex5 = CursorUtil.getColumnIndex(statement, "source");
            int columnIndex6 = CursorUtil.getColumnIndex(statement, "startedAtEpochMs");
            int columnIndex7 = CursorUtil.getColumnIndex(statement, "endedAtEpochMs");
            int columnIndex8 = CursorUtil.getColumnIndex(statement, "durationSec");
            int columnIndex9 = CursorUtil.getColumnIndex(statement, "distanceMeters");
            int columnIndex10 = CursorUtil.getColumnIndex(statement, "calories");
            int columnIndex11 = CursorUtil.getColumnIndex(statement, "avgHeartRate");
            int columnIndex12 = CursorUtil.getColumnIndex(statement, "maxHeartRate");
            int columnIndex13 = CursorUtil.getColumnIndex(statement, "avgPowerWatts");
            int columnIndex14 = CursorUtil.getColumnIndex(statement, "maxPowerWatts");
            int columnIndex15 = CursorUtil.getColumnIndex(statement, "avgCadence");
            int columnIndex16 = CursorUtil.getColumnIndex(statement, "maxCadence");
            int columnIndex17 = CursorUtil.getColumnIndex(statement, "avgPaceSecPer500m");
            int columnIndex18 = CursorUtil.getColumnIndex(statement, "syncState");
            int columnIndex19 = CursorUtil.getColumnIndex(statement, "createdAtEpochMs");
            int columnIndex20 = CursorUtil.getColumnIndex(statement, "updatedAtEpochMs");
            int columnIndex21 = CursorUtil.getColumnIndex(statement, "concept2LogbookResultId");
            // Only one step is taken: at most one session id comes from the LIMIT 1 subquery, and
            // null is returned when no sample of the execution has a sessionId or when that id has
            // no row in workout_sessions.
            if (statement.step()) {
                String text = statement.getText(idIndex);
                String text2 = statement.getText(columnIndex);
                // The activity type goes through BoundedCache.parseMode, while the other enum
                // columns below use their enum's valueOf.
                ActivityType parseMode = BoundedCache.parseMode(statement.getText(columnIndex2));
                String subtypeText = statement.isNull(columnIndex3) ? null : statement.getText(columnIndex3);
                // A NULL column becomes a null enum without calling valueOf; non-null text that
                // names no BikeSubtype constant makes valueOf throw IllegalArgumentException,
                // which leaves the method and is rethrown by invoke.
                BikeSubtype valueOf = subtypeText == null ? null : BikeSubtype.valueOf(subtypeText);
                String text3 = statement.isNull(columnIndex4) ? null : statement.getText(columnIndex4);
                ErgType valueOf2 = text3 == null ? null : ErgType.valueOf(text3);
                String text4 = statement.getText(columnIndex5);
                // source is read without a NULL check, so the mapping needs it present; text that
                // is not a WorkoutSource name throws IllegalArgumentException.
                WorkoutSource valueOf3 = WorkoutSource.valueOf(text4);
                long j = statement.getLong(columnIndex6);
                // endedAtEpochMs may be NULL and stays null here, unlike startedAtEpochMs, which
                // is read as a primitive long.
                Long valueOf4 = statement.isNull(columnIndex7) ? null : Long.valueOf(statement.getLong(columnIndex7));
                // The stored value is a long narrowed to int by the cast; a value past the int
                // range wraps, so 2147483648 seconds would come out as -2147483648.
                int j2 = (int) statement.getLong(columnIndex8);
                // distanceMeters is read as a primitive double with no NULL check.
                double d = statement.getDouble(columnIndex9);
                // Each optional count is narrowed from long to int before boxing, so it wraps the
                // same way as durationSec on very large values.
                Integer valueOf5 = statement.isNull(columnIndex10) ? null : Integer.valueOf((int) statement.getLong(columnIndex10));
                Integer valueOf6 = statement.isNull(columnIndex11) ? null : Integer.valueOf((int) statement.getLong(columnIndex11));
                Integer valueOf7 = statement.isNull(columnIndex12) ? null : Integer.valueOf((int) statement.getLong(columnIndex12));
                // The optional power, cadence and pace columns keep NULL as null rather than
                // defaulting to 0.0.
                Double valueOf8 = statement.isNull(columnIndex13) ? null : Double.valueOf(statement.getDouble(columnIndex13));
                Double valueOf9 = statement.isNull(columnIndex14) ? null : Double.valueOf(statement.getDouble(columnIndex14));
                Double valueOf10 = statement.isNull(columnIndex15) ? null : Double.valueOf(statement.getDouble(columnIndex15));
                Double valueOf11 = statement.isNull(columnIndex16) ? null : Double.valueOf(statement.getDouble(columnIndex16));
                Double valueOf12 = statement.isNull(columnIndex17) ? null : Double.valueOf(statement.getDouble(columnIndex17));
                String text5 = statement.getText(columnIndex18);
                // syncState is required: it is read without a NULL check and must match a
                // SyncState constant name.
                SyncState valueOf13 = SyncState.valueOf(text5);
                long j3 = statement.getLong(columnIndex19);
                long j4 = statement.getLong(columnIndex20);
                boolean isNull = statement.isNull(columnIndex21);
                // The constructor arguments follow the order of the column lookups above; the
                // last, optional text column is read inline.
                result = new WorkoutSessionEntity(text, text2, parseMode, valueOf, valueOf2, valueOf3, j, valueOf4, j2, d, valueOf5, valueOf6, valueOf7, valueOf8, valueOf9, valueOf10, valueOf11, valueOf12, valueOf13, j3, j4, isNull ? null : statement.getText(columnIndex21));
            } else {
                result = null;
            }
        } finally {
            // Closing in finally releases the statement even when an enum parse or cast above
            // throws.
            statement.close();
        }
        return result;
    }

    /**
     * Returns every sample of the effort named by the stored string as WorkoutSampleEntity objects
     * in the order set by the query.
     */
    private final Object loadSamplesForEffort(Object o) throws Exception {
        String value = this.executionId;
        SessionRequest session = (SessionRequest) o;
        // Rows come out by elapsedSec, and samples sharing an elapsedSec are ordered by timestamp;
        // two samples both at elapsedSec 12 with timestamps 1000 and 900 come out 900 first.
        StatementCursor statement = session.prepareStatement("SELECT * FROM workout_samples WHERE effortId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC");
        ArrayList arrayList;
        try {
            statement.bindText(1, value);
            int idIndex = CursorUtil.getColumnIndex(statement, "id");
            int columnIndex = CursorUtil.getColumnIndex(statement, "sessionId");
            int columnIndex2 = CursorUtil.getColumnIndex(statement, "timestampEpochMs");
            int columnIndex3 = CursorUtil.getColumnIndex(statement, "elapsedSec");
            int columnIndex4 = CursorUtil.getColumnIndex(statement, "distanceMeters");
            int columnIndex5 = CursorUtil.getColumnIndex(statement, "speedMps");
            int columnIndex6 = CursorUtil.getColumnIndex(statement, "paceSecPer500m");
            int columnIndex7 = CursorUtil.getColumnIndex(statement, "powerWatts");
            int columnIndex8 = CursorUtil.getColumnIndex(statement, "cadence");
            int columnIndex9 = CursorUtil.getColumnIndex(statement, "strokeRate");
            int columnIndex10 = CursorUtil.getColumnIndex(statement, "heartRate");
            int columnIndex11 = CursorUtil.getColumnIndex(statement, "calories");
            int columnIndex12 = CursorUtil.getColumnIndex(statement, "executionId");
            int columnIndex13 = CursorUtil.getColumnIndex(statement, "effortId");
            int columnIndex14 = CursorUtil.getColumnIndex(statement, "stepId");
            int columnIndex15 = CursorUtil.getColumnIndex(statement, "strokeIndex");
            int columnIndex16 = CursorUtil.getColumnIndex(statement, "sampleType");
            int columnIndex17 = CursorUtil.getColumnIndex(statement, "rawJson");
            // The list is created before the loop, so an effort with no samples yields an empty
            // list, never null.
            arrayList = new ArrayList();
            while (statement.step()) {
                // Sample ids are read as long, whereas session ids elsewhere are text.
                long j = statement.getLong(idIndex);
                String text = statement.isNull(columnIndex) ? null : statement.getText(columnIndex);
                long j2 = statement.getLong(columnIndex2);
                // elapsedSec is narrowed from long to int, wrapping on values past the int range.
                int j3 = (int) statement.getLong(columnIndex3);
                // Every measurement column is optional and maps NULL to null instead of zero.
                Double valueOf = statement.isNull(columnIndex4) ? null : Double.valueOf(statement.getDouble(columnIndex4));
                Double valueOf2 = statement.isNull(columnIndex5) ? null : Double.valueOf(statement.getDouble(columnIndex5));
                Double valueOf3 = statement.isNull(columnIndex6) ? null : Double.valueOf(statement.getDouble(columnIndex6));
                Double valueOf4 = statement.isNull(columnIndex7) ? null : Double.valueOf(statement.getDouble(columnIndex7));
                Double valueOf5 = statement.isNull(columnIndex8) ? null : Double.valueOf(statement.getDouble(columnIndex8));
                Double valueOf6 = statement.isNull(columnIndex9) ? null : Double.valueOf(statement.getDouble(columnIndex9));
                Integer valueOf7 = statement.isNull(columnIndex10) ? null : Integer.valueOf((int) statement.getLong(columnIndex10));
                Integer valueOf8 = statement.isNull(columnIndex11) ? null : Integer.valueOf((int) statement.getLong(columnIndex11));
                String text2 = statement.isNull(columnIndex12) ? null : statement.getText(columnIndex12);
                String text3 = statement.isNull(columnIndex13) ? null : statement.getText(columnIndex13);
                String text4 = statement.isNull(columnIndex14) ? null : statement.getText(columnIndex14);
                Integer valueOf9 = statement.isNull(columnIndex15) ? null : Integer.valueOf((int) statement.getLong(columnIndex15));
                String text5 = statement.isNull(columnIndex16) ? null : statement.getText(columnIndex16);
                // Constructor arguments follow the column lookup order above; rawJson is read
                // inline as the last one.
                WorkoutSampleEntity sample = new WorkoutSampleEntity(j, text, j2, j3, valueOf, valueOf2, valueOf3, valueOf4, valueOf5, valueOf6, valueOf7, valueOf8, text2, text3, text4, valueOf9, text5, statement.isNull(columnIndex17) ? null : statement.getText(columnIndex17));
                arrayList.add(sample);
            }
        } finally {
            // Closed in finally so the statement is released even if a row fails to map.
            statement.close();
        }
        return arrayList;
    }

    /**
     * Loads one session by its own id, with the same column mapping as
     * loadSessionForSampleExecution, returning null when the id has no row.
     */
    private final Object loadSessionById(Object o) throws Exception {
        String value = this.executionId;
        SessionRequest session = (SessionRequest) o;
        // LIMIT 1 keeps at most one row, and only one step is taken below.
        StatementCursor statement = session.prepareStatement("SELECT * FROM workout_sessions WHERE id = ? LIMIT 1");
        Object result;
        try {
            statement.bindText(1, value);
            int idIndex = CursorUtil.getColumnIndex(statement, "id");
            int columnIndex = CursorUtil.getColumnIndex(statement, "userId");
            int columnIndex2 = CursorUtil.getColumnIndex(statement, "activityType");
            int columnIndex3 = CursorUtil.getColumnIndex(statement, "bikeSubtype");
            int columnIndex4 = CursorUtil.getColumnIndex(statement, "ergMachineType");
            int columnIndex5 = CursorUtil.getColumnIndex(statement, "source");
            int columnIndex6 = CursorUtil.getColumnIndex(statement, "startedAtEpochMs");
            int columnIndex7 = CursorUtil.getColumnIndex(statement, "endedAtEpochMs");
            int columnIndex8 = CursorUtil.getColumnIndex(statement, "durationSec");
            int columnIndex9 = CursorUtil.getColumnIndex(statement, "distanceMeters");
            int columnIndex10 = CursorUtil.getColumnIndex(statement, "calories");
            int columnIndex11 = CursorUtil.getColumnIndex(statement, "avgHeartRate");
            int columnIndex12 = CursorUtil.getColumnIndex(statement, "maxHeartRate");
            int columnIndex13 = CursorUtil.getColumnIndex(statement, "avgPowerWatts");
            int columnIndex14 = CursorUtil.getColumnIndex(statement, "maxPowerWatts");
            int columnIndex15 = CursorUtil.getColumnIndex(statement, "avgCadence");
            int columnIndex16 = CursorUtil.getColumnIndex(statement, "maxCadence");
            int columnIndex17 = CursorUtil.getColumnIndex(statement, "avgPaceSecPer500m");
            int columnIndex18 = CursorUtil.getColumnIndex(statement, "syncState");
            int columnIndex19 = CursorUtil.getColumnIndex(statement, "createdAtEpochMs");
            int columnIndex20 = CursorUtil.getColumnIndex(statement, "updatedAtEpochMs");
            int columnIndex21 = CursorUtil.getColumnIndex(statement, "concept2LogbookResultId");
            // A missing row makes step return false, and the method returns null instead of
            // throwing.
            if (statement.step()) {
                String text = statement.getText(idIndex);
                String text2 = statement.getText(columnIndex);
                // As in loadSessionForSampleExecution, activity type uses BoundedCache.parseMode
                // and required enum columns throw IllegalArgumentException on unknown names.
                ActivityType parseMode = BoundedCache.parseMode(statement.getText(columnIndex2));
                String subtypeText = statement.isNull(columnIndex3) ? null : statement.getText(columnIndex3);
                BikeSubtype valueOf = subtypeText == null ? null : BikeSubtype.valueOf(subtypeText);
                String text3 = statement.isNull(columnIndex4) ? null : statement.getText(columnIndex4);
                ErgType valueOf2 = text3 == null ? null : ErgType.valueOf(text3);
                String text4 = statement.getText(columnIndex5);
                WorkoutSource valueOf3 = WorkoutSource.valueOf(text4);
                long j = statement.getLong(columnIndex6);
                Long valueOf4 = statement.isNull(columnIndex7) ? null : Long.valueOf(statement.getLong(columnIndex7));
                // durationSec is narrowed from long to int here as well.
                int j2 = (int) statement.getLong(columnIndex8);
                double d = statement.getDouble(columnIndex9);
                Integer valueOf5 = statement.isNull(columnIndex10) ? null : Integer.valueOf((int) statement.getLong(columnIndex10));
                Integer valueOf6 = statement.isNull(columnIndex11) ? null : Integer.valueOf((int) statement.getLong(columnIndex11));
                Integer valueOf7 = statement.isNull(columnIndex12) ? null : Integer.valueOf((int) statement.getLong(columnIndex12));
                Double valueOf8 = statement.isNull(columnIndex13) ? null : Double.valueOf(statement.getDouble(columnIndex13));
                Double valueOf9 = statement.isNull(columnIndex14) ? null : Double.valueOf(statement.getDouble(columnIndex14));
                Double valueOf10 = statement.isNull(columnIndex15) ? null : Double.valueOf(statement.getDouble(columnIndex15));
                Double valueOf11 = statement.isNull(columnIndex16) ? null : Double.valueOf(statement.getDouble(columnIndex16));
                Double valueOf12 = statement.isNull(columnIndex17) ? null : Double.valueOf(statement.getDouble(columnIndex17));
                String text5 = statement.getText(columnIndex18);
                SyncState valueOf13 = SyncState.valueOf(text5);
                long j3 = statement.getLong(columnIndex19);
                long j4 = statement.getLong(columnIndex20);
                boolean isNull = statement.isNull(columnIndex21);
                // The argument order must match WorkoutSessionEntity's constructor; it mirrors the
                // lookup order above.
                result = new WorkoutSessionEntity(text, text2, parseMode, valueOf, valueOf2, valueOf3, j, valueOf4, j2, d, valueOf5, valueOf6, valueOf7, valueOf8, valueOf9, valueOf10, valueOf11, valueOf12, valueOf13, j3, j4, isNull ? null : statement.getText(columnIndex21));
            } else {
                result = null;
            }
        } finally {
            // Closed in finally on both the found and not-found paths.
            statement.close();
        }
        return result;
    }

    /**
     * Runs the branch chosen by queryKind on p1, whose required type depends on the branch; for
     * example kind 13 calls loadSessionForSampleExecution, kind 3 delivers a value to a
     * ValueReceiver, and kind 20 loads samples by sessionId.
     */
    @Override
    public final Object invoke(Object p1) {
        // The single try lets checked exceptions from the helpers, which declare throws Exception,
        // and runtime failures such as bad casts or enum names all leave through rethrow without
        // wrapping.
        try {
            switch (this.queryKind) {
                case 0: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Gives every activity session that has no owner to the account in the stored
                    // string, clears its remote activity id and verified score, and sets it to
                    // PENDING_UPLOAD; rows that already have an owner are untouched, so running it
                    // twice claims only rows that became ownerless in between.
                    StatementCursor statement = session.prepareStatement("UPDATE activity_sessions SET ownerPortalAccountId = ?, portalActivityId = NULL, verifiedScoreSado = NULL, syncState = 'PENDING_UPLOAD' WHERE ownerPortalAccountId IS NULL");
                    int changes;
                    try {
                        statement.bindText(1, value);
                        // One step executes the UPDATE; it produces no rows to read.
                        statement.step();
                        // The count is read right after the step and before the statement is
                        // closed, so no other statement runs on this session in between.
                        changes = ChangeCounter.countChanges(session);
                    } finally {
                        statement.close();
                    }
                    // The int is boxed because invoke returns Object.
                    return changes;
                }
                case 1: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Excludes labels that contain the bracketed marker as a whole space-separated
                    // word: padding the label with spaces lets a marker at the start or end match,
                    // so "[reviewed-cache-original] run" is excluded, while
                    // "x[reviewed-cache-original]" is kept. A NULL label makes instr return NULL,
                    // so the row is excluded. LIKE then keeps labels containing the bound text,
                    // where % or _ in that text act as wildcards, and the newest start time comes
                    // first.
                    String str = "\n        SELECT id\n        FROM activity_sessions\n        WHERE instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 AND stateLabel LIKE '%' || ? || '%'\n        ORDER BY startTimeEpochMs DESC\n        ";
                    StatementCursor statement = session.prepareStatement(str);
                    ArrayList arrayList;
                    try {
                        statement.bindText(1, value);
                        arrayList = new ArrayList();
                        while (statement.step()) {
                            // Column 0 is the only selected column, the id, read as long and
                            // boxed.
                            long j = statement.getLong(0);
                            arrayList.add(Long.valueOf(j));
                        }
                    } finally {
                        statement.close();
                    }
                    // An empty list, not null, is returned when no label matches.
                    return arrayList;
                }
                case 2: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Claims ownerless daily step summaries for the given account and marks them
                    // PENDING_UPLOAD; unlike case 0, no remote id or score column is cleared.
                    StatementCursor statement = session.prepareStatement("UPDATE daily_step_summaries SET ownerPortalAccountId = ?, syncState = 'PENDING_UPLOAD' WHERE ownerPortalAccountId IS NULL");
                    int changes;
                    try {
                        statement.bindText(1, value);
                        statement.step();
                        // Read before close, right after the single step, like the other UPDATE
                        // branches.
                        changes = ChangeCounter.countChanges(session);
                    } finally {
                        statement.close();
                    }
                    return changes;
                }
                case 3: {
                    String value = this.executionId;
                    // Here p1 must be a ValueReceiver rather than a SessionRequest; the stored
                    // string is delivered under the FOCUS key.
                    ValueReceiver emitted = (ValueReceiver) p1;
                    PropertyReference[] properties = AccessibilityKeys.delegatedProperties;
                    AccessibilityKey focusKey = AccessibilityKeyConstants.FOCUS;
                    PropertyReference property = AccessibilityKeys.delegatedProperties[2];
                    emitted.deliver(focusKey, value);
                    return UnitResult.INSTANCE;
                }
                case 4: {
                    String value = this.executionId;
                    ValueReceiver emitted = (ValueReceiver) p1;
                    PropertyReference[] properties = AccessibilityKeys.delegatedProperties;
                    // The value is wrapped in a one-element list under CONTENT before
                    // AccessibilityKeys.emit is called with the receiver and 5; case 5 runs the
                    // same steps.
                    emitted.deliver(AccessibilityKeyConstants.CONTENT, UiHelpers.singletonList(value));
                    AccessibilityKeys.emit(emitted, 5);
                    return UnitResult.INSTANCE;
                }
                case 5: {
                    String value = this.executionId;
                    ValueReceiver emitted = (ValueReceiver) p1;
                    PropertyReference[] properties = AccessibilityKeys.delegatedProperties;
                    // Same delivery as case 4: a one-element list under CONTENT, then the emit
                    // call.
                    emitted.deliver(AccessibilityKeyConstants.CONTENT, UiHelpers.singletonList(value));
                    AccessibilityKeys.emit(emitted, 5);
                    return UnitResult.INSTANCE;
                }
                // Activity and step-summary items copy whatever owner their linked row has, so if
                // those rows are still ownerless or absent, the subquery gives NULL and the item
                // stays unclaimed. Such items match the WHERE clause again on a later run, which
                // makes running cases 0 and 2 first the order that lets these items pick up an
                // owner. Every updated item has retryCount reset to 0.
                case 6: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Items take their owner from the linked activity or step summary; anything else gets the given account.
                    StatementCursor statement = session.prepareStatement("UPDATE pending_sync_items SET ownerPortalAccountId = CASE WHEN entityType = 'ACTIVITY' THEN (SELECT ownerPortalAccountId FROM activity_sessions WHERE id = entityId) WHEN entityType = 'DAILY_STEP_SUMMARY' THEN (SELECT ownerPortalAccountId FROM daily_step_summaries WHERE epochDay = entityId) ELSE ? END, retryCount = 0, syncState = 'PENDING_UPLOAD' WHERE ownerPortalAccountId IS NULL");
                    int changes;
                    try {
                        // The single parameter feeds only the ELSE branch of the CASE.
                        statement.bindText(1, value);
                        statement.step();
                        changes = ChangeCounter.countChanges(session);
                    } finally {
                        statement.close();
                    }
                    return changes;
                }
                // p1 is cast to FormEvent but not read further; only the stored request id takes
                // part in the check.
                case 7: {
                    String str2 = this.executionId;
                    FormEvent event = (FormEvent) p1;
                    SyncRequestStore store = SyncRequestStore.INSTANCE;
                    // Locking the shared store makes the read, the check and the publish below one
                    // step for any other code that synchronizes on the same instance.
                    synchronized (store) {
                        WearImportReport current = (WearImportReport) SyncRequestStore.stateHolder.flow.getValue();
                        // Only a report for this request id that has no entries yet is replaced; a
                        // report for another request, or one that already lists entries, is left
                        // as it is.
                        if (ObjectChecks.areEqual(current.requestId, str2) && current.entries.isEmpty()) {
                            // The published report is a copy of the current one carrying the
                            // waiting message, made by WorkoutQueryTask's call to
                            // WearImportReport.copy.
                            store.publish(WearImportReport.copy(current, "Waiting for workouts from the watch. If nothing arrives, check that PaceLink is open on the paired watch and that the workout appears under Saved workouts.", null, 5));
                        }
                    }
                    return UnitResult.INSTANCE;
                }
                case 8: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Claims ownerless workout executions for the given account; unlike cases 0, 2
                    // and 6, it does not change any sync state.
                    StatementCursor statement = session.prepareStatement("UPDATE workout_executions SET ownerPortalAccountId = ? WHERE ownerPortalAccountId IS NULL");
                    int changes;
                    try {
                        statement.bindText(1, value);
                        statement.step();
                        changes = ChangeCounter.countChanges(session);
                    } finally {
                        statement.close();
                    }
                    return changes;
                }
                case 9: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Same ordering and mapping as loadSamplesForEffort, but the match is on
                    // executionId.
                    StatementCursor statement = session.prepareStatement("SELECT * FROM workout_samples WHERE executionId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC");
                    ArrayList arrayList3;
                    try {
                        statement.bindText(1, value);
                        int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        int columnIndex22 = CursorUtil.getColumnIndex(statement, "sessionId");
                        int columnIndex23 = CursorUtil.getColumnIndex(statement, "timestampEpochMs");
                        int columnIndex24 = CursorUtil.getColumnIndex(statement, "elapsedSec");
                        int columnIndex25 = CursorUtil.getColumnIndex(statement, "distanceMeters");
                        int columnIndex26 = CursorUtil.getColumnIndex(statement, "speedMps");
                        int columnIndex27 = CursorUtil.getColumnIndex(statement, "paceSecPer500m");
                        int columnIndex28 = CursorUtil.getColumnIndex(statement, "powerWatts");
                        int columnIndex29 = CursorUtil.getColumnIndex(statement, "cadence");
                        int columnIndex30 = CursorUtil.getColumnIndex(statement, "strokeRate");
                        int columnIndex31 = CursorUtil.getColumnIndex(statement, "heartRate");
                        int columnIndex32 = CursorUtil.getColumnIndex(statement, "calories");
                        int columnIndex33 = CursorUtil.getColumnIndex(statement, "executionId");
                        int columnIndex34 = CursorUtil.getColumnIndex(statement, "effortId");
                        int columnIndex35 = CursorUtil.getColumnIndex(statement, "stepId");
                        int columnIndex36 = CursorUtil.getColumnIndex(statement, "strokeIndex");
                        int columnIndex37 = CursorUtil.getColumnIndex(statement, "sampleType");
                        int columnIndex38 = CursorUtil.getColumnIndex(statement, "rawJson");
                        // No matching samples gives an empty list.
                        arrayList3 = new ArrayList();
                        while (statement.step()) {
                            long j2 = statement.getLong(idIndex);
                            String text6 = statement.isNull(columnIndex22) ? null : statement.getText(columnIndex22);
                            long j3 = statement.getLong(columnIndex23);
                            // elapsedSec is narrowed from long to int, wrapping past the int
                            // range.
                            int j4 = (int) statement.getLong(columnIndex24);
                            Double valueOf14 = statement.isNull(columnIndex25) ? null : Double.valueOf(statement.getDouble(columnIndex25));
                            Double valueOf15 = statement.isNull(columnIndex26) ? null : Double.valueOf(statement.getDouble(columnIndex26));
                            Double valueOf16 = statement.isNull(columnIndex27) ? null : Double.valueOf(statement.getDouble(columnIndex27));
                            Double valueOf17 = statement.isNull(columnIndex28) ? null : Double.valueOf(statement.getDouble(columnIndex28));
                            Double valueOf18 = statement.isNull(columnIndex29) ? null : Double.valueOf(statement.getDouble(columnIndex29));
                            Double valueOf19 = statement.isNull(columnIndex30) ? null : Double.valueOf(statement.getDouble(columnIndex30));
                            Integer valueOf20 = statement.isNull(columnIndex31) ? null : Integer.valueOf((int) statement.getLong(columnIndex31));
                            Integer valueOf21 = statement.isNull(columnIndex32) ? null : Integer.valueOf((int) statement.getLong(columnIndex32));
                            String text7 = statement.isNull(columnIndex33) ? null : statement.getText(columnIndex33);
                            String text8 = statement.isNull(columnIndex34) ? null : statement.getText(columnIndex34);
                            String text9 = statement.isNull(columnIndex35) ? null : statement.getText(columnIndex35);
                            Integer valueOf22 = statement.isNull(columnIndex36) ? null : Integer.valueOf((int) statement.getLong(columnIndex36));
                            String text10 = statement.isNull(columnIndex37) ? null : statement.getText(columnIndex37);
                            String text11 = statement.isNull(columnIndex38) ? null : statement.getText(columnIndex38);
                            // The arguments follow the column lookup order, as in the helper with
                            // the same mapping.
                            WorkoutSampleEntity sample = new WorkoutSampleEntity(j2, text6, j3, j4, valueOf14, valueOf15, valueOf16, valueOf17, valueOf18, valueOf19, valueOf20, valueOf21, text7, text8, text9, valueOf22, text10, text11);
                            arrayList3.add(sample);
                        }
                    } finally {
                        // Closed in finally so a failed row mapping still releases the statement.
                        statement.close();
                    }
                    return arrayList3;
                }
                case 10: {
                    String value = this.executionId;
                    SessionRequest session2 = (SessionRequest) p1;
                    // Events come out in time order; events with equal timestamps have no defined
                    // relative order.
                    StatementCursor statement = session2.prepareStatement("SELECT * FROM workout_events WHERE executionId = ? ORDER BY timestampEpochMs ASC");
                    ArrayList arrayList4;
                    try {
                        statement.bindText(1, value);
                        int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        int columnIndex39 = CursorUtil.getColumnIndex(statement, "executionId");
                        int columnIndex40 = CursorUtil.getColumnIndex(statement, "effortId");
                        int columnIndex41 = CursorUtil.getColumnIndex(statement, "stepId");
                        int columnIndex42 = CursorUtil.getColumnIndex(statement, "type");
                        int columnIndex43 = CursorUtil.getColumnIndex(statement, "timestampEpochMs");
                        int columnIndex44 = CursorUtil.getColumnIndex(statement, "note");
                        int columnIndex45 = CursorUtil.getColumnIndex(statement, "rawJson");
                        arrayList4 = new ArrayList();
                        while (statement.step()) {
                            String text12 = statement.getText(idIndex);
                            // executionId and type are read without NULL checks, so each event row
                            // needs both.
                            String text13 = statement.getText(columnIndex39);
                            String text14 = statement.isNull(columnIndex40) ? null : statement.getText(columnIndex40);
                            String text15 = statement.isNull(columnIndex41) ? null : statement.getText(columnIndex41);
                            String text16 = statement.getText(columnIndex42);
                            // An event type name that is not a WorkoutEventType constant throws
                            // IllegalArgumentException and ends the whole list load.
                            WorkoutEventType valueOf23 = WorkoutEventType.valueOf(text16);
                            long j5 = statement.getLong(columnIndex43);
                            String text17 = statement.isNull(columnIndex44) ? null : statement.getText(columnIndex44);
                            String text18 = statement.isNull(columnIndex45) ? null : statement.getText(columnIndex45);
                            WorkoutEvent workoutEvent = new WorkoutEvent(text12, text13, text14, text15, valueOf23, j5, text17, text18);
                            arrayList4.add(workoutEvent);
                        }
                    } finally {
                        statement.close();
                    }
                    return arrayList4;
                }
                case 11: {
                    String value = this.executionId;
                    SessionRequest session3 = (SessionRequest) p1;
                    // Loads one effort by id and maps it into a WorkoutChange, or returns null
                    // when the id has no row.
                    StatementCursor statement = session3.prepareStatement("SELECT * FROM workout_efforts WHERE id = ? LIMIT 1");
                    WorkoutChange workoutChange;
                    try {
                        statement.bindText(1, value);
                        int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        int columnIndex46 = CursorUtil.getColumnIndex(statement, "executionId");
                        int columnIndex47 = CursorUtil.getColumnIndex(statement, "stepId");
                        int columnIndex48 = CursorUtil.getColumnIndex(statement, "sportType");
                        int columnIndex49 = CursorUtil.getColumnIndex(statement, "effortType");
                        int columnIndex50 = CursorUtil.getColumnIndex(statement, "startedAtEpochMs");
                        int columnIndex51 = CursorUtil.getColumnIndex(statement, "endedAtEpochMs");
                        int columnIndex52 = CursorUtil.getColumnIndex(statement, "durationSeconds");
                        int columnIndex53 = CursorUtil.getColumnIndex(statement, "distanceMeters");
                        int columnIndex54 = CursorUtil.getColumnIndex(statement, "avgPaceSecPer500m");
                        int columnIndex55 = CursorUtil.getColumnIndex(statement, "avgPowerWatts");
                        int columnIndex56 = CursorUtil.getColumnIndex(statement, "avgStrokeRate");
                        int columnIndex57 = CursorUtil.getColumnIndex(statement, "strokeCount");
                        int columnIndex58 = CursorUtil.getColumnIndex(statement, "calories");
                        if (statement.step()) {
                            String text19 = statement.getText(idIndex);
                            String text20 = statement.getText(columnIndex46);
                            String text21 = statement.isNull(columnIndex47) ? null : statement.getText(columnIndex47);
                            // sportType is parsed with BoundedCache.parseMode, the same parser
                            // used for a session's activityType.
                            ActivityType parseMode2 = BoundedCache.parseMode(statement.getText(columnIndex48));
                            String text22 = statement.getText(columnIndex49);
                            // effortType must name a WorkoutPhase constant; it is read without a
                            // NULL check.
                            WorkoutPhase valueOf24 = WorkoutPhase.valueOf(text22);
                            long j6 = statement.getLong(columnIndex50);
                            Long valueOf25 = statement.isNull(columnIndex51) ? null : Long.valueOf(statement.getLong(columnIndex51));
                            // durationSeconds is narrowed from long to int.
                            int j7 = (int) statement.getLong(columnIndex52);
                            double d2 = statement.getDouble(columnIndex53);
                            Double valueOf26 = statement.isNull(columnIndex54) ? null : Double.valueOf(statement.getDouble(columnIndex54));
                            Double valueOf27 = statement.isNull(columnIndex55) ? null : Double.valueOf(statement.getDouble(columnIndex55));
                            Double valueOf28 = statement.isNull(columnIndex56) ? null : Double.valueOf(statement.getDouble(columnIndex56));
                            Integer valueOf29 = statement.isNull(columnIndex57) ? null : Integer.valueOf((int) statement.getLong(columnIndex57));
                            // The last, optional calories column is read and narrowed inline as
                            // the final argument.
                            workoutChange = new WorkoutChange(text19, text20, text21, parseMode2, valueOf24, j6, valueOf25, j7, d2, valueOf26, valueOf27, valueOf28, valueOf29, statement.isNull(columnIndex58) ? null : Integer.valueOf((int) statement.getLong(columnIndex58)));
                        } else {
                            workoutChange = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return workoutChange;
                }
                case 12: {
                    String value = this.executionId;
                    SessionRequest session = (SessionRequest) p1;
                    // Lists each distinct non-null session id referenced by the execution's
                    // samples; with no ORDER BY, the list order is not fixed.
                    StatementCursor statement = session.prepareStatement("SELECT DISTINCT sessionId FROM workout_samples WHERE executionId = ? AND sessionId IS NOT NULL");
                    ArrayList arrayList5;
                    try {
                        statement.bindText(1, value);
                        arrayList5 = new ArrayList();
                        while (statement.step()) {
                            // Column 0 is the only selected column, and the NULL filter in the
                            // query lets it be read without a check.
                            String text23 = statement.getText(0);
                            arrayList5.add(text23);
                        }
                    } finally {
                        statement.close();
                    }
                    return arrayList5;
                }
                // Kinds 13, 14 and 16 hand p1 to private helpers, which do their own casts and
                // close their own statements.
                case 13:
                    return loadSessionForSampleExecution(p1);
                case 14:
                    return loadSamplesForEffort(p1);
                case 15: {
                    String value = this.executionId;
                    SessionRequest session4 = (SessionRequest) p1;
                    // Loads one execution row by id into a SyncRequest, or null when none exists.
                    StatementCursor statement = session4.prepareStatement("SELECT * FROM workout_executions WHERE id = ? LIMIT 1");
                    SyncRequest syncRequest;
                    try {
                        statement.bindText(1, value);
                        int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        int columnIndex59 = CursorUtil.getColumnIndex(statement, "planId");
                        int columnIndex60 = CursorUtil.getColumnIndex(statement, "userId");
                        int columnIndex61 = CursorUtil.getColumnIndex(statement, "title");
                        int columnIndex62 = CursorUtil.getColumnIndex(statement, "startedAtEpochMs");
                        int columnIndex63 = CursorUtil.getColumnIndex(statement, "endedAtEpochMs");
                        int columnIndex64 = CursorUtil.getColumnIndex(statement, "state");
                        int columnIndex65 = CursorUtil.getColumnIndex(statement, "ownerPortalAccountId");
                        if (statement.step()) {
                            String text24 = statement.getText(idIndex);
                            // planId is the only optional text among the leading columns; userId
                            // and title are read without NULL checks.
                            String text25 = statement.isNull(columnIndex59) ? null : statement.getText(columnIndex59);
                            String text26 = statement.getText(columnIndex60);
                            String text27 = statement.getText(columnIndex61);
                            long j8 = statement.getLong(columnIndex62);
                            Long valueOf30 = statement.isNull(columnIndex63) ? null : Long.valueOf(statement.getLong(columnIndex63));
                            String text28 = statement.getText(columnIndex64);
                            // The state column is parsed as a SyncState, so its text must name one
                            // of that enum's constants.
                            SyncState state = SyncState.valueOf(text28);
                            // ownerPortalAccountId may be NULL, which is the unclaimed state that
                            // case 8 fills in.
                            syncRequest = new SyncRequest(text24, text25, text26, text27, j8, valueOf30, state, statement.isNull(columnIndex65) ? null : statement.getText(columnIndex65));
                        } else {
                            syncRequest = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return syncRequest;
                }
                case 16:
                    return loadSessionById(p1);
                // Reached for every kind without a case, including negatives and values above 16.
                default: {
                    String value = this.executionId;
                    SessionRequest session5 = (SessionRequest) p1;
                    // Same ordering and mapping as cases 9 and 14, matched on sessionId.
                    StatementCursor statement = session5.prepareStatement("SELECT * FROM workout_samples WHERE sessionId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC");
                    ArrayList arrayList6;
                    try {
                        statement.bindText(1, value);
                        int idIndex = CursorUtil.getColumnIndex(statement, "id");
                        int columnIndex66 = CursorUtil.getColumnIndex(statement, "sessionId");
                        int columnIndex67 = CursorUtil.getColumnIndex(statement, "timestampEpochMs");
                        int columnIndex68 = CursorUtil.getColumnIndex(statement, "elapsedSec");
                        int columnIndex69 = CursorUtil.getColumnIndex(statement, "distanceMeters");
                        int columnIndex70 = CursorUtil.getColumnIndex(statement, "speedMps");
                        int columnIndex71 = CursorUtil.getColumnIndex(statement, "paceSecPer500m");
                        int columnIndex72 = CursorUtil.getColumnIndex(statement, "powerWatts");
                        int columnIndex73 = CursorUtil.getColumnIndex(statement, "cadence");
                        int columnIndex74 = CursorUtil.getColumnIndex(statement, "strokeRate");
                        int columnIndex75 = CursorUtil.getColumnIndex(statement, "heartRate");
                        int columnIndex76 = CursorUtil.getColumnIndex(statement, "calories");
                        int columnIndex77 = CursorUtil.getColumnIndex(statement, "executionId");
                        int columnIndex78 = CursorUtil.getColumnIndex(statement, "effortId");
                        int columnIndex79 = CursorUtil.getColumnIndex(statement, "stepId");
                        int columnIndex80 = CursorUtil.getColumnIndex(statement, "strokeIndex");
                        int columnIndex81 = CursorUtil.getColumnIndex(statement, "sampleType");
                        int columnIndex82 = CursorUtil.getColumnIndex(statement, "rawJson");
                        // Created before the loop, so a session with no samples gives an empty
                        // list.
                        arrayList6 = new ArrayList();
                        while (statement.step()) {
                            long j9 = statement.getLong(idIndex);
                            String text29 = statement.isNull(columnIndex66) ? null : statement.getText(columnIndex66);
                            long j10 = statement.getLong(columnIndex67);
                            // elapsedSec is narrowed from long to int.
                            int j11 = (int) statement.getLong(columnIndex68);
                            Double valueOf31 = statement.isNull(columnIndex69) ? null : Double.valueOf(statement.getDouble(columnIndex69));
                            Double valueOf32 = statement.isNull(columnIndex70) ? null : Double.valueOf(statement.getDouble(columnIndex70));
                            Double valueOf33 = statement.isNull(columnIndex71) ? null : Double.valueOf(statement.getDouble(columnIndex71));
                            Double valueOf34 = statement.isNull(columnIndex72) ? null : Double.valueOf(statement.getDouble(columnIndex72));
                            Double valueOf35 = statement.isNull(columnIndex73) ? null : Double.valueOf(statement.getDouble(columnIndex73));
                            Double valueOf36 = statement.isNull(columnIndex74) ? null : Double.valueOf(statement.getDouble(columnIndex74));
                            Integer valueOf37 = statement.isNull(columnIndex75) ? null : Integer.valueOf((int) statement.getLong(columnIndex75));
                            Integer valueOf38 = statement.isNull(columnIndex76) ? null : Integer.valueOf((int) statement.getLong(columnIndex76));
                            String text30 = statement.isNull(columnIndex77) ? null : statement.getText(columnIndex77);
                            String text31 = statement.isNull(columnIndex78) ? null : statement.getText(columnIndex78);
                            String text32 = statement.isNull(columnIndex79) ? null : statement.getText(columnIndex79);
                            Integer valueOf39 = statement.isNull(columnIndex80) ? null : Integer.valueOf((int) statement.getLong(columnIndex80));
                            String text33 = statement.isNull(columnIndex81) ? null : statement.getText(columnIndex81);
                            String text34 = statement.isNull(columnIndex82) ? null : statement.getText(columnIndex82);
                            // Arguments follow the column lookup order above.
                            WorkoutSampleEntity sample = new WorkoutSampleEntity(j9, text29, j10, j11, valueOf31, valueOf32, valueOf33, valueOf34, valueOf35, valueOf36, valueOf37, valueOf38, text30, text31, text32, valueOf39, text33, text34);
                            arrayList6.add(sample);
                        }
                    } finally {
                        // Released in finally on both the success and failure paths.
                        statement.close();
                    }
                    return arrayList6;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here only lets the compiler accept that invoke
            // ends on this path.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the same two fields as the two-argument constructor, so instances from either
     * constructor behave the same.
     */
    public WorkoutQueryTask(String value, MessagingService messagingService, int queryKind) {
        this.queryKind = queryKind;
        this.executionId = value;
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original object is thrown as
        // is; because T is inferred as an unchecked type at the call site, invoke needs no throws
        // clause.
        throw (T) thrown;
    }
}
