/*
 * One timestamped latitude/longitude sample, with optional elevation and heart rate.
 */
package com.valmevia.bravifen.scoring

data class RawTrackPoint(
    val timestampMillis: Long,
    val lat: Double,
    val lon: Double,
    val elevationMeters: Double? = null,
    val hr: Int? = null,
)
