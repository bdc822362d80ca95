/*
 * Holds one timed capture marker, with optional position and heading plus free-text title and
 * note.
 */
package com.valmevia.bravifen.export

/**
 * receivedTimestampMs defaults to timestampMs when no separate value is passed.
 */
data class GuidoCaptureMarker(
    val id: String,
    val kind: String,
    val timestampMs: Long,
    val receivedTimestampMs: Long = timestampMs,
    val elapsedMs: Long,
    val lat: Double? = null,
    val lon: Double? = null,
    val altitude: Double? = null,
    val headingDeg: Double? = null,
    val title: String = "",
    val note: String = ""
)
