/*
 * Holds one epoch day's step totals; GPS walking fields default to zero and sync state to
 * LOCAL_ONLY.
 */
package com.bravifen.core.model

data class DailyStepSummary(
    val epochDay: Long,
    val totalSteps: Int,
    val rewardedSteps: Int,
    val projectedRewardSado: Double,
    val gpsWalkingDistanceMeters: Double = 0.0,
    val gpsWalkingSteps: Int = 0,
    val gpsWalkingSampleCount: Int = 0,
    val syncState: SyncState = SyncState.LOCAL_ONLY,
    val updatedAtEpochMs: Long
)
