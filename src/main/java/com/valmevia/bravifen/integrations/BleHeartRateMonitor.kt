/*
 * Finds and holds a Bluetooth LE heart-rate link, either to a chest belt or, in watch mode, to a
 * watch that must prove it is the selected Wear node, and sends activity metrics back to the
 * watch. Each connect opens a 12 s window with a filtered and an unfiltered scan. The first
 * plausible result stops both scans and opens GATT. Any failure rejects that address and rescans
 * until the window ends. Setup subscribes to live HR notifications, then to timestamped history
 * indications; live readings reach state, and history samples reach watchHeartRateSamples.
 */
package com.valmevia.bravifen.integrations

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.valmevia.bravifen.wear.WearTelemetryState
import com.bravifen.core.model.SportType
import com.bravifen.core.model.freshHeartRateBpm as coreFreshHeartRateBpm
import com.bravifen.core.model.toWearWireCode

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds at most one GATT client, in bluetoothGatt: every new scan closes the previous one before
 * it starts.
 */
class BleHeartRateMonitor(private val context: Context) {
    private val appContext = context.applicationContext
    /**
     * Private store for the preferred belt's address and name and, for each verified Wear node,
     * the watch's Bluetooth address.
     */
    private val preferences = appContext.getSharedPreferences("bravifen_ble_hr", Context.MODE_PRIVATE)
    /**
     * IO scope for the scan timeouts and the smartwatch reconnect delays; SupervisorJob keeps one
     * failed coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val bluetoothManager: BluetoothManager? = appContext.getSystemService(BluetoothManager::class.java)
    /**
     * These getters re-read the adapter and scanner on each use, so a scanner that is absent while
     * Bluetooth is off is picked up once Bluetooth is on again.
     */
    private val bluetoothAdapter get() = bluetoothManager?.adapter
    private val bluetoothScanner get() = bluetoothAdapter?.bluetoothLeScanner
    /**
     * Only publishState and appendDebug write this, and both attach the current debug log.
     */
    private val _state = MutableStateFlow(HeartRateMonitorState())
    val state = _state.asStateFlow()
    /**
     * Holds history samples that the sequence tracker accepted. With no collector, tryEmit drops
     * them; with a slow collector, tryEmit fails once 256 samples are waiting.
     */
    private val _watchHeartRateSamples = MutableSharedFlow<WatchHeartRateSample>(extraBufferCapacity = 256)
    val watchHeartRateSamples = _watchHeartRateSamples.asSharedFlow()

    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * These watch-side characteristics are found inside the HR service. They stay null for belts
     * that lack them, and then the GATT write in sendWatchActivityMetrics and the history
     * subscription are skipped.
     */
    private var phoneActivityCharacteristic: android.bluetooth.BluetoothGattCharacteristic? = null
    private var heartRateHistoryCharacteristic: android.bluetooth.BluetoothGattCharacteristic? = null
    /**
     * Throttle memory for sendWatchActivityMetrics, compared in shouldTransmitWearActivityMetrics.
     */
    private var lastWearActivityMessageSignature: String? = null
    private var lastWearActivityMessageAtMs: Long = 0L
    private var scanCallback: ScanCallback? = null
    private var fallbackScanCallback: ScanCallback? = null
    /**
     * Addresses already tried in the current window. The set survives retries, so an address tried
     * once is not tried again until a fresh window starts.
     */
    private val seenAddresses = linkedSetOf<String>()
    /**
     * Addresses that failed to connect, lacked the HR characteristic or failed watch verification;
     * only a fresh window clears them.
     */
    private val rejectedAddresses = linkedSetOf<String>()
    /**
     * Shared by both directions: its sequences go into each outgoing activity payload, and its
     * accept gates each incoming history sample.
     */
    private val historySequenceTracker = WatchHeartRateSequenceTracker()
    /**
     * Capped at MAX_DEBUG_EVENTS and used as the lock that publishState and appendDebug hold while
     * they write state.
     */
    private val debugEvents = ArrayDeque<String>()
    private var pendingStopScan = false
    /**
     * Address of the device being connected; connection and discovery failures add it to
     * rejectedAddresses.
     */
    private var lastAttemptedAddress: String? = null
    /**
     * End of the current 12 s window; a retry after this time gives up instead of rescanning.
     */
    private var scanDeadlineEpochMs: Long = 0L
    /**
     * Selects watch mode: watch name hints, identity verification and no preference for the stored
     * belt.
     */
    private var smartwatchFallbackScan = false
    /**
     * Keeps watch mode retrying; connect, reconnectPreferred and disconnect clear it.
     */
    private var maintainSmartwatchConnection = false
    /**
     * Ensures that only one delayed reconnect is pending at a time.
     */
    private var reconnectScheduled = false
    private var lastWatchActivitySyncRequestAtMs = 0L
    /**
     * True only between the identity read request and its first result, so a late or repeated read
     * result is ignored.
     */
    private var awaitingWatchIdentity = false

