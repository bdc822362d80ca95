/*
 * Records one timestamped event within an execution, where effortId, stepId, note and rawJson are
 * optional and default to null.
 */
package com.bravifen.core.model

import java.time.Instant
import java.util.UUID

data class WorkoutEvent(
    val id: UUID,
    val executionId: UUID,
    val effortId: UUID? = null,
    val stepId: String? = null,
    val type: WorkoutEventType,
    val timestamp: Instant,
    val note: String? = null,
    val rawJson: String? = null
)
