package com.bravifen.core.model

/**
 * Fixed set of three choices for the Bluetooth step when finishing.
 */
enum class BluetoothFinishAction {
    DO_NOTHING,
    ASK,
    TURN_OFF_AUTOMATICALLY
}
