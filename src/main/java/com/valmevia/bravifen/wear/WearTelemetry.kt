/*
 * Snapshot of watch heart-rate, step and connection data. The defaults describe an idle,
 * unconnected state, and nullable fields mean not yet known.
 */
package com.valmevia.bravifen.wear

data class WearTelemetry(
    val heartRateBpm: Int? = null,
    val sessionId: Long? = null,
    val heartRateSequence: Int? = null,
    val heartRateTimestampEpochMs: Long? = null,
    val steps: Int = 0,
    val active: Boolean = false,
    val receivedAtEpochMs: Long = 0L,
    val phoneReachable: Boolean? = null,
    val connectionMessage: String = "Open BraviFen on the watch and choose Help phone.",
    val sourceNodeId: String? = null,
    val sourceNodeName: String? = null,
    val selectedNodeId: String? = null,
    val selectedNodeName: String? = null,
    val availableDevices: List<WearDeviceInfo> = emptyList()
)
