/*
 * Carries one row of the session summary queries in ActivitySessionDao. It holds the session
 * columns plus pointCount, which Room fills from the correlated COUNT subquery. Room matches
 * result columns to these properties by name.
 */
package com.bravifen.core.db.dao

import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState

/**
 * pointCount is 0 for a session without track points. endTimeEpochMs is null while a session is
 * unfinished.
 */
data class ActivitySessionWithCount(
    val id: Long,
    val title: String,
    val sportType: SportType,
    val startTimeEpochMs: Long,
    val endTimeEpochMs: Long?,
    val durationMillis: Long,
    val distanceMeters: Double,
    val stepCount: Int?,
    val elevationGainMeters: Double,
    val elevationLossMeters: Double,
    val projectedScoreSado: Double,
    val verifiedScoreSado: Double?,
    val portalActivityId: String?,
    val uploadedToStravaAtEpochMs: Long?,
    val uploadedToSmashrunAtEpochMs: Long?,
    val exportedToRunKeeperAtEpochMs: Long?,
    val syncState: SyncState,
    val stateLabel: String,
    val lapSetsJson: String?,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
    val pointCount: Int,
)
