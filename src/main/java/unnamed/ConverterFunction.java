/*
 * Puts many unrelated one-argument conversions behind one function object. The id fixed at
 * construction chooses which conversion runs on every invoke. The branches split styled text
 * ranges, deliver keyed markers to a receiver, box and unbox floats, and pack two floats or ints
 * into the high and low halves of a long and unpack them again. Others copy rectangle fields
 * between two types or run SQL queries over wallet and workout tables. Every query branch reads
 * through a StatementCursor that it closes in finally.
 */
package unnamed;

import java.util.ArrayList;

public final class ConverterFunction implements ValueFunction {
    public final int id;

    /**
     * Fixes the id at 28, the branch that loads workout sessions. The dao argument is not stored.
     */
    public ConverterFunction(WorkoutSessionDao dao) {
        this.id = 28;
    }

    public ConverterFunction(int i) {
        this.id = i;
    }

    /**
     * Any id outside 0 to 28 falls to the default branch, which runs the count query.
     */
    @Override
    public final Object invoke(Object obj) {
        // checked exceptions from the statements are passed on undeclared
        try {
            switch (this.id) {
                // An item whose span type carries at least one non-null style in its SeriesHolder
                // becomes two items over the same start and end. The first is the original. The
                // second carries the primary style, or a default SpanStyle when the primary is
                // null. Any other item comes back alone in a one-element list.
                case 0: {
                    IndexedItem it = (IndexedItem) obj;
                    Object item = it.item;
                    if (item instanceof ClickableSpanType) {
                        SeriesHolder seriesHolder = ((ClickableSpanType) item).getSeriesHolder();
                        if (seriesHolder != null && (seriesHolder.primary != null || seriesHolder.secondary != null || seriesHolder.tertiary != null || seriesHolder.quaternary != null)) {
                            SeriesHolder s = ((ClickableSpanType) it.item).getSeriesHolder();
                            SpanStyle spanStyle;
                            if (s == null || (spanStyle = s.primary) == null) {
                                spanStyle = new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535);
                            }
                            return UiHelpers.arrayListOf2(new IndexedItem[]{it, new IndexedItem(it.start, it.end, spanStyle)});
                        }
                    }
                    return UiHelpers.arrayListOf2(new IndexedItem[]{it});
                }
                // Sends the FLAG key with Unit to the receiver and returns Unit.
                case 1: {
                    ValueReceiver receiver = (ValueReceiver) obj;
                    receiver.deliver(AccessibilityKey.FLAG, Unit.INSTANCE);
                    return Unit.INSTANCE;
                }
                // Advances the cursor one row and returns whether a row was there.
                case 2: {
                    StatementCursor it2 = (StatementCursor) obj;
                    return it2.step();
                }
                // Reads column 0 of every remaining row. Each long is narrowed to int, so values
                // outside the int range wrap.
                case 3: {
                    StatementCursor statementCursor = (StatementCursor) obj;
                    GrowableIntList values = new GrowableIntList();
                    while (statementCursor.step()) {
                        values.add((int) statementCursor.getLong(0));
                    }
                    return IntListUtils.build(values);
                }
                case 4:
                    return new FloatValue((Float) obj);
                case 5:
                    return new FloatValue(((Integer) obj).intValue());
                // The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                case 6:
                    return (int) ((FloatValue) obj).value;
                case 7:
                    return new FloatValue(((FloatBox) obj).value);
                case 8:
                    return new FloatBox(((FloatValue) obj).value);
                // The high 32 bits hold x and the low 32 bits hold y, each as raw float bits. For
                // example, x = 1.0f and y = 2.0f give the words 0x3F800000 and 0x40000000.
                case 9: {
                    long c = ((PackedVector) obj).packed;
                    return new Vector2Value(Float.intBitsToFloat((int) (c >> 32)), Float.intBitsToFloat((int) (c & 4294967295L)));
                }
                case 10:
                    // y is masked to its low 32 bits before the OR. Without the mask, a negative y
                    // would sign-extend and overwrite the x bits in the high word.
                    return new PackedVector(((long) Float.floatToRawIntBits(((Vector2Value) obj).x) << 32) | (Float.floatToRawIntBits(((Vector2Value) obj).y) & 4294967295L));
                case 11: {
                    long c2 = ((PackedVector2) obj).packed;
                    return new Vector2Value(Float.intBitsToFloat((int) (c2 >> 32)), Float.intBitsToFloat((int) (c2 & 4294967295L)));
                }
                case 12:
                    return new PackedVector2(((long) Float.floatToRawIntBits(((Vector2Value) obj).x) << 32) | (Float.floatToRawIntBits(((Vector2Value) obj).y) & 4294967295L));
                case 13: {
                    long c3 = ((ColorOps) obj).packed;
                    return new Vector2Value(Float.intBitsToFloat((int) (c3 >> 32)), Float.intBitsToFloat((int) (c3 & 4294967295L)));
                }
                case 14:
                    return new ColorOps(((long) Float.floatToRawIntBits(((Vector2Value) obj).x) << 32) | (Float.floatToRawIntBits(((Vector2Value) obj).y) & 4294967295L));
                // The same high/low layout as above, but each half is a plain int and is widened
                // to float.
                case 15: {
                    long c4 = ((PackedIntPair) obj).packed;
                    return new Vector2Value((int) (c4 >> 32), (int) (c4 & 4294967295L));
                }
                // Each coordinate is rounded before packing. For example, (2.5, -1.4) becomes 3
                // and -1. The -1 is stored as 0xFFFFFFFF in the low word, which the mask keeps
                // apart from x.
                case 16: {
                    Vector2Value vector2Value = (Vector2Value) obj;
                    return new PackedIntPair(((long) Math.round(vector2Value.x) << 32) | (Math.round(vector2Value.y) & 4294967295L));
                }
                case 17: {
                    long c5 = ((PackedIntPair2) obj).packed;
                    return new Vector2Value((int) (c5 >> 32), (int) (c5 & 4294967295L));
                }
                // Like the branch above, but negative results are clamped to 0. For example,
                // (-3.2, 4.6) packs as (0, 5).
                case 18: {
                    Vector2Value vector2Value2 = (Vector2Value) obj;
                    int roundedX = Math.round(vector2Value2.x);
                    int clampedX = roundedX < 0 ? 0 : roundedX;
                    int roundedY = Math.round(vector2Value2.y);
                    int clampedY = roundedY >= 0 ? roundedY : 0;
                    return new PackedIntPair2(((long) clampedX << 32) | (clampedY & 4294967295L));
                }
                // Copies left, top, right and bottom across in the same order. The branch below
                // does the reverse.
                case 19: {
                    LayoutRect layoutRect = (LayoutRect) obj;
                    return new BoundsRect(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
                }
                case 20: {
                    BoundsRect boundsRect = (BoundsRect) obj;
                    return new LayoutRect(boundsRect.v1, boundsRect.v2, boundsRect.v3, boundsRect.v4);
                }
                case 21:
                    return ((FloatValue) obj).value;
                // Loads the single wallet summary row with id 1. Nullable columns become null
                // Doubles or a null String. If there is no row, the result is null. Column
                // positions are looked up by name first, so the column order in the table doesn't
                // matter.
                case 22: {
                    SessionRequest db = (SessionRequest) obj;
                    StatementCursor statement = db.query("SELECT * FROM wallet_summaries WHERE id = 1 LIMIT 1");
                    WalletSummary entity;
                    try {
                        int colId = StatementColumns.indexOf(statement, "id");
                        int colProjected = StatementColumns.indexOf(statement, "projectedBalanceSado");
                        int colVerified = StatementColumns.indexOf(statement, "verifiedBalanceSado");
                        int colLifetimeProjected = StatementColumns.indexOf(statement, "lifetimeProjectedSado");
                        int colLifetimeVerified = StatementColumns.indexOf(statement, "lifetimeVerifiedSado");
                        int colUpdatedAt = StatementColumns.indexOf(statement, "updatedAtEpochMs");
                        int colOwner = StatementColumns.indexOf(statement, "ownerPortalAccountId");
                        if (statement.step()) {
                            long summaryId = statement.getLong(colId);
                            double projected = statement.getDouble(colProjected);
                            Double verified = statement.isNull(colVerified) ? null : Double.valueOf(statement.getDouble(colVerified));
                            double lifetimeProjected = statement.getDouble(colLifetimeProjected);
                            Double lifetimeVerified = statement.isNull(colLifetimeVerified) ? null : Double.valueOf(statement.getDouble(colLifetimeVerified));
                            long updatedAt = statement.getLong(colUpdatedAt);
                            String owner = statement.isNull(colOwner) ? null : statement.getText(colOwner);
                            entity = new WalletSummary(summaryId, projected, verified, lifetimeProjected, lifetimeVerified, updatedAt, owner);
                        } else {
                            entity = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return entity;
                }
                case 23: {
                    WearDeviceInfo info = (WearDeviceInfo) obj;
                    return info.displayName;
                }
                // Delivers a new PoliteMarker under the POLITE_MARKER key and returns Unit.
                case 24: {
                    ValueReceiver receiver2 = (ValueReceiver) obj;
                    MetricSpec[] specs = RowSpecs.properties;
                    PropertyKey key = AccessibilityKey.POLITE_MARKER;
                    MetricSpec e = RowSpecs.properties[3];
                    receiver2.deliver(key, new PoliteMarker());
                    return Unit.INSTANCE;
                }
                case 25: {
                    WorkoutAction workoutAction = (WorkoutAction) obj;
                    return workoutAction.value;
                }
                // Returns the state unchanged, typed as a SessionState.
                case 26: {
                    SessionState state = (SessionState) obj;
                    return state;
                }
                // Collects the ids of finished workout executions that have no owner account. The
                // result is empty if none match.
                case 27: {
                    SessionRequest db2 = (SessionRequest) obj;
                    StatementCursor statement2 = db2.query("SELECT id FROM workout_executions WHERE ownerPortalAccountId IS NULL AND endedAtEpochMs IS NOT NULL");
                    ArrayList<String> temp;
                    try {
                        temp = new ArrayList<>();
                        while (statement2.step()) {
                            temp.add(statement2.getText(0));
                        }
                    } finally {
                        statement2.close();
                    }
                    return temp;
                }
                // Loads ended sessions with a positive duration that have no execution sharing
                // their id and no sample tied to any execution. valueOf on a stored enum name
                // throws IllegalArgumentException if the name is unknown, and that exception
                // leaves invoke through the catch below.
                case 28: {
                    SessionRequest db3 = (SessionRequest) obj;
                    StatementCursor statement3 = db3.query("SELECT * FROM workout_sessions WHERE endedAtEpochMs IS NOT NULL AND durationSec > 0 AND NOT EXISTS (SELECT 1 FROM workout_executions e WHERE e.id = workout_sessions.id) AND NOT EXISTS (SELECT 1 FROM workout_samples s JOIN workout_executions e ON e.id = s.executionId WHERE s.sessionId = workout_sessions.id)");
                    ArrayList<WorkoutSession2> list;
                    try {
                        int colId = StatementColumns.indexOf(statement3, "id");
                        int colUserId = StatementColumns.indexOf(statement3, "userId");
                        int colActivityType = StatementColumns.indexOf(statement3, "activityType");
                        int colBikeSubtype = StatementColumns.indexOf(statement3, "bikeSubtype");
                        int colErgMachineType = StatementColumns.indexOf(statement3, "ergMachineType");
                        int colSource = StatementColumns.indexOf(statement3, "source");
                        int colStartedAt = StatementColumns.indexOf(statement3, "startedAtEpochMs");
                        int colEndedAt = StatementColumns.indexOf(statement3, "endedAtEpochMs");
                        int colDuration = StatementColumns.indexOf(statement3, "durationSec");
                        int colDistance = StatementColumns.indexOf(statement3, "distanceMeters");
                        int colCalories = StatementColumns.indexOf(statement3, "calories");
                        int colAvgHeartRate = StatementColumns.indexOf(statement3, "avgHeartRate");
                        int colMaxHeartRate = StatementColumns.indexOf(statement3, "maxHeartRate");
                        int colAvgPower = StatementColumns.indexOf(statement3, "avgPowerWatts");
                        int colMaxPower = StatementColumns.indexOf(statement3, "maxPowerWatts");
                        int colAvgCadence = StatementColumns.indexOf(statement3, "avgCadence");
                        int colMaxCadence = StatementColumns.indexOf(statement3, "maxCadence");
                        int colAvgPace = StatementColumns.indexOf(statement3, "avgPaceSecPer500m");
                        int colSyncState = StatementColumns.indexOf(statement3, "syncState");
                        int colCreatedAt = StatementColumns.indexOf(statement3, "createdAtEpochMs");
                        int colUpdatedAt = StatementColumns.indexOf(statement3, "updatedAtEpochMs");
                        int colLogbookResultId = StatementColumns.indexOf(statement3, "concept2LogbookResultId");
                        list = new ArrayList<>();
                        while (statement3.step()) {
                            String sessionId = statement3.getText(colId);
                            String userId = statement3.getText(colUserId);
                            ActivityType activityType = FitMessageUtils.parseMode(statement3.getText(colActivityType));
                            String bikeSubtypeName = statement3.isNull(colBikeSubtype) ? null : statement3.getText(colBikeSubtype);
                            BikeSubtype bikeSubtype = bikeSubtypeName != null ? BikeSubtype.valueOf(bikeSubtypeName) : null;
                            String ergTypeName = statement3.isNull(colErgMachineType) ? null : statement3.getText(colErgMachineType);
                            ErgType ergType = ergTypeName != null ? ErgType.valueOf(ergTypeName) : null;
                            WorkoutSource source = WorkoutSource.valueOf(statement3.getText(colSource));
                            long startedAt = statement3.getLong(colStartedAt);
                            Long endedAt = statement3.isNull(colEndedAt) ? null : Long.valueOf(statement3.getLong(colEndedAt));
                            // Duration and the integer metrics are stored as longs and narrowed to
                            // int here.
                            int duration = (int) statement3.getLong(colDuration);
                            double distance = statement3.getDouble(colDistance);
                            Integer calories = statement3.isNull(colCalories) ? null : Integer.valueOf((int) statement3.getLong(colCalories));
                            Integer avgHeartRate = statement3.isNull(colAvgHeartRate) ? null : Integer.valueOf((int) statement3.getLong(colAvgHeartRate));
                            Integer maxHeartRate = statement3.isNull(colMaxHeartRate) ? null : Integer.valueOf((int) statement3.getLong(colMaxHeartRate));
                            Double avgPower = statement3.isNull(colAvgPower) ? null : Double.valueOf(statement3.getDouble(colAvgPower));
                            Double maxPower = statement3.isNull(colMaxPower) ? null : Double.valueOf(statement3.getDouble(colMaxPower));
                            Double avgCadence = statement3.isNull(colAvgCadence) ? null : Double.valueOf(statement3.getDouble(colAvgCadence));
                            Double maxCadence = statement3.isNull(colMaxCadence) ? null : Double.valueOf(statement3.getDouble(colMaxCadence));
                            Double avgPace = statement3.isNull(colAvgPace) ? null : Double.valueOf(statement3.getDouble(colAvgPace));
                            SyncState syncState = SyncState.valueOf(statement3.getText(colSyncState));
                            long createdAt = statement3.getLong(colCreatedAt);
                            long updatedAt = statement3.getLong(colUpdatedAt);
                            String logbookResultId = statement3.isNull(colLogbookResultId) ? null : statement3.getText(colLogbookResultId);
                            list.add(new WorkoutSession2(sessionId, userId, activityType, bikeSubtype, ergType, source, startedAt, endedAt, duration, distance, calories, avgHeartRate, maxHeartRate, avgPower, maxPower, avgCadence, maxCadence, avgPace, syncState, createdAt, updatedAt, logbookResultId));
                        }
                    } finally {
                        statement3.close();
                    }
                    return list;
                }
                // Counts executions with no owner account. It returns 0 if the query yields no
                // row.
                default: {
                    SessionRequest db4 = (SessionRequest) obj;
                    StatementCursor statement4 = db4.query("SELECT COUNT(*) FROM workout_executions WHERE ownerPortalAccountId IS NULL");
                    int count;
                    try {
                        count = statement4.step() ? (int) statement4.getLong(0) : 0;
                    } finally {
                        statement4.close();
                    }
                    return count;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable is thrown as is. The RuntimeException
     * return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
