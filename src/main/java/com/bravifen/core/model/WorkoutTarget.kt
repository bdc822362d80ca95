/*
 * Holds optional workout goals; every field defaults to null, so a target states only the measures
 * it needs.
 */
package com.bravifen.core.model

/**
 * Pace can be given either as seconds per 500 metres or as seconds per kilometre.
 */
data class WorkoutTarget(
    val durationSeconds: Int? = null,
    val distanceMeters: Double? = null,
    val strokeCount: Int? = null,
    val repetitionCount: Int? = null,
    val paceSecPer500m: Double? = null,
    val paceSecPerKm: Double? = null,
    val powerWatts: Double? = null,
    val heartRateZone: String? = null,
    val cadenceRpm: Double? = null,
    val strokeRateSpm: Double? = null,
    val rpe: Double? = null,
    val freeText: String? = null
)
