/*
 * Bundles the context, both activity-result launchers, the PM5 scanner and a Boolean state holder
 * into a () -> Unit, so a button can trigger requestBluetoothAndScan without supplying those
 * arguments itself.
 */
package com.valmevia.bravifen.ui

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.valmevia.bravifen.concept2.ble.Pm5BleScanner

internal class RequestBluetoothAndScanAction(
    private val context: Context,
    private val bluetoothPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val bluetoothEnableLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val pm5Scanner: Pm5BleScanner,
    private val bluetoothEnableRequested: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Each call forwards the same launcher instances and the same bluetoothEnableRequested holder,
     * so any value written through that holder is seen by later calls.
     */
    override fun invoke() = requestBluetoothAndScan(
        context = context,
        bluetoothPermissionLauncher = bluetoothPermissionLauncher,
        bluetoothEnableLauncher = bluetoothEnableLauncher,
        pm5Scanner = pm5Scanner,
        bluetoothEnableRequested = bluetoothEnableRequested,
    )
}
