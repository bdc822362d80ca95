/*
 * Writes batches of track points and reads one session's points back in time order, through Room
 * over the track_points table. insertAll hands the whole list to one insert adapter inside a
 * single write transaction. pointsForSession runs a read-only query and turns each row into a
 * TrackPointEntity. Optional readings such as altitude, speed, cadence and power go in as SQL NULL
 * when absent and come back as null, and Float fields are stored as doubles and narrowed back on
 * read.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravifen.core.db.entity.TrackPointEntity

import kotlin.reflect.KClass

/**
 * Holds no state beyond __db and the insert adapter; each call takes its own connection.
 */
@Suppress("ArrayInDataClass", "CAST_NEVER_SUCCEEDS", "FunctionName", "LocalVariableName", "RedundantUnitReturnType", "SENSELESS_COMPARISON", "UNCHECKED_CAST", "unused")
public class TrackPointDao_Impl(
  __db: RoomDatabase,
) : TrackPointDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfTrackPointEntity: EntityInsertAdapter<TrackPointEntity> = object :
      EntityInsertAdapter<TrackPointEntity>() {
    // nullif(?, 0) turns an id of 0 into NULL so the database assigns one. OR ABORT makes a
    // conflicting row, such as a duplicate non-zero id, fail the statement instead of replacing
    // anything.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `track_points` (`id`,`sessionId`,`timestampEpochMs`,`latitude`,`longitude`,`altitudeMeters`,`accuracyMeters`,`speedMps`,`cadenceRpm`,`powerWatts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    // Indexes 1 to 10 follow the column list in createQuery and must stay in step with it.
    protected override fun bind(statement: SQLiteStatement, entity: TrackPointEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.sessionId)
      statement.bindLong(3, entity.timestampEpochMs)
      statement.bindDouble(4, entity.latitude)
      statement.bindDouble(5, entity.longitude)
      val _tmpAltitudeMeters: Double? = entity.altitudeMeters
      if (_tmpAltitudeMeters == null) {
        statement.bindNull(6)
      } else {
        statement.bindDouble(6, _tmpAltitudeMeters)
      }
      // accuracyMeters and speedMps are Float and are widened to Double for storage. Widening is
      // exact, so toFloat on read returns the same value: 3.7f is stored as 3.700000047683716 and
      // read back as 3.7f.
      statement.bindDouble(7, entity.accuracyMeters.toDouble())
      val _tmpSpeedMps: Float? = entity.speedMps
      if (_tmpSpeedMps == null) {
        statement.bindNull(8)
      } else {
        statement.bindDouble(8, _tmpSpeedMps.toDouble())
      }
      val _tmpCadenceRpm: Double? = entity.cadenceRpm
      if (_tmpCadenceRpm == null) {
        statement.bindNull(9)
      } else {
        statement.bindDouble(9, _tmpCadenceRpm)
      }
      val _tmpPowerWatts: Double? = entity.powerWatts
      if (_tmpPowerWatts == null) {
        statement.bindNull(10)
      } else {
        statement.bindDouble(10, _tmpPowerWatts)
      }
    }
  }

  /**
   * Inserts the points in list order within one transaction. If one row aborts, the exception
   * leaves performSuspending and the transaction is rolled back, so none of the batch is kept. An
   * empty list writes nothing.
   */
  public override suspend fun insertAll(points: List<TrackPointEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfTrackPointEntity.insert(_connection, points)
  }

  /**
   * Returns the session's points sorted by timestampEpochMs, or an empty list for an unknown
   * sessionId. Points with equal timestamps come in no fixed order.
   */
  public override suspend fun pointsForSession(sessionId: Long): List<TrackPointEntity> {
    val _sql: String =
        "SELECT * FROM track_points WHERE sessionId = ? ORDER BY timestampEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // sessionId is bound before the column lookups and before the first step().
        _stmt.bindLong(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt,
            "timestampEpochMs")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAltitudeMeters: Int = getColumnIndexOrThrow(_stmt, "altitudeMeters")
        val _columnIndexOfAccuracyMeters: Int = getColumnIndexOrThrow(_stmt, "accuracyMeters")
        val _columnIndexOfSpeedMps: Int = getColumnIndexOrThrow(_stmt, "speedMps")
        val _columnIndexOfCadenceRpm: Int = getColumnIndexOrThrow(_stmt, "cadenceRpm")
        val _columnIndexOfPowerWatts: Int = getColumnIndexOrThrow(_stmt, "powerWatts")
        val _result: MutableList<TrackPointEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrackPointEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSessionId: Long
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId)
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          // Each nullable column is checked with isNull first, because getDouble on a NULL gives
          // 0.0 and would hide a missing reading.
          val _tmpAltitudeMeters: Double?
          if (_stmt.isNull(_columnIndexOfAltitudeMeters)) {
            _tmpAltitudeMeters = null
          } else {
            _tmpAltitudeMeters = _stmt.getDouble(_columnIndexOfAltitudeMeters)
          }
          val _tmpAccuracyMeters: Float
          _tmpAccuracyMeters = _stmt.getDouble(_columnIndexOfAccuracyMeters).toFloat()
          val _tmpSpeedMps: Float?
          if (_stmt.isNull(_columnIndexOfSpeedMps)) {
            _tmpSpeedMps = null
          } else {
            _tmpSpeedMps = _stmt.getDouble(_columnIndexOfSpeedMps).toFloat()
          }
          val _tmpCadenceRpm: Double?
          if (_stmt.isNull(_columnIndexOfCadenceRpm)) {
            _tmpCadenceRpm = null
          } else {
            _tmpCadenceRpm = _stmt.getDouble(_columnIndexOfCadenceRpm)
          }
          val _tmpPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfPowerWatts)) {
            _tmpPowerWatts = null
          } else {
            _tmpPowerWatts = _stmt.getDouble(_columnIndexOfPowerWatts)
          }
          // Arguments are positional and follow the TrackPointEntity constructor order.
          _item =
              TrackPointEntity(_tmpId,_tmpSessionId,_tmpTimestampEpochMs,_tmpLatitude,_tmpLongitude,_tmpAltitudeMeters,_tmpAccuracyMeters,_tmpSpeedMps,_tmpCadenceRpm,_tmpPowerWatts)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally so the statement is released even if a lookup or a read throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column here is a plain number, so this DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
