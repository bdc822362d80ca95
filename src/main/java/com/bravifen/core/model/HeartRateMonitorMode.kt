/*
 * Lists the heart-rate sources that can be selected, including none.
 */
package com.bravifen.core.model

enum class HeartRateMonitorMode {
    NONE,
    BLE_HEART_RATE,
    BLUETOOTH_SMARTWATCH,
    ANT_PLUS_HEART_RATE,
}
