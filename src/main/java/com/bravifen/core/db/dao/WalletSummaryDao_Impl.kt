/*
 * Reads and writes the wallet summary row in wallet_summaries through Room. upsert writes with
 * INSERT OR REPLACE inside a transaction, and observe and get both select the row whose id is 1.
 * observe wraps the query in a Flow that Room runs again whenever wallet_summaries changes, while
 * get runs it once as a suspending read. Both readers look up columns by name, build a
 * WalletSummaryEntity, and return null when no row has id 1. upsert stores entity.id as given, so
 * only a summary saved with id 1 is visible to the two readers.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravifen.core.db.entity.WalletSummaryEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName"])
public class WalletSummaryDao_Impl(
  __db: RoomDatabase,
) : WalletSummaryDao {
  /**
   * The database that every query and write in this class goes through, set once in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused on each upsert, so the SQL text and the binding logic are
   * defined in one place.
   */
  private val __insertAdapterOfWalletSummaryEntity: EntityInsertAdapter<WalletSummaryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfWalletSummaryEntity = object : EntityInsertAdapter<WalletSummaryEntity>() {
      // The placeholder order here must match the bind indices below: 1 is id and 7 is
      // ownerPortalAccountId.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `wallet_summaries` (`id`,`projectedBalanceSado`,`verifiedBalanceSado`,`lifetimeProjectedSado`,`lifetimeVerifiedSado`,`updatedAtEpochMs`,`ownerPortalAccountId`) VALUES (?,?,?,?,?,?,?)"

      // verifiedBalanceSado, lifetimeVerifiedSado and ownerPortalAccountId may be null and are
      // stored as SQL NULL; the other four values are always bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: WalletSummaryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindDouble(2, entity.projectedBalanceSado)
        val _tmpVerifiedBalanceSado: Double? = entity.verifiedBalanceSado
        if (_tmpVerifiedBalanceSado == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, _tmpVerifiedBalanceSado)
        }
        statement.bindDouble(4, entity.lifetimeProjectedSado)
        val _tmpLifetimeVerifiedSado: Double? = entity.lifetimeVerifiedSado
        if (_tmpLifetimeVerifiedSado == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpLifetimeVerifiedSado)
        }
        statement.bindLong(6, entity.updatedAtEpochMs)
        val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
        if (_tmpOwnerPortalAccountId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpOwnerPortalAccountId)
        }
      }
    }
  }

  /**
   * Runs on a writable connection (read-only false) inside a transaction (true), and the insert
   * adapter binds the entity and executes the statement on that connection.
   */
  public override suspend fun upsert(entity: WalletSummaryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWalletSummaryEntity.insert(_connection, entity)
  }

  /**
   * The returned Flow is cold: it runs the query when it is collected and again after each change
   * Room reports on the listed table, emitting null while no row with id 1 exists.
   */
  public override fun observe(): Flow<WalletSummaryEntity?> {
    val _sql: String = "SELECT * FROM wallet_summaries WHERE id = 1 LIMIT 1"
    // The table list tells Room which writes should re-run the query, so a change to any other
    // table does not trigger a new emission.
    return createFlow(__db, false, arrayOf("wallet_summaries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a read throws.
      try {
        // Indices are resolved by column name, so the order of columns returned by SELECT * does
        // not matter; a column missing from the table throws here instead of reading the wrong
        // slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProjectedBalanceSado: Int = getColumnIndexOrThrow(_stmt, "projectedBalanceSado")
        val _columnIndexOfVerifiedBalanceSado: Int = getColumnIndexOrThrow(_stmt, "verifiedBalanceSado")
        val _columnIndexOfLifetimeProjectedSado: Int = getColumnIndexOrThrow(_stmt, "lifetimeProjectedSado")
        val _columnIndexOfLifetimeVerifiedSado: Int = getColumnIndexOrThrow(_stmt, "lifetimeVerifiedSado")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: WalletSummaryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProjectedBalanceSado: Double
          _tmpProjectedBalanceSado = _stmt.getDouble(_columnIndexOfProjectedBalanceSado)
          val _tmpVerifiedBalanceSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedBalanceSado)) {
            _tmpVerifiedBalanceSado = null
          } else {
            _tmpVerifiedBalanceSado = _stmt.getDouble(_columnIndexOfVerifiedBalanceSado)
          }
          val _tmpLifetimeProjectedSado: Double
          _tmpLifetimeProjectedSado = _stmt.getDouble(_columnIndexOfLifetimeProjectedSado)
          val _tmpLifetimeVerifiedSado: Double?
          if (_stmt.isNull(_columnIndexOfLifetimeVerifiedSado)) {
            _tmpLifetimeVerifiedSado = null
          } else {
            _tmpLifetimeVerifiedSado = _stmt.getDouble(_columnIndexOfLifetimeVerifiedSado)
          }
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          _result = WalletSummaryEntity(
            id = _tmpId,
            projectedBalanceSado = _tmpProjectedBalanceSado,
            verifiedBalanceSado = _tmpVerifiedBalanceSado,
            lifetimeProjectedSado = _tmpLifetimeProjectedSado,
            lifetimeVerifiedSado = _tmpLifetimeVerifiedSado,
            updatedAtEpochMs = _tmpUpdatedAtEpochMs,
            ownerPortalAccountId = _tmpOwnerPortalAccountId,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read of the same row that observe emits, for callers that need the current value
   * without collecting a Flow.
   */
  public override suspend fun get(): WalletSummaryEntity? {
    val _sql: String = "SELECT * FROM wallet_summaries WHERE id = 1 LIMIT 1"
    // Unlike upsert, this uses a read-only connection (true) and no transaction (false).
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // This mapping repeats the one in observe column for column, so a schema change has to be
        // made in both places.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProjectedBalanceSado: Int = getColumnIndexOrThrow(_stmt, "projectedBalanceSado")
        val _columnIndexOfVerifiedBalanceSado: Int = getColumnIndexOrThrow(_stmt, "verifiedBalanceSado")
        val _columnIndexOfLifetimeProjectedSado: Int = getColumnIndexOrThrow(_stmt, "lifetimeProjectedSado")
        val _columnIndexOfLifetimeVerifiedSado: Int = getColumnIndexOrThrow(_stmt, "lifetimeVerifiedSado")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: WalletSummaryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProjectedBalanceSado: Double
          _tmpProjectedBalanceSado = _stmt.getDouble(_columnIndexOfProjectedBalanceSado)
          val _tmpVerifiedBalanceSado: Double?
          if (_stmt.isNull(_columnIndexOfVerifiedBalanceSado)) {
            _tmpVerifiedBalanceSado = null
          } else {
            _tmpVerifiedBalanceSado = _stmt.getDouble(_columnIndexOfVerifiedBalanceSado)
          }
          val _tmpLifetimeProjectedSado: Double
          _tmpLifetimeProjectedSado = _stmt.getDouble(_columnIndexOfLifetimeProjectedSado)
          val _tmpLifetimeVerifiedSado: Double?
          if (_stmt.isNull(_columnIndexOfLifetimeVerifiedSado)) {
            _tmpLifetimeVerifiedSado = null
          } else {
            _tmpLifetimeVerifiedSado = _stmt.getDouble(_columnIndexOfLifetimeVerifiedSado)
          }
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          _result = WalletSummaryEntity(
            id = _tmpId,
            projectedBalanceSado = _tmpProjectedBalanceSado,
            verifiedBalanceSado = _tmpVerifiedBalanceSado,
            lifetimeProjectedSado = _tmpLifetimeProjectedSado,
            lifetimeVerifiedSado = _tmpLifetimeVerifiedSado,
            updatedAtEpochMs = _tmpUpdatedAtEpochMs,
            ownerPortalAccountId = _tmpOwnerPortalAccountId,
          )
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
     * Returns an empty list because every column maps directly to Long, Double or String, so no
     * type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
