/*
 * Stores and reads the queue of items waiting to be synced, backed by the pending_sync_items table
 * through Room. Items enter through upsert, which inserts or replaces by id, and change through
 * update or the bulk status resets. pendingWork hands back the items still to upload, oldest
 * first, while observeAll and observePendingCount feed Flows that re-query whenever the table
 * changes. The two enum fields go in and out as text through one shared RoomConverters instance,
 * and the status literals in the SQL are matched against that stored text. Every write runs inside
 * a transaction on a writable connection.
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
import com.bravifen.core.db.entity.PendingSyncItemEntity
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.SyncState

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Each method borrows a connection from __db per call, through performSuspending or createFlow.
 * The second and third arguments of performSuspending choose read-only and in-transaction, so
 * (false, true) marks a write and (true, false) a plain read.
 */
@Suppress("ArrayInDataClass", "CAST_NEVER_SUCCEEDS", "FunctionName", "LocalVariableName", "RedundantUnitReturnType", "SENSELESS_COMPARISON", "UNCHECKED_CAST", "unused")
public class PendingSyncItemDao_Impl(
  __db: RoomDatabase,
) : PendingSyncItemDao {
  /**
   * Kotlin runs initializers in source order, so this is set before any adapter below is built.
   */
  private val __db: RoomDatabase = __db

  /**
   * One instance serves both adapters and both readers: it turns entityType and syncState into
   * text on write and back into enums on read.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  /**
   * Used only by upsert.
   */
  private val __insertAdapterOfPendingSyncItemEntity:
      EntityInsertAdapter<PendingSyncItemEntity> = object :
      EntityInsertAdapter<PendingSyncItemEntity>() {
    // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets a fresh id from the database.
    // Any other id replaces the existing row with that id on conflict. Example: id 0 yields a new
    // row with a new id, while id 7 with a row 7 present deletes row 7 and writes the new values
    // as row 7.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pending_sync_items` (`id`,`entityType`,`entityId`,`syncState`,`retryCount`,`lastError`,`createdAtEpochMs`,`updatedAtEpochMs`,`ownerPortalAccountId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    // Binds the nine values in the order of the column list in createQuery. The indexes are
    // 1-based, and moving one shifts every later column into the wrong place.
    protected override fun bind(statement: SQLiteStatement, entity: PendingSyncItemEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, __roomConverters.pendingSyncEntityTypeToString(entity.entityType))
      statement.bindLong(3, entity.entityId)
      statement.bindText(4, __roomConverters.syncStateToString(entity.syncState))
      statement.bindLong(5, entity.retryCount.toLong())
      // lastError and ownerPortalAccountId are nullable, so a null is bound as SQL NULL rather
      // than as text.
      val _tmpLastError: String? = entity.lastError
      if (_tmpLastError == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpLastError)
      }
      statement.bindLong(7, entity.createdAtEpochMs)
      statement.bindLong(8, entity.updatedAtEpochMs)
      val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
      if (_tmpOwnerPortalAccountId == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpOwnerPortalAccountId)
      }
    }
  }

  /**
   * Used only by update; unlike the insert adapter it never creates a row.
   */
  private val __updateAdapterOfPendingSyncItemEntity:
      EntityDeleteOrUpdateAdapter<PendingSyncItemEntity> = object :
      EntityDeleteOrUpdateAdapter<PendingSyncItemEntity>() {
    // Parameter 10 repeats the entity's own id, so the row is matched by id and its id never
    // changes. When no row has that id, nothing is written and no error is raised.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `pending_sync_items` SET `id` = ?,`entityType` = ?,`entityId` = ?,`syncState` = ?,`retryCount` = ?,`lastError` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ?,`ownerPortalAccountId` = ? WHERE `id` = ?"

    // Indexes 1 to 9 follow the SET list in order, mirroring the insert adapter's binding.
    protected override fun bind(statement: SQLiteStatement, entity: PendingSyncItemEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, __roomConverters.pendingSyncEntityTypeToString(entity.entityType))
      statement.bindLong(3, entity.entityId)
      statement.bindText(4, __roomConverters.syncStateToString(entity.syncState))
      statement.bindLong(5, entity.retryCount.toLong())
      val _tmpLastError: String? = entity.lastError
      if (_tmpLastError == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpLastError)
      }
      statement.bindLong(7, entity.createdAtEpochMs)
      statement.bindLong(8, entity.updatedAtEpochMs)
      val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
      if (_tmpOwnerPortalAccountId == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpOwnerPortalAccountId)
      }
      statement.bindLong(10, entity.id)
    }
  }

  /**
   * Returns the rowid of the written row: a fresh id when entity.id is 0, otherwise the id passed
   * in.
   */
  public override suspend fun upsert(entity: PendingSyncItemEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfPendingSyncItemEntity.insertAndReturnId(_connection,
        entity)
    _result
  }

  /**
   * The count returned by handle is dropped, so callers cannot tell whether a row changed.
   */
  public override suspend fun update(entity: PendingSyncItemEntity) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfPendingSyncItemEntity.handle(_connection, entity)
    }
  }

  /**
   * Emits the whole queue oldest first, and emits again after every change to pending_sync_items,
   * since that is the table createFlow watches. Rows with equal createdAtEpochMs come in no fixed
   * order.
   */
  public override fun observeAll(): Flow<List<PendingSyncItemEntity>> {
    val _sql: String = "SELECT * FROM pending_sync_items ORDER BY createdAtEpochMs ASC"
    return createFlow(__db, false, arrayOf("pending_sync_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a conversion throws.
      try {
        // Column positions are looked up by name once per run, and getColumnIndexOrThrow fails the
        // run if a column is absent.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: MutableList<PendingSyncItemEntity> = mutableListOf()
        // step() advances one row and returns false after the last, so an empty table yields an
        // empty list.
        while (_stmt.step()) {
          val _item: PendingSyncItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEntityType: PendingSyncEntityType
          _tmpEntityType =
              __roomConverters.stringToPendingSyncEntityType(_stmt.getText(_columnIndexOfEntityType))
          val _tmpEntityId: Long
          _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId)
          val _tmpSyncState: SyncState
          _tmpSyncState = __roomConverters.stringToSyncState(_stmt.getText(_columnIndexOfSyncState))
          val _tmpRetryCount: Int
          // retryCount is stored as a 64-bit integer and narrowed back to Int here.
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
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
          // Arguments are positional and must stay in the order of the PendingSyncItemEntity
          // constructor.
          _item =
              PendingSyncItemEntity(_tmpId,_tmpEntityType,_tmpEntityId,_tmpSyncState,_tmpRetryCount,_tmpLastError,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the items still to be uploaded, oldest first, read once without a transaction. SYNCING
   * rows are left out, and a stored state must equal one of these literals exactly to match.
   */
  public override suspend fun pendingWork(): List<PendingSyncItemEntity> {
    val _sql: String =
        "SELECT * FROM pending_sync_items WHERE syncState IN ('PENDING_UPLOAD', 'FAILED') ORDER BY createdAtEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: MutableList<PendingSyncItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PendingSyncItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEntityType: PendingSyncEntityType
          _tmpEntityType =
              __roomConverters.stringToPendingSyncEntityType(_stmt.getText(_columnIndexOfEntityType))
          val _tmpEntityId: Long
          _tmpEntityId = _stmt.getLong(_columnIndexOfEntityId)
          val _tmpSyncState: SyncState
          _tmpSyncState = __roomConverters.stringToSyncState(_stmt.getText(_columnIndexOfSyncState))
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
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
          _item =
              PendingSyncItemEntity(_tmpId,_tmpEntityType,_tmpEntityId,_tmpSyncState,_tmpRetryCount,_tmpLastError,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpOwnerPortalAccountId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts unfinished items and, unlike pendingWork, includes SYNCING. Example: 2 PENDING_UPLOAD,
   * 1 SYNCING, 1 FAILED and 4 rows in any other state give 4.
   */
  public override fun observePendingCount(): Flow<Int> {
    val _sql: String =
        "SELECT COUNT(*) FROM pending_sync_items WHERE syncState IN ('PENDING_UPLOAD', 'SYNCING', 'FAILED')"
    return createFlow(__db, false, arrayOf("pending_sync_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns one row, so the else branch that yields 0 only guards against an
        // empty result.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * entityType arrives as raw text and is compared to the stored column, so it must equal the text
   * the converter writes for that type. When no rows match, nothing is deleted.
   */
  public override suspend fun deleteForEntity(entityType: String, entityId: Long) {
    val _sql: String =
        "DELETE FROM pending_sync_items WHERE entityType = ? AND entityId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entityType)
        _argIndex = 2
        _stmt.bindLong(_argIndex, entityId)
        // A single step() runs the delete; it produces no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Moves every FAILED item back to PENDING_UPLOAD in one statement inside a transaction. It
   * clears retryCount and lastError and stamps updatedAtEpochMs; with no FAILED rows nothing
   * changes.
   */
  public override suspend fun resetFailedForRetry(updatedAtEpochMs: Long) {
    val _sql: String =
        "\n        UPDATE pending_sync_items\n        SET syncState = 'PENDING_UPLOAD',\n            retryCount = 0,\n            lastError = NULL,\n            updatedAtEpochMs = ?\n        WHERE syncState = 'FAILED'\n        "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, updatedAtEpochMs)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns SYNCING items not touched since staleBeforeEpochMs to PENDING_UPLOAD with a fixed
   * lastError, keeping their retryCount. The cutoff is strict: with staleBeforeEpochMs 1000 and
   * updatedAtEpochMs 5000, a row last updated at 900 is reset and stamped 5000, while one updated
   * at 1000 stays SYNCING.
   */
  public override suspend fun resetStaleSyncingForRetry(staleBeforeEpochMs: Long,
      updatedAtEpochMs: Long) {
    val _sql: String =
        "\n        UPDATE pending_sync_items\n        SET syncState = 'PENDING_UPLOAD',\n            lastError = 'Recovered stale syncing item for retry.',\n            updatedAtEpochMs = ?\n        WHERE syncState = 'SYNCING'\n          AND updatedAtEpochMs < ?\n        "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The SQL's first placeholder is the new updatedAtEpochMs and the second is the cutoff.
        // That is the reverse of the method's parameter order, so the binds follow the SQL.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, updatedAtEpochMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, staleBeforeEpochMs)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converter has to be handed in, because __roomConverters is created inside this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
