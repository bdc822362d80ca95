/*
 * Immutable snapshot published by the radar monitor: connection progress, device identity, parsed
 * vehicles with aggregate threat, closest distance and top speed, last packet time and a copy of
 * the debug log.
 */
package com.valmevia.bravifen.integrations

data class VariaRadarState(
    val status: String = "Not connected",
    val deviceName: String? = null,
    val deviceId: String? = null,
    val isConnecting: Boolean = false,
    val isConnected: Boolean = false,
    val vehicles: List<VariaRadarVehicle> = emptyList(),
    val threatLevel: VariaThreatLevel = VariaThreatLevel.CLEAR,
    val closestDistanceMeters: Int? = null,
    val maxRelativeSpeedKmh: Int? = null,
    val lastPacketEpochMillis: Long? = null,
    val statusDetail: String? = null,
    val debugEvents: List<String> = emptyList(),
)
