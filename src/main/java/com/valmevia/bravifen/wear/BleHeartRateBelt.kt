package com.valmevia.bravifen.wear

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import java.util.UUID

/**
 * A Bluetooth LE heart-rate belt as the watch's heart-rate source: scans for the standard Heart
 * Rate service, connects to the first belt found, subscribes to Heart Rate Measurement and hands
 * every reading to onHeartRate. Statuses and readings arrive on Bluetooth threads.
 */
class BleHeartRateBelt(
    context: Context,
    private val onStatus: (String) -> Unit,
    private val onHeartRate: (Int) -> Unit,
) {
    private val appContext = context.applicationContext
    private val bluetoothManager: BluetoothManager? = appContext.getSystemService(BluetoothManager::class.java)
    private var scanCallback: ScanCallback? = null
    private var gatt: BluetoothGatt? = null
    private var wanted = false

    /**
     * Starts a search unless one is running or a belt is connected, so callers may repeat it.
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun scanAndConnect() {
        wanted = true
        if (scanCallback != null || gatt != null) return
        val adapter = bluetoothManager?.adapter
        if (adapter == null) {
            onStatus("Bluetooth unavailable")
            return
        }
        if (!adapter.isEnabled) {
            onStatus("Bluetooth off")
            return
        }
        val scanner = adapter.bluetoothLeScanner
        if (scanner == null) {
            onStatus("BLE scanner unavailable")
            return
        }
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                connect(result.device)
            }

            override fun onScanFailed(errorCode: Int) {
                synchronized(this@BleHeartRateBelt) { scanCallback = null }
                onStatus("HR belt scan failed ($errorCode)")
            }
        }
        try {
            scanner.startScan(
                listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(HEART_RATE_SERVICE_UUID)).build()),
                ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                callback,
            )
        } catch (_: SecurityException) {
            onStatus("Bluetooth permission needed")
            return
        }
        scanCallback = callback
        onStatus("Searching for HR belt")
    }

    @SuppressLint("MissingPermission")
    @Synchronized
    fun disconnect() {
        wanted = false
        stopScan()
        val current = gatt ?: return
        gatt = null
        runCatching {
            current.disconnect()
            current.close()
        }
        onStatus("HR belt disconnected")
    }

    @SuppressLint("MissingPermission")
    @Synchronized
    private fun connect(device: BluetoothDevice) {
        // Only the first belt found is tried; later scan results of the same search are ignored.
        if (!wanted || gatt != null) return
        stopScan()
        onStatus("Connecting to ${device.name ?: device.address}")
        gatt = try {
            device.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        } catch (_: SecurityException) {
            onStatus("Bluetooth permission needed")
            null
        }
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        val callback = scanCallback ?: return
        scanCallback = null
        runCatching { bluetoothManager?.adapter?.bluetoothLeScanner?.stopScan(callback) }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    onStatus("HR belt connected")
                    gatt.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    gatt.close()
                    val searchAgain = synchronized(this@BleHeartRateBelt) {
                        if (this@BleHeartRateBelt.gatt === gatt) this@BleHeartRateBelt.gatt = null
                        wanted
                    }
                    onStatus("HR belt disconnected")
                    // A belt lost while it is still the source is searched for again.
                    if (searchAgain) scanAndConnect()
                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val measurement = gatt.getService(HEART_RATE_SERVICE_UUID)
                ?.getCharacteristic(HEART_RATE_MEASUREMENT_UUID)
            if (status != BluetoothGatt.GATT_SUCCESS || measurement == null) {
                onStatus("HR belt has no heart-rate service")
                gatt.disconnect()
                return
            }
            gatt.setCharacteristicNotification(measurement, true)
            measurement.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)?.let { descriptor ->
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
            }
            onStatus("HR belt ready")
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            if (characteristic.uuid != HEART_RATE_MEASUREMENT_UUID) return
            parseHeartRateMeasurement(characteristic.value ?: return)?.let(onHeartRate)
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
        ) {
            if (characteristic.uuid != HEART_RATE_MEASUREMENT_UUID) return
            parseHeartRateMeasurement(value)?.let(onHeartRate)
        }
    }

    companion object {
        val HEART_RATE_SERVICE_UUID: UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB")
        val HEART_RATE_MEASUREMENT_UUID: UUID = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
    }
}

/**
 * Standard Heart Rate Measurement: bit 0 of the flags byte selects a little-endian uint16 value in
 * bytes 1-2, otherwise a uint8 in byte 1. A zero reading (no skin contact) or a short packet gives
 * null.
 */
internal fun parseHeartRateMeasurement(data: ByteArray): Int? {
    if (data.size < 2) return null
    val uint16 = (data[0].toInt() and 0x01) != 0
    val bpm = if (uint16) {
        if (data.size < 3) return null
        ((data[2].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF)
    } else {
        data[1].toInt() and 0xFF
    }
    return bpm.takeIf { it > 0 }
}
