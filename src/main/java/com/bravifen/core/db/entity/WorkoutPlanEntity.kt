/*
 * Record of a workout plan: its kind, visibility as a plain string, an optional planned start, and
 * created and updated times in epoch milliseconds.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.WorkoutKind

data class WorkoutPlanEntity(
    val id: String,
    val userId: String,
    val title: String,
    val kind: WorkoutKind,
    val visibility: String,
    val plannedStartAtEpochMs: Long?,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
)
