/*
 * States reported for an ANT heart rate link, from missing components to streaming.
 */
package com.valmevia.bravifen.integrations

enum class AntHeartRateDiagnostic {
    IDLE,
    ANT_PLUGIN_MISSING,
    ANT_RADIO_SERVICE_MISSING,
    ANT_HR_PROFILE_NOT_AVAILABLE,
    SCANNING,
    DEVICE_FOUND,
    CONNECTED,
    STREAMING,
    NO_DEVICE_FOUND,
    DISCONNECTED,
}
