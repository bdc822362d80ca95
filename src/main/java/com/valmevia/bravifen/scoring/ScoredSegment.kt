/*
 * Scored result for one indexed segment: distance, duration, optional speed, pace, elevation and
 * grade, heart-rate zone and reward.
 */
package com.valmevia.bravifen.scoring

data class ScoredSegment(
    val index: Int,
    val sportType: SportType,
    val distanceMeters: Double,
    val durationSeconds: Double,
    val speedKmh: Double?,
    val paceSecPerKm: Double?,
    val elevationDeltaMeters: Double?,
    val gradePercent: Double?,
    val hrZone: HrZone = HrZone.UNKNOWN,
    val rewardSado: Double,
    val debugFactors: SegmentDebugFactors? = null,
)
