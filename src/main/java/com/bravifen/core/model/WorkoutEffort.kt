/*
 * Holds one timed segment of a workout execution, linked by executionId and optionally to a plan
 * step through stepId.
 */
package com.bravifen.core.model

import java.time.Instant
import java.util.UUID

/**
 * endedAt defaults to null and duration and distance default to zero, while pace, power, stroke
 * and calorie figures are nullable.
 */
data class WorkoutEffort(
    val id: UUID,
    val executionId: UUID,
    val stepId: String?,
    val sportType: ActivityType,
    val effortType: WorkoutEffortType,
    val startedAt: Instant,
    val endedAt: Instant? = null,
    val durationSeconds: Int = 0,
    val distanceMeters: Double = 0.0,
    val avgPaceSecPer500m: Double? = null,
    val avgPowerWatts: Double? = null,
    val avgStrokeRate: Double? = null,
    val strokeCount: Int? = null,
    val calories: Int? = null
)
