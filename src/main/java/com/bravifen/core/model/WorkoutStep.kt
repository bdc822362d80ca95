/*
 * Describes one workout step as a tree node: nested steps go in children, and each step has an
 * index and an optional repeatCount.
 */
package com.bravifen.core.model

data class WorkoutStep(
    val id: String,
    val parentStepId: String? = null,
    val index: Int,
    val type: WorkoutStepType,
    val sportType: ActivityType? = null,
    val label: String = "",
    val repeatCount: Int? = null,
    val target: WorkoutTarget = WorkoutTarget(),
    val instruction: String? = null,
    val children: List<WorkoutStep> = emptyList()
)
