/*
 * Carries one location fix for a live session, with distance, moving time and optional speed and
 * heading; status defaults to "active".
 */
package com.valmevia.bravifen.sync

data class LiveUpdateRequest(
    val liveSessionId: String,
    val localSessionId: Long,
    val recordedAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float,
    val distanceMeters: Double,
    val movingDurationSeconds: Long,
    val speedMps: Double?,
    val headingDegrees: Double? = null,
    val status: String = "active"
)
