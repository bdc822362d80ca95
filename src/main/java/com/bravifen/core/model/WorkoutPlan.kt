/*
 * Holds a user's planned workout and its step tree; expandedRunnableSteps returns the flat list
 * with REPEAT steps replaced by repeated copies of their children.
 */
package com.bravifen.core.model

import java.time.Instant
import java.util.UUID

data class WorkoutPlan(
    val id: UUID,
    val userId: String,
    val title: String,
    val kind: WorkoutKind,
    val visibility: String,
    val plannedStartAt: Instant? = null,
    val steps: List<WorkoutStep> = emptyList(),
    val createdAt: Instant,
    val updatedAt: Instant,
) {
    fun expandedRunnableSteps(): List<WorkoutStep> = steps.expandWorkoutSteps()
}
