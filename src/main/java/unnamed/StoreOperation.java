/*
 * Bundles many unrelated one-argument operations in one immutable object: apply switches on kind
 * and casts input to the type that kind expects, with id as its single long parameter. Kinds 0, 1,
 * 5, 7, 8, 11 and every kind outside 0 to 12 run SQL through a SessionRequest, binding id to the
 * first placeholder and closing the statement in a finally block. Kinds 2, 9, 10 and 12 draw, 3
 * resumes a pending call, 4 sends a selection change and 6 builds JSON. Side-effect kinds return
 * UnitValue.INSTANCE, and any throwable is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class StoreOperation implements ValueFunction {
    /**
     * Selects the branch in apply; values 0 to 12 have their own case and every other value,
     * including negatives, falls to the track-point query.
     */
    public final int kind;
    /**
     * The one argument every branch uses: a session id, an epoch day, a reference or update
     * timestamp, a position, or the value passed where the drawing calls elsewhere pass colorOf
     * results.
     */
    public final long id;

    public StoreOperation(long id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final Object apply(Object input) {
        // The whole switch is wrapped so that checked exceptions, such as the JSONException from
        // JSONObject.put, can leave apply, which declares none.
        try {
            // Shared return value for the branches that only act and produce nothing.
            UnitValue unit = UnitValue.INSTANCE;
            long longValue = this.id;
            // A wrong input type for the chosen kind fails at the cast with ClassCastException,
            // which the outer catch rethrows as is.
            switch (this.kind) {
                case 0: {
                    SessionRequest request = (SessionRequest) input;
                    // Deletes the activity_sessions rows whose id equals id; step runs it once and
                    // its result is ignored, so an unknown id is not an error.
                    StatementCursor statement = request.prepareStatement("DELETE FROM activity_sessions WHERE id = ?");
                    try {
                        statement.bindLong(1, longValue);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 1: {
                    SessionRequest request = (SessionRequest) input;
                    // LIMIT 1 caps the query at one row, so a single step below is enough.
                    StatementCursor statement = request.prepareStatement("SELECT * FROM activity_sessions WHERE id = ? LIMIT 1");
                    ActiveSession result;
                    try {
                        statement.bindLong(1, longValue);
                        // Column positions are resolved by name before stepping, so a missing
                        // column throws even when no row matches.
                        int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                        int titleIndex = StatementColumns.getColumnIndexOrThrow(statement, "title");
                        int sportTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "sportType");
                        int startTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "startTimeEpochMs");
                        int endTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "endTimeEpochMs");
                        int durationIndex = StatementColumns.getColumnIndexOrThrow(statement, "durationMillis");
                        int distanceIndex = StatementColumns.getColumnIndexOrThrow(statement, "distanceMeters");
                        int stepCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "stepCount");
                        int elevationGainIndex = StatementColumns.getColumnIndexOrThrow(statement, "elevationGainMeters");
                        int elevationLossIndex = StatementColumns.getColumnIndexOrThrow(statement, "elevationLossMeters");
                        int projectedScoreIndex = StatementColumns.getColumnIndexOrThrow(statement, "projectedScoreSado");
                        int verifiedScoreIndex = StatementColumns.getColumnIndexOrThrow(statement, "verifiedScoreSado");
                        int portalActivityIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "portalActivityId");
                        int stravaIndex = StatementColumns.getColumnIndexOrThrow(statement, "uploadedToStravaAtEpochMs");
                        int smashrunIndex = StatementColumns.getColumnIndexOrThrow(statement, "uploadedToSmashrunAtEpochMs");
                        int runKeeperIndex = StatementColumns.getColumnIndexOrThrow(statement, "exportedToRunKeeperAtEpochMs");
                        int syncStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "syncState");
                        int stateLabelIndex = StatementColumns.getColumnIndexOrThrow(statement, "stateLabel");
                        int lapSetsIndex = StatementColumns.getColumnIndexOrThrow(statement, "lapSetsJson");
                        int createdAtIndex = StatementColumns.getColumnIndexOrThrow(statement, "createdAtEpochMs");
                        int updatedAtIndex = StatementColumns.getColumnIndexOrThrow(statement, "updatedAtEpochMs");
                        int ownerIndex = StatementColumns.getColumnIndexOrThrow(statement, "ownerPortalAccountId");
                        int movingDurationIndex = StatementColumns.getColumnIndexOrThrow(statement, "recordingMovingDurationMillis");
                        // A true step fills one ActiveSession; false leaves result null for an id
                        // with no row.
                        if (statement.step()) {
                            long sessionId = statement.getLong(idIndex);
                            String title = statement.getText(titleIndex);
                            // sportType and syncState are stored as text and turned into enum-like
                            // values by these helpers.
                            SportType sportType = ProfileInstallerHelper.parseTravelMode(statement.getText(sportTypeIndex));
                            long startTime = statement.getLong(startTimeIndex);
                            // Nullable columns are tested with isNull and become boxed nulls;
                            // columns read without that test map straight to primitives.
                            Long endTime = statement.isNull(endTimeIndex) ? null : Long.valueOf(statement.getLong(endTimeIndex));
                            long duration = statement.getLong(durationIndex);
                            double distance = statement.getDouble(distanceIndex);
                            // stepCount is read as a long and cast to int, which keeps only the
                            // low 32 bits.
                            Integer stepCount = statement.isNull(stepCountIndex) ? null : Integer.valueOf((int) statement.getLong(stepCountIndex));
                            double elevationGain = statement.getDouble(elevationGainIndex);
                            double elevationLoss = statement.getDouble(elevationLossIndex);
                            double projectedScore = statement.getDouble(projectedScoreIndex);
                            Double verifiedScore = statement.isNull(verifiedScoreIndex) ? null : Double.valueOf(statement.getDouble(verifiedScoreIndex));
                            String portalActivityId = statement.isNull(portalActivityIdIndex) ? null : statement.getText(portalActivityIdIndex);
                            Long stravaUpload = statement.isNull(stravaIndex) ? null : Long.valueOf(statement.getLong(stravaIndex));
                            Long smashrunUpload = statement.isNull(smashrunIndex) ? null : Long.valueOf(statement.getLong(smashrunIndex));
                            Long runKeeperExport = statement.isNull(runKeeperIndex) ? null : Long.valueOf(statement.getLong(runKeeperIndex));
                            SyncState syncState = ProfileInstallerHelper.toUnitType(statement.getText(syncStateIndex));
                            String stateLabel = statement.getText(stateLabelIndex);
                            String lapSetsJson = statement.isNull(lapSetsIndex) ? null : statement.getText(lapSetsIndex);
                            long createdAt = statement.getLong(createdAtIndex);
                            long updatedAt = statement.getLong(updatedAtIndex);
                            String ownerAccountId = statement.isNull(ownerIndex) ? null : statement.getText(ownerIndex);
                            long movingDuration = statement.getLong(movingDurationIndex);
                            result = new ActiveSession(sessionId, title, sportType, startTime, endTime, duration, distance,
                                    stepCount, elevationGain, elevationLoss, projectedScore, verifiedScore, portalActivityId,
                                    stravaUpload, smashrunUpload, runKeeperExport, syncState, stateLabel, lapSetsJson,
                                    createdAt, updatedAt, ownerAccountId, movingDuration);
                        } else {
                            result = null;
                        }
                    } finally {
                        statement.close();
                    }
                    // Returned after the finally block has closed the statement; null means no
                    // session row.
                    return result;
                }
                case 2: {
                    DrawParams drawParams = (DrawParams) input;
                    // Width is the float stored in the high 32 bits of the packed size; half of it
                    // is the radius, e.g. width 48 gives 24.
                    float radius = Float.intBitsToFloat((int) (drawParams.sizeSource.getSize() >> 32)) / 2.0F;
                    ShapePainter painter = FocusUtils2.createPainter(drawParams, radius);
                    // id travels on inside a new ConfigFunction built with the constant 5; the
                    // callback bundles it with the radius and painter for draw.
                    ConfigFunction configFunction = new ConfigFunction(longValue, 5);
                    return drawParams.draw(new PainterCallback(radius, painter, configFunction));
                }
                case 3: {
                    Pending pending = (Pending) input;
                    var function = pending.function;
                    // Nothing happens unless both function and resumer are set; either one null
                    // just returns unit.
                    if (function != null) {
                        var resumer = pending.resumer;
                        if (resumer != null) {
                            Object result;
                            // A throw from function becomes a FailureResult, so the resumer is
                            // resumed exactly once with either the value or the failure.
                            try {
                                result = function.apply(longValue);
                            } catch (Throwable t) {
                                result = new FailureResult(t);
                            }
                            resumer.resume(result);
                        }
                    }
                    return unit;
                }
                case 4: {
                    SemanticsTarget target = (SemanticsTarget) input;
                    var selectionHandleInfo = SelectionHandles.selectionHandleInfo;
                    var handleAnchor = HandleAnchor.Middle;
                    var handleKind = HandleKind.Cursor;
                    // id is the position carried by the SelectionChange; the cursor kind, middle
                    // anchor and true flag are fixed.
                    long position = this.id;
                    target.deliver(selectionHandleInfo, new SelectionChange(handleKind, position, handleAnchor, true));
                    return unit;
                }
                case 5: {
                    SessionRequest request = (SessionRequest) input;
                    // Same single-row pattern as the session lookup, keyed by epochDay; null when
                    // that day has no row.
                    StatementCursor statement = request.prepareStatement("SELECT * FROM daily_step_summaries WHERE epochDay = ? LIMIT 1");
                    DailyStepSummary result;
                    try {
                        statement.bindLong(1, longValue);
                        int epochDayIndex = StatementColumns.getColumnIndexOrThrow(statement, "epochDay");
                        int totalStepsIndex = StatementColumns.getColumnIndexOrThrow(statement, "totalSteps");
                        int rewardedStepsIndex = StatementColumns.getColumnIndexOrThrow(statement, "rewardedSteps");
                        int projectedRewardIndex = StatementColumns.getColumnIndexOrThrow(statement, "projectedRewardSado");
                        int gpsDistanceIndex = StatementColumns.getColumnIndexOrThrow(statement, "gpsWalkingDistanceMeters");
                        int gpsStepsIndex = StatementColumns.getColumnIndexOrThrow(statement, "gpsWalkingSteps");
                        int gpsSampleCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "gpsWalkingSampleCount");
                        int syncStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "syncState");
                        int updatedAtIndex = StatementColumns.getColumnIndexOrThrow(statement, "updatedAtEpochMs");
                        int ownerIndex = StatementColumns.getColumnIndexOrThrow(statement, "ownerPortalAccountId");
                        if (statement.step()) {
                            long epochDay = statement.getLong(epochDayIndex);
                            // Step counts are read as longs and cast to int, keeping the low 32
                            // bits.
                            int totalSteps = (int) statement.getLong(totalStepsIndex);
                            int rewardedSteps = (int) statement.getLong(rewardedStepsIndex);
                            double projectedReward = statement.getDouble(projectedRewardIndex);
                            double gpsDistance = statement.getDouble(gpsDistanceIndex);
                            int gpsSteps = (int) statement.getLong(gpsStepsIndex);
                            int gpsSampleCount = (int) statement.getLong(gpsSampleCountIndex);
                            SyncState syncState = ProfileInstallerHelper.toUnitType(statement.getText(syncStateIndex));
                            long updatedAt = statement.getLong(updatedAtIndex);
                            // Only the owner account is nullable here; the other columns are read
                            // directly.
                            String ownerAccountId = statement.isNull(ownerIndex) ? null : statement.getText(ownerIndex);
                            result = new DailyStepSummary(epochDay, totalSteps, rewardedSteps, projectedReward, gpsDistance,
                                    gpsSteps, gpsSampleCount, syncState, updatedAt, ownerAccountId);
                        } else {
                            result = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return result;
                }
                case 6: {
                    // Serializes one location fix into a JSON string; the row is read, never
                    // changed.
                    LocationFix locationFixRow = (LocationFix) input;
                    JSONObject json = new JSONObject();
                    long timestampMs = locationFixRow.timestampMs;
                    json.put("timestampMs", timestampMs);
                    // receivedTimestampMs repeats timestampMs, since the row holds only one
                    // timestamp.
                    json.put("receivedTimestampMs", timestampMs);
                    // id is the reference time; a fix before it clamps to 0, e.g. timestamp 5000
                    // with id 2000 gives 3000, and with id 6000 gives 0.
                    long elapsedMs = timestampMs - longValue;
                    json.put("elapsedMs", elapsedMs < 0L ? 0L : elapsedMs);
                    // org.json rejects NaN or infinite doubles with JSONException, which leaves
                    // apply through sneakyThrow.
                    json.put("lat", locationFixRow.latitude);
                    json.put("lon", locationFixRow.longitude);
                    var altitude = locationFixRow.altitude;
                    // The altitude and speedMps keys are added only when the row has values, so
                    // they are absent rather than null.
                    if (altitude != null) {
                        json.put("altitude", altitude.doubleValue());
                    }
                    json.put("accuracy", locationFixRow.accuracy);
                    var speed = locationFixRow.speed;
                    if (speed != null) {
                        json.put("speedMps", speed.floatValue());
                    }
                    return json.toString();
                }
                case 7: {
                    SessionRequest request = (SessionRequest) input;
                    // ORDER BY keeps samples in ascending time; no matching rows yield an empty
                    // list, never null.
                    StatementCursor statement = request.prepareStatement("SELECT * FROM heart_rate_samples WHERE sessionId = ? ORDER BY timestampEpochMs ASC");
                    ArrayList<HeartRateSampleEntity> list;
                    try {
                        statement.bindLong(1, longValue);
                        int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                        int sessionIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "sessionId");
                        int timestampIndex = StatementColumns.getColumnIndexOrThrow(statement, "timestampEpochMs");
                        int bpmIndex = StatementColumns.getColumnIndexOrThrow(statement, "bpm");
                        list = new ArrayList<>();
                        while (statement.step()) {
                            long sampleId = statement.getLong(idIndex);
                            long sessionId = statement.getLong(sessionIdIndex);
                            long timestamp = statement.getLong(timestampIndex);
                            // bpm is read as a long and narrowed to int.
                            int bpm = (int) statement.getLong(bpmIndex);
                            list.add(new HeartRateSampleEntity(sampleId, sessionId, timestamp, bpm));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 8: {
                    SessionRequest request = (SessionRequest) input;
                    // Only timestamps are selected, so column 0 is read directly; without ORDER
                    // BY, the list order is not fixed by the query.
                    StatementCursor statement = request.prepareStatement("SELECT timestampEpochMs FROM heart_rate_samples WHERE sessionId = ?");
                    ArrayList<Long> list;
                    try {
                        statement.bindLong(1, longValue);
                        list = new ArrayList<>();
                        while (statement.step()) {
                            list.add(Long.valueOf(statement.getLong(0)));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 9: {
                    PaintScope scope = (PaintScope) input;
                    // id fills the slot where the larger drawing below passes colorOf results; the
                    // following arguments are 0.0F, 0L and null.
                    PaintScope.drawCircleDefault(scope, this.id, 0.0F, 0L, null, 126);
                    return unit;
                }
                case 10: {
                    PaintScope scope = (PaintScope) input;
                    // The packed size holds width in the high 32 bits and height in the low 32
                    // bits, each as float bits.
                    float width = Float.intBitsToFloat((int) (scope.getSize() >> 32));
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
                    // For a 100 by 100 area the path runs (30,0), (46,38), (54,38), (70,0) and
                    // closes back, a shape narrowing downward from the top edge.
                    PathShape path = PathBuilderFactory.create();
                    // 0.3 of the width is both the path's first x and the radius of the two larger
                    // circles.
                    float outerRadius = 0.3F * width;
                    path.moveTo(outerRadius, 0.0F);
                    float lineY = height * 0.38F;
                    path.lineTo(0.46F * width, lineY);
                    path.lineTo(0.54F * width, lineY);
                    path.lineTo(0.7F * width, 0.0F);
                    path.close();
                    PaintScope.drawPathDefault(scope, path, KeyEventUtils.colorOf(4293216333L), null, 60);
                    long lineColor = KeyEventUtils.colorOf(4280110808L);
                    // x and y packed into one offset value
                    long lineStart = (long) Float.floatToRawIntBits(0.38F * width) << 32
                            | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                    float centerX = 0.5F * width;
                    // Line from (0.38w, 0) to (0.5w, 0.34h) with stroke width 0.1w; at 100 by 100
                    // that is (38,0) to (50,34), 10 wide.
                    PaintScope.drawLineDefault(scope, lineColor, lineStart,
                            (long) Float.floatToRawIntBits(centerX) << 32
                            | Float.floatToRawIntBits(0.34F * height) & 0xffffffffL, width * 0.1F,
                            0, null, 496);
                    // Circle center (0.5w, 0.66h), which is (50,66) at 100 by 100.
                    long center = (long) Float.floatToRawIntBits(centerX) << 32
                            | Float.floatToRawIntBits(height * 0.66F) & 0xffffffffL;
                    // Drawing order layers the shapes: a filled disc in the id slot, then a ring
                    // of the same radius stroked 0.05w wide, then a 0.18w inner disc on top.
                    PaintScope.drawCircleDefault(scope, this.id, outerRadius, center, null, 120);
                    PaintScope.drawCircleDefault(scope, KeyEventUtils.colorOf(4290283019L), outerRadius, center,
                            new StrokeStyle(width * 0.05F, 0.0F, 0, 0, null, 30), 104);
                    PaintScope.drawCircleDefault(scope, KeyEventUtils.colorOf(4294959234L), width * 0.18F, center, null, 120);
                    return unit;
                }
                case 11: {
                    SessionRequest request = (SessionRequest) input;
                    // Resets every FAILED pending_sync_items row to PENDING_UPLOAD with retryCount
                    // 0 and no lastError, writing id as updatedAtEpochMs; rows in other states are
                    // untouched.
                    StatementCursor statement = request.prepareStatement("\n        UPDATE pending_sync_items\n        SET syncState = 'PENDING_UPLOAD',\n            retryCount = 0,\n            lastError = NULL,\n            updatedAtEpochMs = ?\n        WHERE syncState = 'FAILED'\n        ");
                    try {
                        statement.bindLong(1, longValue);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 12: {
                    PaintScope scope = (PaintScope) input;
                    // The bar is 4 dp tall but never taller than the canvas height.
                    float barHeight = Math.min(scope.toPx(4.0F), Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
                    float topOffset = scope.toPx(6.0F);
                    float centeredOffset = (Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) - barHeight) / 2.0F;
                    // Keeps 6 dp from the top unless centering would put the bar higher; e.g.
                    // height 10 px at density 1 gives bar 4 and centered 3, so the top becomes 3,
                    // while height 40 keeps 6. A NaN centered value also passes the negated test.
                    if (!(centeredOffset > topOffset)) {
                        topOffset = centeredOffset;
                    }
                    if (scope.getLayoutDirection() == Direction.Rtl) {
                        long pivot = scope.getPivot();
                        var drawContext = scope.getDrawContext();
                        // The saved state is restored in finally, so the flip below does not reach
                        // later drawing even when drawBar throws.
                        long saved = drawContext.saveState();
                        drawContext.getCanvas().save();
                        try {
                            // mirror horizontally for right-to-left layouts
                            ((CanvasTransform) drawContext.transform).scale(-1.0F, 1.0F, pivot);
                            KeyEventUtils.drawBar(scope, longValue, barHeight, topOffset);
                        } finally {
                            Appender.restore(drawContext, saved);
                        }
                    } else {
                        // Left-to-right layouts draw the same bar with no transform; id is passed
                        // through to drawBar in both paths.
                        KeyEventUtils.drawBar(scope, longValue, barHeight, topOffset);
                    }
                    return unit;
                }
                default: {
                    // Every kind without its own case lands here and loads a session's track
                    // points in time order; empty when there are none.
                    SessionRequest request = (SessionRequest) input;
                    StatementCursor statement = request.prepareStatement("SELECT * FROM track_points WHERE sessionId = ? ORDER BY timestampEpochMs ASC");
                    ArrayList<TrackPointRow> list;
                    try {
                        statement.bindLong(1, longValue);
                        int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                        int sessionIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "sessionId");
                        int timestampIndex = StatementColumns.getColumnIndexOrThrow(statement, "timestampEpochMs");
                        int latitudeIndex = StatementColumns.getColumnIndexOrThrow(statement, "latitude");
                        int longitudeIndex = StatementColumns.getColumnIndexOrThrow(statement, "longitude");
                        int altitudeIndex = StatementColumns.getColumnIndexOrThrow(statement, "altitudeMeters");
                        int accuracyIndex = StatementColumns.getColumnIndexOrThrow(statement, "accuracyMeters");
                        int speedIndex = StatementColumns.getColumnIndexOrThrow(statement, "speedMps");
                        int cadenceIndex = StatementColumns.getColumnIndexOrThrow(statement, "cadenceRpm");
                        int powerIndex = StatementColumns.getColumnIndexOrThrow(statement, "powerWatts");
                        list = new ArrayList<>();
                        while (statement.step()) {
                            long pointId = statement.getLong(idIndex);
                            long sessionId = statement.getLong(sessionIdIndex);
                            long timestamp = statement.getLong(timestampIndex);
                            double latitude = statement.getDouble(latitudeIndex);
                            double longitude = statement.getDouble(longitudeIndex);
                            Double altitude = statement.isNull(altitudeIndex) ? null : Double.valueOf(statement.getDouble(altitudeIndex));
                            // accuracy and speed are narrowed from double to float, while
                            // altitude, cadence and power stay double and may be null.
                            float accuracy = (float) statement.getDouble(accuracyIndex);
                            Float speed = statement.isNull(speedIndex) ? null : Float.valueOf((float) statement.getDouble(speedIndex));
                            Double cadence = statement.isNull(cadenceIndex) ? null : Double.valueOf(statement.getDouble(cadenceIndex));
                            Double power = statement.isNull(powerIndex) ? null : Double.valueOf(statement.getDouble(powerIndex));
                            list.add(new TrackPointRow(pointId, sessionId, timestamp, latitude, longitude, altitude, accuracy,
                                    speed, cadence, power));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked or not; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Behaves like the two-argument constructor; the Object argument is not stored.
     */
    public StoreOperation(long id, Object ignored, int kind) {
        this.kind = kind;
        this.id = id;
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
