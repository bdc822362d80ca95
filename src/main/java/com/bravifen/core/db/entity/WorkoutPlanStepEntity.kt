/*
 * Holds one workout plan step as a flat record, tied to its plan by planId and optionally to
 * another step by parentStepId, with stepIndex as its position.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.WorkoutStepType

/**
 * Every field after label is nullable, so a step carries only the targets it sets; as a data
 * class, equality and copy cover all fields.
 */
data class WorkoutPlanStepEntity(
    val id: String,
    val planId: String,
    val parentStepId: String?,
    val stepIndex: Int,
    val type: WorkoutStepType,
    val sportType: ActivityType?,
    val label: String,
    val repeatCount: Int?,
    val durationSeconds: Int?,
    val distanceMeters: Double?,
    val strokeCount: Int?,
    val repetitionCount: Int?,
    val paceSecPer500m: Double?,
    val paceSecPerKm: Double?,
    val powerWatts: Double?,
    val heartRateZone: String?,
    val cadenceRpm: Double?,
    val strokeRateSpm: Double?,
    val rpe: Double?,
    val freeText: String?,
    val instruction: String?,
)
