/*
 * One finished lap: its track-point index range, distance, duration and closure error.
 */
package com.bravifen.core.model

data class ActivityLap(
    val index: Int,
    val startPointIndex: Int,
    val endPointIndex: Int,
    val distanceMeters: Double,
    val durationMillis: Long,
    val closureErrorMeters: Double,
    val closureToleranceMeters: Double,
) {
    /**
     * 300,000 ms over 1,000 m gives 300; null at zero distance.
     */
    val paceSecondsPerKm: Double?
        get() = distanceMeters.takeIf { it > 0.0 }
            ?.let { durationMillis / 1_000.0 * 1_000.0 / it }
}
