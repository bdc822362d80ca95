/*
 * Internal track sample: time, position, optional elevation and heart rate, cumulative distance.
 */
package com.valmevia.bravifen.scoring

internal data class InterpolatedTrackPoint(
    val timestampMillis: Long,
    val lat: Double,
    val lon: Double,
    val elevationMeters: Double?,
    val hr: Int?,
    val cumulativeDistanceMeters: Double,
)
