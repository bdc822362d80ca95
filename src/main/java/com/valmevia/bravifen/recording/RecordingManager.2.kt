package com.valmevia.bravifen.recording

import com.bravifen.core.model.SportType

private const val LIVE_LAP_DETECTION_POINT_INTERVAL = 5

/**
 * Each `when` covers every SportType, so a new sport type will not compile until every table gives
 * it a value.
 */
private fun SportType.maxReasonableSpeedMps(): Double = when (this) {
    SportType.RUN -> 8.5
    SportType.WALKING -> 4.0
    SportType.CYCLING -> 30.0
    SportType.ROWING -> 9.0
    SportType.XC_SKI -> 14.0
    SportType.GENERIC -> 20.0
}

private fun SportType.movingThresholdMps(): Double = when (this) {
    SportType.RUN -> 0.90
    SportType.WALKING -> 0.45
    SportType.CYCLING -> 1.40
    SportType.ROWING -> 0.80
    SportType.XC_SKI -> 0.90
    SportType.GENERIC -> 0.80
}

private fun SportType.minMovementDistanceMeters(): Double = when (this) {
    SportType.RUN -> 2.0
    SportType.WALKING -> 1.2
    SportType.CYCLING -> 3.0
    SportType.ROWING -> 2.0
    SportType.XC_SKI -> 2.5
    SportType.GENERIC -> 2.0
}

private fun SportType.startupDriftDistanceMeters(): Double = when (this) {
    SportType.RUN -> 8.0
    SportType.WALKING -> 5.0
    SportType.CYCLING -> 10.0
    SportType.ROWING -> 8.0
    SportType.XC_SKI -> 9.0
    SportType.GENERIC -> 8.0
}

internal fun shouldScheduleLiveLapDetection(
    pointCount: Int,
    lastScheduledPointCount: Int,
    force: Boolean,
): Boolean {
    // Schedules when forced, or once at least LIVE_LAP_DETECTION_POINT_INTERVAL points have
    // arrived since the last run. With last scheduled at 10, a count of 15 schedules and 14 does
    // not.
    return force || pointCount - lastScheduledPointCount >= LIVE_LAP_DETECTION_POINT_INTERVAL
}
