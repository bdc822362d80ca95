/*
 * Holds one manual effort's point span, distance and time, and derives pace per kilometre.
 */
package com.valmevia.bravifen.ui

internal data class ManualEffortUi(
    val label: String,
    val startPointIndex: Int,
    val endPointIndex: Int,
    val distanceMeters: Double,
    val durationMillis: Long,
) {
    val paceSecondsPerKm: Double?
        get() = if (distanceMeters > 0.0) durationMillis / 1_000.0 * 1_000.0 / distanceMeters else null
}
