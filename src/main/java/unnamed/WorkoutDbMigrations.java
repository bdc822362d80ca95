/*
 * Holds the SQL for the database's schema migrations as constant lists of statement strings, each
 * built once when the class is initialised. Some lists add columns to existing tables, some create
 * the workout, plan, execution, effort, event, service and sync-queue tables with their indexes
 * and foreign keys, and one rebuilds workout_samples. Statements inside a list depend on one
 * another and must run in list order. Lists also depend on each other: several alter tables that
 * other lists create.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** SQL statements run by the database schema migrations, one list per migration step. */
public abstract class WorkoutDbMigrations {
    /**
     * One statement adding a nullable ownerPortalAccountId to wallet_summaries; existing rows get
     * NULL.
     */
    public static final List walletOwnerPortalMigration = ListBuilders.single("ALTER TABLE wallet_summaries ADD COLUMN ownerPortalAccountId TEXT");
    /**
     * Five statements: one ownerPortalAccountId column for each of four tables, then a
     * moving-duration column on activity_sessions. Because workout_executions is among the four
     * tables, this list fails in SQLite unless workoutPlanAndEffortStatements has already created
     * that table.
     */
    public static final ArrayList ownerPortalColumnsForTables;
    /**
     * Three NOT NULL columns on daily_step_summaries; SQLite only allows adding a NOT NULL column
     * that has a non-null default, so existing rows start at 0.0 or 0.
     */
    public static final List gpsWalkingColumns;
    /**
     * Adds a nullable stepCount with no default, so rows recorded earlier read NULL rather than 0.
     */
    public static final List stepCountColumn;
    /**
     * Two nullable REAL sensor columns on track_points; existing points get NULL for both.
     */
    public static final List trackPointSensorColumns;
    /**
     * Creates workout_sessions, workout_samples, connected_services and sync_queue with their
     * indexes; IF NOT EXISTS makes each statement a no-op when the table or index is already
     * there. Sessions must be created before samples, which reference them.
     */
    public static final List workoutCreateStatements;
    /**
     * Adds six nullable columns and three indexes to workout_samples, then creates plans, plan
     * steps, executions, efforts and events with their indexes. The index statements must follow
     * the ALTERs that add their columns, or SQLite rejects them as naming unknown columns.
     */
    public static final List workoutPlanAndEffortStatements;
    /**
     * The rebuild copies all 18 columns by name into workout_samples_v9, drops the old table,
     * renames the copy and recreates all five indexes, which SQLite drops along with the old
     * table. The INSERT must run before the DROP or every sample is lost, and the SELECT names the
     * six columns from workoutPlanAndEffortStatements, so that list must already have run.
     */
    public static final List workoutSamplesV9Migration;

