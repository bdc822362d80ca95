/*
 * Holds the SQL for each schema step as a list of statement strings, one list per version jump,
 * plus the full latest schema. Order inside a list matters: a referenced table is created before
 * the table whose foreign key names it, a table exists before its indices, and a copy finishes
 * before its source table is dropped. Plain ALTER TABLE ADD COLUMN statements can run only once,
 * against the version they expect. The CREATE ... IF NOT EXISTS statements do nothing when the
 * object already exists, so they can be repeated.
 */
package com.bravifen.core.db

/** SQL statements for each schema migration step, run in order. */
object BraviFenDatabaseMigrationSql {

    /**
     * Version 5 to 6 adds two nullable REAL columns to track_points, so every existing point reads
     * back NULL for cadence and power; nothing is backfilled. SQLite has no ADD COLUMN IF NOT
     * EXISTS, so running this list against a table that already has either column fails with a
     * duplicate column error, and it must only run on a version 5 file. The same two columns
     * appear in the track_points definition in v15Schema, so a fresh database and a migrated one
     * end with the same column set for this table.
     */
    val v5To6: List<String> = listOf(
        "ALTER TABLE track_points ADD COLUMN cadenceRpm REAL",
        "ALTER TABLE track_points ADD COLUMN powerWatts REAL",
    )

