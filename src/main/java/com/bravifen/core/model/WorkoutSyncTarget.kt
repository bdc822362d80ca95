/*
 * Enumerates destinations a workout can be synced or exported to.
 */
package com.bravifen.core.model

enum class WorkoutSyncTarget {
    BRAVIFEN,
    CONCEPT2_LOGBOOK,
    STRAVA,
    EXPORT
}
