package com.valmevia.bravifen.integrations

/**
 * Immutable snapshot published by AntHeartRateSource; the defaults describe an idle source that
 * has not checked the ANT packages yet and has no reading.
 */
data class AntHeartRateState(
    val diagnostic: AntHeartRateDiagnostic = AntHeartRateDiagnostic.IDLE,
    val status: String = "Not connected",
    val message: String? = null,
    val deviceName: String? = null,
    val currentHeartRateBpm: Int? = null,
    val isConnecting: Boolean = false,
    val isConnected: Boolean = false,
    val isStreaming: Boolean = false,
    val pluginInstalled: Boolean = false,
    val radioServiceInstalled: Boolean = false,
    val antFeaturePresent: Boolean = false,
    val debugEvents: List<String> = emptyList(),
)
