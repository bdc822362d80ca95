/*
 * Logs one typed, timestamped execution event, optionally linked to an effort or step, with an
 * optional note and raw JSON.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.WorkoutEventType

data class WorkoutEventEntity(
    val id: String,
    val executionId: String,
    val effortId: String?,
    val stepId: String?,
    val type: WorkoutEventType,
    val timestampEpochMs: Long,
    val note: String?,
    val rawJson: String?
)
