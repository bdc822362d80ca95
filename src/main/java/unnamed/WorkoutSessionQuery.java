/*
 * Finds the single workout session closest to a given start time and distance, as a function
 * applied to an SQLite connection. invoke keeps only sessions starting within one hour of queryMs.
 * Among those it picks the smallest distance gap, breaking ties by the smallest time gap. It maps
 * that row to a WorkoutSession2, or returns null when none qualifies. The statement is closed on
 * every path, and any failure propagates through sneakyThrow.
 */
package unnamed;

public final class WorkoutSessionQuery implements ValueFunction {
    /**
     * Reference time in epoch milliseconds, bound twice: once for the window filter and once for
     * the time tie-break.
     */
    public final long queryMs;
    /**
     * Target distance in meters; it only orders rows and never filters any out.
     */
    public final double distanceM;
    public final WorkoutRepository sessionDao;

    public WorkoutSessionQuery(long queryMs, double distanceM, WorkoutRepository sessionDao) {
        this.queryMs = queryMs;
        this.distanceM = distanceM;
        this.sessionDao = sessionDao;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // The argument must be an SQLiteConnection; anything else throws ClassCastException,
            // which reaches the caller unchanged.
            SQLiteConnection connection = (SQLiteConnection) obj;
            // Session started within one hour of the given time, closest in distance first
            SQLiteStatement sqLiteStatementPrepare = connection.prepare("\n        SELECT * FROM workout_sessions\n        WHERE ABS(startedAtEpochMs - ?) <= ?\n        ORDER BY ABS(distanceMeters - ?) ASC, ABS(startedAtEpochMs - ?) ASC\n        LIMIT 1\n        ");
            try {
                long j = this.queryMs;
                // Parameter positions follow the placeholders in the SQL: start time, window,
                // distance, then start time again.
                sqLiteStatementPrepare.bindLong(1, j);
                // The window is 3,600,000 ms, one hour, and the bound is inclusive, so with
                // queryMs = 10,000,000 sessions starting from 6,400,000 to 13,600,000 qualify.
                sqLiteStatementPrepare.bindLong(2, 3600000L);
                sqLiteStatementPrepare.bindDouble(3, this.distanceM);
                sqLiteStatementPrepare.bindLong(4, j);
                // Indexes are resolved by name before stepping, so the mapping does not depend on
                // column order; a missing column throws here.
                int iH = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "id");
                int iH2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "userId");
                int iH3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "activityType");
                int iH4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "bikeSubtype");
                int iH5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "ergMachineType");
                int iH6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "source");
                int iH7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "startedAtEpochMs");
                int iH8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "endedAtEpochMs");
                int iH9 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "durationSec");
                int iH10 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "distanceMeters");
                int iH11 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "calories");
                int iH12 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "avgHeartRate");
                int iH13 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "maxHeartRate");
                int iH14 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "avgPowerWatts");
                int iH15 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "maxPowerWatts");
                int iH16 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "avgCadence");
                int iH17 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "maxCadence");
                int iH18 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "avgPaceSecPer500m");
                int iH19 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "syncState");
                int iH20 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "createdAtEpochMs");
                int iH21 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "updatedAtEpochMs");
                int iH22 = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatementPrepare, "concept2LogbookResultId");
                WorkoutSession2 workoutSession2 = null;
                // LIMIT 1 means one step suffices. For example, with a target of 5100 m, sessions
                // of 5000 and 5200 m tie, and the one starting nearer queryMs wins.
                if (sqLiteStatementPrepare.step()) {
                    String text = sqLiteStatementPrepare.getText(iH);
                    String text2 = sqLiteStatementPrepare.getText(iH2);
                    String text3 = sqLiteStatementPrepare.getText(iH3);
                    ProfileInstallerHelper profileInstallerHelper = this.sessionDao.cache;
                    ActivityType mode = ProfileInstallerHelper.parseMode(text3);
                    // Nullable text is checked with isNull before the enum conversion, but valueOf
                    // still throws IllegalArgumentException for text naming no constant.
                    String text4 = sqLiteStatementPrepare.isNull(iH4) ? null : sqLiteStatementPrepare.getText(iH4);
                    BikeSubtype bikeSubtypeValueOf = text4 != null ? BikeSubtype.valueOf(text4) : null;
                    String text5 = sqLiteStatementPrepare.isNull(iH5) ? null : sqLiteStatementPrepare.getText(iH5);
                    // Integer columns are read as long and narrowed with an int cast. Nullable
                    // numbers become null rather than 0, while source and syncState are read with
                    // no null check.
                    workoutSession2 = new WorkoutSession2(text, text2, mode, bikeSubtypeValueOf, text5 != null ? ErgType.valueOf(text5) : null, WorkoutSource.valueOf(sqLiteStatementPrepare.getText(iH6)), sqLiteStatementPrepare.getLong(iH7), sqLiteStatementPrepare.isNull(iH8) ? null : Long.valueOf(sqLiteStatementPrepare.getLong(iH8)), (int) sqLiteStatementPrepare.getLong(iH9), sqLiteStatementPrepare.getDouble(iH10), sqLiteStatementPrepare.isNull(iH11) ? null : Integer.valueOf((int) sqLiteStatementPrepare.getLong(iH11)), sqLiteStatementPrepare.isNull(iH12) ? null : Integer.valueOf((int) sqLiteStatementPrepare.getLong(iH12)), sqLiteStatementPrepare.isNull(iH13) ? null : Integer.valueOf((int) sqLiteStatementPrepare.getLong(iH13)), sqLiteStatementPrepare.isNull(iH14) ? null : Double.valueOf(sqLiteStatementPrepare.getDouble(iH14)), sqLiteStatementPrepare.isNull(iH15) ? null : Double.valueOf(sqLiteStatementPrepare.getDouble(iH15)), sqLiteStatementPrepare.isNull(iH16) ? null : Double.valueOf(sqLiteStatementPrepare.getDouble(iH16)), sqLiteStatementPrepare.isNull(iH17) ? null : Double.valueOf(sqLiteStatementPrepare.getDouble(iH17)), sqLiteStatementPrepare.isNull(iH18) ? null : Double.valueOf(sqLiteStatementPrepare.getDouble(iH18)), SyncState.valueOf(sqLiteStatementPrepare.getText(iH19)), sqLiteStatementPrepare.getLong(iH20), sqLiteStatementPrepare.getLong(iH21), sqLiteStatementPrepare.isNull(iH22) ? null : sqLiteStatementPrepare.getText(iH22));
                }
                return workoutSession2;
            } finally {
                sqLiteStatementPrepare.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so the original object is thrown; the RuntimeException return
        // type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
