package com.bravifen.core.db.entity

import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState

/**
 * When omitted, createdAtEpochMs and updatedAtEpochMs take startTimeEpochMs, id takes 0 and
 * syncState takes LOCAL_ONLY; endTimeEpochMs, verifiedScoreSado and the per-service upload times
 * stay null until set, as does ownerPortalAccountId; recordingMovingDurationMillis takes 0.
 */
data class ActivitySessionEntity(
    val id: Long = 0,
    val title: String = "",
    val sportType: SportType,
    val startTimeEpochMs: Long,
    val endTimeEpochMs: Long? = null,
    val durationMillis: Long = 0L,
    val distanceMeters: Double = 0.0,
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
    val stateLabel: String,
    val lapSetsJson: String? = null,  // JSON-encoded lap sets
    val createdAtEpochMs: Long = startTimeEpochMs,
    val updatedAtEpochMs: Long = startTimeEpochMs,
    val ownerPortalAccountId: String? = null,
    val recordingMovingDurationMillis: Long = 0L,
)
