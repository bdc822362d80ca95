/*
 * Defines the local SQLite schema of fifteen tables, with their indexes and foreign keys, and
 * keeps a live database in line with it. createAllTables builds every table and index and writes
 * the identity hash row, while dropAllTables removes the fifteen tables. onOpen turns on
 * foreign-key enforcement and then passes the connection to the owning database's
 * invalidation-tracker setup. onValidateSchema builds an expected description of each table,
 * compares it with what is read back from the database in the same order as creation, and stops at
 * the first table that differs. The only shared state is the database reference given to the
 * constructor.
 */
package unnamed;

import com.bravifen.core.db.BraviFenDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Creates, drops and validates the tables of the local database (schema version 15).
public final class SchemaOpenDelegate extends OpenHelperDelegate {
 /**
  * Owning database object, used only by onOpen to set up its invalidation tracker on each opened
  * connection; it is fixed at construction and never replaced.
  */
 public final BraviFenDatabase_Impl database;

 /**
  * Takes the database whose connections this delegate prepares; nothing else is stored, and the
  * schema itself lives entirely in the SQL and descriptions below.
  */
 public SchemaOpenDelegate(final BraviFenDatabase_Impl database) {
  // The first hash literal is the same string that createAllTables writes into room_master_table,
  // so a schema change must update both places together; the second hash is passed through
  // unchanged.
  super(15, "c9328c9912a40ee5dbfb6021e4f53d53", "ccbae0c8dd5058639ba858eff52dbcd2");
  this.database = database;
 }

