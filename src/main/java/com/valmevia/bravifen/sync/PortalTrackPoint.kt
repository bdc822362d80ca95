/*
 * Holds one timestamped track sample: position plus optional altitude, heart rate, cadence and
 * power.
 */
package com.valmevia.bravifen.sync

data class PortalTrackPoint(
    val timestampMs: Long,
    val latitude: Double,
    val longitude: Double,
    val altitudeMeters: Double?,
    val heartRate: Int?,
    val cadenceRpm: Double?,
    val powerWatts: Double?,
)
