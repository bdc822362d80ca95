/*
 * Holds one immutable snapshot of route-guide values for a session, with current, previous and
 * target figures side by side.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.SportType

/**
 * As a data class it gets value equality and copy(); units sit in each name's suffix, and nullable
 * fields mark readings that may be absent.
 */
data class RouteGuideState(
    val routeSessionId: Long,
    val routeTitle: String,
    val sportType: SportType,
    val progressPercent: Int,
    val verticalPercent: Int,
    val distanceGapMeters: Double,
    val timeGapMillis: Long,
    val currentDistanceMeters: Double,
    val currentDurationMillis: Long,
    val targetDistanceMeters: Double,
    val targetDurationMillis: Long,
    val targetElevationGainMeters: Double,
    val routeStarted: Boolean,
    val routeProgressMeters: Double,
    val routeRepetitions: Int,
    val currentAverageSpeedMps: Double?,
    val previousAverageSpeedMps: Double?,
    val currentHeartRateBpm: Int?,
    val previousAverageHeartRateBpm: Int?,
    val pathOffsetMeters: Double?,
    val pathOffsetSide: String?,
    val routeBearingDegrees: Double?,
    val routeDirectionLabel: String
)