    @SuppressLint("MissingPermission")
    fun connect() {
        // Belt mode prefers the remembered belt and ends any watch retry loop.
        smartwatchFallbackScan = false
        maintainSmartwatchConnection = false
        connect(preferKnownDevice = true)
    }

    @SuppressLint("MissingPermission")
    fun connectSmartwatchFallback() {
        // Watch mode ignores the stored belt address and keeps retrying until disconnect or a belt
        // connect.
        smartwatchFallbackScan = true
        maintainSmartwatchConnection = true
        // The request is not forced, so the 2 s reconnect loop sends at most one sync request per
        // 30 s.
        requestWatchActivitySync()
        connect(preferKnownDevice = false)
    }

    @SuppressLint("MissingPermission")
    fun requestWatchActivitySync(sessionId: Long? = null, force: Boolean = false) {
        val now = System.currentTimeMillis()
        // Example: after a request at 100_000, a call at 129_999 without force or a session id is
        // dropped, and a call at 130_000 goes out.
        if (!force && sessionId == null && now - lastWatchActivitySyncRequestAtMs < WATCH_SYNC_REQUEST_INTERVAL_MILLIS) return
        lastWatchActivitySyncRequestAtMs = now
        val request = PutDataMapRequest.create("/bravifen/activity-sync-request")
        request.dataMap.apply {
            putLong("requested_at", now)
            // -1 marks that there is no phone session.
            putLong("phone_session_id", sessionId ?: -1L)
        }
        Wearable.getDataClient(appContext).putDataItem(request.asPutDataRequest().setUrgent())
    }

    @SuppressLint("MissingPermission")
    fun reconnectPreferred() {
        smartwatchFallbackScan = false
        maintainSmartwatchConnection = false
        connect(preferKnownDevice = true)
    }

    @SuppressLint("MissingPermission")
    private fun connect(preferKnownDevice: Boolean) {
        // The debug log restarts with each connect, so the published events cover only this
        // attempt.
        resetDebug()
        appendDebug(
            if (preferKnownDevice && preferredAddress() != null) "Connect requested. Preferred belt=${preferredAddress()}."
            else "Connect requested."
        )
        // The checks run in this order, so the published status names the first missing
        // prerequisite, and no scan starts.
        if (!hasBlePermissions()) {
            publishState(HeartRateMonitorState(status = "Bluetooth permission needed", message = "Grant Bluetooth permissions to scan for heart-rate monitors."))
            return
        }
        if (bluetoothAdapter == null) {
            publishState(HeartRateMonitorState(status = "Bluetooth unavailable", message = "This device does not expose Bluetooth LE."))
            return
        }
        if (bluetoothAdapter?.isEnabled != true) {
            publishState(HeartRateMonitorState(status = "Bluetooth off", message = "Turn Bluetooth on to connect a heart-rate monitor."))
            return
        }

        startScan(preferKnownDevice)
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        // Clearing this first stops the failure and timeout paths from scheduling a watch
        // reconnect, and any pending reconnect then finds it false and does nothing.
        maintainSmartwatchConnection = false
        reconnectScheduled = false
        appendDebug("Disconnect requested.")
        stopScan()
        bluetoothGatt?.close()
        bluetoothGatt = null
        phoneActivityCharacteristic = null
        heartRateHistoryCharacteristic = null
        awaitingWatchIdentity = false
        // A fresh state also drops the last heart rate, the device name and the device id.
        publishState(HeartRateMonitorState(status = "Disconnected"))
    }

