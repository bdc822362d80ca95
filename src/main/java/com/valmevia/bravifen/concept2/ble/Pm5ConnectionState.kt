/*
 * Snapshot published by Pm5ConnectionManager; connected and connecting are set independently, and
 * the packet counters restart at zero on every connect call.
 */
package com.valmevia.bravifen.concept2.ble

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample

data class Pm5ConnectionState(
    val device: Pm5Device? = null,
    val connected: Boolean = false,
    val connecting: Boolean = false,
    val machineType: ErgMachineType = ErgMachineType.UNKNOWN,
    val serviceCount: Int = 0,
    val subscribedCharacteristicCount: Int = 0,
    val packetCount: Int = 0,
    val rejectedPacketCount: Int = 0,
    val latestSample: WorkoutSample? = null,
    val message: String = "PM5 disconnected",
)
