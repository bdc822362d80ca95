/*
 * Immutable scan screen state; defaults mean idle with no devices found.
 */
package com.valmevia.bravifen.concept2.ble

data class Pm5ScanState(
    val scanning: Boolean = false,
    val devices: List<Pm5Device> = emptyList(),
    val message: String = "Scan for PM5",
)
