/*
 * Enumerates the kinds of step a workout may be built from.
 */
package com.bravifen.core.model

enum class WorkoutStepType {
    WORK,
    RECOVERY,
    REST,
    REPEAT,
    STRENGTH,
    STRETCH,
    MOBILITY,
    FREE
}
