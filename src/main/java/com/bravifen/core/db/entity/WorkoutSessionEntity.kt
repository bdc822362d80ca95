/*
 * Describes one recorded workout as an immutable data class: its activity and optional equipment
 * subtype, where it came from, its time span and totals, optional heart-rate, power, cadence and
 * pace figures, its sync state and an optional external logbook result id.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.BikeSubtype
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSource
import com.bravifen.core.model.WorkoutSyncState

/**
 * As a data class, equality compares every field, so an update means building a new instance, for
 * example with copy.
 */
data class WorkoutSessionEntity(
    val id: String,
    val userId: String,
    val activityType: ActivityType,
    val bikeSubtype: BikeSubtype?,
    val ergMachineType: ErgMachineType?,
    val source: WorkoutSource,
    val startedAtEpochMs: Long,
    val endedAtEpochMs: Long?,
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
    val syncState: WorkoutSyncState,
    val createdAtEpochMs: Long,
    val updatedAtEpochMs: Long,
    val concept2LogbookResultId: String?,
)
