/*
 * Holds sport type, distance, duration and projected total for one projection.
 */
package com.valmevia.bravifen.scoring

data class ProjectedScoreSummary(
    val sportType: SportType,
    val totalDistanceMeters: Double,
    val durationSeconds: Double,
    val projectedSado: Double,
)
