/*
 * Gives Room everything it needs to open the database at version 15: an open delegate that
 * creates, drops and validates the fifteen tables, an invalidation tracker over them, table
 * clearing, the DAO-to-converter map and lazily built DAOs. A fresh file goes through
 * createAllTables, which runs the same v15Schema statements that the schema migrations in
 * BraviFenDatabase use, and then records the identity hash. An older file goes through those
 * migrations, then onPostMigrate, then onValidateSchema, which must find every table, column,
 * foreign key and index exactly as listed. onOpen switches on foreign-key enforcement, which the
 * CASCADE rules checked during validation depend on.
 */
package com.bravifen.core.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.bravifen.core.db.dao.ActivitySessionDao
import com.bravifen.core.db.dao.TrackPointDao
import com.bravifen.core.db.dao.HeartRateSampleDao
import com.bravifen.core.db.dao.DailyStepSummaryDao
import com.bravifen.core.db.dao.WalletSummaryDao
import com.bravifen.core.db.dao.PendingSyncItemDao
import com.bravifen.core.db.dao.WorkoutDao
import com.bravifen.core.db.dao.ActivitySessionDao_Impl
import com.bravifen.core.db.dao.TrackPointDao_Impl
import com.bravifen.core.db.dao.HeartRateSampleDao_Impl
import com.bravifen.core.db.dao.DailyStepSummaryDao_Impl
import com.bravifen.core.db.dao.WalletSummaryDao_Impl
import com.bravifen.core.db.dao.PendingSyncItemDao_Impl
import com.bravifen.core.db.dao.WorkoutDao_Impl

import kotlin.reflect.KClass

/**
 * Room's implementation of BraviFenDatabase, in the form its annotation processor writes. The
 * identity hash is the one existing installs carry in room_master_table, so they open without a
 * migration; the tables are the version-15 ones in BraviFenDatabaseMigrationSql.v15Schema.
 */
@Suppress("ClassName", "LocalVariableName", "RedundantSuppression")
public class BraviFenDatabase_Impl : BraviFenDatabase() {
  /**
   * Each DAO is built on first request and then reused for the life of this database object.
   * Kotlin's lazy synchronizes by default, so two threads asking at once still share one instance.
   * Every DAO receives this database and runs its queries through it.
   */
  private val _activitySessionDao: Lazy<ActivitySessionDao> = lazy {
    ActivitySessionDao_Impl(this)
  }

  /**
   * Created the first time trackPointDao() is called, in the same way as the other six DAO
   * holders.
   */
  private val _trackPointDao: Lazy<TrackPointDao> = lazy {
    TrackPointDao_Impl(this)
  }

  private val _heartRateSampleDao: Lazy<HeartRateSampleDao> = lazy {
    HeartRateSampleDao_Impl(this)
  }

  private val _dailyStepSummaryDao: Lazy<DailyStepSummaryDao> = lazy {
    DailyStepSummaryDao_Impl(this)
  }

  private val _walletSummaryDao: Lazy<WalletSummaryDao> = lazy {
    WalletSummaryDao_Impl(this)
  }

  private val _pendingSyncItemDao: Lazy<PendingSyncItemDao> = lazy {
    PendingSyncItemDao_Impl(this)
  }

  /**
   * WorkoutDao is the only DAO here covering the workout_* tables and sync_queue, so all reads and
   * writes of those tables go through this one instance.
   */
  private val _workoutDao: Lazy<WorkoutDao> = lazy {
    WorkoutDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    // Room compares the hash stored in room_master_table with the identity hash (the first string)
    // and the legacy hash (the second). If the stored hash matches neither, Room refuses to open
    // the file with a data-integrity error rather than reading tables it cannot vouch for.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(15,
        "c9328c9912a40ee5dbfb6021e4f53d53", "ccbae0c8dd5058639ba858eff52dbcd2") {
      // Runs only for a file with no schema yet. Taking the statements from v15Schema means fresh
      // installs and migrated installs end up with the same table text, which keeps both in line
      // with the TableInfo descriptions in onValidateSchema.
      public override fun createAllTables(connection: SQLiteConnection) {
        BraviFenDatabaseMigrationSql.v15Schema.forEach { connection.execSQL(it) }
        // The master table is created after the data tables. Its single row is the only place the
        // identity hash is kept between opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The value written here must equal the identity hash passed to RoomOpenDelegate above;
        // otherwise the next open fails Room's identity check. INSERT OR REPLACE keeps a single
        // row with id 42 if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9328c9912a40ee5dbfb6021e4f53d53')")
      }

      // Room calls this when it rebuilds the file instead of migrating it. Each DROP also removes
      // that table's indices, since SQLite drops indices together with their table.
      // room_master_table is not dropped here, and createAllTables rewrites its row afterwards.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `activity_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `track_points`")
        connection.execSQL("DROP TABLE IF EXISTS `heart_rate_samples`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_step_summaries`")
        connection.execSQL("DROP TABLE IF EXISTS `wallet_summaries`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_sync_items`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_samples`")
        connection.execSQL("DROP TABLE IF EXISTS `connected_services`")
        connection.execSQL("DROP TABLE IF EXISTS `sync_queue`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_plans`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_plan_steps`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_executions`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_efforts`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_events`")
      }

