/*
 * Holds one heart-rate reading tied to a session and sequence number.
 */
package com.valmevia.bravifen.integrations

data class WatchHeartRateSample(
    val sessionId: Long,
    val sequence: Int,
    val timestampEpochMs: Long,
    val bpm: Int,
    val sourceDeviceId: String? = null,
)