    /**
     * Version 6 to 7 creates the workout tables, with workout_sessions before workout_samples,
     * which references it. With foreign key enforcement on, deleting a session deletes its samples
     * through ON DELETE CASCADE, and a sample whose sessionId names no session is rejected. The
     * unique index on sync_queue (workoutId, target) allows at most one queue row per pair, so
     * queuing workout "a" for the same target twice conflicts. IF NOT EXISTS leaves an existing
     * table of the same name untouched, columns included, rather than redefining it.
     */
    val v6To7: List<String> = listOf(
        """
        CREATE TABLE IF NOT EXISTS `workout_sessions` (
            `id` TEXT NOT NULL,
            `userId` TEXT NOT NULL,
            `activityType` TEXT NOT NULL,
            `bikeSubtype` TEXT,
            `ergMachineType` TEXT,
            `source` TEXT NOT NULL,
            `startedAtEpochMs` INTEGER NOT NULL,
            `endedAtEpochMs` INTEGER,
            `durationSec` INTEGER NOT NULL,
            `distanceMeters` REAL NOT NULL,
            `calories` INTEGER,
            `avgHeartRate` INTEGER,
            `maxHeartRate` INTEGER,
            `avgPowerWatts` REAL,
            `maxPowerWatts` REAL,
            `avgCadence` REAL,
            `maxCadence` REAL,
            `avgPaceSecPer500m` REAL,
            `syncState` TEXT NOT NULL,
            `createdAtEpochMs` INTEGER NOT NULL,
            `updatedAtEpochMs` INTEGER NOT NULL,
            PRIMARY KEY(`id`)
        )
        """.trimIndent(),
        """
        CREATE TABLE IF NOT EXISTS `workout_samples` (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `sessionId` TEXT NOT NULL,
            `timestampEpochMs` INTEGER NOT NULL,
            `elapsedSec` INTEGER NOT NULL,
            `distanceMeters` REAL,
            `speedMps` REAL,
            `paceSecPer500m` REAL,
            `powerWatts` REAL,
            `cadence` REAL,
            `strokeRate` REAL,
            `heartRate` INTEGER,
            `calories` INTEGER,
            FOREIGN KEY(`sessionId`) REFERENCES `workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
        )
        """.trimIndent(),
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_sessionId` ON `workout_samples` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_timestampEpochMs` ON `workout_samples` (`timestampEpochMs`)",
        """
        CREATE TABLE IF NOT EXISTS `connected_services` (
            `serviceName` TEXT NOT NULL,
            `accountId` TEXT,
            `displayName` TEXT,
            `accessToken` TEXT,
            `refreshToken` TEXT,
            `expiresAtEpochMs` INTEGER,
            `updatedAtEpochMs` INTEGER NOT NULL,
            PRIMARY KEY(`serviceName`)
        )
        """.trimIndent(),
        """
        CREATE TABLE IF NOT EXISTS `sync_queue` (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `workoutId` TEXT NOT NULL,
            `target` TEXT NOT NULL,
            `state` TEXT NOT NULL,
            `retryCount` INTEGER NOT NULL,
            `lastError` TEXT,
            `createdAtEpochMs` INTEGER NOT NULL,
            `updatedAtEpochMs` INTEGER NOT NULL
        )
        """.trimIndent(),
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_queue_workoutId_target` ON `sync_queue` (`workoutId`, `target`)",
        "CREATE INDEX IF NOT EXISTS `index_sync_queue_state` ON `sync_queue` (`state`)",
    )

    /**
     * Version 7 to 8 adds six nullable columns to workout_samples so a sample can point at an
     * execution, effort and step; existing samples get NULL in all six. Only planId in
     * workout_plan_steps and executionId in workout_efforts and workout_events carry foreign keys
     * with cascade deletes. Deleting a plan therefore removes its steps, and deleting an execution
     * removes its efforts and events. parentStepId, the planId of workout_executions, and the
     * effortId and stepId columns are indexed but unchecked, so deleting a step or plan leaves
     * rows that still hold its id.
     */
    val v7To8: List<String> = listOf(
        "ALTER TABLE workout_samples ADD COLUMN executionId TEXT",
        "ALTER TABLE workout_samples ADD COLUMN effortId TEXT",
        "ALTER TABLE workout_samples ADD COLUMN stepId TEXT",
        "ALTER TABLE workout_samples ADD COLUMN strokeIndex INTEGER",
        "ALTER TABLE workout_samples ADD COLUMN sampleType TEXT",
        "ALTER TABLE workout_samples ADD COLUMN rawJson TEXT",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_executionId` ON `workout_samples` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_effortId` ON `workout_samples` (`effortId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_stepId` ON `workout_samples` (`stepId`)",
        """
        CREATE TABLE IF NOT EXISTS `workout_plans` (
            `id` TEXT NOT NULL,
            `userId` TEXT NOT NULL,
            `title` TEXT NOT NULL,
            `kind` TEXT NOT NULL,
            `visibility` TEXT NOT NULL,
            `plannedStartAtEpochMs` INTEGER,
            `createdAtEpochMs` INTEGER NOT NULL,
            `updatedAtEpochMs` INTEGER NOT NULL,
            PRIMARY KEY(`id`)
        )
        """.trimIndent(),
        """
        CREATE TABLE IF NOT EXISTS `workout_plan_steps` (
            `id` TEXT NOT NULL,
            `planId` TEXT NOT NULL,
            `parentStepId` TEXT,
            `stepIndex` INTEGER NOT NULL,
            `type` TEXT NOT NULL,
            `sportType` TEXT,
            `label` TEXT NOT NULL,
            `repeatCount` INTEGER,
            `durationSeconds` INTEGER,
            `distanceMeters` REAL,
            `strokeCount` INTEGER,
            `repetitionCount` INTEGER,
            `paceSecPer500m` REAL,
            `paceSecPerKm` REAL,
            `powerWatts` REAL,
            `heartRateZone` TEXT,
            `cadenceRpm` REAL,
            `strokeRateSpm` REAL,
            `rpe` REAL,
            `freeText` TEXT,
            `instruction` TEXT,
            PRIMARY KEY(`id`),
            FOREIGN KEY(`planId`) REFERENCES `workout_plans`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
        )
        """.trimIndent(),
        "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_planId` ON `workout_plan_steps` (`planId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_parentStepId` ON `workout_plan_steps` (`parentStepId`)",
        """
        CREATE TABLE IF NOT EXISTS `workout_executions` (
            `id` TEXT NOT NULL,
            `planId` TEXT,
            `userId` TEXT NOT NULL,
            `title` TEXT NOT NULL,
            `startedAtEpochMs` INTEGER NOT NULL,
            `endedAtEpochMs` INTEGER,
            `state` TEXT NOT NULL,
            PRIMARY KEY(`id`)
        )
        """.trimIndent(),
        "CREATE INDEX IF NOT EXISTS `index_workout_executions_planId` ON `workout_executions` (`planId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_executions_startedAtEpochMs` ON `workout_executions` (`startedAtEpochMs`)",
        """
        CREATE TABLE IF NOT EXISTS `workout_efforts` (
            `id` TEXT NOT NULL,
            `executionId` TEXT NOT NULL,
            `stepId` TEXT,
            `sportType` TEXT NOT NULL,
            `effortType` TEXT NOT NULL,
            `startedAtEpochMs` INTEGER NOT NULL,
            `endedAtEpochMs` INTEGER,
            `durationSeconds` INTEGER NOT NULL,
            `distanceMeters` REAL NOT NULL,
            `avgPaceSecPer500m` REAL,
            `avgPowerWatts` REAL,
            `avgStrokeRate` REAL,
            `strokeCount` INTEGER,
            `calories` INTEGER,
            PRIMARY KEY(`id`),
            FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
        )
        """.trimIndent(),
        "CREATE INDEX IF NOT EXISTS `index_workout_efforts_executionId` ON `workout_efforts` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_efforts_stepId` ON `workout_efforts` (`stepId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_efforts_startedAtEpochMs` ON `workout_efforts` (`startedAtEpochMs`)",
        """
        CREATE TABLE IF NOT EXISTS `workout_events` (
            `id` TEXT NOT NULL,
            `executionId` TEXT NOT NULL,
            `effortId` TEXT,
            `stepId` TEXT,
            `type` TEXT NOT NULL,
            `timestampEpochMs` INTEGER NOT NULL,
            `note` TEXT,
            `rawJson` TEXT,
            PRIMARY KEY(`id`),
            FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
        )
        """.trimIndent(),
        "CREATE INDEX IF NOT EXISTS `index_workout_events_executionId` ON `workout_events` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_effortId` ON `workout_events` (`effortId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_stepId` ON `workout_events` (`stepId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_timestampEpochMs` ON `workout_events` (`timestampEpochMs`)",
    )

    /**
     * Version 8 to 9 makes workout_samples.sessionId nullable. SQLite cannot change a column
     * constraint in place, so the step builds workout_samples_v9 with the new definition, copies
     * every row with its id kept, drops the old table and renames the new one. The copy must run
     * before the DROP or the rows are lost. The explicit column lists, written in the same order
     * on both sides, pair each value with its namesake whatever order either table declares.
     * Dropping the table also drops its five indices, which is why they are created again after
     * the rename under their old names.
     */
    val v8To9: List<String> = listOf(
        """
        CREATE TABLE IF NOT EXISTS `workout_samples_v9` (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `sessionId` TEXT,
            `timestampEpochMs` INTEGER NOT NULL,
            `elapsedSec` INTEGER NOT NULL,
            `distanceMeters` REAL,
            `speedMps` REAL,
            `paceSecPer500m` REAL,
            `powerWatts` REAL,
            `cadence` REAL,
            `strokeRate` REAL,
            `heartRate` INTEGER,
            `calories` INTEGER,
            `executionId` TEXT,
            `effortId` TEXT,
            `stepId` TEXT,
            `strokeIndex` INTEGER,
            `sampleType` TEXT,
            `rawJson` TEXT,
            FOREIGN KEY(`sessionId`) REFERENCES `workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
        )
        """.trimIndent(),
        """
        INSERT INTO `workout_samples_v9` (
            `id`, `sessionId`, `timestampEpochMs`, `elapsedSec`, `distanceMeters`, `speedMps`,
            `paceSecPer500m`, `powerWatts`, `cadence`, `strokeRate`, `heartRate`, `calories`,
            `executionId`, `effortId`, `stepId`, `strokeIndex`, `sampleType`, `rawJson`
        )
        SELECT
            `id`, `sessionId`, `timestampEpochMs`, `elapsedSec`, `distanceMeters`, `speedMps`,
            `paceSecPer500m`, `powerWatts`, `cadence`, `strokeRate`, `heartRate`, `calories`,
            `executionId`, `effortId`, `stepId`, `strokeIndex`, `sampleType`, `rawJson`
        FROM `workout_samples`
        """.trimIndent(),
        "DROP TABLE `workout_samples`",
        "ALTER TABLE `workout_samples_v9` RENAME TO `workout_samples`",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_sessionId` ON `workout_samples` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_timestampEpochMs` ON `workout_samples` (`timestampEpochMs`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_executionId` ON `workout_samples` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_effortId` ON `workout_samples` (`effortId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_stepId` ON `workout_samples` (`stepId`)",
    )

    /**
     * Version 12 to 13 adds three NOT NULL counters to daily_step_summaries. SQLite accepts ADD
     * COLUMN with NOT NULL only when a non-null default is given, so each has DEFAULT 0 or 0.0.
     * Every existing day row then reads zero for GPS walking distance, steps and sample count
     * until it is rewritten. A table created fresh from v15Schema declares the same three columns
     * NOT NULL with no default, so inserts there must supply all three values. Like the other
     * ALTER steps, this list fails if a column is already present.
     */
    val v12To13: List<String> = listOf(
        "ALTER TABLE daily_step_summaries ADD COLUMN gpsWalkingDistanceMeters REAL NOT NULL DEFAULT 0.0",
        "ALTER TABLE daily_step_summaries ADD COLUMN gpsWalkingSteps INTEGER NOT NULL DEFAULT 0",
        "ALTER TABLE daily_step_summaries ADD COLUMN gpsWalkingSampleCount INTEGER NOT NULL DEFAULT 0",
    )

    /**
     * Version 11 to 12 adds a nullable stepCount to activity_sessions, so sessions stored before
     * this step read NULL for it, not zero, matching the nullable stepCount in v15Schema. Its
     * place after v12To13 in the source has no effect on when it runs, since each step is a
     * separate list picked by version.
     */
    val v11To12: List<String> = listOf(
        "ALTER TABLE activity_sessions ADD COLUMN stepCount INTEGER",
    )

    /**
     * The version-15 tables and indices, every statement IF NOT EXISTS. A fresh database is created
     * from these, and steps with no SQL of their own bring an older file up to them.
     */
    val v15Schema: List<String> = listOf(
        "CREATE TABLE IF NOT EXISTS `activity_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `sportType` TEXT NOT NULL, `startTimeEpochMs` INTEGER NOT NULL, `endTimeEpochMs` INTEGER, `durationMillis` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `stepCount` INTEGER, `elevationGainMeters` REAL NOT NULL, `elevationLossMeters` REAL NOT NULL, `projectedScoreSado` REAL NOT NULL, `verifiedScoreSado` REAL, `portalActivityId` TEXT, `uploadedToStravaAtEpochMs` INTEGER, `uploadedToSmashrunAtEpochMs` INTEGER, `exportedToRunKeeperAtEpochMs` INTEGER, `syncState` TEXT NOT NULL, `stateLabel` TEXT NOT NULL, `lapSetsJson` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT, `recordingMovingDurationMillis` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `track_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitudeMeters` REAL, `accuracyMeters` REAL NOT NULL, `speedMps` REAL, `cadenceRpm` REAL, `powerWatts` REAL, FOREIGN KEY(`sessionId`) REFERENCES `activity_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_track_points_sessionId` ON `track_points` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_track_points_timestampEpochMs` ON `track_points` (`timestampEpochMs`)",
        "CREATE TABLE IF NOT EXISTS `heart_rate_samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `bpm` INTEGER NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `activity_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_heart_rate_samples_sessionId` ON `heart_rate_samples` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_heart_rate_samples_timestampEpochMs` ON `heart_rate_samples` (`timestampEpochMs`)",
        "CREATE TABLE IF NOT EXISTS `daily_step_summaries` (`epochDay` INTEGER NOT NULL, `totalSteps` INTEGER NOT NULL, `rewardedSteps` INTEGER NOT NULL, `projectedRewardSado` REAL NOT NULL, `gpsWalkingDistanceMeters` REAL NOT NULL, `gpsWalkingSteps` INTEGER NOT NULL, `gpsWalkingSampleCount` INTEGER NOT NULL, `syncState` TEXT NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT, PRIMARY KEY(`epochDay`))",
        "CREATE TABLE IF NOT EXISTS `wallet_summaries` (`id` INTEGER NOT NULL, `projectedBalanceSado` REAL NOT NULL, `verifiedBalanceSado` REAL, `lifetimeProjectedSado` REAL NOT NULL, `lifetimeVerifiedSado` REAL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `pending_sync_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityType` TEXT NOT NULL, `entityId` INTEGER NOT NULL, `syncState` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_pending_sync_items_entityType_entityId` ON `pending_sync_items` (`entityType`, `entityId`)",
        "CREATE INDEX IF NOT EXISTS `index_pending_sync_items_syncState` ON `pending_sync_items` (`syncState`)",
        "CREATE TABLE IF NOT EXISTS `workout_sessions` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `activityType` TEXT NOT NULL, `bikeSubtype` TEXT, `ergMachineType` TEXT, `source` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `endedAtEpochMs` INTEGER, `durationSec` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `calories` INTEGER, `avgHeartRate` INTEGER, `maxHeartRate` INTEGER, `avgPowerWatts` REAL, `maxPowerWatts` REAL, `avgCadence` REAL, `maxCadence` REAL, `avgPaceSecPer500m` REAL, `syncState` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `concept2LogbookResultId` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `workout_samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `timestampEpochMs` INTEGER NOT NULL, `elapsedSec` INTEGER NOT NULL, `distanceMeters` REAL, `speedMps` REAL, `paceSecPer500m` REAL, `powerWatts` REAL, `cadence` REAL, `strokeRate` REAL, `heartRate` INTEGER, `calories` INTEGER, `executionId` TEXT, `effortId` TEXT, `stepId` TEXT, `strokeIndex` INTEGER, `sampleType` TEXT, `rawJson` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_sessionId` ON `workout_samples` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_timestampEpochMs` ON `workout_samples` (`timestampEpochMs`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_executionId` ON `workout_samples` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_effortId` ON `workout_samples` (`effortId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_samples_stepId` ON `workout_samples` (`stepId`)",
        "CREATE TABLE IF NOT EXISTS `connected_services` (`serviceName` TEXT NOT NULL, `accountId` TEXT, `displayName` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `expiresAtEpochMs` INTEGER, `updatedAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`serviceName`))",
        "CREATE TABLE IF NOT EXISTS `sync_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutId` TEXT NOT NULL, `target` TEXT NOT NULL, `state` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_queue_workoutId_target` ON `sync_queue` (`workoutId`, `target`)",
        "CREATE INDEX IF NOT EXISTS `index_sync_queue_state` ON `sync_queue` (`state`)",
        "CREATE TABLE IF NOT EXISTS `workout_plans` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `kind` TEXT NOT NULL, `visibility` TEXT NOT NULL, `plannedStartAtEpochMs` INTEGER, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `workout_plan_steps` (`id` TEXT NOT NULL, `planId` TEXT NOT NULL, `parentStepId` TEXT, `stepIndex` INTEGER NOT NULL, `type` TEXT NOT NULL, `sportType` TEXT, `label` TEXT NOT NULL, `repeatCount` INTEGER, `durationSeconds` INTEGER, `distanceMeters` REAL, `strokeCount` INTEGER, `repetitionCount` INTEGER, `paceSecPer500m` REAL, `paceSecPerKm` REAL, `powerWatts` REAL, `heartRateZone` TEXT, `cadenceRpm` REAL, `strokeRateSpm` REAL, `rpe` REAL, `freeText` TEXT, `instruction` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`planId`) REFERENCES `workout_plans`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_planId` ON `workout_plan_steps` (`planId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_parentStepId` ON `workout_plan_steps` (`parentStepId`)",
        "CREATE TABLE IF NOT EXISTS `workout_executions` (`id` TEXT NOT NULL, `planId` TEXT, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `endedAtEpochMs` INTEGER, `state` TEXT NOT NULL, `ownerPortalAccountId` TEXT, PRIMARY KEY(`id`))",
        "CREATE INDEX IF NOT EXISTS `index_workout_executions_planId` ON `workout_executions` (`planId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_executions_startedAtEpochMs` ON `workout_executions` (`startedAtEpochMs`)",
        "CREATE TABLE IF NOT EXISTS `workout_efforts` (`id` TEXT NOT NULL, `executionId` TEXT NOT NULL, `stepId` TEXT, `sportType` TEXT NOT NULL, `effortType` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `endedAtEpochMs` INTEGER, `durationSeconds` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `avgPaceSecPer500m` REAL, `avgPowerWatts` REAL, `avgStrokeRate` REAL, `strokeCount` INTEGER, `calories` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_workout_efforts_executionId` ON `workout_efforts` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_efforts_stepId` ON `workout_efforts` (`stepId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_efforts_startedAtEpochMs` ON `workout_efforts` (`startedAtEpochMs`)",
        "CREATE TABLE IF NOT EXISTS `workout_events` (`id` TEXT NOT NULL, `executionId` TEXT NOT NULL, `effortId` TEXT, `stepId` TEXT, `type` TEXT NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `note` TEXT, `rawJson` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_executionId` ON `workout_events` (`executionId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_effortId` ON `workout_events` (`effortId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_stepId` ON `workout_events` (`stepId`)",
        "CREATE INDEX IF NOT EXISTS `index_workout_events_timestampEpochMs` ON `workout_events` (`timestampEpochMs`)",
    )
}
