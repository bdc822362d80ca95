/*
 * Holds one session's timing, distance, step, elevation, score, upload and sync values in
 * read-only properties.
 */
package com.bravifen.core.model

/**
 * Created and updated times default to startTimeEpochMs, so a start of 1000 gives 1000 for both.
 * endTimeEpochMs has no default and must be passed, though it may be null.
 */
data class SessionSummary(
    val id: Long,
    val title: String = "",
    val sportType: SportType,
    val startTimeEpochMs: Long,
    val endTimeEpochMs: Long?,
    val durationMillis: Long,
    val distanceMeters: Double,
    val pointCount: Int,
    val stepCount: Int? = null,
    val elevationGainMeters: Double = 0.0,
    val elevationLossMeters: Double = 0.0,
    val projectedScoreSado: Double = 0.0,
    val verifiedScoreSado: Double? = null,
    val portalActivityId: String? = null,
    val uploadedToStravaAtEpochMs: Long? = null,
    val uploadedToSmashrunAtEpochMs: Long? = null,
    val exportedToRunKeeperAtEpochMs: Long? = null,
    val syncState: SyncState = SyncState.LOCAL_ONLY,
    val stateLabel: String = "",
    val lapSetsJson: String? = null,
    val createdAtEpochMs: Long = startTimeEpochMs,
    val updatedAtEpochMs: Long = startTimeEpochMs
)