 /**
  * Hands each DDL statement, with the connection, to ProfileUtils.useResource in a fixed order:
  * every parent table comes before the tables whose foreign keys point at it, and every index
  * follows its table. Because each statement uses IF NOT EXISTS, running this on a database that
  * already has a table leaves that table as it is instead of failing, so an old layout is not
  * upgraded here.
  */
 @Override
 public void createAllTables(final SessionRequest connection) {
  // Root table for recorded activities; the AUTOINCREMENT key means SQLite never reuses an id from
  // a deleted row, so the ids stored in track_points and heart_rate_samples cannot come to point
  // at a different, later session. The nullable columns (end time, step count, verified score, the
  // three upload or export timestamps, owner id) may be absent, while every NOT NULL column must
  // be supplied on insert.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `activity_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `sportType` TEXT NOT NULL, `startTimeEpochMs` INTEGER NOT NULL, `endTimeEpochMs` INTEGER, `durationMillis` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `stepCount` INTEGER, `elevationGainMeters` REAL NOT NULL, `elevationLossMeters` REAL NOT NULL, `projectedScoreSado` REAL NOT NULL, `verifiedScoreSado` REAL, `portalActivityId` TEXT, `uploadedToStravaAtEpochMs` INTEGER, `uploadedToSmashrunAtEpochMs` INTEGER, `exportedToRunKeeperAtEpochMs` INTEGER, `syncState` TEXT NOT NULL, `stateLabel` TEXT NOT NULL, `lapSetsJson` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT, `recordingMovingDurationMillis` INTEGER NOT NULL)");
  // Each track point belongs to one activity_sessions row through sessionId; ON DELETE CASCADE
  // removes a session's points together with the session, but only on connections where foreign
  // keys are on, which onOpen sets. Altitude, speed, cadence and power are optional per point,
  // while position, timestamp and accuracy are required.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `track_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitudeMeters` REAL, `accuracyMeters` REAL NOT NULL, `speedMps` REAL, `cadenceRpm` REAL, `powerWatts` REAL, FOREIGN KEY(`sessionId`) REFERENCES `activity_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  // The sessionId index serves lookups of one session's points and the cascade delete; the
  // timestamp index that follows serves time-ordered or time-ranged reads.
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_track_points_sessionId` ON `track_points` (`sessionId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_track_points_timestampEpochMs` ON `track_points` (`timestampEpochMs`)");
  // Heart-rate samples follow the same pattern as track points: a required sessionId pointing at
  // activity_sessions with cascade delete, and indexes on both sessionId and timestamp.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `heart_rate_samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `bpm` INTEGER NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `activity_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_heart_rate_samples_sessionId` ON `heart_rate_samples` (`sessionId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_heart_rate_samples_timestampEpochMs` ON `heart_rate_samples` (`timestampEpochMs`)");
  // Keyed by epochDay alone, so there is at most one summary row per day; a second row for the
  // same day conflicts with the primary key. ownerPortalAccountId is the only optional column.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `daily_step_summaries` (`epochDay` INTEGER NOT NULL, `totalSteps` INTEGER NOT NULL, `rewardedSteps` INTEGER NOT NULL, `projectedRewardSado` REAL NOT NULL, `gpsWalkingDistanceMeters` REAL NOT NULL, `gpsWalkingSteps` INTEGER NOT NULL, `gpsWalkingSampleCount` INTEGER NOT NULL, `syncState` TEXT NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT, PRIMARY KEY(`epochDay`))");
  // The id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so the caller chooses it;
  // verified balance and lifetime verified total may be null while the projected values are
  // required.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `wallet_summaries` (`id` INTEGER NOT NULL, `projectedBalanceSado` REAL NOT NULL, `verifiedBalanceSado` REAL, `lifetimeProjectedSado` REAL NOT NULL, `lifetimeVerifiedSado` REAL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT, PRIMARY KEY(`id`))");
  // Queue of entities waiting to sync, identified by the entityType and entityId pair rather than
  // by a foreign key, so deleting the referenced entity leaves its queue row in place.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `pending_sync_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityType` TEXT NOT NULL, `entityId` INTEGER NOT NULL, `syncState` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `ownerPortalAccountId` TEXT)");
  // The unique index allows only one queue row per entityType and entityId pair; both columns are
  // NOT NULL, so the check cannot be bypassed with a null value. The next index on syncState
  // serves lookups by state.
  ProfileUtils.useResource(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_pending_sync_items_entityType_entityId` ON `pending_sync_items` (`entityType`, `entityId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_pending_sync_items_syncState` ON `pending_sync_items` (`syncState`)");
  // Workout sessions use a caller-supplied TEXT id as primary key instead of an autoincrement
  // integer; only duration, distance, timing, source, type, user and sync fields are required, and
  // all averages and maxima are optional.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_sessions` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `activityType` TEXT NOT NULL, `bikeSubtype` TEXT, `ergMachineType` TEXT, `source` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `endedAtEpochMs` INTEGER, `durationSec` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `calories` INTEGER, `avgHeartRate` INTEGER, `maxHeartRate` INTEGER, `avgPowerWatts` REAL, `maxPowerWatts` REAL, `avgCadence` REAL, `maxCadence` REAL, `avgPaceSecPer500m` REAL, `syncState` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, `concept2LogbookResultId` TEXT, PRIMARY KEY(`id`))");
  // Samples point at workout_sessions through a nullable sessionId; SQLite does not enforce a
  // foreign key whose child value is NULL, so a sample with no sessionId is stored unattached and
  // no session delete will cascade to it. executionId, effortId and stepId carry no foreign key at
  // all.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `timestampEpochMs` INTEGER NOT NULL, `elapsedSec` INTEGER NOT NULL, `distanceMeters` REAL, `speedMps` REAL, `paceSecPer500m` REAL, `powerWatts` REAL, `cadence` REAL, `strokeRate` REAL, `heartRate` INTEGER, `calories` INTEGER, `executionId` TEXT, `effortId` TEXT, `stepId` TEXT, `strokeIndex` INTEGER, `sampleType` TEXT, `rawJson` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  // Indexes on sessionId and timestamp support per-session and time-based reads; the executionId,
  // effortId and stepId indexes that follow only speed up lookups, because those columns are not
  // constrained to existing rows.
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_samples_sessionId` ON `workout_samples` (`sessionId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_samples_timestampEpochMs` ON `workout_samples` (`timestampEpochMs`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_samples_executionId` ON `workout_samples` (`executionId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_samples_effortId` ON `workout_samples` (`effortId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_samples_stepId` ON `workout_samples` (`stepId`)");
  // One row per serviceName, since that column is the primary key; everything except
  // updatedAtEpochMs is optional, so a row can exist before tokens or an account id are known.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `connected_services` (`serviceName` TEXT NOT NULL, `accountId` TEXT, `displayName` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `expiresAtEpochMs` INTEGER, `updatedAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`serviceName`))");
  // Upload queue for workouts keyed by an autoincrement id; workoutId is plain text with no
  // foreign key, so removing a workout_sessions row leaves its queue entries in place.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `sync_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutId` TEXT NOT NULL, `target` TEXT NOT NULL, `state` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL)");
  // Only one queue entry may exist for each workoutId and target pair, and both columns are NOT
  // NULL; the state index that follows serves lookups by queue state.
  ProfileUtils.useResource(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_queue_workoutId_target` ON `sync_queue` (`workoutId`, `target`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_sync_queue_state` ON `sync_queue` (`state`)");
  // Plans are keyed by a caller-supplied TEXT id; plannedStartAtEpochMs is the only optional
  // column.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_plans` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `kind` TEXT NOT NULL, `visibility` TEXT NOT NULL, `plannedStartAtEpochMs` INTEGER, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  // Steps belong to a plan through planId with cascade delete, so deleting a plan removes its
  // steps. parentStepId is indexed but has no foreign key, so nothing forces it to name an
  // existing step, and deleting a parent step does not remove its children.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_plan_steps` (`id` TEXT NOT NULL, `planId` TEXT NOT NULL, `parentStepId` TEXT, `stepIndex` INTEGER NOT NULL, `type` TEXT NOT NULL, `sportType` TEXT, `label` TEXT NOT NULL, `repeatCount` INTEGER, `durationSeconds` INTEGER, `distanceMeters` REAL, `strokeCount` INTEGER, `repetitionCount` INTEGER, `paceSecPer500m` REAL, `paceSecPerKm` REAL, `powerWatts` REAL, `heartRateZone` TEXT, `cadenceRpm` REAL, `strokeRateSpm` REAL, `rpe` REAL, `freeText` TEXT, `instruction` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`planId`) REFERENCES `workout_plans`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_planId` ON `workout_plan_steps` (`planId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_plan_steps_parentStepId` ON `workout_plan_steps` (`parentStepId`)");
  // Executions reference a plan by a nullable planId with no foreign key, so an execution can
  // exist without a plan and remains after its plan is deleted; planId and start time are indexed
  // for lookups.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_executions` (`id` TEXT NOT NULL, `planId` TEXT, `userId` TEXT NOT NULL, `title` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `endedAtEpochMs` INTEGER, `state` TEXT NOT NULL, `ownerPortalAccountId` TEXT, PRIMARY KEY(`id`))");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_executions_planId` ON `workout_executions` (`planId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_executions_startedAtEpochMs` ON `workout_executions` (`startedAtEpochMs`)");
  // Efforts belong to an execution through a required executionId with cascade delete; stepId is
  // optional and unconstrained, and there are indexes on executionId, stepId and start time.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_efforts` (`id` TEXT NOT NULL, `executionId` TEXT NOT NULL, `stepId` TEXT, `sportType` TEXT NOT NULL, `effortType` TEXT NOT NULL, `startedAtEpochMs` INTEGER NOT NULL, `endedAtEpochMs` INTEGER, `durationSeconds` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `avgPaceSecPer500m` REAL, `avgPowerWatts` REAL, `avgStrokeRate` REAL, `strokeCount` INTEGER, `calories` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_efforts_executionId` ON `workout_efforts` (`executionId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_efforts_stepId` ON `workout_efforts` (`stepId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_efforts_startedAtEpochMs` ON `workout_efforts` (`startedAtEpochMs`)");
  // Events also cascade from workout_executions through a required executionId; effortId and
  // stepId are optional, unconstrained and indexed, as is the timestamp.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS `workout_events` (`id` TEXT NOT NULL, `executionId` TEXT NOT NULL, `effortId` TEXT, `stepId` TEXT, `type` TEXT NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `note` TEXT, `rawJson` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`executionId`) REFERENCES `workout_executions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_events_executionId` ON `workout_events` (`executionId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_events_effortId` ON `workout_events` (`effortId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_events_stepId` ON `workout_events` (`stepId`)");
  ProfileUtils.useResource(connection, "CREATE INDEX IF NOT EXISTS `index_workout_events_timestampEpochMs` ON `workout_events` (`timestampEpochMs`)");
  // Bookkeeping table with a single identity-hash row; it is created last, after all schema tables
  // and indexes exist.
  ProfileUtils.useResource(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
  // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, overwriting any earlier hash
  // instead of adding a second row; the hash literal must stay equal to the first string passed to
  // the constructor.
  ProfileUtils.useResource(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9328c9912a40ee5dbfb6021e4f53d53')");
 }

 /**
  * Drops the fifteen schema tables in creation order; SQLite removes a table's indexes with the
  * table, so no DROP INDEX is needed. IF EXISTS lets this run against a database where some tables
  * were never created. room_master_table is not in this list, so its row stays.
  */
 @Override
 public void dropAllTables(final SessionRequest connection) {
  // Dropping tables only removes them; to use the schema again, createAllTables must be called
  // afterwards.
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `activity_sessions`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `track_points`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `heart_rate_samples`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `daily_step_summaries`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `wallet_summaries`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `pending_sync_items`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_sessions`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_samples`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `connected_services`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `sync_queue`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_plans`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_plan_steps`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_executions`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_efforts`");
  ProfileUtils.useResource(connection, "DROP TABLE IF EXISTS `workout_events`");
 }

 /**
  * Hook with no work; all table creation happens in createAllTables.
  */
 @Override
 public void onCreate(final SessionRequest connection) {
 }

 /**
  * Runs on each connection as it is opened: first enables foreign keys, then lets the database set
  * up its invalidation tracker on that same connection.
  */
 @Override
 public void onOpen(final SessionRequest connection) {
  ProfileUtils.useResource(connection, "PRAGMA foreign_keys = ON");
  database.internalInitInvalidationTracker(connection);
 }

 /**
  * Hook with no work before migration.
  */
 @Override
 public void onPreMigrate(final SessionRequest connection) {
 }

 /**
  * The only post-migration step: the connection is passed to ChannelUtils.dropFtsSyncTriggers.
  * None of the tables created above is declared as an FTS table.
  */
 @Override
 public void onPostMigrate(final SessionRequest connection) {
  ChannelUtils.dropFtsSyncTriggers(connection);
 }

 /**
  * Compares the expected layout of each of the fifteen tables with what is read back from the
  * database, in creation order. For each table it builds the expected columns, foreign keys and
  * indexes, wraps them in a TableInfo, reads the existing one through ActionBar2.readTableInfo and
  * compares with equals. The first mismatch returns a failed result at once, so later tables are
  * not checked and only one table appears in the message; if all match, the result is valid with
  * no message.
  */
 @Override
 public SchemaValidationResult onValidateSchema(final SessionRequest db) {
  // LinkedHashMap keeps the columns in the same order as the CREATE statement, keyed by column
  // name. In each ColumnInfo, the first number is 1 for the primary-key column and 0 otherwise,
  // the default is always null because no column declares a DEFAULT, and the boolean is true
  // exactly where the CREATE statement says NOT NULL.
  final Map<String, ColumnInfo> _columnsActivitySessions = new LinkedHashMap<>();
  // id is the primary-key column, so its first argument is 1 and it is marked not null.
  _columnsActivitySessions.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  _columnsActivitySessions.put("title", new ColumnInfo( 0, 1,"title", "TEXT", null, true));
  _columnsActivitySessions.put("sportType", new ColumnInfo( 0, 1,"sportType", "TEXT", null, true));
  _columnsActivitySessions.put("startTimeEpochMs", new ColumnInfo( 0, 1,"startTimeEpochMs", "INTEGER", null, true));
  // endTimeEpochMs is nullable in the CREATE statement, so the flag here is false; if one side is
  // changed without the other, the table no longer matches and validation fails.
  _columnsActivitySessions.put("endTimeEpochMs", new ColumnInfo( 0, 1,"endTimeEpochMs", "INTEGER", null, false));
  _columnsActivitySessions.put("durationMillis", new ColumnInfo( 0, 1,"durationMillis", "INTEGER", null, true));
  _columnsActivitySessions.put("distanceMeters", new ColumnInfo( 0, 1,"distanceMeters", "REAL", null, true));
  _columnsActivitySessions.put("stepCount", new ColumnInfo( 0, 1,"stepCount", "INTEGER", null, false));
  _columnsActivitySessions.put("elevationGainMeters", new ColumnInfo( 0, 1,"elevationGainMeters", "REAL", null, true));
  _columnsActivitySessions.put("elevationLossMeters", new ColumnInfo( 0, 1,"elevationLossMeters", "REAL", null, true));
  _columnsActivitySessions.put("projectedScoreSado", new ColumnInfo( 0, 1,"projectedScoreSado", "REAL", null, true));
  _columnsActivitySessions.put("verifiedScoreSado", new ColumnInfo( 0, 1,"verifiedScoreSado", "REAL", null, false));
  _columnsActivitySessions.put("portalActivityId", new ColumnInfo( 0, 1,"portalActivityId", "TEXT", null, false));
  _columnsActivitySessions.put("uploadedToStravaAtEpochMs", new ColumnInfo( 0, 1,"uploadedToStravaAtEpochMs", "INTEGER", null, false));
  _columnsActivitySessions.put("uploadedToSmashrunAtEpochMs", new ColumnInfo( 0, 1,"uploadedToSmashrunAtEpochMs", "INTEGER", null, false));
  _columnsActivitySessions.put("exportedToRunKeeperAtEpochMs", new ColumnInfo( 0, 1,"exportedToRunKeeperAtEpochMs", "INTEGER", null, false));
  _columnsActivitySessions.put("syncState", new ColumnInfo( 0, 1,"syncState", "TEXT", null, true));
  _columnsActivitySessions.put("stateLabel", new ColumnInfo( 0, 1,"stateLabel", "TEXT", null, true));
  _columnsActivitySessions.put("lapSetsJson", new ColumnInfo( 0, 1,"lapSetsJson", "TEXT", null, false));
  _columnsActivitySessions.put("createdAtEpochMs", new ColumnInfo( 0, 1,"createdAtEpochMs", "INTEGER", null, true));
  _columnsActivitySessions.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  _columnsActivitySessions.put("ownerPortalAccountId", new ColumnInfo( 0, 1,"ownerPortalAccountId", "TEXT", null, false));
  // The last column must match the CREATE statement's last column both in type INTEGER and in NOT
  // NULL, or the comparison fails.
  _columnsActivitySessions.put("recordingMovingDurationMillis", new ColumnInfo( 0, 1,"recordingMovingDurationMillis", "INTEGER", null, true));
  // activity_sessions has no foreign keys and no indexes, so both sets stay empty; an index added
  // to the live table without being added here would make the comparison fail.
  final Set<ForeignKeyInfo> _foreignKeysActivitySessions = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesActivitySessions = new LinkedHashSet<>();
  // Bundles the table name with the expected columns, foreign keys and indexes into the single
  // value compared below.
  final TableInfo _infoActivitySessions = new TableInfo("activity_sessions", _columnsActivitySessions, _foreignKeysActivitySessions, _indicesActivitySessions);
  // The description read back from the database for the same table name; it is also printed as the
  // Found part of the message.
  final TableInfo _existingActivitySessions = ActionBar2.readTableInfo(db, "activity_sessions");
  // Any difference in columns, types, nullability, primary key, foreign keys or indexes makes this
  // comparison false and ends validation here with a failed result.
  if (!_infoActivitySessions.equals(_existingActivitySessions)) {
   // The failure message joins the table name with its entity class label, then the expected
   // description and the one actually found, so both can be compared side by side; the false flag
   // marks the schema as invalid.
   return new SchemaValidationResult(
    BuilderHelpers.concat("activity_sessions(com.bravifen.core.db.entity.ActivitySessionEntity).\n"
    + " Expected:\n", _infoActivitySessions, "\n"
    + " Found:\n", _existingActivitySessions),
    false);
  }
  // track_points is described the same way, with one foreign key and two indexes that must match
  // the CREATE statement exactly.
  final Map<String, ColumnInfo> _columnsTrackPoints = new LinkedHashMap<>();
  _columnsTrackPoints.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  _columnsTrackPoints.put("sessionId", new ColumnInfo( 0, 1,"sessionId", "INTEGER", null, true));
  _columnsTrackPoints.put("timestampEpochMs", new ColumnInfo( 0, 1,"timestampEpochMs", "INTEGER", null, true));
  _columnsTrackPoints.put("latitude", new ColumnInfo( 0, 1,"latitude", "REAL", null, true));
  _columnsTrackPoints.put("longitude", new ColumnInfo( 0, 1,"longitude", "REAL", null, true));
  _columnsTrackPoints.put("altitudeMeters", new ColumnInfo( 0, 1,"altitudeMeters", "REAL", null, false));
  _columnsTrackPoints.put("accuracyMeters", new ColumnInfo( 0, 1,"accuracyMeters", "REAL", null, true));
  _columnsTrackPoints.put("speedMps", new ColumnInfo( 0, 1,"speedMps", "REAL", null, false));
  _columnsTrackPoints.put("cadenceRpm", new ColumnInfo( 0, 1,"cadenceRpm", "REAL", null, false));
  _columnsTrackPoints.put("powerWatts", new ColumnInfo( 0, 1,"powerWatts", "REAL", null, false));
  final Set<ForeignKeyInfo> _foreignKeysTrackPoints = new LinkedHashSet<>();
  // Mirrors FOREIGN KEY(sessionId) REFERENCES activity_sessions(id): the CASCADE and NO ACTION
  // values match the ON DELETE CASCADE and ON UPDATE NO ACTION clauses, and the single-element
  // lists pair the child column sessionId with the parent column id.
  _foreignKeysTrackPoints.add(new ForeignKeyInfo("activity_sessions", "CASCADE", "NO ACTION",ListUtils.singletonList("sessionId"), ListUtils.singletonList("id")));
  final Set<IndexInfo> _indicesTrackPoints = new LinkedHashSet<>();
  // Each IndexInfo gives the index name, false for a non-unique index, the indexed columns and one
  // ASC order per column, matching the CREATE INDEX statements.
  _indicesTrackPoints.add(new IndexInfo("index_track_points_sessionId", false, ListUtils.singletonList("sessionId"), ListUtils.singletonList("ASC")));
  _indicesTrackPoints.add(new IndexInfo("index_track_points_timestampEpochMs", false, ListUtils.singletonList("timestampEpochMs"), ListUtils.singletonList("ASC")));
  final TableInfo _infoTrackPoints = new TableInfo("track_points", _columnsTrackPoints, _foreignKeysTrackPoints, _indicesTrackPoints);
  final TableInfo _existingTrackPoints = ActionBar2.readTableInfo(db, "track_points");
  // Fails on the first difference in track_points, so heart_rate_samples and the tables after it
  // are not checked.
  if (!_infoTrackPoints.equals(_existingTrackPoints)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("track_points(com.bravifen.core.db.entity.TrackPointEntity).\n"
    + " Expected:\n", _infoTrackPoints, "\n"
    + " Found:\n", _existingTrackPoints),
    false);
  }
  // heart_rate_samples: four required columns, one cascading foreign key to activity_sessions and
  // two non-unique indexes.
  final Map<String, ColumnInfo> _columnsHeartRateSamples = new LinkedHashMap<>();
  _columnsHeartRateSamples.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  _columnsHeartRateSamples.put("sessionId", new ColumnInfo( 0, 1,"sessionId", "INTEGER", null, true));
  _columnsHeartRateSamples.put("timestampEpochMs", new ColumnInfo( 0, 1,"timestampEpochMs", "INTEGER", null, true));
  _columnsHeartRateSamples.put("bpm", new ColumnInfo( 0, 1,"bpm", "INTEGER", null, true));
  final Set<ForeignKeyInfo> _foreignKeysHeartRateSamples = new LinkedHashSet<>();
  // Same foreign-key shape as track_points: sessionId to activity_sessions.id, cascade on delete,
  // no action on update.
  _foreignKeysHeartRateSamples.add(new ForeignKeyInfo("activity_sessions", "CASCADE", "NO ACTION",ListUtils.singletonList("sessionId"), ListUtils.singletonList("id")));
  final Set<IndexInfo> _indicesHeartRateSamples = new LinkedHashSet<>();
  _indicesHeartRateSamples.add(new IndexInfo("index_heart_rate_samples_sessionId", false, ListUtils.singletonList("sessionId"), ListUtils.singletonList("ASC")));
  _indicesHeartRateSamples.add(new IndexInfo("index_heart_rate_samples_timestampEpochMs", false, ListUtils.singletonList("timestampEpochMs"), ListUtils.singletonList("ASC")));
  final TableInfo _infoHeartRateSamples = new TableInfo("heart_rate_samples", _columnsHeartRateSamples, _foreignKeysHeartRateSamples, _indicesHeartRateSamples);
  final TableInfo _existingHeartRateSamples = ActionBar2.readTableInfo(db, "heart_rate_samples");
  if (!_infoHeartRateSamples.equals(_existingHeartRateSamples)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("heart_rate_samples(com.bravifen.core.db.entity.HeartRateSampleEntity).\n"
    + " Expected:\n", _infoHeartRateSamples, "\n"
    + " Found:\n", _existingHeartRateSamples),
    false);
  }
  final Map<String, ColumnInfo> _columnsDailyStepSummaries = new LinkedHashMap<>();
  // epochDay is the primary key here, so it carries the 1 that other tables give to id.
  _columnsDailyStepSummaries.put("epochDay", new ColumnInfo( 1, 1,"epochDay", "INTEGER", null, true));
  _columnsDailyStepSummaries.put("totalSteps", new ColumnInfo( 0, 1,"totalSteps", "INTEGER", null, true));
  _columnsDailyStepSummaries.put("rewardedSteps", new ColumnInfo( 0, 1,"rewardedSteps", "INTEGER", null, true));
  _columnsDailyStepSummaries.put("projectedRewardSado", new ColumnInfo( 0, 1,"projectedRewardSado", "REAL", null, true));
  _columnsDailyStepSummaries.put("gpsWalkingDistanceMeters", new ColumnInfo( 0, 1,"gpsWalkingDistanceMeters", "REAL", null, true));
  _columnsDailyStepSummaries.put("gpsWalkingSteps", new ColumnInfo( 0, 1,"gpsWalkingSteps", "INTEGER", null, true));
  _columnsDailyStepSummaries.put("gpsWalkingSampleCount", new ColumnInfo( 0, 1,"gpsWalkingSampleCount", "INTEGER", null, true));
  _columnsDailyStepSummaries.put("syncState", new ColumnInfo( 0, 1,"syncState", "TEXT", null, true));
  _columnsDailyStepSummaries.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  _columnsDailyStepSummaries.put("ownerPortalAccountId", new ColumnInfo( 0, 1,"ownerPortalAccountId", "TEXT", null, false));
  final Set<ForeignKeyInfo> _foreignKeysDailyStepSummaries = new LinkedHashSet<>();
  // daily_step_summaries has neither foreign keys nor indexes besides its primary key, so both
  // sets are empty.
  final Set<IndexInfo> _indicesDailyStepSummaries = new LinkedHashSet<>();
  final TableInfo _infoDailyStepSummaries = new TableInfo("daily_step_summaries", _columnsDailyStepSummaries, _foreignKeysDailyStepSummaries, _indicesDailyStepSummaries);
  final TableInfo _existingDailyStepSummaries = ActionBar2.readTableInfo(db, "daily_step_summaries");
  if (!_infoDailyStepSummaries.equals(_existingDailyStepSummaries)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("daily_step_summaries(com.bravifen.core.db.entity.DailyStepSummaryEntity).\n"
    + " Expected:\n", _infoDailyStepSummaries, "\n"
    + " Found:\n", _existingDailyStepSummaries),
    false);
  }
  final Map<String, ColumnInfo> _columnsWalletSummaries = new LinkedHashMap<>();
  // wallet_summaries has a primary key but no AUTOINCREMENT; the column description is the same
  // either way.
  _columnsWalletSummaries.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  _columnsWalletSummaries.put("projectedBalanceSado", new ColumnInfo( 0, 1,"projectedBalanceSado", "REAL", null, true));
  _columnsWalletSummaries.put("verifiedBalanceSado", new ColumnInfo( 0, 1,"verifiedBalanceSado", "REAL", null, false));
  _columnsWalletSummaries.put("lifetimeProjectedSado", new ColumnInfo( 0, 1,"lifetimeProjectedSado", "REAL", null, true));
  _columnsWalletSummaries.put("lifetimeVerifiedSado", new ColumnInfo( 0, 1,"lifetimeVerifiedSado", "REAL", null, false));
  _columnsWalletSummaries.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  _columnsWalletSummaries.put("ownerPortalAccountId", new ColumnInfo( 0, 1,"ownerPortalAccountId", "TEXT", null, false));
  final Set<ForeignKeyInfo> _foreignKeysWalletSummaries = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesWalletSummaries = new LinkedHashSet<>();
  final TableInfo _infoWalletSummaries = new TableInfo("wallet_summaries", _columnsWalletSummaries, _foreignKeysWalletSummaries, _indicesWalletSummaries);
  final TableInfo _existingWalletSummaries = ActionBar2.readTableInfo(db, "wallet_summaries");
  if (!_infoWalletSummaries.equals(_existingWalletSummaries)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("wallet_summaries(com.bravifen.core.db.entity.WalletSummaryEntity).\n"
    + " Expected:\n", _infoWalletSummaries, "\n"
    + " Found:\n", _existingWalletSummaries),
    false);
  }
  // pending_sync_items: nine columns, no foreign keys, and a unique two-column index plus a
  // single-column index.
  final Map<String, ColumnInfo> _columnsPendingSyncItems = new LinkedHashMap<>();
  _columnsPendingSyncItems.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  _columnsPendingSyncItems.put("entityType", new ColumnInfo( 0, 1,"entityType", "TEXT", null, true));
  _columnsPendingSyncItems.put("entityId", new ColumnInfo( 0, 1,"entityId", "INTEGER", null, true));
  _columnsPendingSyncItems.put("syncState", new ColumnInfo( 0, 1,"syncState", "TEXT", null, true));
  _columnsPendingSyncItems.put("retryCount", new ColumnInfo( 0, 1,"retryCount", "INTEGER", null, true));
  _columnsPendingSyncItems.put("lastError", new ColumnInfo( 0, 1,"lastError", "TEXT", null, false));
  _columnsPendingSyncItems.put("createdAtEpochMs", new ColumnInfo( 0, 1,"createdAtEpochMs", "INTEGER", null, true));
  _columnsPendingSyncItems.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  _columnsPendingSyncItems.put("ownerPortalAccountId", new ColumnInfo( 0, 1,"ownerPortalAccountId", "TEXT", null, false));
  final Set<ForeignKeyInfo> _foreignKeysPendingSyncItems = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesPendingSyncItems = new LinkedHashSet<>();
  // true marks the index unique; the column list and the order list must line up one to one, here
  // entityType and entityId each with ASC.
  _indicesPendingSyncItems.add(new IndexInfo("index_pending_sync_items_entityType_entityId", true, ListUtils.listOf(new String[]{"entityType",
   "entityId"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
  _indicesPendingSyncItems.add(new IndexInfo("index_pending_sync_items_syncState", false, ListUtils.singletonList("syncState"), ListUtils.singletonList("ASC")));
  final TableInfo _infoPendingSyncItems = new TableInfo("pending_sync_items", _columnsPendingSyncItems, _foreignKeysPendingSyncItems, _indicesPendingSyncItems);
  final TableInfo _existingPendingSyncItems = ActionBar2.readTableInfo(db, "pending_sync_items");
  if (!_infoPendingSyncItems.equals(_existingPendingSyncItems)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("pending_sync_items(com.bravifen.core.db.entity.PendingSyncItemEntity).\n"
    + " Expected:\n", _infoPendingSyncItems, "\n"
    + " Found:\n", _existingPendingSyncItems),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutSessions = new LinkedHashMap<>();
  // A TEXT primary key is described just like an integer one: first number 1, not null.
  _columnsWorkoutSessions.put("id", new ColumnInfo( 1, 1,"id", "TEXT", null, true));
  _columnsWorkoutSessions.put("userId", new ColumnInfo( 0, 1,"userId", "TEXT", null, true));
  _columnsWorkoutSessions.put("activityType", new ColumnInfo( 0, 1,"activityType", "TEXT", null, true));
  _columnsWorkoutSessions.put("bikeSubtype", new ColumnInfo( 0, 1,"bikeSubtype", "TEXT", null, false));
  _columnsWorkoutSessions.put("ergMachineType", new ColumnInfo( 0, 1,"ergMachineType", "TEXT", null, false));
  _columnsWorkoutSessions.put("source", new ColumnInfo( 0, 1,"source", "TEXT", null, true));
  _columnsWorkoutSessions.put("startedAtEpochMs", new ColumnInfo( 0, 1,"startedAtEpochMs", "INTEGER", null, true));
  _columnsWorkoutSessions.put("endedAtEpochMs", new ColumnInfo( 0, 1,"endedAtEpochMs", "INTEGER", null, false));
  _columnsWorkoutSessions.put("durationSec", new ColumnInfo( 0, 1,"durationSec", "INTEGER", null, true));
  _columnsWorkoutSessions.put("distanceMeters", new ColumnInfo( 0, 1,"distanceMeters", "REAL", null, true));
  _columnsWorkoutSessions.put("calories", new ColumnInfo( 0, 1,"calories", "INTEGER", null, false));
  _columnsWorkoutSessions.put("avgHeartRate", new ColumnInfo( 0, 1,"avgHeartRate", "INTEGER", null, false));
  _columnsWorkoutSessions.put("maxHeartRate", new ColumnInfo( 0, 1,"maxHeartRate", "INTEGER", null, false));
  _columnsWorkoutSessions.put("avgPowerWatts", new ColumnInfo( 0, 1,"avgPowerWatts", "REAL", null, false));
  _columnsWorkoutSessions.put("maxPowerWatts", new ColumnInfo( 0, 1,"maxPowerWatts", "REAL", null, false));
  _columnsWorkoutSessions.put("avgCadence", new ColumnInfo( 0, 1,"avgCadence", "REAL", null, false));
  _columnsWorkoutSessions.put("maxCadence", new ColumnInfo( 0, 1,"maxCadence", "REAL", null, false));
  _columnsWorkoutSessions.put("avgPaceSecPer500m", new ColumnInfo( 0, 1,"avgPaceSecPer500m", "REAL", null, false));
  _columnsWorkoutSessions.put("syncState", new ColumnInfo( 0, 1,"syncState", "TEXT", null, true));
  _columnsWorkoutSessions.put("createdAtEpochMs", new ColumnInfo( 0, 1,"createdAtEpochMs", "INTEGER", null, true));
  _columnsWorkoutSessions.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  _columnsWorkoutSessions.put("concept2LogbookResultId", new ColumnInfo( 0, 1,"concept2LogbookResultId", "TEXT", null, false));
  // workout_sessions is referenced by workout_samples but declares no foreign keys of its own, so
  // this set stays empty.
  final Set<ForeignKeyInfo> _foreignKeysWorkoutSessions = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesWorkoutSessions = new LinkedHashSet<>();
  final TableInfo _infoWorkoutSessions = new TableInfo("workout_sessions", _columnsWorkoutSessions, _foreignKeysWorkoutSessions, _indicesWorkoutSessions);
  final TableInfo _existingWorkoutSessions = ActionBar2.readTableInfo(db, "workout_sessions");
  if (!_infoWorkoutSessions.equals(_existingWorkoutSessions)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_sessions(com.bravifen.core.db.entity.WorkoutSessionEntity).\n"
    + " Expected:\n", _infoWorkoutSessions, "\n"
    + " Found:\n", _existingWorkoutSessions),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutSamples = new LinkedHashMap<>();
  _columnsWorkoutSamples.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  // sessionId is the only nullable column in this table that also carries a foreign key; its flag
  // is false to match the CREATE statement.
  _columnsWorkoutSamples.put("sessionId", new ColumnInfo( 0, 1,"sessionId", "TEXT", null, false));
  _columnsWorkoutSamples.put("timestampEpochMs", new ColumnInfo( 0, 1,"timestampEpochMs", "INTEGER", null, true));
  _columnsWorkoutSamples.put("elapsedSec", new ColumnInfo( 0, 1,"elapsedSec", "INTEGER", null, true));
  _columnsWorkoutSamples.put("distanceMeters", new ColumnInfo( 0, 1,"distanceMeters", "REAL", null, false));
  _columnsWorkoutSamples.put("speedMps", new ColumnInfo( 0, 1,"speedMps", "REAL", null, false));
  _columnsWorkoutSamples.put("paceSecPer500m", new ColumnInfo( 0, 1,"paceSecPer500m", "REAL", null, false));
  _columnsWorkoutSamples.put("powerWatts", new ColumnInfo( 0, 1,"powerWatts", "REAL", null, false));
  _columnsWorkoutSamples.put("cadence", new ColumnInfo( 0, 1,"cadence", "REAL", null, false));
  _columnsWorkoutSamples.put("strokeRate", new ColumnInfo( 0, 1,"strokeRate", "REAL", null, false));
  _columnsWorkoutSamples.put("heartRate", new ColumnInfo( 0, 1,"heartRate", "INTEGER", null, false));
  _columnsWorkoutSamples.put("calories", new ColumnInfo( 0, 1,"calories", "INTEGER", null, false));
  _columnsWorkoutSamples.put("executionId", new ColumnInfo( 0, 1,"executionId", "TEXT", null, false));
  _columnsWorkoutSamples.put("effortId", new ColumnInfo( 0, 1,"effortId", "TEXT", null, false));
  _columnsWorkoutSamples.put("stepId", new ColumnInfo( 0, 1,"stepId", "TEXT", null, false));
  _columnsWorkoutSamples.put("strokeIndex", new ColumnInfo( 0, 1,"strokeIndex", "INTEGER", null, false));
  _columnsWorkoutSamples.put("sampleType", new ColumnInfo( 0, 1,"sampleType", "TEXT", null, false));
  _columnsWorkoutSamples.put("rawJson", new ColumnInfo( 0, 1,"rawJson", "TEXT", null, false));
  final Set<ForeignKeyInfo> _foreignKeysWorkoutSamples = new LinkedHashSet<>();
  // sessionId to workout_sessions.id, with cascade on delete and no action on update.
  _foreignKeysWorkoutSamples.add(new ForeignKeyInfo("workout_sessions", "CASCADE", "NO ACTION",ListUtils.singletonList("sessionId"), ListUtils.singletonList("id")));
  final Set<IndexInfo> _indicesWorkoutSamples = new LinkedHashSet<>();
  // Five separate single-column indexes, one per indexed column; the expected set must contain all
  // five for the comparison to succeed.
  _indicesWorkoutSamples.add(new IndexInfo("index_workout_samples_sessionId", false, ListUtils.singletonList("sessionId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutSamples.add(new IndexInfo("index_workout_samples_timestampEpochMs", false, ListUtils.singletonList("timestampEpochMs"), ListUtils.singletonList("ASC")));
  _indicesWorkoutSamples.add(new IndexInfo("index_workout_samples_executionId", false, ListUtils.singletonList("executionId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutSamples.add(new IndexInfo("index_workout_samples_effortId", false, ListUtils.singletonList("effortId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutSamples.add(new IndexInfo("index_workout_samples_stepId", false, ListUtils.singletonList("stepId"), ListUtils.singletonList("ASC")));
  final TableInfo _infoWorkoutSamples = new TableInfo("workout_samples", _columnsWorkoutSamples, _foreignKeysWorkoutSamples, _indicesWorkoutSamples);
  final TableInfo _existingWorkoutSamples = ActionBar2.readTableInfo(db, "workout_samples");
  if (!_infoWorkoutSamples.equals(_existingWorkoutSamples)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_samples(com.bravifen.core.db.entity.WorkoutSampleEntity).\n"
    + " Expected:\n", _infoWorkoutSamples, "\n"
    + " Found:\n", _existingWorkoutSamples),
    false);
  }
  final Map<String, ColumnInfo> _columnsConnectedServices = new LinkedHashMap<>();
  // serviceName is the TEXT primary key of connected_services, so it is the column marked 1.
  _columnsConnectedServices.put("serviceName", new ColumnInfo( 1, 1,"serviceName", "TEXT", null, true));
  _columnsConnectedServices.put("accountId", new ColumnInfo( 0, 1,"accountId", "TEXT", null, false));
  _columnsConnectedServices.put("displayName", new ColumnInfo( 0, 1,"displayName", "TEXT", null, false));
  _columnsConnectedServices.put("accessToken", new ColumnInfo( 0, 1,"accessToken", "TEXT", null, false));
  _columnsConnectedServices.put("refreshToken", new ColumnInfo( 0, 1,"refreshToken", "TEXT", null, false));
  _columnsConnectedServices.put("expiresAtEpochMs", new ColumnInfo( 0, 1,"expiresAtEpochMs", "INTEGER", null, false));
  _columnsConnectedServices.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  final Set<ForeignKeyInfo> _foreignKeysConnectedServices = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesConnectedServices = new LinkedHashSet<>();
  final TableInfo _infoConnectedServices = new TableInfo("connected_services", _columnsConnectedServices, _foreignKeysConnectedServices, _indicesConnectedServices);
  final TableInfo _existingConnectedServices = ActionBar2.readTableInfo(db, "connected_services");
  if (!_infoConnectedServices.equals(_existingConnectedServices)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("connected_services(com.bravifen.core.db.entity.ConnectedServiceEntity).\n"
    + " Expected:\n", _infoConnectedServices, "\n"
    + " Found:\n", _existingConnectedServices),
    false);
  }
  final Map<String, ColumnInfo> _columnsSyncQueue = new LinkedHashMap<>();
  _columnsSyncQueue.put("id", new ColumnInfo( 1, 1,"id", "INTEGER", null, true));
  _columnsSyncQueue.put("workoutId", new ColumnInfo( 0, 1,"workoutId", "TEXT", null, true));
  _columnsSyncQueue.put("target", new ColumnInfo( 0, 1,"target", "TEXT", null, true));
  _columnsSyncQueue.put("state", new ColumnInfo( 0, 1,"state", "TEXT", null, true));
  _columnsSyncQueue.put("retryCount", new ColumnInfo( 0, 1,"retryCount", "INTEGER", null, true));
  _columnsSyncQueue.put("lastError", new ColumnInfo( 0, 1,"lastError", "TEXT", null, false));
  _columnsSyncQueue.put("createdAtEpochMs", new ColumnInfo( 0, 1,"createdAtEpochMs", "INTEGER", null, true));
  _columnsSyncQueue.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  final Set<ForeignKeyInfo> _foreignKeysSyncQueue = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesSyncQueue = new LinkedHashSet<>();
  // true marks the two-column index on workoutId and target as unique, each column ascending; the
  // state index that follows is not unique.
  _indicesSyncQueue.add(new IndexInfo("index_sync_queue_workoutId_target", true, ListUtils.listOf(new String[]{"workoutId",
   "target"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
  _indicesSyncQueue.add(new IndexInfo("index_sync_queue_state", false, ListUtils.singletonList("state"), ListUtils.singletonList("ASC")));
  final TableInfo _infoSyncQueue = new TableInfo("sync_queue", _columnsSyncQueue, _foreignKeysSyncQueue, _indicesSyncQueue);
  final TableInfo _existingSyncQueue = ActionBar2.readTableInfo(db, "sync_queue");
  if (!_infoSyncQueue.equals(_existingSyncQueue)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("sync_queue(com.bravifen.core.db.entity.WorkoutSyncQueueEntity).\n"
    + " Expected:\n", _infoSyncQueue, "\n"
    + " Found:\n", _existingSyncQueue),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutPlans = new LinkedHashMap<>();
  _columnsWorkoutPlans.put("id", new ColumnInfo( 1, 1,"id", "TEXT", null, true));
  _columnsWorkoutPlans.put("userId", new ColumnInfo( 0, 1,"userId", "TEXT", null, true));
  _columnsWorkoutPlans.put("title", new ColumnInfo( 0, 1,"title", "TEXT", null, true));
  _columnsWorkoutPlans.put("kind", new ColumnInfo( 0, 1,"kind", "TEXT", null, true));
  _columnsWorkoutPlans.put("visibility", new ColumnInfo( 0, 1,"visibility", "TEXT", null, true));
  _columnsWorkoutPlans.put("plannedStartAtEpochMs", new ColumnInfo( 0, 1,"plannedStartAtEpochMs", "INTEGER", null, false));
  _columnsWorkoutPlans.put("createdAtEpochMs", new ColumnInfo( 0, 1,"createdAtEpochMs", "INTEGER", null, true));
  _columnsWorkoutPlans.put("updatedAtEpochMs", new ColumnInfo( 0, 1,"updatedAtEpochMs", "INTEGER", null, true));
  final Set<ForeignKeyInfo> _foreignKeysWorkoutPlans = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesWorkoutPlans = new LinkedHashSet<>();
  final TableInfo _infoWorkoutPlans = new TableInfo("workout_plans", _columnsWorkoutPlans, _foreignKeysWorkoutPlans, _indicesWorkoutPlans);
  final TableInfo _existingWorkoutPlans = ActionBar2.readTableInfo(db, "workout_plans");
  if (!_infoWorkoutPlans.equals(_existingWorkoutPlans)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_plans(com.bravifen.core.db.entity.WorkoutPlanEntity).\n"
    + " Expected:\n", _infoWorkoutPlans, "\n"
    + " Found:\n", _existingWorkoutPlans),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutPlanSteps = new LinkedHashMap<>();
  _columnsWorkoutPlanSteps.put("id", new ColumnInfo( 1, 1,"id", "TEXT", null, true));
  _columnsWorkoutPlanSteps.put("planId", new ColumnInfo( 0, 1,"planId", "TEXT", null, true));
  _columnsWorkoutPlanSteps.put("parentStepId", new ColumnInfo( 0, 1,"parentStepId", "TEXT", null, false));
  _columnsWorkoutPlanSteps.put("stepIndex", new ColumnInfo( 0, 1,"stepIndex", "INTEGER", null, true));
  _columnsWorkoutPlanSteps.put("type", new ColumnInfo( 0, 1,"type", "TEXT", null, true));
  _columnsWorkoutPlanSteps.put("sportType", new ColumnInfo( 0, 1,"sportType", "TEXT", null, false));
  _columnsWorkoutPlanSteps.put("label", new ColumnInfo( 0, 1,"label", "TEXT", null, true));
  _columnsWorkoutPlanSteps.put("repeatCount", new ColumnInfo( 0, 1,"repeatCount", "INTEGER", null, false));
  _columnsWorkoutPlanSteps.put("durationSeconds", new ColumnInfo( 0, 1,"durationSeconds", "INTEGER", null, false));
  _columnsWorkoutPlanSteps.put("distanceMeters", new ColumnInfo( 0, 1,"distanceMeters", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("strokeCount", new ColumnInfo( 0, 1,"strokeCount", "INTEGER", null, false));
  _columnsWorkoutPlanSteps.put("repetitionCount", new ColumnInfo( 0, 1,"repetitionCount", "INTEGER", null, false));
  _columnsWorkoutPlanSteps.put("paceSecPer500m", new ColumnInfo( 0, 1,"paceSecPer500m", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("paceSecPerKm", new ColumnInfo( 0, 1,"paceSecPerKm", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("powerWatts", new ColumnInfo( 0, 1,"powerWatts", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("heartRateZone", new ColumnInfo( 0, 1,"heartRateZone", "TEXT", null, false));
  _columnsWorkoutPlanSteps.put("cadenceRpm", new ColumnInfo( 0, 1,"cadenceRpm", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("strokeRateSpm", new ColumnInfo( 0, 1,"strokeRateSpm", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("rpe", new ColumnInfo( 0, 1,"rpe", "REAL", null, false));
  _columnsWorkoutPlanSteps.put("freeText", new ColumnInfo( 0, 1,"freeText", "TEXT", null, false));
  _columnsWorkoutPlanSteps.put("instruction", new ColumnInfo( 0, 1,"instruction", "TEXT", null, false));
  final Set<ForeignKeyInfo> _foreignKeysWorkoutPlanSteps = new LinkedHashSet<>();
  // planId to workout_plans.id with cascade on delete; parentStepId has an index below but no
  // foreign key entry.
  _foreignKeysWorkoutPlanSteps.add(new ForeignKeyInfo("workout_plans", "CASCADE", "NO ACTION",ListUtils.singletonList("planId"), ListUtils.singletonList("id")));
  final Set<IndexInfo> _indicesWorkoutPlanSteps = new LinkedHashSet<>();
  _indicesWorkoutPlanSteps.add(new IndexInfo("index_workout_plan_steps_planId", false, ListUtils.singletonList("planId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutPlanSteps.add(new IndexInfo("index_workout_plan_steps_parentStepId", false, ListUtils.singletonList("parentStepId"), ListUtils.singletonList("ASC")));
  final TableInfo _infoWorkoutPlanSteps = new TableInfo("workout_plan_steps", _columnsWorkoutPlanSteps, _foreignKeysWorkoutPlanSteps, _indicesWorkoutPlanSteps);
  final TableInfo _existingWorkoutPlanSteps = ActionBar2.readTableInfo(db, "workout_plan_steps");
  if (!_infoWorkoutPlanSteps.equals(_existingWorkoutPlanSteps)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_plan_steps(com.bravifen.core.db.entity.WorkoutPlanStepEntity).\n"
    + " Expected:\n", _infoWorkoutPlanSteps, "\n"
    + " Found:\n", _existingWorkoutPlanSteps),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutExecutions = new LinkedHashMap<>();
  _columnsWorkoutExecutions.put("id", new ColumnInfo( 1, 1,"id", "TEXT", null, true));
  // planId is nullable and appears only in an index, not in the foreign-key set, which matches the
  // CREATE statement.
  _columnsWorkoutExecutions.put("planId", new ColumnInfo( 0, 1,"planId", "TEXT", null, false));
  _columnsWorkoutExecutions.put("userId", new ColumnInfo( 0, 1,"userId", "TEXT", null, true));
  _columnsWorkoutExecutions.put("title", new ColumnInfo( 0, 1,"title", "TEXT", null, true));
  _columnsWorkoutExecutions.put("startedAtEpochMs", new ColumnInfo( 0, 1,"startedAtEpochMs", "INTEGER", null, true));
  _columnsWorkoutExecutions.put("endedAtEpochMs", new ColumnInfo( 0, 1,"endedAtEpochMs", "INTEGER", null, false));
  _columnsWorkoutExecutions.put("state", new ColumnInfo( 0, 1,"state", "TEXT", null, true));
  _columnsWorkoutExecutions.put("ownerPortalAccountId", new ColumnInfo( 0, 1,"ownerPortalAccountId", "TEXT", null, false));
  // workout_executions is the parent of efforts and events but has no foreign keys of its own.
  final Set<ForeignKeyInfo> _foreignKeysWorkoutExecutions = new LinkedHashSet<>();
  final Set<IndexInfo> _indicesWorkoutExecutions = new LinkedHashSet<>();
  _indicesWorkoutExecutions.add(new IndexInfo("index_workout_executions_planId", false, ListUtils.singletonList("planId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutExecutions.add(new IndexInfo("index_workout_executions_startedAtEpochMs", false, ListUtils.singletonList("startedAtEpochMs"), ListUtils.singletonList("ASC")));
  final TableInfo _infoWorkoutExecutions = new TableInfo("workout_executions", _columnsWorkoutExecutions, _foreignKeysWorkoutExecutions, _indicesWorkoutExecutions);
  final TableInfo _existingWorkoutExecutions = ActionBar2.readTableInfo(db, "workout_executions");
  if (!_infoWorkoutExecutions.equals(_existingWorkoutExecutions)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_executions(com.bravifen.core.db.entity.WorkoutExecutionEntity).\n"
    + " Expected:\n", _infoWorkoutExecutions, "\n"
    + " Found:\n", _existingWorkoutExecutions),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutEfforts = new LinkedHashMap<>();
  _columnsWorkoutEfforts.put("id", new ColumnInfo( 1, 1,"id", "TEXT", null, true));
  _columnsWorkoutEfforts.put("executionId", new ColumnInfo( 0, 1,"executionId", "TEXT", null, true));
  _columnsWorkoutEfforts.put("stepId", new ColumnInfo( 0, 1,"stepId", "TEXT", null, false));
  _columnsWorkoutEfforts.put("sportType", new ColumnInfo( 0, 1,"sportType", "TEXT", null, true));
  _columnsWorkoutEfforts.put("effortType", new ColumnInfo( 0, 1,"effortType", "TEXT", null, true));
  _columnsWorkoutEfforts.put("startedAtEpochMs", new ColumnInfo( 0, 1,"startedAtEpochMs", "INTEGER", null, true));
  _columnsWorkoutEfforts.put("endedAtEpochMs", new ColumnInfo( 0, 1,"endedAtEpochMs", "INTEGER", null, false));
  _columnsWorkoutEfforts.put("durationSeconds", new ColumnInfo( 0, 1,"durationSeconds", "INTEGER", null, true));
  _columnsWorkoutEfforts.put("distanceMeters", new ColumnInfo( 0, 1,"distanceMeters", "REAL", null, true));
  _columnsWorkoutEfforts.put("avgPaceSecPer500m", new ColumnInfo( 0, 1,"avgPaceSecPer500m", "REAL", null, false));
  _columnsWorkoutEfforts.put("avgPowerWatts", new ColumnInfo( 0, 1,"avgPowerWatts", "REAL", null, false));
  _columnsWorkoutEfforts.put("avgStrokeRate", new ColumnInfo( 0, 1,"avgStrokeRate", "REAL", null, false));
  _columnsWorkoutEfforts.put("strokeCount", new ColumnInfo( 0, 1,"strokeCount", "INTEGER", null, false));
  _columnsWorkoutEfforts.put("calories", new ColumnInfo( 0, 1,"calories", "INTEGER", null, false));
  final Set<ForeignKeyInfo> _foreignKeysWorkoutEfforts = new LinkedHashSet<>();
  // executionId to workout_executions.id with cascade on delete, no action on update.
  _foreignKeysWorkoutEfforts.add(new ForeignKeyInfo("workout_executions", "CASCADE", "NO ACTION",ListUtils.singletonList("executionId"), ListUtils.singletonList("id")));
  final Set<IndexInfo> _indicesWorkoutEfforts = new LinkedHashSet<>();
  _indicesWorkoutEfforts.add(new IndexInfo("index_workout_efforts_executionId", false, ListUtils.singletonList("executionId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutEfforts.add(new IndexInfo("index_workout_efforts_stepId", false, ListUtils.singletonList("stepId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutEfforts.add(new IndexInfo("index_workout_efforts_startedAtEpochMs", false, ListUtils.singletonList("startedAtEpochMs"), ListUtils.singletonList("ASC")));
  final TableInfo _infoWorkoutEfforts = new TableInfo("workout_efforts", _columnsWorkoutEfforts, _foreignKeysWorkoutEfforts, _indicesWorkoutEfforts);
  final TableInfo _existingWorkoutEfforts = ActionBar2.readTableInfo(db, "workout_efforts");
  if (!_infoWorkoutEfforts.equals(_existingWorkoutEfforts)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_efforts(com.bravifen.core.db.entity.WorkoutEffortEntity).\n"
    + " Expected:\n", _infoWorkoutEfforts, "\n"
    + " Found:\n", _existingWorkoutEfforts),
    false);
  }
  final Map<String, ColumnInfo> _columnsWorkoutEvents = new LinkedHashMap<>();
  _columnsWorkoutEvents.put("id", new ColumnInfo( 1, 1,"id", "TEXT", null, true));
  _columnsWorkoutEvents.put("executionId", new ColumnInfo( 0, 1,"executionId", "TEXT", null, true));
  _columnsWorkoutEvents.put("effortId", new ColumnInfo( 0, 1,"effortId", "TEXT", null, false));
  _columnsWorkoutEvents.put("stepId", new ColumnInfo( 0, 1,"stepId", "TEXT", null, false));
  _columnsWorkoutEvents.put("type", new ColumnInfo( 0, 1,"type", "TEXT", null, true));
  _columnsWorkoutEvents.put("timestampEpochMs", new ColumnInfo( 0, 1,"timestampEpochMs", "INTEGER", null, true));
  _columnsWorkoutEvents.put("note", new ColumnInfo( 0, 1,"note", "TEXT", null, false));
  _columnsWorkoutEvents.put("rawJson", new ColumnInfo( 0, 1,"rawJson", "TEXT", null, false));
  final Set<ForeignKeyInfo> _foreignKeysWorkoutEvents = new LinkedHashSet<>();
  // workout_events uses the same cascading reference to workout_executions as workout_efforts.
  _foreignKeysWorkoutEvents.add(new ForeignKeyInfo("workout_executions", "CASCADE", "NO ACTION",ListUtils.singletonList("executionId"), ListUtils.singletonList("id")));
  final Set<IndexInfo> _indicesWorkoutEvents = new LinkedHashSet<>();
  _indicesWorkoutEvents.add(new IndexInfo("index_workout_events_executionId", false, ListUtils.singletonList("executionId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutEvents.add(new IndexInfo("index_workout_events_effortId", false, ListUtils.singletonList("effortId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutEvents.add(new IndexInfo("index_workout_events_stepId", false, ListUtils.singletonList("stepId"), ListUtils.singletonList("ASC")));
  _indicesWorkoutEvents.add(new IndexInfo("index_workout_events_timestampEpochMs", false, ListUtils.singletonList("timestampEpochMs"), ListUtils.singletonList("ASC")));
  final TableInfo _infoWorkoutEvents = new TableInfo("workout_events", _columnsWorkoutEvents, _foreignKeysWorkoutEvents, _indicesWorkoutEvents);
  final TableInfo _existingWorkoutEvents = ActionBar2.readTableInfo(db, "workout_events");
  // Last table checked; a mismatch here is reported only when all fourteen earlier tables matched.
  if (!_infoWorkoutEvents.equals(_existingWorkoutEvents)) {
   return new SchemaValidationResult(
    BuilderHelpers.concat("workout_events(com.bravifen.core.db.entity.WorkoutEventEntity).\n"
    + " Expected:\n", _infoWorkoutEvents, "\n"
    + " Found:\n", _existingWorkoutEvents),
    false);
  }
  // Reached only when every one of the fifteen tables equals its expected description; the message
  // is null and the result is marked valid.
  return new SchemaValidationResult(null, true);
 }
}
