package com.bravifen.core.db.entity

import com.bravifen.core.model.SyncState

/**
 * One row per day, keyed by epochDay. The GPS walking fields default to zero for days without a
 * GPS walk; ownerPortalAccountId stays null until the day is tied to a portal account.
 */
data class DailyStepSummaryEntity(
    val epochDay: Long,
    val totalSteps: Int,
    val rewardedSteps: Int,
    val projectedRewardSado: Double,
    val gpsWalkingDistanceMeters: Double = 0.0,
    val gpsWalkingSteps: Int = 0,
    val gpsWalkingSampleCount: Int = 0,
    val syncState: SyncState,
    val updatedAtEpochMs: Long,
    val ownerPortalAccountId: String? = null,
)
