/*
 * Stores, reads and tallies rows of the `activity_sessions` table as ActivitySessionEntity values
 * and serves every method of ActivitySessionDao against one RoomDatabase. Writes go either through
 * two adapters that bind a whole entity (insert, and update keyed on id) or through narrow UPDATE
 * statements whose COALESCE clauses keep a column when its argument is null. Each method runs
 * inside performSuspending or createFlow. The method prepares one statement, binds its arguments
 * by position, steps through the rows, and closes the statement in a finally block. A single
 * RoomConverters instance turns SportType and SyncState into stored text and back. The queries
 * that compare those columns against quoted literals therefore depend on the converters writing
 * exactly that text. The summary queries add a per-session count of `track_points` rows and return
 * ActivitySessionWithCount. observeSummaries re-runs whenever either table changes.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.bravifen.core.db.RoomConverters
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:trailing-comma-on-declaration-site", "ktlint:standard:trailing-comma-on-call-site")
public class ActivitySessionDao_Impl(
  __db: RoomDatabase,
) : ActivitySessionDao {
  /**
   * The database every statement in this class runs against. Each method hands it to
   * performSuspending or createFlow, which supply the connection, rather than holding a connection
   * of its own.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by both adapters and every query. Values bound for `sportType`
   * and `syncState` and values read back from them all pass through it, so what is written and
   * what is read stay consistent.
   */
  private val __roomConverters: RoomConverters
  /**
   * Both fields are assigned here, before any method can run. The adapters declared below only
   * read __roomConverters when bind is called, not while they are being constructed.
   */
  init {
    this.__db = __db
    this.__roomConverters = RoomConverters()
  }

  /**
   * Binds a whole ActivitySessionEntity into the INSERT below. insert is the only caller, and
   * insertAndReturnId returns the new row's id.
   */
  private val __insertAdapterOfActivitySessionEntity: EntityInsertAdapter<ActivitySessionEntity> = object : EntityInsertAdapter<ActivitySessionEntity>() {
    // Twenty-three columns take twenty-three placeholders in the same order. The first is wrapped
    // in nullif, so an entity whose id is 0 stores NULL into `id` and leaves the key to the
    // database, while any other id is written as given. With OR ABORT, a constraint conflict such
    // as a duplicate id makes the statement fail with an exception instead of replacing the
    // existing row.
    override fun createQuery(): String = "INSERT OR ABORT INTO `activity_sessions` (`id`,`title`,`sportType`,`startTimeEpochMs`,`endTimeEpochMs`,`durationMillis`,`distanceMeters`,`stepCount`,`elevationGainMeters`,`elevationLossMeters`,`projectedScoreSado`,`verifiedScoreSado`,`portalActivityId`,`uploadedToStravaAtEpochMs`,`uploadedToSmashrunAtEpochMs`,`exportedToRunKeeperAtEpochMs`,`syncState`,`stateLabel`,`lapSetsJson`,`createdAtEpochMs`,`updatedAtEpochMs`,`ownerPortalAccountId`,`recordingMovingDurationMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Each placeholder position must match the column at the same place in the INSERT list.
    // Swapping two binds of the same type, such as distance and elevation gain, would store values
    // in the wrong columns without any error.
    override fun bind(statement: SQLiteStatement, entity: ActivitySessionEntity) {
        // An id of 0 lands in nullif(?, 0) and becomes NULL. For example, id 0 is left to the
        // database to assign, while id 42 is stored as 42.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        // The enum is stored as converter text, not as its ordinal. The read paths below decode it
        // with stringToSportType.
        statement.bindText(3, __roomConverters.sportTypeToString(entity.sportType))
        statement.bindLong(4, entity.startTimeEpochMs)
        // Each nullable property follows this pattern: bind SQL NULL when the value is absent,
        // otherwise bind the typed value. The read paths test isNull before reading, so an absent
        // value comes back as null rather than as 0.
        val _tmpEndTimeEpochMs: Long? = entity.endTimeEpochMs
        if (_tmpEndTimeEpochMs == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpEndTimeEpochMs)
        }
        statement.bindLong(6, entity.durationMillis)
        statement.bindDouble(7, entity.distanceMeters)
        // The Int step count is widened to Long because the statement binds integers only as Long.
        // The read paths narrow it back with toInt.
        val _tmpStepCount: Int? = entity.stepCount
        if (_tmpStepCount == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpStepCount.toLong())
        }
        statement.bindDouble(9, entity.elevationGainMeters)
        statement.bindDouble(10, entity.elevationLossMeters)
        statement.bindDouble(11, entity.projectedScoreSado)
        val _tmpVerifiedScoreSado: Double? = entity.verifiedScoreSado
        if (_tmpVerifiedScoreSado == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpVerifiedScoreSado)
        }
        val _tmpPortalActivityId: String? = entity.portalActivityId
        if (_tmpPortalActivityId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPortalActivityId)
        }
        val _tmpUploadedToStravaAtEpochMs: Long? = entity.uploadedToStravaAtEpochMs
        if (_tmpUploadedToStravaAtEpochMs == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpUploadedToStravaAtEpochMs)
        }
        val _tmpUploadedToSmashrunAtEpochMs: Long? = entity.uploadedToSmashrunAtEpochMs
        if (_tmpUploadedToSmashrunAtEpochMs == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpUploadedToSmashrunAtEpochMs)
        }
        val _tmpExportedToRunKeeperAtEpochMs: Long? = entity.exportedToRunKeeperAtEpochMs
        if (_tmpExportedToRunKeeperAtEpochMs == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpExportedToRunKeeperAtEpochMs)
        }
        // syncState is non-null on the entity, so it is always written as converter text. The
        // filtering queries below compare this column against literals such as 'LOCAL_ONLY'.
        statement.bindText(17, __roomConverters.syncStateToString(entity.syncState))
        statement.bindText(18, entity.stateLabel)
        val _tmpLapSetsJson: String? = entity.lapSetsJson
        if (_tmpLapSetsJson == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLapSetsJson)
        }
        statement.bindLong(20, entity.createdAtEpochMs)
        statement.bindLong(21, entity.updatedAtEpochMs)
        val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
        if (_tmpOwnerPortalAccountId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpOwnerPortalAccountId)
        }
        // The last placeholder. A 24th binding would exceed the INSERT's placeholder count.
        statement.bindLong(23, entity.recordingMovingDurationMillis)
      }
    }

  /**
   * Binds a whole entity into the UPDATE below. It overwrites every stored column of the row whose
   * id matches, with no column kept from the stored row.
   */
  private val __updateAdapterOfActivitySessionEntity: EntityDeleteOrUpdateAdapter<ActivitySessionEntity> = object : EntityDeleteOrUpdateAdapter<ActivitySessionEntity>() {
    // All twenty-three columns are overwritten, so fields the caller left at their defaults
    // replace stored values, including upload timestamps and the portal id. OR ABORT makes a
    // constraint violation fail the statement instead of being resolved silently.
    override fun createQuery(): String =
        "UPDATE OR ABORT `activity_sessions` SET `id` = ?,`title` = ?,`sportType` = ?,`startTimeEpochMs` = ?,`endTimeEpochMs` = ?,`durationMillis` = ?,`distanceMeters` = ?,`stepCount` = ?,`elevationGainMeters` = ?,`elevationLossMeters` = ?,`projectedScoreSado` = ?,`verifiedScoreSado` = ?,`portalActivityId` = ?,`uploadedToStravaAtEpochMs` = ?,`uploadedToSmashrunAtEpochMs` = ?,`exportedToRunKeeperAtEpochMs` = ?,`syncState` = ?,`stateLabel` = ?,`lapSetsJson` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ?,`ownerPortalAccountId` = ?,`recordingMovingDurationMillis` = ? WHERE `id` = ?"

    // Positions 1 to 23 mirror the insert binding. Any column added to one must be added at the
    // same position in the other.
    override fun bind(statement: SQLiteStatement, entity: ActivitySessionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, __roomConverters.sportTypeToString(entity.sportType))
        statement.bindLong(4, entity.startTimeEpochMs)
        val _tmpEndTimeEpochMs: Long? = entity.endTimeEpochMs
        if (_tmpEndTimeEpochMs == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpEndTimeEpochMs)
        }
        statement.bindLong(6, entity.durationMillis)
        statement.bindDouble(7, entity.distanceMeters)
        val _tmpStepCount: Int? = entity.stepCount
        if (_tmpStepCount == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpStepCount.toLong())
        }
        statement.bindDouble(9, entity.elevationGainMeters)
        statement.bindDouble(10, entity.elevationLossMeters)
        statement.bindDouble(11, entity.projectedScoreSado)
        val _tmpVerifiedScoreSado: Double? = entity.verifiedScoreSado
        if (_tmpVerifiedScoreSado == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpVerifiedScoreSado)
        }
        val _tmpPortalActivityId: String? = entity.portalActivityId
        if (_tmpPortalActivityId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPortalActivityId)
        }
        val _tmpUploadedToStravaAtEpochMs: Long? = entity.uploadedToStravaAtEpochMs
        if (_tmpUploadedToStravaAtEpochMs == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpUploadedToStravaAtEpochMs)
        }
        val _tmpUploadedToSmashrunAtEpochMs: Long? = entity.uploadedToSmashrunAtEpochMs
        if (_tmpUploadedToSmashrunAtEpochMs == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpUploadedToSmashrunAtEpochMs)
        }
        val _tmpExportedToRunKeeperAtEpochMs: Long? = entity.exportedToRunKeeperAtEpochMs
        if (_tmpExportedToRunKeeperAtEpochMs == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpExportedToRunKeeperAtEpochMs)
        }
        statement.bindText(17, __roomConverters.syncStateToString(entity.syncState))
        statement.bindText(18, entity.stateLabel)
        val _tmpLapSetsJson: String? = entity.lapSetsJson
        if (_tmpLapSetsJson == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLapSetsJson)
        }
        statement.bindLong(20, entity.createdAtEpochMs)
        statement.bindLong(21, entity.updatedAtEpochMs)
        val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
        if (_tmpOwnerPortalAccountId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpOwnerPortalAccountId)
        }
        statement.bindLong(23, entity.recordingMovingDurationMillis)
        // The 24th placeholder is the WHERE key. Position 1 writes the same id back, so the row
        // keeps its key. An entity whose id matches no row changes nothing and raises no error.
        statement.bindLong(24, entity.id)
      }
    }

  /**
   * Runs in a write transaction and returns the id of the inserted row. When the entity's id was
   * 0, that id is the one the database picked. A conflict aborts the insert and raises the
   * exception to the caller.
   */
  public override suspend fun insert(entity: ActivitySessionEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActivitySessionEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Runs in a write transaction. The adapter's count of changed rows is not passed back, so a
   * caller cannot tell a missing row from a successful update.
   */
  public override suspend fun update(entity: ActivitySessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfActivitySessionEntity.handle(_connection, entity)
  }

  /**
   * Looks up one session by its portal id and returns null when no row holds that value.
   */
  public override suspend fun findByPortalActivityId(portalActivityId: String): ActivitySessionEntity? {
    // The query has no ORDER BY, so if several rows shared a portal id, SQLite would choose which
    // one comes back. The comparison is exact: a null argument cannot be passed, and an empty
    // portalActivityId only matches rows storing the same empty text.
    val _sql: String = "SELECT * FROM activity_sessions WHERE portalActivityId = ? LIMIT 1"
    // The flags request a read-only connection without a transaction. The lambda's return value
    // becomes the method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, portalActivityId)
        // SELECT * returns columns in table order, so indexes are looked up by name. A column
        // missing from the result throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSportType: Int = getColumnIndexOrThrow(_stmt, "sportType")
        val _columnIndexOfStartTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "startTimeEpochMs")
        val _columnIndexOfEndTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "endTimeEpochMs")
        val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "durationMillis")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfStepCount: Int = getColumnIndexOrThrow(_stmt, "stepCount")
        val _columnIndexOfElevationGainMeters: Int = getColumnIndexOrThrow(_stmt, "elevationGainMeters")
        val _columnIndexOfElevationLossMeters: Int = getColumnIndexOrThrow(_stmt, "elevationLossMeters")
        val _columnIndexOfProjectedScoreSado: Int = getColumnIndexOrThrow(_stmt, "projectedScoreSado")
        val _columnIndexOfVerifiedScoreSado: Int = getColumnIndexOrThrow(_stmt, "verifiedScoreSado")
        val _columnIndexOfPortalActivityId: Int = getColumnIndexOrThrow(_stmt, "portalActivityId")
        val _columnIndexOfUploadedToStravaAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToStravaAtEpochMs")
        val _columnIndexOfUploadedToSmashrunAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToSmashrunAtEpochMs")
        val _columnIndexOfExportedToRunKeeperAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "exportedToRunKeeperAtEpochMs")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfStateLabel: Int = getColumnIndexOrThrow(_stmt, "stateLabel")
        val _columnIndexOfLapSetsJson: Int = getColumnIndexOrThrow(_stmt, "lapSetsJson")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _columnIndexOfRecordingMovingDurationMillis: Int = getColumnIndexOrThrow(_stmt, "recordingMovingDurationMillis")
        // step() advances to the first row and returns false when there is none. Because of LIMIT
        // 1, at most one row is ever read.
        val _result: ActivitySessionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSportType: SportType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          // Stored text is turned back into a SportType. A stored value the converter does not
          // accept fails here, and the exception leaves through the finally block.
          _tmpSportType = __roomConverters.stringToSportType(_tmp)
          val _tmpStartTimeEpochMs: Long
          _tmpStartTimeEpochMs = _stmt.getLong(_columnIndexOfStartTimeEpochMs)
          val _tmpEndTimeEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndTimeEpochMs)) {
            _tmpEndTimeEpochMs = null
          } else {
            _tmpEndTimeEpochMs = _stmt.getLong(_columnIndexOfEndTimeEpochMs)
          }
          val _tmpDurationMillis: Long
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpStepCount: Int?
          if (_stmt.isNull(_columnIndexOfStepCount)) {
            _tmpStepCount = null
          } else {
            // SQLite returns the integer as Long. toInt keeps its low 32 bits, which matches the
            // value written by insert as long as it started as an Int.
            _tmpStepCount = _stmt.getLong(_columnIndexOfStepCount).toInt()
          }
          val _tmpElevationGainMeters: Double
          _tmpElevationGainMeters = _stmt.getDouble(_columnIndexOfElevationGainMeters)
          val _tmpElevationLossMeters: Double
          _tmpElevationLossMeters = _stmt.getDouble(_columnIndexOfElevationLossMeters)
          val _tmpProjectedScoreSado: Double
          _tmpProjectedScoreSado = _stmt.getDouble(_columnIndexOfProjectedScoreSado)
          val _tmpVerifiedScoreSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedScoreSado)) {
            _tmpVerifiedScoreSado = null
          } else {
            _tmpVerifiedScoreSado = _stmt.getDouble(_columnIndexOfVerifiedScoreSado)
          }
          val _tmpPortalActivityId: String?
          if (_stmt.isNull(_columnIndexOfPortalActivityId)) {
            _tmpPortalActivityId = null
          } else {
            _tmpPortalActivityId = _stmt.getText(_columnIndexOfPortalActivityId)
          }
          val _tmpUploadedToStravaAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToStravaAtEpochMs)) {
            _tmpUploadedToStravaAtEpochMs = null
          } else {
            _tmpUploadedToStravaAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToStravaAtEpochMs)
          }
          val _tmpUploadedToSmashrunAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToSmashrunAtEpochMs)) {
            _tmpUploadedToSmashrunAtEpochMs = null
          } else {
            _tmpUploadedToSmashrunAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToSmashrunAtEpochMs)
          }
          val _tmpExportedToRunKeeperAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExportedToRunKeeperAtEpochMs)) {
            _tmpExportedToRunKeeperAtEpochMs = null
          } else {
            _tmpExportedToRunKeeperAtEpochMs = _stmt.getLong(_columnIndexOfExportedToRunKeeperAtEpochMs)
          }
          val _tmpSyncState: SyncState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp_1)
          val _tmpStateLabel: String
          _tmpStateLabel = _stmt.getText(_columnIndexOfStateLabel)
          val _tmpLapSetsJson: String?
          if (_stmt.isNull(_columnIndexOfLapSetsJson)) {
            _tmpLapSetsJson = null
          } else {
            _tmpLapSetsJson = _stmt.getText(_columnIndexOfLapSetsJson)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          val _tmpRecordingMovingDurationMillis: Long
          _tmpRecordingMovingDurationMillis = _stmt.getLong(_columnIndexOfRecordingMovingDurationMillis)
          // Arguments are positional and must follow the ActivitySessionEntity constructor order
          // exactly. Adding a column means changing this call in each of the four readers that
          // build an entity: findByPortalActivityId, findByStateLabelMarker, getById and
          // findOverlappingSession.
          _result = ActivitySessionEntity(_tmpId,_tmpTitle,_tmpSportType,_tmpStartTimeEpochMs,_tmpEndTimeEpochMs,_tmpDurationMillis,_tmpDistanceMeters,_tmpStepCount,_tmpElevationGainMeters,_tmpElevationLossMeters,_tmpProjectedScoreSado,_tmpVerifiedScoreSado,_tmpPortalActivityId,_tmpUploadedToStravaAtEpochMs,_tmpUploadedToSmashrunAtEpochMs,_tmpExportedToRunKeeperAtEpochMs,_tmpSyncState,_tmpStateLabel,_tmpLapSetsJson,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId,_tmpRecordingMovingDurationMillis)
        } else {
          // No matching row yields null, not an exception.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the session with the highest id whose stateLabel contains marker, or null when none
   * does.
   */
  public override suspend fun findByStateLabelMarker(marker: String): ActivitySessionEntity? {
    // LIKE with '%' on both sides is a substring test. SQLite's LIKE ignores ASCII case by
    // default. A '%' or '_' inside marker acts as a wildcard, and an empty marker matches every
    // row. ORDER BY id DESC picks the most recently inserted match when ids are assigned in rising
    // order.
    val _sql: String = "SELECT * FROM activity_sessions WHERE stateLabel LIKE '%' || ? || '%' ORDER BY id DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, marker)
        // Columns are resolved and read exactly as in findByPortalActivityId. Only the WHERE and
        // ORDER BY clauses differ.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSportType: Int = getColumnIndexOrThrow(_stmt, "sportType")
        val _columnIndexOfStartTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "startTimeEpochMs")
        val _columnIndexOfEndTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "endTimeEpochMs")
        val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "durationMillis")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfStepCount: Int = getColumnIndexOrThrow(_stmt, "stepCount")
        val _columnIndexOfElevationGainMeters: Int = getColumnIndexOrThrow(_stmt, "elevationGainMeters")
        val _columnIndexOfElevationLossMeters: Int = getColumnIndexOrThrow(_stmt, "elevationLossMeters")
        val _columnIndexOfProjectedScoreSado: Int = getColumnIndexOrThrow(_stmt, "projectedScoreSado")
        val _columnIndexOfVerifiedScoreSado: Int = getColumnIndexOrThrow(_stmt, "verifiedScoreSado")
        val _columnIndexOfPortalActivityId: Int = getColumnIndexOrThrow(_stmt, "portalActivityId")
        val _columnIndexOfUploadedToStravaAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToStravaAtEpochMs")
        val _columnIndexOfUploadedToSmashrunAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToSmashrunAtEpochMs")
        val _columnIndexOfExportedToRunKeeperAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "exportedToRunKeeperAtEpochMs")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfStateLabel: Int = getColumnIndexOrThrow(_stmt, "stateLabel")
        val _columnIndexOfLapSetsJson: Int = getColumnIndexOrThrow(_stmt, "lapSetsJson")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _columnIndexOfRecordingMovingDurationMillis: Int = getColumnIndexOrThrow(_stmt, "recordingMovingDurationMillis")
        val _result: ActivitySessionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSportType: SportType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          _tmpSportType = __roomConverters.stringToSportType(_tmp)
          val _tmpStartTimeEpochMs: Long
          _tmpStartTimeEpochMs = _stmt.getLong(_columnIndexOfStartTimeEpochMs)
          val _tmpEndTimeEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndTimeEpochMs)) {
            _tmpEndTimeEpochMs = null
          } else {
            _tmpEndTimeEpochMs = _stmt.getLong(_columnIndexOfEndTimeEpochMs)
          }
          val _tmpDurationMillis: Long
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpStepCount: Int?
          if (_stmt.isNull(_columnIndexOfStepCount)) {
            _tmpStepCount = null
          } else {
            _tmpStepCount = _stmt.getLong(_columnIndexOfStepCount).toInt()
          }
          val _tmpElevationGainMeters: Double
          _tmpElevationGainMeters = _stmt.getDouble(_columnIndexOfElevationGainMeters)
          val _tmpElevationLossMeters: Double
          _tmpElevationLossMeters = _stmt.getDouble(_columnIndexOfElevationLossMeters)
          val _tmpProjectedScoreSado: Double
          _tmpProjectedScoreSado = _stmt.getDouble(_columnIndexOfProjectedScoreSado)
          val _tmpVerifiedScoreSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedScoreSado)) {
            _tmpVerifiedScoreSado = null
          } else {
            _tmpVerifiedScoreSado = _stmt.getDouble(_columnIndexOfVerifiedScoreSado)
          }
          val _tmpPortalActivityId: String?
          if (_stmt.isNull(_columnIndexOfPortalActivityId)) {
            _tmpPortalActivityId = null
          } else {
            _tmpPortalActivityId = _stmt.getText(_columnIndexOfPortalActivityId)
          }
          val _tmpUploadedToStravaAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToStravaAtEpochMs)) {
            _tmpUploadedToStravaAtEpochMs = null
          } else {
            _tmpUploadedToStravaAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToStravaAtEpochMs)
          }
          val _tmpUploadedToSmashrunAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToSmashrunAtEpochMs)) {
            _tmpUploadedToSmashrunAtEpochMs = null
          } else {
            _tmpUploadedToSmashrunAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToSmashrunAtEpochMs)
          }
          val _tmpExportedToRunKeeperAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExportedToRunKeeperAtEpochMs)) {
            _tmpExportedToRunKeeperAtEpochMs = null
          } else {
            _tmpExportedToRunKeeperAtEpochMs = _stmt.getLong(_columnIndexOfExportedToRunKeeperAtEpochMs)
          }
          val _tmpSyncState: SyncState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp_1)
          val _tmpStateLabel: String
          _tmpStateLabel = _stmt.getText(_columnIndexOfStateLabel)
          val _tmpLapSetsJson: String?
          if (_stmt.isNull(_columnIndexOfLapSetsJson)) {
            _tmpLapSetsJson = null
          } else {
            _tmpLapSetsJson = _stmt.getText(_columnIndexOfLapSetsJson)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          val _tmpRecordingMovingDurationMillis: Long
          _tmpRecordingMovingDurationMillis = _stmt.getLong(_columnIndexOfRecordingMovingDurationMillis)
          // Same positional constructor call as the other entity readers. It must change in step
          // with them.
          _result = ActivitySessionEntity(_tmpId,_tmpTitle,_tmpSportType,_tmpStartTimeEpochMs,_tmpEndTimeEpochMs,_tmpDurationMillis,_tmpDistanceMeters,_tmpStepCount,_tmpElevationGainMeters,_tmpElevationLossMeters,_tmpProjectedScoreSado,_tmpVerifiedScoreSado,_tmpPortalActivityId,_tmpUploadedToStravaAtEpochMs,_tmpUploadedToSmashrunAtEpochMs,_tmpExportedToRunKeeperAtEpochMs,_tmpSyncState,_tmpStateLabel,_tmpLapSetsJson,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId,_tmpRecordingMovingDurationMillis)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that emits the full list of session summaries, newest start first, and emits
   * again whenever either table changes.
   */
  public override fun observeSummaries(): Flow<List<ActivitySessionWithCount>> {
    // The select list names twenty-one session columns plus a computed pointCount.
    // ownerPortalAccountId and recordingMovingDurationMillis are not selected, because
    // ActivitySessionWithCount takes no such fields. The correlated subquery counts track_points
    // per session, so a session with no points gets 0 rather than being dropped.
    val _sql: String = """
        |
        |        SELECT
        |            s.id,
        |            s.title,
        |            s.sportType,
        |            s.startTimeEpochMs,
        |            s.endTimeEpochMs,
        |            s.durationMillis,
        |            s.distanceMeters,
        |            s.stepCount,
        |            s.elevationGainMeters,
        |            s.elevationLossMeters,
        |            s.projectedScoreSado,
        |            s.verifiedScoreSado,
        |            s.portalActivityId,
        |            s.uploadedToStravaAtEpochMs,
        |            s.uploadedToSmashrunAtEpochMs,
        |            s.exportedToRunKeeperAtEpochMs,
        |            s.syncState,
        |            s.stateLabel,
        |            s.lapSetsJson,
        |            s.createdAtEpochMs,
        |            s.updatedAtEpochMs,
        |            (
        |                SELECT COUNT(*) FROM track_points tp WHERE tp.sessionId = s.id
        |            ) AS pointCount
        |        FROM activity_sessions s
        |        ORDER BY s.startTimeEpochMs DESC
        |        
        """.trimMargin()
    // Both table names are listed, so adding or removing a track point re-runs the query and
    // updates that session's count, just as a session change does. The block runs on each re-run
    // and returns a fresh list.
    return createFlow(__db, false, arrayOf("track_points", "activity_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are fixed positions rather than name lookups because the select list is
        // explicit. Reordering, adding or removing a selected column requires renumbering all of
        // these.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfSportType: Int = 2
        val _columnIndexOfStartTimeEpochMs: Int = 3
        val _columnIndexOfEndTimeEpochMs: Int = 4
        val _columnIndexOfDurationMillis: Int = 5
        val _columnIndexOfDistanceMeters: Int = 6
        val _columnIndexOfStepCount: Int = 7
        val _columnIndexOfElevationGainMeters: Int = 8
        val _columnIndexOfElevationLossMeters: Int = 9
        val _columnIndexOfProjectedScoreSado: Int = 10
        val _columnIndexOfVerifiedScoreSado: Int = 11
        val _columnIndexOfPortalActivityId: Int = 12
        val _columnIndexOfUploadedToStravaAtEpochMs: Int = 13
        val _columnIndexOfUploadedToSmashrunAtEpochMs: Int = 14
        val _columnIndexOfExportedToRunKeeperAtEpochMs: Int = 15
        val _columnIndexOfSyncState: Int = 16
        val _columnIndexOfStateLabel: Int = 17
        val _columnIndexOfLapSetsJson: Int = 18
        val _columnIndexOfCreatedAtEpochMs: Int = 19
        val _columnIndexOfUpdatedAtEpochMs: Int = 20
        // pointCount is the 22nd selected expression, at zero-based index 21, after the twenty-one
        // session columns.
        val _columnIndexOfPointCount: Int = 21
        // A new list is built on every run, so each emission is independent of the previous one.
        // No rows produces an empty list, not null.
        val _result: MutableList<ActivitySessionWithCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: ActivitySessionWithCount
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSportType: SportType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          _tmpSportType = __roomConverters.stringToSportType(_tmp)
          val _tmpStartTimeEpochMs: Long
          _tmpStartTimeEpochMs = _stmt.getLong(_columnIndexOfStartTimeEpochMs)
          val _tmpEndTimeEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndTimeEpochMs)) {
            _tmpEndTimeEpochMs = null
          } else {
            _tmpEndTimeEpochMs = _stmt.getLong(_columnIndexOfEndTimeEpochMs)
          }
          val _tmpDurationMillis: Long
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpStepCount: Int?
          if (_stmt.isNull(_columnIndexOfStepCount)) {
            _tmpStepCount = null
          } else {
            _tmpStepCount = _stmt.getLong(_columnIndexOfStepCount).toInt()
          }
          val _tmpElevationGainMeters: Double
          _tmpElevationGainMeters = _stmt.getDouble(_columnIndexOfElevationGainMeters)
          val _tmpElevationLossMeters: Double
          _tmpElevationLossMeters = _stmt.getDouble(_columnIndexOfElevationLossMeters)
          val _tmpProjectedScoreSado: Double
          _tmpProjectedScoreSado = _stmt.getDouble(_columnIndexOfProjectedScoreSado)
          val _tmpVerifiedScoreSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedScoreSado)) {
            _tmpVerifiedScoreSado = null
          } else {
            _tmpVerifiedScoreSado = _stmt.getDouble(_columnIndexOfVerifiedScoreSado)
          }
          val _tmpPortalActivityId: String?
          if (_stmt.isNull(_columnIndexOfPortalActivityId)) {
            _tmpPortalActivityId = null
          } else {
            _tmpPortalActivityId = _stmt.getText(_columnIndexOfPortalActivityId)
          }
          val _tmpUploadedToStravaAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToStravaAtEpochMs)) {
            _tmpUploadedToStravaAtEpochMs = null
          } else {
            _tmpUploadedToStravaAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToStravaAtEpochMs)
          }
          val _tmpUploadedToSmashrunAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToSmashrunAtEpochMs)) {
            _tmpUploadedToSmashrunAtEpochMs = null
          } else {
            _tmpUploadedToSmashrunAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToSmashrunAtEpochMs)
          }
          val _tmpExportedToRunKeeperAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExportedToRunKeeperAtEpochMs)) {
            _tmpExportedToRunKeeperAtEpochMs = null
          } else {
            _tmpExportedToRunKeeperAtEpochMs = _stmt.getLong(_columnIndexOfExportedToRunKeeperAtEpochMs)
          }
          val _tmpSyncState: SyncState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp_1)
          val _tmpStateLabel: String
          _tmpStateLabel = _stmt.getText(_columnIndexOfStateLabel)
          val _tmpLapSetsJson: String?
          if (_stmt.isNull(_columnIndexOfLapSetsJson)) {
            _tmpLapSetsJson = null
          } else {
            _tmpLapSetsJson = _stmt.getText(_columnIndexOfLapSetsJson)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpPointCount: Int
          // COUNT(*) comes back as Long and is narrowed to Int for the summary type.
          _tmpPointCount = _stmt.getLong(_columnIndexOfPointCount).toInt()
          // The summary constructor takes the same leading fields as the entity, in the same
          // order, followed by the count. The two omitted columns are absent, not defaulted here.
          _item = ActivitySessionWithCount(_tmpId,_tmpTitle,_tmpSportType,_tmpStartTimeEpochMs,_tmpEndTimeEpochMs,_tmpDurationMillis,_tmpDistanceMeters,_tmpStepCount,_tmpElevationGainMeters,_tmpElevationLossMeters,_tmpProjectedScoreSado,_tmpVerifiedScoreSado,_tmpPortalActivityId,_tmpUploadedToStravaAtEpochMs,_tmpUploadedToSmashrunAtEpochMs,_tmpExportedToRunKeeperAtEpochMs,_tmpSyncState,_tmpStateLabel,_tmpLapSetsJson,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpPointCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches one session by primary key and returns null when the id does not exist.
   */
  public override suspend fun getById(sessionId: Long): ActivitySessionEntity? {
    // id is matched exactly. LIMIT 1 only stops the scan early, since at most one row can hold a
    // given key.
    val _sql: String = "SELECT * FROM activity_sessions WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSportType: Int = getColumnIndexOrThrow(_stmt, "sportType")
        val _columnIndexOfStartTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "startTimeEpochMs")
        val _columnIndexOfEndTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "endTimeEpochMs")
        val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "durationMillis")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfStepCount: Int = getColumnIndexOrThrow(_stmt, "stepCount")
        val _columnIndexOfElevationGainMeters: Int = getColumnIndexOrThrow(_stmt, "elevationGainMeters")
        val _columnIndexOfElevationLossMeters: Int = getColumnIndexOrThrow(_stmt, "elevationLossMeters")
        val _columnIndexOfProjectedScoreSado: Int = getColumnIndexOrThrow(_stmt, "projectedScoreSado")
        val _columnIndexOfVerifiedScoreSado: Int = getColumnIndexOrThrow(_stmt, "verifiedScoreSado")
        val _columnIndexOfPortalActivityId: Int = getColumnIndexOrThrow(_stmt, "portalActivityId")
        val _columnIndexOfUploadedToStravaAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToStravaAtEpochMs")
        val _columnIndexOfUploadedToSmashrunAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToSmashrunAtEpochMs")
        val _columnIndexOfExportedToRunKeeperAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "exportedToRunKeeperAtEpochMs")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfStateLabel: Int = getColumnIndexOrThrow(_stmt, "stateLabel")
        val _columnIndexOfLapSetsJson: Int = getColumnIndexOrThrow(_stmt, "lapSetsJson")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _columnIndexOfRecordingMovingDurationMillis: Int = getColumnIndexOrThrow(_stmt, "recordingMovingDurationMillis")
        val _result: ActivitySessionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSportType: SportType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          _tmpSportType = __roomConverters.stringToSportType(_tmp)
          val _tmpStartTimeEpochMs: Long
          _tmpStartTimeEpochMs = _stmt.getLong(_columnIndexOfStartTimeEpochMs)
          val _tmpEndTimeEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndTimeEpochMs)) {
            _tmpEndTimeEpochMs = null
          } else {
            _tmpEndTimeEpochMs = _stmt.getLong(_columnIndexOfEndTimeEpochMs)
          }
          val _tmpDurationMillis: Long
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpStepCount: Int?
          if (_stmt.isNull(_columnIndexOfStepCount)) {
            _tmpStepCount = null
          } else {
            _tmpStepCount = _stmt.getLong(_columnIndexOfStepCount).toInt()
          }
          val _tmpElevationGainMeters: Double
          _tmpElevationGainMeters = _stmt.getDouble(_columnIndexOfElevationGainMeters)
          val _tmpElevationLossMeters: Double
          _tmpElevationLossMeters = _stmt.getDouble(_columnIndexOfElevationLossMeters)
          val _tmpProjectedScoreSado: Double
          _tmpProjectedScoreSado = _stmt.getDouble(_columnIndexOfProjectedScoreSado)
          val _tmpVerifiedScoreSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedScoreSado)) {
            _tmpVerifiedScoreSado = null
          } else {
            _tmpVerifiedScoreSado = _stmt.getDouble(_columnIndexOfVerifiedScoreSado)
          }
          val _tmpPortalActivityId: String?
          if (_stmt.isNull(_columnIndexOfPortalActivityId)) {
            _tmpPortalActivityId = null
          } else {
            _tmpPortalActivityId = _stmt.getText(_columnIndexOfPortalActivityId)
          }
          val _tmpUploadedToStravaAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToStravaAtEpochMs)) {
            _tmpUploadedToStravaAtEpochMs = null
          } else {
            _tmpUploadedToStravaAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToStravaAtEpochMs)
          }
          val _tmpUploadedToSmashrunAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToSmashrunAtEpochMs)) {
            _tmpUploadedToSmashrunAtEpochMs = null
          } else {
            _tmpUploadedToSmashrunAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToSmashrunAtEpochMs)
          }
          val _tmpExportedToRunKeeperAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExportedToRunKeeperAtEpochMs)) {
            _tmpExportedToRunKeeperAtEpochMs = null
          } else {
            _tmpExportedToRunKeeperAtEpochMs = _stmt.getLong(_columnIndexOfExportedToRunKeeperAtEpochMs)
          }
          val _tmpSyncState: SyncState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp_1)
          val _tmpStateLabel: String
          _tmpStateLabel = _stmt.getText(_columnIndexOfStateLabel)
          val _tmpLapSetsJson: String?
          if (_stmt.isNull(_columnIndexOfLapSetsJson)) {
            _tmpLapSetsJson = null
          } else {
            _tmpLapSetsJson = _stmt.getText(_columnIndexOfLapSetsJson)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          val _tmpRecordingMovingDurationMillis: Long
          _tmpRecordingMovingDurationMillis = _stmt.getLong(_columnIndexOfRecordingMovingDurationMillis)
          _result = ActivitySessionEntity(_tmpId,_tmpTitle,_tmpSportType,_tmpStartTimeEpochMs,_tmpEndTimeEpochMs,_tmpDurationMillis,_tmpDistanceMeters,_tmpStepCount,_tmpElevationGainMeters,_tmpElevationLossMeters,_tmpProjectedScoreSado,_tmpVerifiedScoreSado,_tmpPortalActivityId,_tmpUploadedToStravaAtEpochMs,_tmpUploadedToSmashrunAtEpochMs,_tmpExportedToRunKeeperAtEpochMs,_tmpSyncState,_tmpStateLabel,_tmpLapSetsJson,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId,_tmpRecordingMovingDurationMillis)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks for one stored session of the same sport whose start lies within startToleranceMs of
   * startedAtMs and whose time span touches the span startedAtMs to endedAtMs. The session with id
   * excludedSessionId never qualifies. When several sessions qualify, the one whose start is
   * closest wins.
   */
  public override suspend fun findOverlappingSession(
    sportType: SportType,
    startedAtMs: Long,
    endedAtMs: Long,
    startToleranceMs: Long,
    excludedSessionId: Long,
  ): ActivitySessionEntity? {
    // Five tests apply in order. Sport text must match. id must differ from the excluded one. The
    // distance between starts must be within tolerance. The stored end, or start plus
    // durationMillis while endTimeEpochMs is NULL, must reach startedAtMs. The stored start must
    // not be after endedAtMs. Example with startedAt 1_000_000, endedAt 2_000_000 and tolerance
    // 60_000: a row starting at 1_030_000 with NULL end and duration 500_000 passes, with a gap of
    // 30_000 and an estimated end of 1_530_000. A row starting at 1_100_000 fails the tolerance
    // test. A negative tolerance matches nothing, because ABS is never negative.
    val _sql: String = """
        |
        |        SELECT * FROM activity_sessions
        |        WHERE sportType = ?
        |          AND id != ?
        |          AND ABS(startTimeEpochMs - ?) <= ?
        |          AND COALESCE(endTimeEpochMs, startTimeEpochMs + durationMillis) >= ?
        |          AND startTimeEpochMs <= ?
        |        ORDER BY ABS(startTimeEpochMs - ?)
        |        LIMIT 1
        |        
    """.trimMargin()
    // Read-only and outside a transaction, like the other lookups.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The sport is converted to the same text insert writes, so the equality test compares
        // like with like.
        _stmt.bindText(_argIndex, __roomConverters.sportTypeToString(sportType))
        _argIndex = 2
        // The second placeholder, `id != ?`. Every row whose id equals this value is left out.
        _stmt.bindLong(_argIndex, excludedSessionId)
        _argIndex = 3
        // startedAtMs is bound three times, at positions 3, 5 and 7: once in the tolerance test,
        // once in the end test, and once in the ORDER BY distance. All three must carry the same
        // value for the ranking to agree with the filter.
        _stmt.bindLong(_argIndex, startedAtMs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, startToleranceMs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startedAtMs)
        _argIndex = 6
        // The sixth placeholder: the stored start must be at or before endedAtMs. A stored start
        // exactly equal to endedAtMs still counts as touching.
        _stmt.bindLong(_argIndex, endedAtMs)
        _argIndex = 7
        _stmt.bindLong(_argIndex, startedAtMs)
        // Name lookups are needed again because of SELECT *. From here on the row is read just
        // like in getById.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSportType: Int = getColumnIndexOrThrow(_stmt, "sportType")
        val _columnIndexOfStartTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "startTimeEpochMs")
        val _columnIndexOfEndTimeEpochMs: Int = getColumnIndexOrThrow(_stmt, "endTimeEpochMs")
        val _columnIndexOfDurationMillis: Int = getColumnIndexOrThrow(_stmt, "durationMillis")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfStepCount: Int = getColumnIndexOrThrow(_stmt, "stepCount")
        val _columnIndexOfElevationGainMeters: Int = getColumnIndexOrThrow(_stmt, "elevationGainMeters")
        val _columnIndexOfElevationLossMeters: Int = getColumnIndexOrThrow(_stmt, "elevationLossMeters")
        val _columnIndexOfProjectedScoreSado: Int = getColumnIndexOrThrow(_stmt, "projectedScoreSado")
        val _columnIndexOfVerifiedScoreSado: Int = getColumnIndexOrThrow(_stmt, "verifiedScoreSado")
        val _columnIndexOfPortalActivityId: Int = getColumnIndexOrThrow(_stmt, "portalActivityId")
        val _columnIndexOfUploadedToStravaAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToStravaAtEpochMs")
        val _columnIndexOfUploadedToSmashrunAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "uploadedToSmashrunAtEpochMs")
        val _columnIndexOfExportedToRunKeeperAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "exportedToRunKeeperAtEpochMs")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfStateLabel: Int = getColumnIndexOrThrow(_stmt, "stateLabel")
        val _columnIndexOfLapSetsJson: Int = getColumnIndexOrThrow(_stmt, "lapSetsJson")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _columnIndexOfRecordingMovingDurationMillis: Int = getColumnIndexOrThrow(_stmt, "recordingMovingDurationMillis")
        // null when no session passes all five tests.
        val _result: ActivitySessionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSportType: SportType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          _tmpSportType = __roomConverters.stringToSportType(_tmp)
          val _tmpStartTimeEpochMs: Long
          _tmpStartTimeEpochMs = _stmt.getLong(_columnIndexOfStartTimeEpochMs)
          val _tmpEndTimeEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndTimeEpochMs)) {
            _tmpEndTimeEpochMs = null
          } else {
            _tmpEndTimeEpochMs = _stmt.getLong(_columnIndexOfEndTimeEpochMs)
          }
          val _tmpDurationMillis: Long
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpStepCount: Int?
          if (_stmt.isNull(_columnIndexOfStepCount)) {
            _tmpStepCount = null
          } else {
            _tmpStepCount = _stmt.getLong(_columnIndexOfStepCount).toInt()
          }
          val _tmpElevationGainMeters: Double
          _tmpElevationGainMeters = _stmt.getDouble(_columnIndexOfElevationGainMeters)
          val _tmpElevationLossMeters: Double
          _tmpElevationLossMeters = _stmt.getDouble(_columnIndexOfElevationLossMeters)
          val _tmpProjectedScoreSado: Double
          _tmpProjectedScoreSado = _stmt.getDouble(_columnIndexOfProjectedScoreSado)
          val _tmpVerifiedScoreSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedScoreSado)) {
            _tmpVerifiedScoreSado = null
          } else {
            _tmpVerifiedScoreSado = _stmt.getDouble(_columnIndexOfVerifiedScoreSado)
          }
          val _tmpPortalActivityId: String?
          if (_stmt.isNull(_columnIndexOfPortalActivityId)) {
            _tmpPortalActivityId = null
          } else {
            _tmpPortalActivityId = _stmt.getText(_columnIndexOfPortalActivityId)
          }
          val _tmpUploadedToStravaAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToStravaAtEpochMs)) {
            _tmpUploadedToStravaAtEpochMs = null
          } else {
            _tmpUploadedToStravaAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToStravaAtEpochMs)
          }
          val _tmpUploadedToSmashrunAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToSmashrunAtEpochMs)) {
            _tmpUploadedToSmashrunAtEpochMs = null
          } else {
            _tmpUploadedToSmashrunAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToSmashrunAtEpochMs)
          }
          val _tmpExportedToRunKeeperAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExportedToRunKeeperAtEpochMs)) {
            _tmpExportedToRunKeeperAtEpochMs = null
          } else {
            _tmpExportedToRunKeeperAtEpochMs = _stmt.getLong(_columnIndexOfExportedToRunKeeperAtEpochMs)
          }
          val _tmpSyncState: SyncState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp_1)
          val _tmpStateLabel: String
          _tmpStateLabel = _stmt.getText(_columnIndexOfStateLabel)
          val _tmpLapSetsJson: String?
          if (_stmt.isNull(_columnIndexOfLapSetsJson)) {
            _tmpLapSetsJson = null
          } else {
            _tmpLapSetsJson = _stmt.getText(_columnIndexOfLapSetsJson)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          val _tmpRecordingMovingDurationMillis: Long
          _tmpRecordingMovingDurationMillis = _stmt.getLong(_columnIndexOfRecordingMovingDurationMillis)
          _result = ActivitySessionEntity(_tmpId,_tmpTitle,_tmpSportType,_tmpStartTimeEpochMs,_tmpEndTimeEpochMs,_tmpDurationMillis,_tmpDistanceMeters,_tmpStepCount,_tmpElevationGainMeters,_tmpElevationLossMeters,_tmpProjectedScoreSado,_tmpVerifiedScoreSado,_tmpPortalActivityId,_tmpUploadedToStravaAtEpochMs,_tmpUploadedToSmashrunAtEpochMs,_tmpExportedToRunKeeperAtEpochMs,_tmpSyncState,_tmpStateLabel,_tmpLapSetsJson,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId,_tmpRecordingMovingDurationMillis)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every session id, ordered by start time from newest to oldest. Ties in start time come
   * back in an order SQLite chooses.
   */
  public override suspend fun allSessionIds(): List<Long> {
    val _sql: String = "SELECT id FROM activity_sessions ORDER BY startTimeEpochMs DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          // The query selects a single column, so it is read by position 0.
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ids of sessions with a recorded end time, newest start first. Sessions whose
   * endTimeEpochMs is still NULL are treated as unfinished and left out.
   */
  public override suspend fun finishedSessionIds(): List<Long> {
    val _sql: String = """
        |
        |        SELECT id
        |        FROM activity_sessions
        |        WHERE endTimeEpochMs IS NOT NULL
        |        ORDER BY startTimeEpochMs DESC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns walking summaries whose start falls in the given range, newest first. The point count
   * is computed the same way as in observeSummaries.
   */
  public override suspend fun walkingSummariesStartingBetween(startEpochMs: Long, endEpochMs: Long): List<ActivitySessionWithCount> {
    // The range is half-open, so a session starting exactly at endEpochMs is left out. Example:
    // start 0 and end 86_400_000 cover one day without overlapping the next. 'WALK' is the older
    // stored name that stringToSportType maps to WALKING.
    val _sql: String = """
        |
        |        SELECT
        |            s.id,
        |            s.title,
        |            s.sportType,
        |            s.startTimeEpochMs,
        |            s.endTimeEpochMs,
        |            s.durationMillis,
        |            s.distanceMeters,
        |            s.stepCount,
        |            s.elevationGainMeters,
        |            s.elevationLossMeters,
        |            s.projectedScoreSado,
        |            s.verifiedScoreSado,
        |            s.portalActivityId,
        |            s.uploadedToStravaAtEpochMs,
        |            s.uploadedToSmashrunAtEpochMs,
        |            s.exportedToRunKeeperAtEpochMs,
        |            s.syncState,
        |            s.stateLabel,
        |            s.lapSetsJson,
        |            s.createdAtEpochMs,
        |            s.updatedAtEpochMs,
        |            (
        |                SELECT COUNT(*) FROM track_points tp WHERE tp.sessionId = s.id
        |            ) AS pointCount
        |        FROM activity_sessions s
        |        WHERE s.sportType IN ('WALKING', 'WALK')
        |          AND s.startTimeEpochMs >= ?
        |          AND s.startTimeEpochMs < ?
        |        ORDER BY s.startTimeEpochMs DESC
        |        
    """.trimMargin()
    // Unlike observeSummaries, this runs once and returns a list. Later changes to sessions or
    // points are not reflected.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The two bounds fill the >= and < tests in that order. Swapping them gives an empty
        // result whenever start is below end.
        _stmt.bindLong(_argIndex, startEpochMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endEpochMs)
        // Fixed positions follow the explicit select list, which matches observeSummaries column
        // for column. The two lists must be changed together.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfSportType: Int = 2
        val _columnIndexOfStartTimeEpochMs: Int = 3
        val _columnIndexOfEndTimeEpochMs: Int = 4
        val _columnIndexOfDurationMillis: Int = 5
        val _columnIndexOfDistanceMeters: Int = 6
        val _columnIndexOfStepCount: Int = 7
        val _columnIndexOfElevationGainMeters: Int = 8
        val _columnIndexOfElevationLossMeters: Int = 9
        val _columnIndexOfProjectedScoreSado: Int = 10
        val _columnIndexOfVerifiedScoreSado: Int = 11
        val _columnIndexOfPortalActivityId: Int = 12
        val _columnIndexOfUploadedToStravaAtEpochMs: Int = 13
        val _columnIndexOfUploadedToSmashrunAtEpochMs: Int = 14
        val _columnIndexOfExportedToRunKeeperAtEpochMs: Int = 15
        val _columnIndexOfSyncState: Int = 16
        val _columnIndexOfStateLabel: Int = 17
        val _columnIndexOfLapSetsJson: Int = 18
        val _columnIndexOfCreatedAtEpochMs: Int = 19
        val _columnIndexOfUpdatedAtEpochMs: Int = 20
        val _columnIndexOfPointCount: Int = 21
        val _result: MutableList<ActivitySessionWithCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: ActivitySessionWithCount
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSportType: SportType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          _tmpSportType = __roomConverters.stringToSportType(_tmp)
          val _tmpStartTimeEpochMs: Long
          _tmpStartTimeEpochMs = _stmt.getLong(_columnIndexOfStartTimeEpochMs)
          val _tmpEndTimeEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndTimeEpochMs)) {
            _tmpEndTimeEpochMs = null
          } else {
            _tmpEndTimeEpochMs = _stmt.getLong(_columnIndexOfEndTimeEpochMs)
          }
          val _tmpDurationMillis: Long
          _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpStepCount: Int?
          if (_stmt.isNull(_columnIndexOfStepCount)) {
            _tmpStepCount = null
          } else {
            _tmpStepCount = _stmt.getLong(_columnIndexOfStepCount).toInt()
          }
          val _tmpElevationGainMeters: Double
          _tmpElevationGainMeters = _stmt.getDouble(_columnIndexOfElevationGainMeters)
          val _tmpElevationLossMeters: Double
          _tmpElevationLossMeters = _stmt.getDouble(_columnIndexOfElevationLossMeters)
          val _tmpProjectedScoreSado: Double
          _tmpProjectedScoreSado = _stmt.getDouble(_columnIndexOfProjectedScoreSado)
          val _tmpVerifiedScoreSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedScoreSado)) {
            _tmpVerifiedScoreSado = null
          } else {
            _tmpVerifiedScoreSado = _stmt.getDouble(_columnIndexOfVerifiedScoreSado)
          }
          val _tmpPortalActivityId: String?
          if (_stmt.isNull(_columnIndexOfPortalActivityId)) {
            _tmpPortalActivityId = null
          } else {
            _tmpPortalActivityId = _stmt.getText(_columnIndexOfPortalActivityId)
          }
          val _tmpUploadedToStravaAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToStravaAtEpochMs)) {
            _tmpUploadedToStravaAtEpochMs = null
          } else {
            _tmpUploadedToStravaAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToStravaAtEpochMs)
          }
          val _tmpUploadedToSmashrunAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfUploadedToSmashrunAtEpochMs)) {
            _tmpUploadedToSmashrunAtEpochMs = null
          } else {
            _tmpUploadedToSmashrunAtEpochMs = _stmt.getLong(_columnIndexOfUploadedToSmashrunAtEpochMs)
          }
          val _tmpExportedToRunKeeperAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExportedToRunKeeperAtEpochMs)) {
            _tmpExportedToRunKeeperAtEpochMs = null
          } else {
            _tmpExportedToRunKeeperAtEpochMs = _stmt.getLong(_columnIndexOfExportedToRunKeeperAtEpochMs)
          }
          val _tmpSyncState: SyncState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp_1)
          val _tmpStateLabel: String
          _tmpStateLabel = _stmt.getText(_columnIndexOfStateLabel)
          val _tmpLapSetsJson: String?
          if (_stmt.isNull(_columnIndexOfLapSetsJson)) {
            _tmpLapSetsJson = null
          } else {
            _tmpLapSetsJson = _stmt.getText(_columnIndexOfLapSetsJson)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpPointCount: Int
          _tmpPointCount = _stmt.getLong(_columnIndexOfPointCount).toInt()
          _item = ActivitySessionWithCount(_tmpId,_tmpTitle,_tmpSportType,_tmpStartTimeEpochMs,_tmpEndTimeEpochMs,_tmpDurationMillis,_tmpDistanceMeters,_tmpStepCount,_tmpElevationGainMeters,_tmpElevationLossMeters,_tmpProjectedScoreSado,_tmpVerifiedScoreSado,_tmpPortalActivityId,_tmpUploadedToStravaAtEpochMs,_tmpUploadedToSmashrunAtEpochMs,_tmpExportedToRunKeeperAtEpochMs,_tmpSyncState,_tmpStateLabel,_tmpLapSetsJson,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpPointCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns ids of sessions that carry a non-empty portal id and have at least one track point,
   * newest start first.
   */
  public override suspend fun uploadedSessionIdsWithTrackPoints(): List<Long> {
    // NULL and empty text are both treated as "no portal id". EXISTS stops at the first matching
    // point, so unlike the COUNT subqueries it does not tally all points.
    val _sql: String = """
        |
        |        SELECT s.id
        |        FROM activity_sessions s
        |        WHERE s.portalActivityId IS NOT NULL
        |          AND s.portalActivityId != ''
        |          AND EXISTS (
        |              SELECT 1 FROM track_points tp WHERE tp.sessionId = s.id
        |          )
        |        ORDER BY s.startTimeEpochMs DESC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns ids of finished sessions in the 'LOCAL_ONLY' sync state that have no portal id and
   * were updated at or after the given time, newest start first.
   */
  public override suspend fun localOnlySessionIdsMissingPortalSince(updatedSinceEpochMs: Long): List<Long> {
    // 'LOCAL_ONLY' is compared against the stored text directly, without the converter. It only
    // matches if syncStateToString writes exactly that text. The time bound is inclusive:
    // updatedSinceEpochMs 5_000 keeps a row updated at 5_000.
    val _sql: String = """
        |
        |        SELECT id
        |        FROM activity_sessions
        |        WHERE syncState = 'LOCAL_ONLY'
        |          AND (portalActivityId IS NULL OR portalActivityId = '')
        |          AND endTimeEpochMs IS NOT NULL
        |          AND updatedAtEpochMs >= ?
        |        ORDER BY startTimeEpochMs DESC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The one placeholder is the lower bound on updatedAtEpochMs. Passing 0 admits every row
        // with a non-negative update time.
        _stmt.bindLong(_argIndex, updatedSinceEpochMs)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns ids of finished sessions with no portal id whose sync state is neither
   * 'PENDING_UPLOAD' nor 'SYNCING', newest start first.
   */
  public override suspend fun finishedSessionIdsMissingPortal(): List<Long> {
    // As with 'LOCAL_ONLY', the two literals must equal the converter's stored text for the
    // exclusion to take effect. A state written under any other text passes the NOT IN test.
    val _sql: String = """
        |
        |        SELECT id
        |        FROM activity_sessions
        |        WHERE (portalActivityId IS NULL OR portalActivityId = '')
        |          AND endTimeEpochMs IS NOT NULL
        |          AND syncState NOT IN ('PENDING_UPLOAD', 'SYNCING')
        |        ORDER BY startTimeEpochMs DESC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns ids of every session whose stateLabel contains needle, ordered by start time rather
   * than by id as in findByStateLabelMarker.
   */
  public override suspend fun sessionIdsWithStateLabelContaining(needle: String): List<Long> {
    // The LIKE rules of findByStateLabelMarker apply here too: ASCII case is ignored, '%' and '_'
    // in needle are wildcards, and an empty needle returns all ids.
    val _sql: String = """
        |
        |        SELECT id
        |        FROM activity_sessions
        |        WHERE stateLabel LIKE '%' || ? || '%'
        |        ORDER BY startTimeEpochMs DESC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, needle)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the projected score and update time on one session. It changes the verified score and
   * sync state only when they are given.
   */
  public override suspend fun updateScores(
    sessionId: Long,
    projectedScoreSado: Double,
    verifiedScoreSado: Double?,
    syncState: SyncState?,
    updatedAtEpochMs: Long,
  ) {
    // COALESCE keeps the stored value when its argument is NULL. A null verifiedScoreSado or
    // syncState therefore leaves that column untouched and cannot clear it. Example: passing
    // projected 12.5, verified null and state null changes only the projected score and
    // updatedAtEpochMs.
    val _sql: String = """
        |
        |        UPDATE activity_sessions
        |        SET projectedScoreSado = ?,
        |            verifiedScoreSado = COALESCE(?, verifiedScoreSado),
        |            syncState = COALESCE(?, syncState),
        |            updatedAtEpochMs = ?
        |        WHERE id = ?
        |        
    """.trimMargin()
    // Runs in a write transaction. An id with no row changes nothing and raises no error.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindDouble(_argIndex, projectedScoreSado)
        _argIndex = 2
        // A null argument is bound as SQL NULL, which COALESCE then replaces with the current
        // column value.
        if (verifiedScoreSado == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindDouble(_argIndex, verifiedScoreSado)
        }
        _argIndex = 3
        // A non-null state is converted to the same text insert writes. A null state skips the
        // converter and stays NULL for COALESCE.
        val _tmpSyncState: String? = if (syncState == null) null else __roomConverters.syncStateToString(syncState)
        if (_tmpSyncState == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmpSyncState)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, updatedAtEpochMs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, sessionId)
        // An UPDATE produces no rows, so one step executes it. The step result and the number of
        // changed rows are not returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records the outcome of a portal sync on one session. Each of portal id, verified score and
   * sync state is replaced only when non-null, while updatedAtEpochMs is always replaced.
   */
  public override suspend fun updatePortalSync(
    sessionId: Long,
    portalActivityId: String?,
    verifiedScoreSado: Double?,
    syncState: SyncState?,
    updatedAtEpochMs: Long,
  ) {
    // An empty portalActivityId is not NULL, so it overwrites the stored id. The queries above
    // then treat the session as having no portal id. To leave the stored id as it is, pass null,
    // not empty text.
    val _sql: String = """
        |
        |        UPDATE activity_sessions
        |        SET portalActivityId = COALESCE(?, portalActivityId),
        |            verifiedScoreSado = COALESCE(?, verifiedScoreSado),
        |            syncState = COALESCE(?, syncState),
        |            updatedAtEpochMs = ?
        |        WHERE id = ?
        |        
    """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same null-to-keep binding used in updateScores. Position 1 corresponds to the first
        // COALESCE.
        if (portalActivityId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, portalActivityId)
        }
        _argIndex = 2
        if (verifiedScoreSado == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindDouble(_argIndex, verifiedScoreSado)
        }
        _argIndex = 3
        val _tmpSyncState: String? = if (syncState == null) null else __roomConverters.syncStateToString(syncState)
        if (_tmpSyncState == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmpSyncState)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, updatedAtEpochMs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, sessionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records upload or export times on one session. Each timestamp is written only when non-null,
   * so it can be set but never cleared through this method.
   */
  public override suspend fun updateUploadState(
    sessionId: Long,
    uploadedToStravaAtEpochMs: Long?,
    uploadedToSmashrunAtEpochMs: Long?,
    exportedToRunKeeperAtEpochMs: Long?,
    updatedAtEpochMs: Long,
  ) {
    // Three COALESCE columns followed by the always-written update time. Example: passing only the
    // first timestamp as 9_000 and the other two as null sets just uploadedToStravaAtEpochMs to
    // 9_000 along with updatedAtEpochMs.
    val _sql: String = """
        |
        |        UPDATE activity_sessions
        |        SET uploadedToStravaAtEpochMs = COALESCE(?, uploadedToStravaAtEpochMs),
        |            uploadedToSmashrunAtEpochMs = COALESCE(?, uploadedToSmashrunAtEpochMs),
        |            exportedToRunKeeperAtEpochMs = COALESCE(?, exportedToRunKeeperAtEpochMs),
        |            updatedAtEpochMs = ?
        |        WHERE id = ?
        |        
    """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders 1 to 3 follow the SET order in the SQL. Binding a timestamp at another
        // position would record it under the wrong target.
        var _argIndex: Int = 1
        if (uploadedToStravaAtEpochMs == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, uploadedToStravaAtEpochMs)
        }
        _argIndex = 2
        if (uploadedToSmashrunAtEpochMs == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, uploadedToSmashrunAtEpochMs)
        }
        _argIndex = 3
        if (exportedToRunKeeperAtEpochMs == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, exportedToRunKeeperAtEpochMs)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, updatedAtEpochMs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, sessionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the session with the given id in a write transaction. An unknown id deletes nothing
   * and raises no error.
   */
  public override suspend fun deleteById(sessionId: Long) {
    val _sql: String = "DELETE FROM activity_sessions WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sessionId)
        // One step executes the DELETE. Whether rows in other tables go with it is decided by the
        // schema, not here.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converters this DAO expects the database to provide.
   */
  public companion object {
    /**
     * Empty because RoomConverters is constructed directly in init, so the database is not asked
     * for any converter instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
