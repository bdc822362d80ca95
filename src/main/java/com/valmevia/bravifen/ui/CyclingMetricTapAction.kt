/*
 * Names the actions a cycling metric tap can trigger: gear shifts or a heart-rate reconnect.
 */
package com.valmevia.bravifen.ui

internal enum class CyclingMetricTapAction {
    CYCLE_FRONT_CHAINRING,
    SHIFT_REAR_EASIER,
    SHIFT_REAR_HARDER,
    RECONNECT_HEART_RATE
}
