/*
 * Implements DailyStepSummaryDao by running SQL directly against the daily_step_summaries table of
 * the given RoomDatabase. Writes go through two adapters built once in init. The insert adapter's
 * INSERT OR REPLACE replaces any conflicting row. The update adapter rewrites every column of the
 * row whose epochDay matches the entity. Reads prepare a SELECT, find each column index by name,
 * and map rows into DailyStepSummaryEntity, turning the syncState text back through the same
 * RoomConverters instance that encoded it. observeAll returns a Flow that reruns its query when
 * the table changes, while getByEpochDay queries once and yields null when nothing matches.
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
import com.bravifen.core.db.entity.DailyStepSummaryEntity
import com.bravifen.core.model.SyncState

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class DailyStepSummaryDao_Impl(
  __db: RoomDatabase,
) : DailyStepSummaryDao {
  /**
   * Source of every connection used by the writes, the Flow and the single-row lookup.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance shared by both adapters and both readers, so syncState is encoded and
   * decoded by the same pair of functions.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  private val __insertAdapterOfDailyStepSummaryEntity:
      EntityInsertAdapter<DailyStepSummaryEntity>

  private val __updateAdapterOfDailyStepSummaryEntity:
      EntityDeleteOrUpdateAdapter<DailyStepSummaryEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfDailyStepSummaryEntity = object :
        EntityInsertAdapter<DailyStepSummaryEntity>() {
      // Column order here fixes the meaning of bind indices 1 to 10 below; with OR REPLACE a
      // uniqueness conflict deletes the old row and inserts this one instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `daily_step_summaries` (`epochDay`,`totalSteps`,`rewardedSteps`,`projectedRewardSado`,`gpsWalkingDistanceMeters`,`gpsWalkingSteps`,`gpsWalkingSampleCount`,`syncState`,`updatedAtEpochMs`,`ownerPortalAccountId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStepSummaryEntity) {
        statement.bindLong(1, entity.epochDay)
        // Int counts are widened to Long because SQLiteStatement binds integers only as 64-bit
        // values.
        statement.bindLong(2, entity.totalSteps.toLong())
        statement.bindLong(3, entity.rewardedSteps.toLong())
        statement.bindDouble(4, entity.projectedRewardSado)
        statement.bindDouble(5, entity.gpsWalkingDistanceMeters)
        statement.bindLong(6, entity.gpsWalkingSteps.toLong())
        statement.bindLong(7, entity.gpsWalkingSampleCount.toLong())
        // syncState is stored as text, and the readers must use stringToSyncState to get the same
        // value back.
        val _tmp: String = __roomConverters.syncStateToString(entity.syncState)
        statement.bindText(8, _tmp)
        statement.bindLong(9, entity.updatedAtEpochMs)
        val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
        // ownerPortalAccountId is the only nullable column bound here, so a null owner is written
        // as SQL NULL rather than as text.
        if (_tmpOwnerPortalAccountId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpOwnerPortalAccountId)
        }
      }
    }
    this.__updateAdapterOfDailyStepSummaryEntity = object :
        EntityDeleteOrUpdateAdapter<DailyStepSummaryEntity>() {
      // OR ABORT makes a constraint violation fail the statement. SET writes epochDay from the
      // same entity value that the WHERE clause matches on, so this adapter can never move a row
      // to another day.
      protected override fun createQuery(): String = "UPDATE OR ABORT `daily_step_summaries` SET `epochDay` = ?,`totalSteps` = ?,`rewardedSteps` = ?,`projectedRewardSado` = ?,`gpsWalkingDistanceMeters` = ?,`gpsWalkingSteps` = ?,`gpsWalkingSampleCount` = ?,`syncState` = ?,`updatedAtEpochMs` = ?,`ownerPortalAccountId` = ? WHERE `epochDay` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStepSummaryEntity) {
        statement.bindLong(1, entity.epochDay)
        statement.bindLong(2, entity.totalSteps.toLong())
        statement.bindLong(3, entity.rewardedSteps.toLong())
        statement.bindDouble(4, entity.projectedRewardSado)
        statement.bindDouble(5, entity.gpsWalkingDistanceMeters)
        statement.bindLong(6, entity.gpsWalkingSteps.toLong())
        statement.bindLong(7, entity.gpsWalkingSampleCount.toLong())
        val _tmp: String = __roomConverters.syncStateToString(entity.syncState)
        statement.bindText(8, _tmp)
        statement.bindLong(9, entity.updatedAtEpochMs)
        val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
        if (_tmpOwnerPortalAccountId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpOwnerPortalAccountId)
        }
        // The eleventh placeholder fills the WHERE clause with the same epochDay as index 1. For
        // example, an entity for day 19800 changes only the row already stored for 19800, and it
        // changes nothing if that row is absent.
        statement.bindLong(11, entity.epochDay)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction.
   */
  public override suspend fun upsert(entity: DailyStepSummaryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyStepSummaryEntity.insert(_connection, entity)
  }

  /**
   * handle reports how many rows changed, but that count is dropped here, so updating a missing
   * day completes silently.
   */
  public override suspend fun update(entity: DailyStepSummaryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDailyStepSummaryEntity.handle(_connection, entity)
  }

  /**
   * Emits every summary, newest epochDay first.
   */
  public override fun observeAll(): Flow<List<DailyStepSummaryEntity>> {
    val _sql: String = "SELECT * FROM daily_step_summaries ORDER BY epochDay DESC"
    // The table name tells the Flow which invalidations make it run the block again and emit a
    // fresh list.
    return createFlow(__db, false, arrayOf("daily_step_summaries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * gives no fixed column order, so indices are looked up by name, and a missing
        // column throws instead of reading the wrong field.
        val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
        val _columnIndexOfTotalSteps: Int = getColumnIndexOrThrow(_stmt, "totalSteps")
        val _columnIndexOfRewardedSteps: Int = getColumnIndexOrThrow(_stmt, "rewardedSteps")
        val _columnIndexOfProjectedRewardSado: Int = getColumnIndexOrThrow(_stmt, "projectedRewardSado")
        val _columnIndexOfGpsWalkingDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "gpsWalkingDistanceMeters")
        val _columnIndexOfGpsWalkingSteps: Int = getColumnIndexOrThrow(_stmt, "gpsWalkingSteps")
        val _columnIndexOfGpsWalkingSampleCount: Int = getColumnIndexOrThrow(_stmt, "gpsWalkingSampleCount")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: MutableList<DailyStepSummaryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStepSummaryEntity
          val _tmpEpochDay: Long
          _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
          val _tmpTotalSteps: Int
          // Integer columns come back as Long and are narrowed to the Int fields of the entity.
          _tmpTotalSteps = _stmt.getLong(_columnIndexOfTotalSteps).toInt()
          val _tmpRewardedSteps: Int
          _tmpRewardedSteps = _stmt.getLong(_columnIndexOfRewardedSteps).toInt()
          val _tmpProjectedRewardSado: Double
          _tmpProjectedRewardSado = _stmt.getDouble(_columnIndexOfProjectedRewardSado)
          val _tmpGpsWalkingDistanceMeters: Double
          _tmpGpsWalkingDistanceMeters = _stmt.getDouble(_columnIndexOfGpsWalkingDistanceMeters)
          val _tmpGpsWalkingSteps: Int
          _tmpGpsWalkingSteps = _stmt.getLong(_columnIndexOfGpsWalkingSteps).toInt()
          val _tmpGpsWalkingSampleCount: Int
          _tmpGpsWalkingSampleCount = _stmt.getLong(_columnIndexOfGpsWalkingSampleCount).toInt()
          val _tmpSyncState: SyncState
          val _tmp: String
          // Mirrors syncStateToString in the adapters, so the value read back equals the one
          // written.
          _tmp = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          // NULL is checked before reading, so an absent owner comes back as null rather than as
          // text.
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          // Arguments are positional, so their order must follow the entity constructor's
          // parameter order.
          _item = DailyStepSummaryEntity(_tmpEpochDay,_tmpTotalSteps,_tmpRewardedSteps,_tmpProjectedRewardSado,_tmpGpsWalkingDistanceMeters,_tmpGpsWalkingSteps,_tmpGpsWalkingSampleCount,_tmpSyncState,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId)
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        // Closing in finally releases the statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a read-only connection without a transaction.
   */
  public override suspend fun getByEpochDay(epochDay: Long): DailyStepSummaryEntity? {
    // LIMIT 1 stops the scan after the first match.
    val _sql: String = "SELECT * FROM daily_step_summaries WHERE epochDay = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The day is the query's only placeholder, bound at index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, epochDay)
        val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
        val _columnIndexOfTotalSteps: Int = getColumnIndexOrThrow(_stmt, "totalSteps")
        val _columnIndexOfRewardedSteps: Int = getColumnIndexOrThrow(_stmt, "rewardedSteps")
        val _columnIndexOfProjectedRewardSado: Int = getColumnIndexOrThrow(_stmt, "projectedRewardSado")
        val _columnIndexOfGpsWalkingDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "gpsWalkingDistanceMeters")
        val _columnIndexOfGpsWalkingSteps: Int = getColumnIndexOrThrow(_stmt, "gpsWalkingSteps")
        val _columnIndexOfGpsWalkingSampleCount: Int = getColumnIndexOrThrow(_stmt, "gpsWalkingSampleCount")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: DailyStepSummaryEntity?
        if (_stmt.step()) {
          val _tmpEpochDay: Long
          _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
          val _tmpTotalSteps: Int
          _tmpTotalSteps = _stmt.getLong(_columnIndexOfTotalSteps).toInt()
          val _tmpRewardedSteps: Int
          _tmpRewardedSteps = _stmt.getLong(_columnIndexOfRewardedSteps).toInt()
          val _tmpProjectedRewardSado: Double
          _tmpProjectedRewardSado = _stmt.getDouble(_columnIndexOfProjectedRewardSado)
          val _tmpGpsWalkingDistanceMeters: Double
          _tmpGpsWalkingDistanceMeters = _stmt.getDouble(_columnIndexOfGpsWalkingDistanceMeters)
          val _tmpGpsWalkingSteps: Int
          _tmpGpsWalkingSteps = _stmt.getLong(_columnIndexOfGpsWalkingSteps).toInt()
          val _tmpGpsWalkingSampleCount: Int
          _tmpGpsWalkingSampleCount = _stmt.getLong(_columnIndexOfGpsWalkingSampleCount).toInt()
          val _tmpSyncState: SyncState
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToSyncState(_tmp)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          _result = DailyStepSummaryEntity(_tmpEpochDay,_tmpTotalSteps,_tmpRewardedSteps,_tmpProjectedRewardSado,_tmpGpsWalkingDistanceMeters,_tmpGpsWalkingSteps,_tmpGpsWalkingSampleCount,_tmpSyncState,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no classes, because this DAO constructs its own RoomConverters instead of needing
     * one supplied.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
