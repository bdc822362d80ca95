/*
 * Immutable snapshot of a heart-rate monitor link: status text, device identity, latest bpm with
 * its sample time, connection flags and debug event strings.
 */
package com.valmevia.bravifen.integrations

data class HeartRateMonitorState(
    val status: String = "Not connected",
    val deviceName: String? = null,
    val deviceId: String? = null,
    val currentHeartRateBpm: Int? = null,
    val lastHeartRateSampleAtEpochMs: Long? = null,
    val isConnecting: Boolean = false,
    val isConnected: Boolean = false,
    val message: String? = null,
    val debugEvents: List<String> = emptyList()
)
