/*
 * Enumerates where a workout has been synced, or that syncing failed.
 */
package com.bravifen.core.model

enum class WorkoutSyncState {
    LOCAL_ONLY,
    BRAVIFEN_SYNCED,
    CONCEPT2_SYNCED,
    STRAVA_SYNCED,
    SYNC_ERROR
}