    @SuppressLint("MissingPermission")
    fun sendWatchActivityMetrics(
        distanceMeters: Double,
        speedMps: Double?,
        durationMs: Long,
        active: Boolean,
        paused: Boolean,
        sessionId: Long? = null,
        sportType: SportType? = null,
        requestFullHistory: Boolean = false,
        finalizeHistory: Boolean = false
    ) {
        // When no watch node is selected, nothing is sent over any transport, including the GATT
        // write.
        val watchNodeId = WearTelemetryState.selectedNodeId() ?: return
        val safeSessionId = sessionId ?: -1L
        // Non-finite or negative distance is sent as 0; a missing or invalid speed is sent as -1
        // on both the Data layer and the binary payload.
        val safeDistance = distanceMeters.takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
        val safeSpeed = speedMps?.takeIf { it.isFinite() && it >= 0.0 }
        // The tracker is updated before the signature is built, because its requested sequence is
        // part of the signature.
        historySequenceTracker.beginSession(safeSessionId)
        if (requestFullHistory) historySequenceTracker.requestFullHistory()
        // Example: active and finalizing but not paused gives 0x01 or 0x04 = 0x05.
        val flags = (if (active) FLAG_ACTIVE else 0) or
            (if (paused) FLAG_PAUSED else 0) or
            (if (finalizeHistory) FLAG_FINALIZE else 0)
        // Distance, speed and duration are left out of the signature. Changes in them alone
        // therefore go out only every 5 s, while a change of session, sport, state flags or
        // requested sequence goes out at once.
        val signature =
            "$safeSessionId:" +
                "${sportType?.name}:${active}:${paused}:${finalizeHistory}:" +
                historySequenceTracker.requestedSequence
        val now = System.currentTimeMillis()
        if (!shouldTransmitWearActivityMetrics(signature, lastWearActivityMessageSignature, now, lastWearActivityMessageAtMs)) return
        lastWearActivityMessageSignature = signature
        lastWearActivityMessageAtMs = now

        // The Data layer item carries the readable fields and the target node, but none of the
        // tracker sequences.
        val dataRequest = PutDataMapRequest.create("/bravifen/helper/phone-activity").apply {
            dataMap.putLong("updated_at", System.currentTimeMillis())
            dataMap.putLong("session_id", safeSessionId)
            dataMap.putDouble("distance_m", safeDistance)
            dataMap.putDouble("speed_mps", safeSpeed ?: -1.0)
            dataMap.putLong("duration_ms", durationMs.coerceAtLeast(0L))
            dataMap.putBoolean("active", active)
            dataMap.putBoolean("paused", paused)
            dataMap.putString("target_watch_node_id", watchNodeId)
            if (sportType != null) dataMap.putString("sport_type", sportType.name)
        }
        Wearable.getDataClient(appContext).putDataItem(dataRequest.asPutDataRequest().setUrgent())

        // Layout: version, flags, session id, distance, speed, duration, contiguous and requested sequence, sport code.
        val payload = ByteBuffer.allocate(ACTIVITY_PAYLOAD_SIZE)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(PROTOCOL_VERSION.toByte())
            .put(flags.toByte())
            .putLong(safeSessionId)
            .putFloat(safeDistance.toFloat())
            .putFloat((safeSpeed ?: -1.0).toFloat())
            .putLong(durationMs.coerceAtLeast(0L))
            .putInt(historySequenceTracker.highestContiguousSequence)
            .putInt(historySequenceTracker.requestedSequence)
            .put((sportType?.toWearWireCode() ?: 0).toByte())
            .array()
        // The sizes are 1+1+8+4+4+8+4+4+1 = 35 bytes, matching ACTIVITY_PAYLOAD_SIZE. The same
        // bytes go to the Wear message and, while a watch GATT link is up, to its phone activity
        // characteristic.
        sendWearActivityMessage(payload)
        // The GATT write happens only while a link is up to a device that exposes the phone
        // activity characteristic.
        val gatt = bluetoothGatt ?: return
        val characteristic = phoneActivityCharacteristic ?: return
        // Android 13 added a writeCharacteristic overload that takes the value and returns a
        // status code; older releases take the value from the characteristic and return a Boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val result = gatt.writeCharacteristic(
                characteristic,
                payload,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            )
            if (result != BluetoothGatt.GATT_SUCCESS) {
                appendDebug("Watch activity write was queued unsuccessfully ($result); Wear OS message remains active.")
            }
        } else {
            characteristic.value = payload
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            if (!gatt.writeCharacteristic(characteristic)) {
                appendDebug("Watch activity write was rejected; Wear OS message remains active.")
            }
        }
    }

    /**
     * Goes to the same node that the Data layer item targets; the returned task is not observed.
     */
    private fun sendWearActivityMessage(payload: ByteArray) {
        val watchNodeId = WearTelemetryState.selectedNodeId() ?: return
        Wearable.getMessageClient(appContext).sendMessage(
            watchNodeId,
            "/bravifen/helper/phone-activity-message",
            payload
        )
    }

    @SuppressLint("MissingPermission")
    private fun startScan(preferKnownDevice: Boolean) {
        // Public entry points always start a fresh window; retries call startScanInternal
        // directly.
        startScanInternal(resetCandidates = true, preferKnownDevice = preferKnownDevice)
    }

    @SuppressLint("MissingPermission")
    private fun startScanInternal(resetCandidates: Boolean, preferKnownDevice: Boolean) {
        // Tears down any running scans and the current link first, so callbacks from the old scans
        // stop and only one GATT client exists.
        stopScan()
        bluetoothGatt?.close()
        bluetoothGatt = null
        phoneActivityCharacteristic = null
        heartRateHistoryCharacteristic = null
        awaitingWatchIdentity = false
        lastAttemptedAddress = null
        // Only a fresh window clears the candidate sets and moves the deadline. Retries keep both,
        // so all attempts share one 12 s budget.
        if (resetCandidates) {
            seenAddresses.clear()
            rejectedAddresses.clear()
            scanDeadlineEpochMs = System.currentTimeMillis() + SCAN_TIMEOUT_MILLIS
            appendDebug("Starting fresh BLE scan window for ${SCAN_TIMEOUT_MILLIS / 1000}s.")
        }
        val scanner = bluetoothScanner
        if (scanner == null) {
            publishState(HeartRateMonitorState(status = "BLE scanner unavailable", message = "Bluetooth LE scanner is not available on this device."))
            // In watch mode a missing scanner leads to a retry after 2 s instead of a final state.
            if (maintainSmartwatchConnection) {
                scheduleSmartwatchReconnect("BLE scanner unavailable; retrying.")
            }
            return
        }

        appendDebug("BLE scanner ready. Starting filtered and fallback scans.")
        publishState(HeartRateMonitorState(status = "Scanning", isConnecting = true))
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Results that arrive while stopScan runs are dropped.
                if (pendingStopScan) return
                appendDebug(
                    "Scan hit ${deviceLabel(result.device)} rssi=${result.rssi} services=${result.scanRecord?.serviceUuids?.size ?: 0}."
                )
                if (!isLikelyHeartRateDevice(result)) {
                    appendDebug("Rejected ${result.device.address}: no HR hint/service.")
                    return
                }
                val preferredAddress = preferredAddress()
                // In belt mode with a remembered belt, every other HR device is ignored for the
                // whole window, so a preferred belt that does not answer ends in No monitor found.
                if (preferKnownDevice && preferredAddress != null && result.device.address != preferredAddress) {
                    appendDebug("Skipped ${result.device.address}: waiting for preferred belt $preferredAddress.")
                    return
                }
                if (rejectedAddresses.contains(result.device.address)) {
                    appendDebug("Skipped ${result.device.address}: already rejected earlier.")
                    return
                }
                // The same address can arrive from both scans; add returns false for the second
                // one.
                if (!seenAddresses.add(result.device.address)) {
                    appendDebug("Skipped ${result.device.address}: duplicate scan result.")
                    return
                }
                // The first result that passes every check wins, and both scans stop before the
                // connection attempt.
                pendingStopScan = true
                stopScan()
                val device = result.device
                lastAttemptedAddress = device.address
                appendDebug("Trying BLE connection to ${deviceLabel(device)}.")
                publishState(
                    HeartRateMonitorState(
                        status = "Connecting",
                        deviceName = device.name ?: device.address,
                        deviceId = device.address,
                        isConnecting = true
                    )
                )
                // autoConnect false makes one direct attempt; the outcome arrives in
                // onConnectionStateChange of gattCallback.
                bluetoothGatt = device.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
            }

            override fun onScanFailed(errorCode: Int) {
                appendDebug("BLE scan failed with code $errorCode.")
                publishState(HeartRateMonitorState(status = "Scan failed", message = "BLE scan failed ($errorCode)."))
                if (maintainSmartwatchConnection) {
                    scheduleSmartwatchReconnect("Watch scan failed; retrying.")
                }
            }
        }
        scanCallback = callback
        // A separate forwarding object is needed because each startScan call registers its own
        // callback instance, and stopScan stops the scan by that instance.
        val fallbackCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) = callback.onScanResult(callbackType, result)
            override fun onScanFailed(errorCode: Int) = callback.onScanFailed(errorCode)
        }
        fallbackScanCallback = fallbackCallback

        // Two scans feed one handler. The filtered scan catches devices advertising the HR
        // service, and the unfiltered scan catches devices that only reveal themselves by name,
        // which isLikelyHeartRateDevice then screens. The same device can arrive from both scans,
        // which is why seenAddresses exists.
        val filters = listOf(
            ScanFilter.Builder().setServiceUuid(ParcelUuid(HEART_RATE_SERVICE_UUID)).build()
        )
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(filters, settings, callback)
        scanner.startScan(null, settings, fallbackCallback)

        // Each scan start launches its own timeout. It acts only while its own scan is still
        // running, so a link found by this or a later scan is left alone.
        scope.launch {
            delay(SCAN_TIMEOUT_MILLIS)
            if (_state.value.isConnecting && scanCallback === callback) {
                stopScan()
                appendDebug("BLE scan window expired with no valid HR belt.")
                publishState(
                    HeartRateMonitorState(
                        status = "No monitor found",
                        message = when {
                            // The message depends on the mode: watch mode asks for action on the
                            // watch, and belt mode names the preferred belt if one is stored.
                            smartwatchFallbackScan -> {
                                "Open BraviFen on the watch and choose Help phone, then try again."
                            }
                            preferKnownDevice && preferredAddress() != null -> {
                                "Preferred BLE belt ${preferredAddress()} did not respond during the scan."
                            }
                            else -> "No BLE heart-rate monitor responded during the scan."
                        }
                    )
                )
                if (maintainSmartwatchConnection) {
                    scheduleSmartwatchReconnect("Watch not visible; retrying.")
                }
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            appendDebug("GATT state changed status=$status newState=$newState for ${deviceLabel(gatt.device)}.")
            // Other states, such as connecting, are ignored.
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // copy keeps the device name and id set by the scan handler.
                    publishState(_state.value.copy(status = "Discovering services", isConnecting = true, isConnected = false, message = null))
                    gatt.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // The client is released, and the cached characteristics are cleared, so
                    // metrics stop being written to this link.
                    gatt.close()
                    bluetoothGatt = null
                    phoneActivityCharacteristic = null
                    heartRateHistoryCharacteristic = null
                    publishState(
                        HeartRateMonitorState(
                            status = "Disconnected",
                            deviceName = _state.value.deviceName,
                            deviceId = _state.value.deviceId,
                            message = if (status != BluetoothGatt.GATT_SUCCESS) "Heart-rate monitor disconnected ($status)." else null
                        )
                    )
                    // A failed status counts against the device and rescans within the window. A
                    // clean disconnect rescans nothing in belt mode, but in watch mode it
                    // schedules a reconnect.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        lastAttemptedAddress?.let(rejectedAddresses::add)
                        continueScanning("Retrying BLE search after connection failure.")
                    } else if (maintainSmartwatchConnection) {
                        scheduleSmartwatchReconnect("Watch HR link closed; reconnecting.")
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            appendDebug("Services discovered status=$status for ${deviceLabel(gatt.device)}.")
            // A failed discovery rejects the address and rescans if the window still allows it.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                lastAttemptedAddress?.let(rejectedAddresses::add)
                publishState(HeartRateMonitorState(status = "Service discovery failed", message = "Could not read the heart-rate service."))
                continueScanning("Retrying BLE search after service discovery failed.")
                return
            }
            // Belts and watches alike must expose the standard HR service and its measurement
            // characteristic.
            val service = gatt.getService(HEART_RATE_SERVICE_UUID)
            val characteristic = service?.getCharacteristic(HEART_RATE_MEASUREMENT_UUID)
            if (characteristic == null) {
                lastAttemptedAddress?.let(rejectedAddresses::add)
                appendDebug("Rejected ${deviceLabel(gatt.device)}: HR measurement characteristic missing.")
                publishState(
                    HeartRateMonitorState(
                        status = "HR service missing",
                        message = "This BLE device did not expose the standard heart-rate characteristic. Continuing search."
                    )
                )
                gatt.close()
                bluetoothGatt = null
                continueScanning("Retrying BLE search after wrong device.")
                return
            }

            // In watch mode, the watch must prove it is the selected Wear node before HR is used.
            if (smartwatchFallbackScan) {
                // Verification needs the identity characteristic and a selected node to compare it
                // with; setup continues in handleWatchIdentity once the read completes.
                val identity = service.getCharacteristic(WATCH_IDENTITY_UUID)
                if (identity == null || WearTelemetryState.selectedNodeId().isNullOrBlank()) {
                    rejectSmartwatchGatt(gatt, "Watch identity is missing; update BraviFen Wear on this watch.")
                    return
                }
                // Set before the read so that its result is accepted; a false return means the
                // read was never queued.
                awaitingWatchIdentity = true
                publishState(_state.value.copy(status = "Identifying watch", isConnecting = true))
                if (!gatt.readCharacteristic(identity)) {
                    rejectSmartwatchGatt(gatt, "Could not read the watch identity.")
                }
                return
            }

            finishHeartRateServiceSetup(gatt, service, characteristic)
        }

        // Both onCharacteristicRead overloads lead to one handler: releases before Android 13 call
        // the deprecated one, and Android 13 and later call the one that carries the value.
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            if (characteristic.uuid == WATCH_IDENTITY_UUID) {
                handleWatchIdentity(gatt, status, characteristic.value ?: ByteArray(0))
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            if (characteristic.uuid == WATCH_IDENTITY_UUID) {
                handleWatchIdentity(gatt, status, value)
            }
        }

        @SuppressLint("MissingPermission")
        private fun handleWatchIdentity(gatt: BluetoothGatt, status: Int, value: ByteArray) {
            // Cleared before any check, so only the first read result is judged.
            if (!awaitingWatchIdentity) return
            awaitingWatchIdentity = false
            // The identity is read as a UTF-8 node id and trimmed before it is compared with the
            // selected node.
            val watchNodeId = String(value, Charsets.UTF_8).trim()
            val selectedNodeId = WearTelemetryState.selectedNodeId()
            if (status == BluetoothGatt.GATT_SUCCESS &&
                watchNodeId.isNotBlank() &&
                watchNodeId == selectedNodeId
            ) {
                // The verified address is stored under watch_address_ followed by the node id.
                preferences.edit().putString(
                    watchAddressKey(watchNodeId),
                    gatt.device.address
                ).apply()
                // The service is looked up again, because the read callback carries only the
                // characteristic.
                val service = gatt.getService(HEART_RATE_SERVICE_UUID)
                val characteristic = service?.getCharacteristic(HEART_RATE_MEASUREMENT_UUID)
                if (service != null && characteristic != null) {
                    // Only the last six characters of a node id reach the log.
                    appendDebug(
                        "Verified selected Wear node ${watchNodeId.takeLast(6)} at ${gatt.device.address}."
                    )
                    finishHeartRateServiceSetup(gatt, service, characteristic)
                    return
                }
                rejectSmartwatchGatt(gatt, "Selected watch no longer exposes HR.")
                return
            }
            val reason = if (watchNodeId.isBlank()) {
                "Watch identity could not be verified."
            } else {
                "Ignored a different watch (${watchNodeId.takeLast(6)})."
            }
            rejectSmartwatchGatt(gatt, reason)
        }

        @SuppressLint("MissingPermission")
        private fun finishHeartRateServiceSetup(
            gatt: BluetoothGatt,
            service: BluetoothGattService,
            characteristic: BluetoothGattCharacteristic
        ) {
            // Notifications are enabled locally for both characteristics. The remote CCC
            // descriptors are written one at a time: HR here, and history later in
            // onDescriptorWrite.
            gatt.setCharacteristicNotification(characteristic, true)
            // Caching this characteristic enables the GATT write in sendWatchActivityMetrics.
            phoneActivityCharacteristic = service.getCharacteristic(PHONE_ACTIVITY_UUID)
            heartRateHistoryCharacteristic = service.getCharacteristic(HEART_RATE_HISTORY_UUID)?.also { history ->
                gatt.setCharacteristicNotification(history, true)
            }
            characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)?.let { descriptor ->
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
                appendDebug("Subscribed to HR notifications on ${deviceLabel(gatt.device)}.")
            } ?: run {
                appendDebug("HR CCC descriptor missing on ${deviceLabel(gatt.device)}; relying on notifications only.")
            }

            // Connected is published before the descriptor write completes.
            publishState(
                _state.value.copy(
                    status = "Connected",
                    deviceId = gatt.device.address,
                    isConnecting = false,
                    isConnected = true,
                    message = "Heart-rate monitor connected."
                )
            )
            // A watch address is never remembered as the preferred belt.
            if (!smartwatchFallbackScan) {
                rememberDevice(gatt.device)
            }
        }

        @SuppressLint("MissingPermission")
        private fun rejectSmartwatchGatt(gatt: BluetoothGatt, reason: String) {
            // The rejection lasts until the next fresh window, so this watch is skipped on
            // retries.
            rejectedAddresses.add(gatt.device.address)
            appendDebug("Rejected ${gatt.device.address}: $reason")
            gatt.disconnect()
            gatt.close()
            // The instances are compared so that a newer client is not cleared.
            if (bluetoothGatt === gatt) bluetoothGatt = null
            continueScanning(reason)
        }

        // The history subscription is written only after the HR descriptor write completes,
        // since GATT allows one outstanding descriptor write at a time.
        @SuppressLint("MissingPermission")
        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            // Acts only after the HR descriptor write, whatever its status. History uses
            // indications, which the peer must acknowledge.
            if (
                descriptor.characteristic.uuid == HEART_RATE_MEASUREMENT_UUID &&
                heartRateHistoryCharacteristic != null
            ) {
                heartRateHistoryCharacteristic
                    ?.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)
                    ?.let { historyDescriptor ->
                        historyDescriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        gatt.writeDescriptor(historyDescriptor)
                        appendDebug("Subscribed to timestamped watch HR history.")
                    }
            }
        }

        // Same split as onCharacteristicRead; when the characteristic has no cached value, the
        // event is dropped.
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            handleCharacteristicChanged(gatt, characteristic, characteristic.value ?: return)
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            handleCharacteristicChanged(gatt, characteristic, value)
        }

        private fun handleCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            // History samples are tagged with the sender's address and leave the live state
            // unchanged.
            if (characteristic.uuid == HEART_RATE_HISTORY_UUID) {
                val sample = parseWatchHeartRateSample(value)
                    ?.copy(sourceDeviceId = gatt.device.address)
                    ?: return
                acceptWatchHeartRateSample(sample)
                return
            }
            if (characteristic.uuid != HEART_RATE_MEASUREMENT_UUID) return
            // Each live reading refreshes state with the phone's receive time, which
            // freshHeartRateBpm later compares with the current time.
            val heartRate = parseHeartRate(value) ?: return
            val current = _state.value
            publishState(
                current.copy(
                    currentHeartRateBpm = heartRate,
                    lastHeartRateSampleAtEpochMs = System.currentTimeMillis(),
                    status = "Connected",
                    deviceId = gatt.device.address,
                    isConnected = true,
                    isConnecting = false,
                    message = null
                )
            )
            appendDebug("Live BLE HR sample: $heartRate bpm.")
        }
    }

    @SuppressLint("MissingPermission")
    private fun continueScanning(message: String) {
        // Past the deadline the search ends; in watch mode a reconnect then opens a fresh window
        // after 2 s.
        if (System.currentTimeMillis() >= scanDeadlineEpochMs) {
            appendDebug("BLE retries exhausted before a valid HR belt was found.")
            publishState(
                HeartRateMonitorState(
                    status = "No monitor found",
                    message = "No BLE heart-rate monitor responded during the scan."
                )
            )
            if (maintainSmartwatchConnection) {
                scheduleSmartwatchReconnect("Watch not visible; retrying.")
            }
            return
        }
        appendDebug(message)
        publishState(HeartRateMonitorState(status = "Scanning", isConnecting = true, message = message))
        // Retries keep the window and the candidate sets, and in belt mode they keep preferring
        // the stored belt.
        startScanInternal(resetCandidates = false, preferKnownDevice = !smartwatchFallbackScan && preferredAddress() != null)
    }

    private fun scheduleSmartwatchReconnect(message: String) {
        // A second request while one is pending is dropped, and its message is not logged.
        if (!maintainSmartwatchConnection || reconnectScheduled) return
        reconnectScheduled = true
        appendDebug(message)
        scope.launch {
            delay(SMARTWATCH_RECONNECT_DELAY_MILLIS)
            // Cleared before the checks, so a later failure can schedule the next attempt.
            reconnectScheduled = false
            // The retry is skipped if the user disconnected or switched to belt mode, or if a link
            // is already up or being made.
            if (
                maintainSmartwatchConnection &&
                !_state.value.isConnected &&
                !_state.value.isConnecting
            ) {
                // This starts a fresh 12 s window with cleared candidate sets.
                connectSmartwatchFallback()
            }
        }
    }

    private fun rememberDevice(device: BluetoothDevice) {
        preferences.edit()
            .putString(KEY_PREFERRED_DEVICE_ADDRESS, device.address)
            .putString(KEY_PREFERRED_DEVICE_NAME, device.name.orEmpty())
            .apply()
        appendDebug("Remembered BLE belt ${deviceLabel(device)} as preferred.")
    }

    private fun preferredAddress(): String? {
        // A blank stored address counts as none.
        return preferences.getString(KEY_PREFERRED_DEVICE_ADDRESS, null)?.takeIf { it.isNotBlank() }
    }

    private fun isLikelyHeartRateDevice(result: ScanResult): Boolean {
        // An advertised HR service is enough in either mode.
        val hasHeartRateService = result.scanRecord?.serviceUuids?.any { it.uuid == HEART_RATE_SERVICE_UUID } == true
        if (hasHeartRateService) return true

        // The device name and the advertised name are joined, lowercased and matched as
        // substrings; for example, Polar H10 becomes polar h10 and matches polar.
        val name = listOfNotNull(result.device.name, result.scanRecord?.deviceName)
            .joinToString(" ")
            .lowercase()

        // Each mode matches only its own list of name hints.
        if (smartwatchFallbackScan) {
            return listOf("bravifen", "galaxy watch", "watch", "sm-r").any(name::contains)
        }

        // The short hint hr matches any name containing those two letters.
        val knownBrands = listOf("tickr", "wahoo", "hr", "heart", "polar", "garmin")
        return knownBrands.any(name::contains)
    }

    private fun stopScan() {
        appendDebug("Stopping BLE scan.")
        // pendingStopScan is true only while the two stop calls run.
        pendingStopScan = true
        scanCallback?.let { callback -> bluetoothScanner?.stopScan(callback) }
        scanCallback = null
        fallbackScanCallback?.let { callback -> bluetoothScanner?.stopScan(callback) }
        fallbackScanCallback = null
        pendingStopScan = false
    }

    private fun parseWatchHeartRateSample(value: ByteArray): WatchHeartRateSample? {
        // Requires at least 23 bytes and version byte 1; any further bytes are ignored.
        if (value.size < HEART_RATE_HISTORY_PAYLOAD_SIZE || value[0].toInt() != 1) return null
        val buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN)
        // Skips the version byte; the rest is read little-endian as session id (8 bytes), sequence
        // (4), timestamp (8) and bpm (2).
        buffer.get()
        return WatchHeartRateSample(
            sessionId = buffer.long,
            sequence = buffer.int,
            timestampEpochMs = buffer.long,
            bpm = buffer.short.toInt() and 0xFFFF
        ).takeIf {
            // A non-positive session, timestamp or bpm, or a negative sequence, drops the sample.
            // bpm is read unsigned, so 0xFFFF becomes 65535.
            it.sessionId > 0L && it.sequence >= 0 && it.timestampEpochMs > 0L && it.bpm > 0
        }
    }

    private fun acceptWatchHeartRateSample(sample: WatchHeartRateSample) {
        // Each sample hands its own session id to the tracker before accept decides whether it is
        // emitted.
        historySequenceTracker.beginSession(sample.sessionId)
        if (!historySequenceTracker.accept(sample.sequence)) return
        // tryEmit never suspends the GATT callback.
        _watchHeartRateSamples.tryEmit(sample)
        appendDebug("Watch HR #${sample.sequence}: ${sample.bpm} bpm.")
    }

    private fun publishState(next: HeartRateMonitorState) {
        // State is written under the debug lock, so the attached log matches the list at that
        // moment. Callers passing a fresh HeartRateMonitorState reset the heart rate and device
        // fields, while callers passing a copy keep them.
        synchronized(debugEvents) {
            _state.value = next.copy(debugEvents = debugEvents.toList())
        }
    }

    private fun resetDebug() {
        synchronized(debugEvents) {
            debugEvents.clear()
        }
    }

    private fun appendDebug(message: String) {
        val stamped = "${LocalTime.now().format(TIME_FORMAT)}  $message"
        synchronized(debugEvents) {
            // Keeps the newest 24 events: at 24, the oldest is dropped before the new one is
            // added.
            if (debugEvents.size >= MAX_DEBUG_EVENTS) debugEvents.removeFirst()
            debugEvents.addLast(stamped)
            log(stamped)
            // Updates only debugEvents in the current state, leaving the status and readings as
            // they are.
            _state.value = _state.value.copy(debugEvents = debugEvents.toList())
        }
    }

    private fun deviceLabel(device: BluetoothDevice): String = device.name ?: device.address

    private fun hasBlePermissions(): Boolean {
        // Before Android 12, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are not runtime permissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return appContext.hasBleScanLocationPermission()
        val scan = ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        val connect = ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        return scan && connect
    }

    private fun parseHeartRate(characteristic: BluetoothGattCharacteristic): Int? {
        val data = characteristic.value ?: return null
        return parseHeartRate(data)
    }

    /**
     * Flag bit 0 selects the value format: [0x01, 0x48, 0x00] reads as 72 from two little-endian
     * bytes, and [0x00, 0x48] reads as 72 from one byte. Fewer than two bytes give null.
     */
    private fun parseHeartRate(data: ByteArray): Int? {
        if (data.isEmpty()) return null
        val valueFormatIsUint16 = (data[0].toInt() and 0x01) != 0
        return if (valueFormatIsUint16 && data.size >= 3) {
            ((data[2].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF)
        } else if (data.size >= 2) {
            data[1].toInt() and 0xFF
        } else {
            null
        }
    }

    private fun watchAddressKey(nodeId: String) =
        "watch_address_$nodeId"

    private fun log(message: String) {
        Log.d(TAG, message)
    }

    private companion object {
        const val TAG = "BraviFen.BLE"
        const val MAX_DEBUG_EVENTS = 24
        /**
         * One budget shared by the first scan and every retry in a window.
         */
        const val SCAN_TIMEOUT_MILLIS = 12_000L
        const val SMARTWATCH_RECONNECT_DELAY_MILLIS = 2_000L
        const val WEAR_ACTIVITY_MESSAGE_INTERVAL_MILLIS = 5_000L
        const val WATCH_SYNC_REQUEST_INTERVAL_MILLIS = 30_000L
        const val PROTOCOL_VERSION = 1
        const val FLAG_ACTIVE = 0x01
        const val FLAG_PAUSED = 0x02
        const val FLAG_FINALIZE = 0x04
        const val ACTIVITY_PAYLOAD_SIZE = 35
        const val HEART_RATE_HISTORY_PAYLOAD_SIZE = 23
        const val KEY_PREFERRED_DEVICE_ADDRESS = "preferred_device_address"
        const val KEY_PREFERRED_DEVICE_NAME = "preferred_device_name"
        /**
         * Standard Bluetooth SIG UUIDs for the Heart Rate service, the Heart Rate Measurement
         * characteristic and the Client Characteristic Configuration descriptor.
         */
        val HEART_RATE_SERVICE_UUID: UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB")
        val HEART_RATE_MEASUREMENT_UUID: UUID = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
        /**
         * Custom characteristics looked up inside the HR service of the watch.
         */
        val PHONE_ACTIVITY_UUID: UUID = UUID.fromString("7f9c0002-9a3d-4b6e-8d4d-4dc9018f9a21")
        val HEART_RATE_HISTORY_UUID: UUID = UUID.fromString("7f9c0003-9a3d-4b6e-8d4d-4dc9018f9a21")
        val WATCH_IDENTITY_UUID: UUID = UUID.fromString("7f9c0004-9a3d-4b6e-8d4d-4dc9018f9a21")
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
    }
}

/**
 * Below Android 12 BLE scan results depend on location permission; coarse suffices below Android 10.
 */
internal fun Context.hasBleScanLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)

/**
 * Passes the live reading and its phone-side receive time to the core freshness rule.
 */
fun HeartRateMonitorState.freshHeartRateBpm(nowEpochMs: Long = System.currentTimeMillis()): Int? =
    coreFreshHeartRateBpm(
        bpm = currentHeartRateBpm,
        sampledAtEpochMs = lastHeartRateSampleAtEpochMs,
        nowEpochMs = nowEpochMs,
    )

/**
 * True when the signature changed or at least intervalMillis has passed. With the 5 s default, a
 * call with the same signature and a last send at 10_000 sends at 15_000 but not at 14_999; a null
 * last signature always sends.
 */
fun shouldTransmitWearActivityMetrics(
    signature: String,
    lastSignature: String?,
    nowEpochMs: Long,
    lastSentAtEpochMs: Long,
    intervalMillis: Long = 5_000L,
): Boolean = signature != lastSignature || nowEpochMs - lastSentAtEpochMs >= intervalMillis