    static {
        // These four table names each receive the same ownerPortalAccountId ALTER in the loop
        // below.
        Iterable tables = ListBuilders.ofArray(new String[]{"activity_sessions", "daily_step_summaries", "workout_executions",
                "pending_sync_items"});
        // The initial capacity comes from the table list's size, with 10 passed to the helper as
        // the fallback.
        ArrayList statements = new ArrayList<>(IterableSizes.sizeOrDefault(tables, 10));
        Iterator iterator = tables.iterator();
        while (iterator.hasNext()) {
            // The table names are fixed literals from the list above, so the concatenation only
            // ever produces these four statements.
            statements.add("ALTER TABLE " + (String) iterator.next() + " ADD COLUMN ownerPortalAccountId TEXT");
        }
        // The moving-duration ALTER goes last, after the four portal columns, and NOT NULL DEFAULT
        // 0 gives existing sessions a duration of 0.
        ownerPortalColumnsForTables = ListAppend.plus(statements,
                "ALTER TABLE activity_sessions ADD COLUMN recordingMovingDurationMillis INTEGER NOT NULL DEFAULT 0");
        // Distance, steps and sample count share the same table, so the three ALTERs can run in
        // any order among themselves.
        gpsWalkingColumns = ListBuilders.ofArray(new String[]{"ALTER TABLE daily_step_summaries ADD COLUMN gpsWalkingDistanceMeters REAL NOT NULL DEFAULT 0.0",
                "ALTER TABLE daily_step_summaries ADD COLUMN gpsWalkingSteps INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE daily_step_summaries ADD COLUMN gpsWalkingSampleCount INTEGER NOT NULL DEFAULT 0"});
        // Applied on its own as a single-statement step.
        stepCountColumn = ListBuilders.single("ALTER TABLE activity_sessions ADD COLUMN stepCount INTEGER");
        // Cadence and power are added as separate ALTERs because each SQLite ALTER TABLE adds only
        // one column.
        trackPointSensorColumns = ListBuilders.ofArray(new String[]{"ALTER TABLE track_points ADD COLUMN cadenceRpm REAL",
                "ALTER TABLE track_points ADD COLUMN powerWatts REAL"});
        // The samples foreign key cascades deletes, so removing a workout_sessions row also
        // removes its samples when SQLite foreign key enforcement is on. The unique index on
        // sync_queue allows only one row per workoutId and target pair, and a second insert of the
        // same pair is rejected.
        workoutCreateStatements = ListBuilders.ofArray(new String[]{"CREATE TABLE IF NOT EXISTS `workout_sessions` (\n    `id` TEXT NOT NULL,\n    `userId` TEXT NOT NULL,\n    `activityType` TEXT NOT NULL,\n    `bikeSubtype` TEXT,\n    `ergMachineType` TEXT,\n    `source` TEXT NOT NULL,\n    `startedAtEpochMs` INTEGER NOT NULL,\n    `endedAtEpochMs` INTEGER,\n    `durationSec` INTEGER NOT NULL,\n    `distanceMeters` REAL NOT NULL,\n    `calories` INTEGER,\n    `avgHeartRate` INTEGER,\n    `maxHeartRate` INTEGER,\n    `avgPowerWatts` REAL,\n    `maxPowerWatts` REAL,\n    `avgCadence` REAL,\n    `maxCadence` REAL,\n    `avgPaceSecPer500m` REAL,\n    `syncState` TEXT NOT NULL,\n    `createdAtEpochMs` INTEGER NOT NULL,\n    `updatedAtEpochMs` INTEGER NOT NULL,\n    PRIMARY KEY(`id`)\n)",
                "CREATE TABLE IF NOT EXISTS `workout_samples` (\n    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    `sessionId` TEXT NOT NULL,\n    `timestampEpochMs` INTEGER NOT NULL,\n    `elapsedSec` INTEGER NOT NULL,\n    `distanceMeters` REAL,\n    `speedMps` REAL,\n    `paceSecPer500m` REAL,\n    `powerWatts` REAL,\n    `cadence` REAL,\n    `strokeRate` REAL,\n    `heartRate` INTEGER,\n    `calories` INTEGER,\n    FOREIGN KEY(`sessionId`) REFERENCES `workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_sessionId` ON `workout_samples` (`sessionId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_timestampEpochMs` ON `workout_samples` (`timestampEpochMs`)",
                "CREATE TABLE IF NOT EXISTS `connected_services` (\n    `serviceName` TEXT NOT NULL,\n    `accountId` TEXT,\n    `displayName` TEXT,\n    `accessToken` TEXT,\n    `refreshToken` TEXT,\n    `expiresAtEpochMs` INTEGER,\n    `updatedAtEpochMs` INTEGER NOT NULL,\n    PRIMARY KEY(`serviceName`)\n)",
                "CREATE TABLE IF NOT EXISTS `sync_queue` (\n    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    `workoutId` TEXT NOT NULL,\n    `target` TEXT NOT NULL,\n    `state` TEXT NOT NULL,\n    `retryCount` INTEGER NOT NULL,\n    `lastError` TEXT,\n    `createdAtEpochMs` INTEGER NOT NULL,\n    `updatedAtEpochMs` INTEGER NOT NULL\n)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_queue_workoutId_target` ON `sync_queue` (`workoutId`, `target`)",
                "CREATE INDEX IF NOT EXISTS `index_sync_queue_state` ON `sync_queue` (`state`)"});
        // Efforts and events cascade on delete from workout_executions, and plan steps cascade
        // from workout_plans, so deleting an execution or plan removes its children when foreign
        // keys are enforced. Each referenced table is created before the tables that point to it.
        workoutPlanAndEffortStatements = ListBuilders.ofArray(new String[]{"ALTER TABLE workout_samples ADD COLUMN executionId TEXT",
                "ALTER TABLE workout_samples ADD COLUMN effortId TEXT",
                "ALTER TABLE workout_samples ADD COLUMN stepId TEXT",
                "ALTER TABLE workout_samples ADD COLUMN strokeIndex INTEGER",
                "ALTER TABLE workout_samples ADD COLUMN sampleType TEXT",
                "ALTER TABLE workout_samples ADD COLUMN rawJson TEXT",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_executionId` ON `workout_samples` (`executionId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_effortId` ON `workout_samples` (`effortId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_stepId` ON `workout_samples` (`stepId`)",
                "CREATE TABLE IF NOT EXISTS `workout_plans` (\n    `id` TEXT NOT NULL,\n    `userId` TEXT NOT NULL,\n    `title` TEXT NOT NULL,\n    `kind` TEXT NOT NULL,\n    `visibility` TEXT NOT NULL,\n    `plannedStartAtEpochMs` INTEGER,\n    `createdAtEpochMs` INTEGER NOT NULL,\n    `updatedAtEpochMs` INTEGER NOT NULL,\n    PRIMARY KEY(`id`)\n)",
                "CREATE TABLE IF NOT EXISTS `workout_plan_steps` (\n    `id` TEXT NOT NULL,\n    `planId` TEXT NOT NULL,\n    `parentStepId` TEXT,\n    `stepIndex` INTEGER NOT NULL,\n    `type` TEXT NOT NULL,\n    `sportType` TEXT,\n    `label` TEXT NOT NULL,\n    `repeatCount` INTEGER,\n    `durationSeconds` INTEGER,\n    `distanceMeters` REAL,\n    `strokeCount` INTEGER,\n    `repetitionCount` INTEGER,\n    `paceSecPer500m` REAL,\n    `paceSecPerKm` REAL,\n    `powerWatts` REAL,\n    `heartRateZone` TEXT,\n    `cadenceRpm` REAL,\n    `strokeRateSpm` REAL,\n    `rpe` REAL,\n    `freeText` TEXT,\n    `instruction` TEXT,\n    PRIMARY KEY(`id`),\n    FOREIGN KEY(`planId`) REFERENCES `workout_plans`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n)",
                "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_planId` ON `workout_plan_steps` (`planId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_parentStepId` ON `workout_plan_steps` (`parentStepId`)",
                "CREATE TABLE IF NOT EXISTS `workout_executions` (\n    `id` TEXT NOT NULL,\n    `planId` TEXT,\n    `userId` TEXT NOT NULL,\n    `title` TEXT NOT NULL,\n    `startedAtEpochMs` INTEGER NOT NULL,\n    `endedAtEpochMs` INTEGER,\n    `state` TEXT NOT NULL,\n    PRIMARY KEY(`id`)\n)",
                "CREATE INDEX IF NOT EXISTS `index_workout_executions_planId` ON `workout_executions` (`planId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_executions_startedAtEpochMs` ON `workout_executions` (`startedAtEpochMs`)",
                "CREATE TABLE IF NOT EXISTS `workout_efforts` (\n    `id` TEXT NOT NULL,\n    `executionId` TEXT NOT NULL,\n    `stepId` TEXT,\n    `sportType` TEXT NOT NULL,\n    `effortType` TEXT NOT NULL,\n    `startedAtEpochMs` INTEGER NOT NULL,\n    `endedAtEpochMs` INTEGER,\n    `durationSeconds` INTEGER NOT NULL,\n    `distanceMeters` REAL NOT NULL,\n    `avgPaceSecPer500m` REAL,\n    `avgPowerWatts` REAL,\n    `avgStrokeRate` REAL,\n    `strokeCount` INTEGER,\n    `calories` INTEGER,\n    PRIMARY KEY(`id`),\n    FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n)",
                "CREATE INDEX IF NOT EXISTS `index_workout_efforts_executionId` ON `workout_efforts` (`executionId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_efforts_stepId` ON `workout_efforts` (`stepId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_efforts_startedAtEpochMs` ON `workout_efforts` (`startedAtEpochMs`)",
                "CREATE TABLE IF NOT EXISTS `workout_events` (\n    `id` TEXT NOT NULL,\n    `executionId` TEXT NOT NULL,\n    `effortId` TEXT,\n    `stepId` TEXT,\n    `type` TEXT NOT NULL,\n    `timestampEpochMs` INTEGER NOT NULL,\n    `note` TEXT,\n    `rawJson` TEXT,\n    PRIMARY KEY(`id`),\n    FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n)",
                "CREATE INDEX IF NOT EXISTS `index_workout_events_executionId` ON `workout_events` (`executionId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_events_effortId` ON `workout_events` (`effortId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_events_stepId` ON `workout_events` (`stepId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_events_timestampEpochMs` ON `workout_events` (`timestampEpochMs`)"});
        // Rebuilds workout_samples so that sessionId becomes nullable.
        workoutSamplesV9Migration = ListBuilders.ofArray(new String[]{"CREATE TABLE IF NOT EXISTS `workout_samples_v9` (\n    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    `sessionId` TEXT,\n    `timestampEpochMs` INTEGER NOT NULL,\n    `elapsedSec` INTEGER NOT NULL,\n    `distanceMeters` REAL,\n    `speedMps` REAL,\n    `paceSecPer500m` REAL,\n    `powerWatts` REAL,\n    `cadence` REAL,\n    `strokeRate` REAL,\n    `heartRate` INTEGER,\n    `calories` INTEGER,\n    `executionId` TEXT,\n    `effortId` TEXT,\n    `stepId` TEXT,\n    `strokeIndex` INTEGER,\n    `sampleType` TEXT,\n    `rawJson` TEXT,\n    FOREIGN KEY(`sessionId`) REFERENCES `workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n)",
                "INSERT INTO `workout_samples_v9` (\n    `id`, `sessionId`, `timestampEpochMs`, `elapsedSec`, `distanceMeters`, `speedMps`,\n    `paceSecPer500m`, `powerWatts`, `cadence`, `strokeRate`, `heartRate`, `calories`,\n    `executionId`, `effortId`, `stepId`, `strokeIndex`, `sampleType`, `rawJson`\n)\nSELECT\n    `id`, `sessionId`, `timestampEpochMs`, `elapsedSec`, `distanceMeters`, `speedMps`,\n    `paceSecPer500m`, `powerWatts`, `cadence`, `strokeRate`, `heartRate`, `calories`,\n    `executionId`, `effortId`, `stepId`, `strokeIndex`, `sampleType`, `rawJson`\nFROM `workout_samples`",
                "DROP TABLE `workout_samples`", "ALTER TABLE `workout_samples_v9` RENAME TO `workout_samples`",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_sessionId` ON `workout_samples` (`sessionId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_timestampEpochMs` ON `workout_samples` (`timestampEpochMs`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_executionId` ON `workout_samples` (`executionId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_effortId` ON `workout_samples` (`effortId`)",
                "CREATE INDEX IF NOT EXISTS `index_workout_samples_stepId` ON `workout_samples` (`stepId`)"});
    }
}
