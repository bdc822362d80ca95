/*
 * Scans for Bluetooth LE advertisers whose name looks like a Concept2 monitor and publishes the
 * outcome as a Pm5ScanState flow. startScan checks the context, permissions, adapter presence and
 * enabled state in that order. At the first failure it writes a message-only state and returns.
 * Otherwise startRealScan stops any earlier scan, registers a fresh callback and keeps it in
 * scanCallback so stopScan can cancel it. That callback collects matching devices by address and
 * republishes the whole list, strongest signal first, on every result.
 */
package com.valmevia.bravifen.concept2.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.valmevia.bravifen.integrations.hasBleScanLocationPermission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class Pm5BleScanner(
    context: Context? = null,
) {
    /**
     * With a null context every Bluetooth reference below is null, and startScan reports it
     * instead of scanning.
     */
    private val appContext = context?.applicationContext
    private val bluetoothManager = appContext?.getSystemService(BluetoothManager::class.java)
    /**
     * Adapter and scanner are re-read on each access rather than captured at construction.
     */
    private val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothManager?.adapter
    private val bluetoothScanner: BluetoothLeScanner?
        get() = bluetoothAdapter?.bluetoothLeScanner

    private val _state = MutableStateFlow(Pm5ScanState())
    val state: StateFlow<Pm5ScanState> = _state.asStateFlow()

    /**
     * Holds the callback of the running scan, or null when none runs; stopScan must pass this same
     * instance to cancel it.
     */
    private var scanCallback: ScanCallback? = null

    @SuppressLint("MissingPermission")
    fun startScan() {
        if (appContext == null) {
            _state.value = Pm5ScanState(message = "Android context unavailable for PM5 BLE scan.")
            return
        }

        if (!hasBlePermissions()) {
            _state.value = Pm5ScanState(message = "Bluetooth permission needed. Grant Bluetooth permissions and scan again.")
            return
        }

        if (bluetoothAdapter == null) {
            _state.value = Pm5ScanState(message = "Bluetooth LE unavailable on this device.")
            return
        }

        if (bluetoothAdapter?.isEnabled != true) {
            _state.value = Pm5ScanState(message = "Bluetooth is off. Turn Bluetooth on, wake the PM5, then scan.")
            return
        }

        startRealScan()
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // Copied to a local so the null check and the stopScan call see one value.
        val callback = scanCallback
        if (callback != null) {
            bluetoothScanner?.stopScan(callback)
        }
        scanCallback = null
        // copy keeps the device list, so devices already found stay visible after stopping.
        _state.value = _state.value.copy(scanning = false, message = "PM5 scan stopped.")
    }

    @SuppressLint("MissingPermission")
    private fun startRealScan() {
        // Stopping first keeps at most one callback registered; the "stopped" message it sets is
        // overwritten at the end of this method.
        stopScan()
        // Keyed by address, so repeated advertisements from one device replace its entry and
        // refresh its RSSI instead of adding duplicates.
        val devices = linkedMapOf<String, Pm5Device>()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val bluetoothDevice = result.device
                // The advertised name wins over the cached device name, blanks are skipped, and
                // the "Unknown BLE" fallback never passes isLikelyPm5, so unnamed devices are
                // dropped.
                val name = listOfNotNull(
                    result.scanRecord?.deviceName,
                    bluetoothDevice.name,
                )
                    .firstOrNull { candidate -> candidate.isNotBlank() }
                    ?: "Unknown BLE"
                if (!isLikelyPm5(name)) return
                val device = Pm5Device(
                    name = name,
                    address = bluetoothDevice.address,
                    rssi = result.rssi,
                )
                devices[device.address] = device
                // Each hit replaces the whole state; with devices at -60 and -75 dBm the -60 one
                // is listed first and the message reads "Found 2 PM5 devices."
                _state.value = Pm5ScanState(
                    scanning = true,
                    devices = devices.values.sortedByDescending { it.rssi },
                    message = "Found ${devices.size} PM5 device${if (devices.size == 1) "" else "s"}.",
                )
            }

            override fun onScanFailed(errorCode: Int) {
                // scanning and devices take their defaults here, so a failure also clears the
                // devices found so far.
                _state.value = Pm5ScanState(
                    message = "PM5 BLE scan failed ($errorCode).",
                )
            }
        }
        scanCallback = callback
        // A null filter list reports every advertiser, leaving name filtering to the callback;
        // low-latency mode scans most often at the highest power use.
        bluetoothScanner?.startScan(
            null,
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build(),
            callback,
        )
        // Set after starting, so the first state shows scanning with an empty list until a result
        // arrives.
        _state.value = Pm5ScanState(
            scanning = true,
            message = "Scanning for PM5. Wake the PM5 and open Connect on the monitor.",
        )
    }

    /**
     * Case-insensitive substring test; "PM5 430 Row" matches through "pm5", and "Concept2 SkiErg"
     * through "concept2".
     */
    private fun isLikelyPm5(name: String): Boolean {
        val normalized = name.lowercase()
        return normalized.contains("pm5") ||
            normalized.contains("concept2") ||
            normalized.contains("rowerg") ||
            normalized.contains("skierg") ||
            normalized.contains("bikeerg")
    }

    private fun hasBlePermissions(): Boolean {
        val context = appContext ?: return false
        // Below Android 12 the BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions do not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return context.hasBleScanLocationPermission()
        // On Android 12 and later both permissions must be granted, not just BLUETOOTH_SCAN.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_SCAN,
        ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT,
            ) == PackageManager.PERMISSION_GRANTED
    }
}
