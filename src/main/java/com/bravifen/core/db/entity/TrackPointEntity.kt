package com.bravifen.core.db.entity

/**
 * One GPS fix of an activity session; leaving id at 0 lets SQLite assign it on insert. Altitude,
 * speed, cadence and power are stored as NULL when absent.
 */
data class TrackPointEntity(
    val id: Long = 0,
    val sessionId: Long,
    val timestampEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val altitudeMeters: Double?,
    val accuracyMeters: Float,
    val speedMps: Float?,
    val cadenceRpm: Double? = null,
    val powerWatts: Double? = null,
)