      // Room calls this right after createAllTables on a new file; nothing is added beyond the
      // tables and the master row.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite leaves foreign-key enforcement off unless each connection turns it on. Without
        // this line the ON DELETE CASCADE rules checked in onValidateSchema would not fire; for
        // example, deleting an activity_sessions row would leave its track_points and
        // heart_rate_samples rows behind.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the tracker from createInvalidationTracker on this connection, so that writes
        // to the fifteen tables can notify queries observing them.
        internalInitInvalidationTracker(connection)
      }

      // Nothing runs before the migration steps; they start from the file exactly as stored.
      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        // Runs once after Room finishes the migration steps and before onValidateSchema. It
        // removes any Room-named FTS sync triggers from the file. None of the fifteen tables is an
        // FTS table, which is also why the shadow-table map in createInvalidationTracker is empty.
        dropFtsSyncTriggers(connection)
      }

      /**
       * Checks the fifteen tables in creation order and stops at the first mismatch.
       */
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // TableInfo.Column takes the name, the SQLite type affinity, the NOT NULL flag, the
        // primary-key position (0 = not in the key, 1 = first key column), the default value and
        // the origin. The file's activity_sessions must hold exactly these 23 columns with
        // matching flags: an extra column in the file fails the check as surely as a missing one.
        val _columnsActivitySessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsActivitySessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("sportType", TableInfo.Column("sportType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("startTimeEpochMs", TableInfo.Column("startTimeEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Nullable columns such as this one, with flag false, are the ones ensureVersion15Schema
        // adds with neither NOT NULL nor a default, so a migrated table matches here.
        _columnsActivitySessions.put("endTimeEpochMs", TableInfo.Column("endTimeEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("durationMillis", TableInfo.Column("durationMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("distanceMeters", TableInfo.Column("distanceMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("stepCount", TableInfo.Column("stepCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("elevationGainMeters", TableInfo.Column("elevationGainMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("elevationLossMeters", TableInfo.Column("elevationLossMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("projectedScoreSado", TableInfo.Column("projectedScoreSado", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("verifiedScoreSado", TableInfo.Column("verifiedScoreSado", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("portalActivityId", TableInfo.Column("portalActivityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("uploadedToStravaAtEpochMs", TableInfo.Column("uploadedToStravaAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("uploadedToSmashrunAtEpochMs", TableInfo.Column("uploadedToSmashrunAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("exportedToRunKeeperAtEpochMs", TableInfo.Column("exportedToRunKeeperAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("stateLabel", TableInfo.Column("stateLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("lapSetsJson", TableInfo.Column("lapSetsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("createdAtEpochMs", TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivitySessions.put("ownerPortalAccountId", TableInfo.Column("ownerPortalAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // This column is NOT NULL. When a migration adds it to rows that already exist, it relies
        // on the DEFAULT 0 that ensureVersion15Schema appends, because SQLite will not add a NOT
        // NULL column without a non-null default.
        _columnsActivitySessions.put("recordingMovingDurationMillis", TableInfo.Column("recordingMovingDurationMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysActivitySessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // activity_sessions declares no indices and no foreign keys of its own. It is, however,
        // the parent table for the foreign keys in track_points and heart_rate_samples.
        val _indicesActivitySessions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoActivitySessions: TableInfo = TableInfo("activity_sessions", _columnsActivitySessions, _foreignKeysActivitySessions, _indicesActivitySessions)
        val _existingActivitySessions: TableInfo = read(connection, "activity_sessions")
        // The first table that differs ends the method. A file wrong in several places therefore
        // reports only the earliest table in this sequence, and later tables are not read.
        if (!_infoActivitySessions.equals(_existingActivitySessions)) {
          // The message gives the table, the entity class, and both descriptions in full. Room
          // raises it as an error, so the database does not open after a migration that left this
          // table in another shape.
          return RoomOpenDelegate.ValidationResult(false, "activity_sessions(com.bravifen.core.db.entity.ActivitySessionEntity).\n" +
              " Expected:\n" + _infoActivitySessions + "\n" +
              " Found:\n" + _existingActivitySessions)
        }
        // track_points has ten columns, all REAL or INTEGER. Each row belongs to one activity
        // session through sessionId.
        val _columnsTrackPoints: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrackPoints.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("timestampEpochMs", TableInfo.Column("timestampEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("altitudeMeters", TableInfo.Column("altitudeMeters", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("accuracyMeters", TableInfo.Column("accuracyMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("speedMps", TableInfo.Column("speedMps", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("cadenceRpm", TableInfo.Column("cadenceRpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackPoints.put("powerWatts", TableInfo.Column("powerWatts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrackPoints: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. Deleting an activity_sessions row deletes its track
        // points once onOpen has enabled enforcement, while a change to a referenced parent id is
        // not carried over to the children.
        _foreignKeysTrackPoints.add(TableInfo.ForeignKey("activity_sessions", "CASCADE", "NO ACTION", listOf("sessionId"), listOf("id")))
        val _indicesTrackPoints: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index takes the index name, a unique flag, the columns and their sort orders. Names are
        // compared exactly, so the index names created by v15Schema must spell these same strings.
        _indicesTrackPoints.add(TableInfo.Index("index_track_points_sessionId", false, listOf("sessionId"), listOf("ASC")))
        _indicesTrackPoints.add(TableInfo.Index("index_track_points_timestampEpochMs", false, listOf("timestampEpochMs"), listOf("ASC")))
        val _infoTrackPoints: TableInfo = TableInfo("track_points", _columnsTrackPoints, _foreignKeysTrackPoints, _indicesTrackPoints)
        val _existingTrackPoints: TableInfo = read(connection, "track_points")
        if (!_infoTrackPoints.equals(_existingTrackPoints)) {
          return RoomOpenDelegate.ValidationResult(false, "track_points(com.bravifen.core.db.entity.TrackPointEntity).\n" +
              " Expected:\n" + _infoTrackPoints + "\n" +
              " Found:\n" + _existingTrackPoints)
        }
        // heart_rate_samples follows the same pattern as track_points, but with four columns that
        // are all NOT NULL. A sample cannot be stored without a timestamp and a bpm value.
        val _columnsHeartRateSamples: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHeartRateSamples.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRateSamples.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRateSamples.put("timestampEpochMs", TableInfo.Column("timestampEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRateSamples.put("bpm", TableInfo.Column("bpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHeartRateSamples: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The same cascade as for track points applies: removing a session removes its heart-rate
        // samples.
        _foreignKeysHeartRateSamples.add(TableInfo.ForeignKey("activity_sessions", "CASCADE", "NO ACTION", listOf("sessionId"), listOf("id")))
        val _indicesHeartRateSamples: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesHeartRateSamples.add(TableInfo.Index("index_heart_rate_samples_sessionId", false, listOf("sessionId"), listOf("ASC")))
        _indicesHeartRateSamples.add(TableInfo.Index("index_heart_rate_samples_timestampEpochMs", false, listOf("timestampEpochMs"), listOf("ASC")))
        val _infoHeartRateSamples: TableInfo = TableInfo("heart_rate_samples", _columnsHeartRateSamples, _foreignKeysHeartRateSamples, _indicesHeartRateSamples)
        val _existingHeartRateSamples: TableInfo = read(connection, "heart_rate_samples")
        if (!_infoHeartRateSamples.equals(_existingHeartRateSamples)) {
          return RoomOpenDelegate.ValidationResult(false, "heart_rate_samples(com.bravifen.core.db.entity.HeartRateSampleEntity).\n" +
              " Expected:\n" + _infoHeartRateSamples + "\n" +
              " Found:\n" + _existingHeartRateSamples)
        }
        // daily_step_summaries has no separate id. Its primary key is epochDay itself, so the
        // table holds at most one row per epochDay value, and inserting a second row for the same
        // day conflicts with the key.
        val _columnsDailyStepSummaries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyStepSummaries.put("epochDay", TableInfo.Column("epochDay", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("totalSteps", TableInfo.Column("totalSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("rewardedSteps", TableInfo.Column("rewardedSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("projectedRewardSado", TableInfo.Column("projectedRewardSado", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("gpsWalkingDistanceMeters", TableInfo.Column("gpsWalkingDistanceMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("gpsWalkingSteps", TableInfo.Column("gpsWalkingSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("gpsWalkingSampleCount", TableInfo.Column("gpsWalkingSampleCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStepSummaries.put("ownerPortalAccountId", TableInfo.Column("ownerPortalAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys and no indices beyond the primary key, so rows are looked up by epochDay
        // through the key.
        val _foreignKeysDailyStepSummaries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyStepSummaries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDailyStepSummaries: TableInfo = TableInfo("daily_step_summaries", _columnsDailyStepSummaries, _foreignKeysDailyStepSummaries, _indicesDailyStepSummaries)
        val _existingDailyStepSummaries: TableInfo = read(connection, "daily_step_summaries")
        if (!_infoDailyStepSummaries.equals(_existingDailyStepSummaries)) {
          return RoomOpenDelegate.ValidationResult(false, "daily_step_summaries(com.bravifen.core.db.entity.DailyStepSummaryEntity).\n" +
              " Expected:\n" + _infoDailyStepSummaries + "\n" +
              " Found:\n" + _existingDailyStepSummaries)
        }
        // wallet_summaries has an INTEGER id key and seven columns. The projected figures are NOT
        // NULL while the verified ones are nullable, so a row can carry projected values while its
        // verified fields are null.
        val _columnsWalletSummaries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWalletSummaries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletSummaries.put("projectedBalanceSado", TableInfo.Column("projectedBalanceSado", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletSummaries.put("verifiedBalanceSado", TableInfo.Column("verifiedBalanceSado", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletSummaries.put("lifetimeProjectedSado", TableInfo.Column("lifetimeProjectedSado", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletSummaries.put("lifetimeVerifiedSado", TableInfo.Column("lifetimeVerifiedSado", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletSummaries.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWalletSummaries.put("ownerPortalAccountId", TableInfo.Column("ownerPortalAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWalletSummaries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWalletSummaries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWalletSummaries: TableInfo = TableInfo("wallet_summaries", _columnsWalletSummaries, _foreignKeysWalletSummaries, _indicesWalletSummaries)
        val _existingWalletSummaries: TableInfo = read(connection, "wallet_summaries")
        if (!_infoWalletSummaries.equals(_existingWalletSummaries)) {
          return RoomOpenDelegate.ValidationResult(false, "wallet_summaries(com.bravifen.core.db.entity.WalletSummaryEntity).\n" +
              " Expected:\n" + _infoWalletSummaries + "\n" +
              " Found:\n" + _existingWalletSummaries)
        }
        // pending_sync_items refers to other rows by entityType and entityId, not by foreign key.
        // Deleting the row an item names does not remove the item.
        val _columnsPendingSyncItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingSyncItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("entityType", TableInfo.Column("entityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("entityId", TableInfo.Column("entityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("retryCount", TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("createdAtEpochMs", TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingSyncItems.put("ownerPortalAccountId", TableInfo.Column("ownerPortalAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingSyncItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingSyncItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // This unique index allows at most one row per (entityType, entityId) pair. A second
        // insert with the same pair conflicts, and the outcome depends on the conflict strategy of
        // the DAO that inserts it.
        _indicesPendingSyncItems.add(TableInfo.Index("index_pending_sync_items_entityType_entityId", true, listOf("entityType", "entityId"), listOf("ASC", "ASC")))
        // A non-unique index on syncState, for selecting items by state.
        _indicesPendingSyncItems.add(TableInfo.Index("index_pending_sync_items_syncState", false, listOf("syncState"), listOf("ASC")))
        val _infoPendingSyncItems: TableInfo = TableInfo("pending_sync_items", _columnsPendingSyncItems, _foreignKeysPendingSyncItems, _indicesPendingSyncItems)
        val _existingPendingSyncItems: TableInfo = read(connection, "pending_sync_items")
        if (!_infoPendingSyncItems.equals(_existingPendingSyncItems)) {
          return RoomOpenDelegate.ValidationResult(false, "pending_sync_items(com.bravifen.core.db.entity.PendingSyncItemEntity).\n" +
              " Expected:\n" + _infoPendingSyncItems + "\n" +
              " Found:\n" + _existingPendingSyncItems)
        }
        // workout_sessions is keyed by a TEXT id, unlike the INTEGER ids of activity_sessions. It
        // declares no foreign keys or indices, but it is the parent table of workout_samples.
        val _columnsWorkoutSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutSessions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("activityType", TableInfo.Column("activityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("bikeSubtype", TableInfo.Column("bikeSubtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("ergMachineType", TableInfo.Column("ergMachineType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("startedAtEpochMs", TableInfo.Column("startedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("endedAtEpochMs", TableInfo.Column("endedAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("durationSec", TableInfo.Column("durationSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("distanceMeters", TableInfo.Column("distanceMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("calories", TableInfo.Column("calories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("avgHeartRate", TableInfo.Column("avgHeartRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("maxHeartRate", TableInfo.Column("maxHeartRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("avgPowerWatts", TableInfo.Column("avgPowerWatts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("maxPowerWatts", TableInfo.Column("maxPowerWatts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("avgCadence", TableInfo.Column("avgCadence", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("maxCadence", TableInfo.Column("maxCadence", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("avgPaceSecPer500m", TableInfo.Column("avgPaceSecPer500m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("createdAtEpochMs", TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Like every nullable column in this table, this one can be added to stored rows without a
        // default.
        _columnsWorkoutSessions.put("concept2LogbookResultId", TableInfo.Column("concept2LogbookResultId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkoutSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWorkoutSessions: TableInfo = TableInfo("workout_sessions", _columnsWorkoutSessions, _foreignKeysWorkoutSessions, _indicesWorkoutSessions)
        val _existingWorkoutSessions: TableInfo = read(connection, "workout_sessions")
        if (!_infoWorkoutSessions.equals(_existingWorkoutSessions)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_sessions(com.bravifen.core.db.entity.WorkoutSessionEntity).\n" +
              " Expected:\n" + _infoWorkoutSessions + "\n" +
              " Found:\n" + _existingWorkoutSessions)
        }
        // workout_samples has eighteen columns. All of them except id, timestampEpochMs and
        // elapsedSec may be null.
        val _columnsWorkoutSamples: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutSamples.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // sessionId is TEXT to match workout_sessions.id, and it is nullable. SQLite skips the
        // foreign-key check when a child column is NULL, so a sample may exist without any
        // session.
        _columnsWorkoutSamples.put("sessionId", TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("timestampEpochMs", TableInfo.Column("timestampEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("elapsedSec", TableInfo.Column("elapsedSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("distanceMeters", TableInfo.Column("distanceMeters", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("speedMps", TableInfo.Column("speedMps", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("paceSecPer500m", TableInfo.Column("paceSecPer500m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("powerWatts", TableInfo.Column("powerWatts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("cadence", TableInfo.Column("cadence", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("strokeRate", TableInfo.Column("strokeRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("heartRate", TableInfo.Column("heartRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("calories", TableInfo.Column("calories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("executionId", TableInfo.Column("executionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("effortId", TableInfo.Column("effortId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("stepId", TableInfo.Column("stepId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("strokeIndex", TableInfo.Column("strokeIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("sampleType", TableInfo.Column("sampleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSamples.put("rawJson", TableInfo.Column("rawJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutSamples: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Deleting a workout_sessions row removes its samples once enforcement is on. A sample
        // with a null sessionId is untouched by such deletes.
        _foreignKeysWorkoutSamples.add(TableInfo.ForeignKey("workout_sessions", "CASCADE", "NO ACTION", listOf("sessionId"), listOf("id")))
        val _indicesWorkoutSamples: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutSamples.add(TableInfo.Index("index_workout_samples_sessionId", false, listOf("sessionId"), listOf("ASC")))
        _indicesWorkoutSamples.add(TableInfo.Index("index_workout_samples_timestampEpochMs", false, listOf("timestampEpochMs"), listOf("ASC")))
        // executionId, effortId and stepId are indexed but are not foreign keys. The database does
        // not tie them to workout_executions, workout_efforts or plan steps, and cascades from
        // those tables do not reach samples.
        _indicesWorkoutSamples.add(TableInfo.Index("index_workout_samples_executionId", false, listOf("executionId"), listOf("ASC")))
        _indicesWorkoutSamples.add(TableInfo.Index("index_workout_samples_effortId", false, listOf("effortId"), listOf("ASC")))
        _indicesWorkoutSamples.add(TableInfo.Index("index_workout_samples_stepId", false, listOf("stepId"), listOf("ASC")))
        val _infoWorkoutSamples: TableInfo = TableInfo("workout_samples", _columnsWorkoutSamples, _foreignKeysWorkoutSamples, _indicesWorkoutSamples)
        val _existingWorkoutSamples: TableInfo = read(connection, "workout_samples")
        if (!_infoWorkoutSamples.equals(_existingWorkoutSamples)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_samples(com.bravifen.core.db.entity.WorkoutSampleEntity).\n" +
              " Expected:\n" + _infoWorkoutSamples + "\n" +
              " Found:\n" + _existingWorkoutSamples)
        }
        // connected_services is keyed by the TEXT serviceName, so it holds one row per service
        // name. Every field except updatedAtEpochMs may be null, and there are no indices or
        // foreign keys.
        val _columnsConnectedServices: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConnectedServices.put("serviceName", TableInfo.Column("serviceName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnectedServices.put("accountId", TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnectedServices.put("displayName", TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnectedServices.put("accessToken", TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnectedServices.put("refreshToken", TableInfo.Column("refreshToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnectedServices.put("expiresAtEpochMs", TableInfo.Column("expiresAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConnectedServices.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConnectedServices: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConnectedServices: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConnectedServices: TableInfo = TableInfo("connected_services", _columnsConnectedServices, _foreignKeysConnectedServices, _indicesConnectedServices)
        val _existingConnectedServices: TableInfo = read(connection, "connected_services")
        if (!_infoConnectedServices.equals(_existingConnectedServices)) {
          return RoomOpenDelegate.ValidationResult(false, "connected_services(com.bravifen.core.db.entity.ConnectedServiceEntity).\n" +
              " Expected:\n" + _infoConnectedServices + "\n" +
              " Found:\n" + _existingConnectedServices)
        }
        // sync_queue is the table behind WorkoutSyncQueueEntity. Its workoutId is a plain TEXT
        // value, not a foreign key to workout_sessions.
        val _columnsSyncQueue: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSyncQueue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("workoutId", TableInfo.Column("workoutId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("target", TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("retryCount", TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("createdAtEpochMs", TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncQueue.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncQueue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSyncQueue: MutableSet<TableInfo.Index> = mutableSetOf()
        // This unique index allows at most one queue row per (workoutId, target). A second insert
        // for the same workout and target conflicts rather than adding a duplicate entry.
        _indicesSyncQueue.add(TableInfo.Index("index_sync_queue_workoutId_target", true, listOf("workoutId", "target"), listOf("ASC", "ASC")))
        // A non-unique index on state, for picking out queue rows by state.
        _indicesSyncQueue.add(TableInfo.Index("index_sync_queue_state", false, listOf("state"), listOf("ASC")))
        val _infoSyncQueue: TableInfo = TableInfo("sync_queue", _columnsSyncQueue, _foreignKeysSyncQueue, _indicesSyncQueue)
        val _existingSyncQueue: TableInfo = read(connection, "sync_queue")
        if (!_infoSyncQueue.equals(_existingSyncQueue)) {
          return RoomOpenDelegate.ValidationResult(false, "sync_queue(com.bravifen.core.db.entity.WorkoutSyncQueueEntity).\n" +
              " Expected:\n" + _infoSyncQueue + "\n" +
              " Found:\n" + _existingSyncQueue)
        }
        // workout_plans is keyed by a TEXT id and has no indices or foreign keys of its own. It is
        // the parent of workout_plan_steps.
        val _columnsWorkoutPlans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutPlans.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("visibility", TableInfo.Column("visibility", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("plannedStartAtEpochMs", TableInfo.Column("plannedStartAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("createdAtEpochMs", TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlans.put("updatedAtEpochMs", TableInfo.Column("updatedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutPlans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkoutPlans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWorkoutPlans: TableInfo = TableInfo("workout_plans", _columnsWorkoutPlans, _foreignKeysWorkoutPlans, _indicesWorkoutPlans)
        val _existingWorkoutPlans: TableInfo = read(connection, "workout_plans")
        if (!_infoWorkoutPlans.equals(_existingWorkoutPlans)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_plans(com.bravifen.core.db.entity.WorkoutPlanEntity).\n" +
              " Expected:\n" + _infoWorkoutPlans + "\n" +
              " Found:\n" + _existingWorkoutPlans)
        }
        // workout_plan_steps has twenty-one columns. Only id, planId, stepIndex, type and label
        // are NOT NULL; the target fields (duration, distance, pace, power and the rest) are all
        // nullable.
        val _columnsWorkoutPlanSteps: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutPlanSteps.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("planId", TableInfo.Column("planId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // parentStepId is nullable and indexed but has no foreign key. Step nesting is therefore
        // kept only by the values written into it, and deleting a parent step does not cascade to
        // its children.
        _columnsWorkoutPlanSteps.put("parentStepId", TableInfo.Column("parentStepId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("stepIndex", TableInfo.Column("stepIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("sportType", TableInfo.Column("sportType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("repeatCount", TableInfo.Column("repeatCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("distanceMeters", TableInfo.Column("distanceMeters", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("strokeCount", TableInfo.Column("strokeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("repetitionCount", TableInfo.Column("repetitionCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("paceSecPer500m", TableInfo.Column("paceSecPer500m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("paceSecPerKm", TableInfo.Column("paceSecPerKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("powerWatts", TableInfo.Column("powerWatts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("heartRateZone", TableInfo.Column("heartRateZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("cadenceRpm", TableInfo.Column("cadenceRpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("strokeRateSpm", TableInfo.Column("strokeRateSpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("rpe", TableInfo.Column("rpe", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("freeText", TableInfo.Column("freeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutPlanSteps.put("instruction", TableInfo.Column("instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutPlanSteps: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Steps cascade from their plan: deleting a workout_plans row removes all of its steps,
        // nested or not, because every step carries planId.
        _foreignKeysWorkoutPlanSteps.add(TableInfo.ForeignKey("workout_plans", "CASCADE", "NO ACTION", listOf("planId"), listOf("id")))
        val _indicesWorkoutPlanSteps: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutPlanSteps.add(TableInfo.Index("index_workout_plan_steps_planId", false, listOf("planId"), listOf("ASC")))
        _indicesWorkoutPlanSteps.add(TableInfo.Index("index_workout_plan_steps_parentStepId", false, listOf("parentStepId"), listOf("ASC")))
        val _infoWorkoutPlanSteps: TableInfo = TableInfo("workout_plan_steps", _columnsWorkoutPlanSteps, _foreignKeysWorkoutPlanSteps, _indicesWorkoutPlanSteps)
        val _existingWorkoutPlanSteps: TableInfo = read(connection, "workout_plan_steps")
        if (!_infoWorkoutPlanSteps.equals(_existingWorkoutPlanSteps)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_plan_steps(com.bravifen.core.db.entity.WorkoutPlanStepEntity).\n" +
              " Expected:\n" + _infoWorkoutPlanSteps + "\n" +
              " Found:\n" + _existingWorkoutPlanSteps)
        }
        // workout_executions is keyed by a TEXT id. It is the parent of workout_efforts and
        // workout_events through their executionId foreign keys.
        val _columnsWorkoutExecutions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutExecutions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // planId is nullable and indexed but is not a foreign key. An execution can exist without
        // a plan, and deleting a plan leaves its executions in place.
        _columnsWorkoutExecutions.put("planId", TableInfo.Column("planId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutExecutions.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutExecutions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutExecutions.put("startedAtEpochMs", TableInfo.Column("startedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutExecutions.put("endedAtEpochMs", TableInfo.Column("endedAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutExecutions.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutExecutions.put("ownerPortalAccountId", TableInfo.Column("ownerPortalAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutExecutions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkoutExecutions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutExecutions.add(TableInfo.Index("index_workout_executions_planId", false, listOf("planId"), listOf("ASC")))
        _indicesWorkoutExecutions.add(TableInfo.Index("index_workout_executions_startedAtEpochMs", false, listOf("startedAtEpochMs"), listOf("ASC")))
        val _infoWorkoutExecutions: TableInfo = TableInfo("workout_executions", _columnsWorkoutExecutions, _foreignKeysWorkoutExecutions, _indicesWorkoutExecutions)
        val _existingWorkoutExecutions: TableInfo = read(connection, "workout_executions")
        if (!_infoWorkoutExecutions.equals(_existingWorkoutExecutions)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_executions(com.bravifen.core.db.entity.WorkoutExecutionEntity).\n" +
              " Expected:\n" + _infoWorkoutExecutions + "\n" +
              " Found:\n" + _existingWorkoutExecutions)
        }
        // workout_efforts has fourteen columns. Its durationSeconds and distanceMeters are NOT
        // NULL, so an effort row always carries both.
        val _columnsWorkoutEfforts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutEfforts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("executionId", TableInfo.Column("executionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("stepId", TableInfo.Column("stepId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("sportType", TableInfo.Column("sportType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("effortType", TableInfo.Column("effortType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("startedAtEpochMs", TableInfo.Column("startedAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("endedAtEpochMs", TableInfo.Column("endedAtEpochMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("distanceMeters", TableInfo.Column("distanceMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("avgPaceSecPer500m", TableInfo.Column("avgPaceSecPer500m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("avgPowerWatts", TableInfo.Column("avgPowerWatts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("avgStrokeRate", TableInfo.Column("avgStrokeRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("strokeCount", TableInfo.Column("strokeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEfforts.put("calories", TableInfo.Column("calories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutEfforts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Efforts cascade from their execution. stepId (indexed below) is not a foreign key, so
        // deleting a plan step does not remove the efforts that name it.
        _foreignKeysWorkoutEfforts.add(TableInfo.ForeignKey("workout_executions", "CASCADE", "NO ACTION", listOf("executionId"), listOf("id")))
        val _indicesWorkoutEfforts: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutEfforts.add(TableInfo.Index("index_workout_efforts_executionId", false, listOf("executionId"), listOf("ASC")))
        _indicesWorkoutEfforts.add(TableInfo.Index("index_workout_efforts_stepId", false, listOf("stepId"), listOf("ASC")))
        _indicesWorkoutEfforts.add(TableInfo.Index("index_workout_efforts_startedAtEpochMs", false, listOf("startedAtEpochMs"), listOf("ASC")))
        val _infoWorkoutEfforts: TableInfo = TableInfo("workout_efforts", _columnsWorkoutEfforts, _foreignKeysWorkoutEfforts, _indicesWorkoutEfforts)
        val _existingWorkoutEfforts: TableInfo = read(connection, "workout_efforts")
        if (!_infoWorkoutEfforts.equals(_existingWorkoutEfforts)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_efforts(com.bravifen.core.db.entity.WorkoutEffortEntity).\n" +
              " Expected:\n" + _infoWorkoutEfforts + "\n" +
              " Found:\n" + _existingWorkoutEfforts)
        }
        // workout_events has eight columns. id, executionId, type and timestampEpochMs are
        // required; effortId, stepId, note and rawJson may be null.
        val _columnsWorkoutEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("executionId", TableInfo.Column("executionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("effortId", TableInfo.Column("effortId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("stepId", TableInfo.Column("stepId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("timestampEpochMs", TableInfo.Column("timestampEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("rawJson", TableInfo.Column("rawJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Events cascade from their execution, as efforts do. effortId is not a foreign key, so
        // deleting an effort leaves events that name it.
        _foreignKeysWorkoutEvents.add(TableInfo.ForeignKey("workout_executions", "CASCADE", "NO ACTION", listOf("executionId"), listOf("id")))
        val _indicesWorkoutEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutEvents.add(TableInfo.Index("index_workout_events_executionId", false, listOf("executionId"), listOf("ASC")))
        _indicesWorkoutEvents.add(TableInfo.Index("index_workout_events_effortId", false, listOf("effortId"), listOf("ASC")))
        _indicesWorkoutEvents.add(TableInfo.Index("index_workout_events_stepId", false, listOf("stepId"), listOf("ASC")))
        _indicesWorkoutEvents.add(TableInfo.Index("index_workout_events_timestampEpochMs", false, listOf("timestampEpochMs"), listOf("ASC")))
        val _infoWorkoutEvents: TableInfo = TableInfo("workout_events", _columnsWorkoutEvents, _foreignKeysWorkoutEvents, _indicesWorkoutEvents)
        val _existingWorkoutEvents: TableInfo = read(connection, "workout_events")
        if (!_infoWorkoutEvents.equals(_existingWorkoutEvents)) {
          return RoomOpenDelegate.ValidationResult(false, "workout_events(com.bravifen.core.db.entity.WorkoutEventEntity).\n" +
              " Expected:\n" + _infoWorkoutEvents + "\n" +
              " Found:\n" + _existingWorkoutEvents)
        }
        // All fifteen tables matched, so validation reports success with no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // Room keeps this single delegate object and uses it for creation, migration and validation
    // alike.
    return _openDelegate
  }

  /**
   * Builds the tracker that records writes to each named table and tells observing queries to run
   * again.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because no table here is an FTS table with shadow tables and no views
    // are declared. A table missing from the name list below would not trigger invalidation for
    // queries that read it.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "activity_sessions", "track_points", "heart_rate_samples", "daily_step_summaries", "wallet_summaries", "pending_sync_items", "workout_sessions", "workout_samples", "connected_services", "sync_queue", "workout_plans", "workout_plan_steps", "workout_executions", "workout_efforts", "workout_events")
  }

  public override fun clearAllTables() {
    // The true flag tells Room the schema has foreign keys, so it handles the constraints around
    // the deletes. Parents such as activity_sessions are emptied before their child tables in this
    // list, and a constraint failure partway through would otherwise stop the clear.
    super.performClear(true, "activity_sessions", "track_points", "heart_rate_samples", "daily_step_summaries", "wallet_summaries", "pending_sync_items", "workout_sessions", "workout_samples", "connected_services", "sync_queue", "workout_plans", "workout_plan_steps", "workout_executions", "workout_efforts", "workout_events")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses this
   * map to match DAOs with the type converters they need.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each entry comes from a static call on the DAO implementation, so building this map does not
    // create any DAO instance.
    _typeConvertersMap.put(ActivitySessionDao::class, ActivitySessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackPointDao::class, TrackPointDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HeartRateSampleDao::class, HeartRateSampleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailyStepSummaryDao::class, DailyStepSummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WalletSummaryDao::class, WalletSummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PendingSyncItemDao::class, PendingSyncItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WorkoutDao::class, WorkoutDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Each accessor returns the value of its lazy holder, so repeated calls return the same DAO
   * object.
   */
  public override fun activitySessionDao(): ActivitySessionDao = _activitySessionDao.value

  public override fun trackPointDao(): TrackPointDao = _trackPointDao.value

  public override fun heartRateSampleDao(): HeartRateSampleDao = _heartRateSampleDao.value

  public override fun dailyStepSummaryDao(): DailyStepSummaryDao = _dailyStepSummaryDao.value

  public override fun walletSummaryDao(): WalletSummaryDao = _walletSummaryDao.value

  public override fun pendingSyncItemDao(): PendingSyncItemDao = _pendingSyncItemDao.value

  public override fun workoutDao(): WorkoutDao = _workoutDao.value
}
