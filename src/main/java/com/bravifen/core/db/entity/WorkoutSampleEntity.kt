/*
 * Defines the Room table workout_samples, where each row holds one timestamped workout reading
 * with optional metrics and optional links to a session, execution, effort and step.
 */
package com.bravifen.core.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign a new key on insert.
 */
@Entity(tableName = "workout_samples")
data class WorkoutSampleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val sessionId: String?,
    val timestampEpochMs: Long,
    val elapsedSec: Int,
    val distanceMeters: Double?,
    val speedMps: Double?,
    val paceSecPer500m: Double?,
    val powerWatts: Double?,
    val cadence: Double?,
    val strokeRate: Double?,
    val heartRate: Int?,
    val calories: Int?,
    val executionId: String? = null,
    val effortId: String? = null,
    val stepId: String? = null,
    val strokeIndex: Int? = null,
    val sampleType: String? = null,
    val rawJson: String? = null,
)
