/*
 * Holds one queued sync of a workout to a target, with its state, retry count and last error.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.WorkoutQueueState
import com.bravifen.core.model.WorkoutSyncTarget

/**
 * The id defaults to 0 when not given.
 */
data class WorkoutSyncQueueEntity(
    val id: Long = 0,
    val workoutId: String,
    val target: WorkoutSyncTarget,
    val state: WorkoutQueueState,
    val retryCount: Int,
    val lastError: String?,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
)
