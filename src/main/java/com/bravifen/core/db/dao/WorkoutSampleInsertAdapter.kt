/*
 * Writes one WorkoutSampleEntity into workout_samples, binding its eighteen fields in the exact
 * order of the INSERT's column list. Because the statement uses OR IGNORE, a sample that conflicts
 * with an existing row on a key or unique constraint is dropped without an error. The caller does
 * not learn from this adapter that the sample was skipped.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.bravifen.core.db.entity.WorkoutSampleEntity

// Inserts workout samples, skipping duplicates; an id of 0 is bound as NULL so SQLite assigns a new row id.
internal class WorkoutSampleInsertAdapter : EntityInsertAdapter<WorkoutSampleEntity>() {
    /**
     * Example: with entity.id 0, nullif(0, 0) gives NULL and the row receives a generated id; with
     * entity.id 42, the value stays 42, and if row 42 already exists the insert is skipped.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `workout_samples` (`id`,`sessionId`,`timestampEpochMs`,`elapsedSec`,`distanceMeters`,`speedMps`,`paceSecPer500m`,`powerWatts`,`cadence`,`strokeRate`,`heartRate`,`calories`,`executionId`,`effortId`,`stepId`,`strokeIndex`,`sampleType`,`rawJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: WorkoutSampleEntity) {
        // The id is bound as a plain Long even when it is 0, because the nullif in the SQL
        // performs the zero-to-NULL conversion.
        statement.bindLong(1, entity.id)
        val _tmpSessionId: String? = entity.sessionId
        if (_tmpSessionId == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpSessionId)
        }
        statement.bindLong(3, entity.timestampEpochMs)
        // The Int elapsedSec is widened to Long because the statement only binds 64-bit integers;
        // the same widening applies to heartRate, calories and strokeIndex.
        statement.bindLong(4, entity.elapsedSec.toLong())
        val _tmpDistanceMeters: Double? = entity.distanceMeters
        // From here on, each nullable field is checked first and stored as SQL NULL when absent,
        // so a missing measurement is never stored as 0.
        if (_tmpDistanceMeters == null) {
            statement.bindNull(5)
        } else {
            statement.bindDouble(5, _tmpDistanceMeters)
        }
        val _tmpSpeedMps: Double? = entity.speedMps
        if (_tmpSpeedMps == null) {
            statement.bindNull(6)
        } else {
            statement.bindDouble(6, _tmpSpeedMps)
        }
        val _tmpPaceSecPer500m: Double? = entity.paceSecPer500m
        if (_tmpPaceSecPer500m == null) {
            statement.bindNull(7)
        } else {
            statement.bindDouble(7, _tmpPaceSecPer500m)
        }
        val _tmpPowerWatts: Double? = entity.powerWatts
        if (_tmpPowerWatts == null) {
            statement.bindNull(8)
        } else {
            statement.bindDouble(8, _tmpPowerWatts)
        }
        val _tmpCadence: Double? = entity.cadence
        if (_tmpCadence == null) {
            statement.bindNull(9)
        } else {
            statement.bindDouble(9, _tmpCadence)
        }
        val _tmpStrokeRate: Double? = entity.strokeRate
        if (_tmpStrokeRate == null) {
            statement.bindNull(10)
        } else {
            statement.bindDouble(10, _tmpStrokeRate)
        }
        val _tmpHeartRate: Int? = entity.heartRate
        if (_tmpHeartRate == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmpHeartRate.toLong())
        }
        val _tmpCalories: Int? = entity.calories
        if (_tmpCalories == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmpCalories.toLong())
        }
        val _tmpExecutionId: String? = entity.executionId
        if (_tmpExecutionId == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpExecutionId)
        }
        val _tmpEffortId: String? = entity.effortId
        if (_tmpEffortId == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpEffortId)
        }
        val _tmpStepId: String? = entity.stepId
        if (_tmpStepId == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpStepId)
        }
        val _tmpStrokeIndex: Int? = entity.strokeIndex
        if (_tmpStrokeIndex == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, _tmpStrokeIndex.toLong())
        }
        val _tmpSampleType: String? = entity.sampleType
        if (_tmpSampleType == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpSampleType)
        }
        val _tmpRawJson: String? = entity.rawJson
        // rawJson is stored as the text it arrives in; this adapter does not parse or validate it.
        if (_tmpRawJson == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpRawJson)
        }
    }
}
