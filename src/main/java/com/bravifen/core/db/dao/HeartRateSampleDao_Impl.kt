/*
 * Implements HeartRateSampleDao on a RoomDatabase, writing batches of heart-rate samples and
 * reading back one session's samples, or only their timestamps, in ascending time order. Each
 * method runs its SQL through performSuspending on the shared database: the insert uses a writable
 * connection inside a transaction, and the two reads use a read-only connection with no
 * transaction. A single insert adapter, built once, binds every entity in a batch.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravifen.core.db.entity.HeartRateSampleEntity

import kotlin.reflect.KClass

@Suppress("ArrayInDataClass", "CAST_NEVER_SUCCEEDS", "FunctionName", "LocalVariableName", "RedundantUnitReturnType", "SENSELESS_COMPARISON", "UNCHECKED_CAST", "unused")
public class HeartRateSampleDao_Impl(
  __db: RoomDatabase,
) : HeartRateSampleDao {
  /**
   * The one database handle that every query below runs against.
   */
  private val __db: RoomDatabase = __db

  /**
   * Created once and reused for every insertAll call. Its bind method fills the four placeholders
   * in the same order as the column list in the query.
   */
  private val __insertAdapterOfHeartRateSampleEntity: EntityInsertAdapter<HeartRateSampleEntity> =
      object : EntityInsertAdapter<HeartRateSampleEntity>() {
    // REPLACE overwrites a sample whose id already exists. nullif(?, 0) lets an id of 0 mean
    // "assign a new one".
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `heart_rate_samples` (`id`,`sessionId`,`timestampEpochMs`,`bpm`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: HeartRateSampleEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.sessionId)
      statement.bindLong(3, entity.timestampEpochMs)
      // bpm is an Int in the entity but is bound as a Long, the only integer width SQLiteStatement
      // takes. samplesForSession narrows it back to Int.
      statement.bindLong(4, entity.bpm.toLong())
    }
  }

  /**
   * The whole batch is written inside one transaction.
   */
  public override suspend fun insertAll(samples: List<HeartRateSampleEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHeartRateSampleEntity.insert(_connection, samples)
  }

  /**
   * Returns an empty list when the session has no rows. Rows come back oldest first because of the
   * ORDER BY.
   */
  public override suspend fun samplesForSession(sessionId: Long): List<HeartRateSampleEntity> {
    val _sql: String =
        "SELECT * FROM heart_rate_samples WHERE sessionId = ? ORDER BY timestampEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sessionId)
        // Column positions are looked up by name once, before the loop. If a column is missing,
        // getColumnIndexOrThrow fails here instead of reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt,
            "timestampEpochMs")
        val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
        val _result: MutableList<HeartRateSampleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HeartRateSampleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSessionId: Long
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId)
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpBpm: Int
          _tmpBpm = _stmt.getLong(_columnIndexOfBpm).toInt()
          // The arguments are passed by position, so they must follow the entity constructor's
          // parameter order: id, sessionId, timestampEpochMs, bpm.
          _item = HeartRateSampleEntity(_tmpId,_tmpSessionId,_tmpTimestampEpochMs,_tmpBpm)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when step or a getter throws, so the prepared statement is closed on every
        // path.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same filter and order as samplesForSession but selects a single column. That is why
   * getLong reads index 0 and no name lookup is needed.
   */
  public override suspend fun timestampsForSession(sessionId: Long): List<Long> {
    val _sql: String =
        "SELECT timestampEpochMs FROM heart_rate_samples WHERE sessionId = ? ORDER BY timestampEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sessionId)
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
   * The list is empty because every column maps directly to Long or Int.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
