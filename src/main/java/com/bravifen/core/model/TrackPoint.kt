/*
 * One timestamped location sample of a session, with optional altitude, speed, cadence and power;
 * accuracy is always given.
 */
package com.bravifen.core.model

data class TrackPoint(
    val sessionId: Long,
    val timestampEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val altitudeMeters: Double?,
    val accuracyMeters: Float,
    val speedMps: Float?,
    val cadenceRpm: Double? = null,
    val powerWatts: Double? = null
)
