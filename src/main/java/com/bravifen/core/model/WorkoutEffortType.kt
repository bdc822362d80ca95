/*
 * Lists the categories a WorkoutEffort can be tagged with, such as work, rest or stretching.
 */
package com.bravifen.core.model

enum class WorkoutEffortType {
    WORK,
    RECOVERY,
    REST,
    STRENGTH,
    STRETCH,
    FREE
}
