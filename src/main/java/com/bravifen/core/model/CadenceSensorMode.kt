package com.bravifen.core.model

/**
 * Fixed set of cadence sources, with NONE meaning that no sensor is used.
 */
enum class CadenceSensorMode {
    NONE,
    PHONE_STEP_SENSOR,
    BLE_CADENCE,
    ANT_PLUS_CADENCE
}
