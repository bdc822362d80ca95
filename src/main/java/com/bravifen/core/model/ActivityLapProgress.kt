/*
 * Progress of a lap still under way, from its start to the current sample.
 */
package com.bravifen.core.model

data class ActivityLapProgress(
    val startPointIndex: Int,
    val currentPointIndex: Int,
    val distanceMeters: Double,
    val durationMillis: Long,
    val progressFraction: Double,
) {
    /**
     * Seconds per kilometre; null at zero distance.
     */
    val paceSecondsPerKm: Double?
        get() = distanceMeters.takeIf { it > 0.0 }
            ?.let { durationMillis / 1_000.0 * 1_000.0 / it }
}
