/*
 * Exposes Pm5BleScanner.stopScan as a no-argument callback for the UI.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.concept2.ble.Pm5BleScanner

internal class StopPm5ScanAction(
    private val scanner: Pm5BleScanner,
) : () -> Unit {
    override fun invoke() = scanner.stopScan()
}
