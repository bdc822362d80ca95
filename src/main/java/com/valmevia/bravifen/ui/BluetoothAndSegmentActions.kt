package com.valmevia.bravifen.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.bravifen.core.model.UserProfileSettings
import com.valmevia.bravifen.concept2.ble.Pm5BleScanner
import com.valmevia.bravifen.location.LocationMath

// The Bluetooth checks and manual segments of the Settings, Concept2 and Recording screens, which
// their lifted action classes call.

private fun bluetoothPermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

private fun hasBluetoothPermissions(context: Context): Boolean = bluetoothPermissions().all { permission ->
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

// A phone without Bluetooth counts as enabled here; the monitors report that case themselves.
private fun bluetoothEnabled(context: Context): Boolean =
    context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled ?: true

/**
 * Asks for the Bluetooth permissions first, then for Bluetooth to be turned on, and connects only
 * once both are there. The settings wait in [pendingHeartRateSettings] until the launchers return.
 */
internal fun connectHeartRateWithBluetoothCheck(
    onConnectHeartRateMonitor: (UserProfileSettings) -> Unit,
    heartRateBluetoothPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    context: Context,
    heartRateBluetoothEnableLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    pendingHeartRateSettings: MutableState<UserProfileSettings?>,
    settings: UserProfileSettings,
) {
    when {
        !hasBluetoothPermissions(context) -> {
            pendingHeartRateSettings.value = settings
            heartRateBluetoothPermissionLauncher.launch(bluetoothPermissions())
        }
        !bluetoothEnabled(context) -> {
            pendingHeartRateSettings.value = settings
            heartRateBluetoothEnableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        else -> {
            pendingHeartRateSettings.value = null
            onConnectHeartRateMonitor(settings)
        }
    }
}

internal fun connectVariaRadarWithBluetoothCheck(
    context: Context,
    radarBluetoothPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    radarBluetoothEnableLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onConnectVariaRadar: () -> Unit,
) {
    when {
        !hasBluetoothPermissions(context) -> radarBluetoothPermissionLauncher.launch(bluetoothPermissions())
        !bluetoothEnabled(context) -> radarBluetoothEnableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        else -> onConnectVariaRadar()
    }
}

/**
 * The PM5 scan starts once permissions and Bluetooth are there. Bluetooth is asked for once; a
 * refusal is not repeated on every tap.
 */
internal fun requestBluetoothAndScan(
    context: Context,
    bluetoothPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    bluetoothEnableLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    pm5Scanner: Pm5BleScanner,
    bluetoothEnableRequested: MutableState<Boolean>,
) {
    when {
        !hasBluetoothPermissions(context) -> bluetoothPermissionLauncher.launch(bluetoothPermissions())
        !bluetoothEnabled(context) && !bluetoothEnableRequested.value -> {
            bluetoothEnableRequested.value = true
            bluetoothEnableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        else -> pm5Scanner.startScan()
    }
}

/**
 * Opens a segment at the newest recorded point, named by its running number.
 */
internal fun startManualSegment(
    state: MainUiState,
    manualSegmentSerial: MutableIntState,
    activeManualSegments: MutableState<List<ActiveManualSegmentUi>>,
) {
    val startIndex = state.recordingRoute.lastIndex
    // Without a recorded point there is nowhere to start.
    if (startIndex < 0) return
    manualSegmentSerial.intValue += 1
    activeManualSegments.value = activeManualSegments.value +
        ActiveManualSegmentUi(label = "Segment ${manualSegmentSerial.intValue}", startPointIndex = startIndex)
}

/**
 * Closes the open segment of that name at the newest point and keeps its distance along the
 * track. A segment that covers no point after its start is dropped.
 */
internal fun endManualSegment(
    state: MainUiState,
    activeManualSegments: MutableState<List<ActiveManualSegmentUi>>,
    manualSegments: MutableState<List<ManualSegmentDefinition>>,
    segmentId: String,
) {
    val active = activeManualSegments.value.firstOrNull { it.label == segmentId } ?: return
    val route = state.recordingRoute
    val endIndex = route.lastIndex
    if (endIndex > active.startPointIndex) {
        val distance = route.subList(active.startPointIndex, endIndex + 1).zipWithNext().sumOf { (a, b) ->
            LocationMath.haversineMeters(a.latitude, a.longitude, b.latitude, b.longitude)
        }
        manualSegments.value = manualSegments.value +
            ManualSegmentDefinition(segmentId, active.startPointIndex, endIndex, distance)
    }
    activeManualSegments.value = activeManualSegments.value.filterNot { it.label == segmentId }
}
