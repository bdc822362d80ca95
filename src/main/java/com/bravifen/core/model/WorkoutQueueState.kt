/*
 * Defines four states for a workout queue entry: pending, in progress, success, error.
 */
package com.bravifen.core.model

enum class WorkoutQueueState {
    PENDING,
    IN_PROGRESS,
    SUCCESS,
    ERROR,
}
