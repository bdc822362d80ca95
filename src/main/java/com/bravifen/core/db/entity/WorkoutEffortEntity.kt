/*
 * Describes one timed effort inside an execution, optionally linked to a step and classified by
 * sport and effort type.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.WorkoutEffortType

/**
 * End time and the pace, power, stroke and calorie figures are nullable, unlike duration and
 * distance.
 */
data class WorkoutEffortEntity(
    val id: String,
    val executionId: String,
    val stepId: String?,
    val sportType: ActivityType,
    val effortType: WorkoutEffortType,
    val startedAtEpochMs: Long,
    val endedAtEpochMs: Long?,
    val durationSeconds: Int,
    val distanceMeters: Double,
    val avgPaceSecPer500m: Double?,
    val avgPowerWatts: Double?,
    val avgStrokeRate: Double?,
    val strokeCount: Int?,
    val calories: Int?
)
