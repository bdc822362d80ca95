/*
 * Holds one recorded workout as a data class: activity type with optional bike or erg subtype,
 * source, start and end times, totals, nullable heart-rate, power, cadence and pace figures, the
 * sample list and sync state.
 */
package com.bravifen.core.model

import java.time.Instant
import java.util.UUID

/**
 * endedAt may be null, while durationSec and distanceMeters are always set;
 * concept2LogbookResultId defaults to null when omitted.
 */
data class WorkoutSession(
    val id: UUID,
    val userId: String,
    val activityType: ActivityType,
    val bikeSubtype: BikeSubtype?,
    val ergMachineType: ErgMachineType?,
    val source: WorkoutSource,
    val startedAt: Instant,
    val endedAt: Instant?,
    val durationSec: Int,
    val distanceMeters: Double,
    val calories: Int?,
    val avgHeartRate: Int?,
    val maxHeartRate: Int?,
    val avgPowerWatts: Double?,
    val maxPowerWatts: Double?,
    val avgCadence: Double?,
    val maxCadence: Double?,
    val avgPaceSecPer500m: Double?,
    val samples: List<WorkoutSample>,
    val syncState: WorkoutSyncState,
    val concept2LogbookResultId: String? = null
)
