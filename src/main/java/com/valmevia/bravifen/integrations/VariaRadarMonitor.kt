/*
 * Finds a Varia radar over Bluetooth LE, connects to it, turns its notification packets into
 * vehicle lists and threat levels, and plays alert tones. A public connect call checks permissions
 * and the adapter, then runs a low-latency scan window; the first acceptable advertiser stops the
 * scan and gets a GATT connection, then service discovery, then a notification subscription. A
 * device that fails any step is added to a rejected set, and scanning resumes until the window's
 * deadline passes. Every status change, together with a bounded debug log, goes out through one
 * StateFlow, and a subscribed device's address is saved as the preferred one for later connects.
 * Top-level helpers scale the tone volume, throttle reconnects and format state for display.
 */
package com.valmevia.bravifen.integrations

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@SuppressLint("MissingPermission")
class VariaRadarMonitor(context: Context) {
    private val appContext = context.applicationContext
    private val preferences = appContext.getSharedPreferences("bravifen_varia_radar", Context.MODE_PRIVATE)
    /**
     * Used only for the scan timeout job; the SupervisorJob keeps one failed child from cancelling
     * the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val bluetoothManager = appContext.getSystemService(BluetoothManager::class.java)

    private val _state = MutableStateFlow(VariaRadarState())
    val state: StateFlow<VariaRadarState> = _state.asStateFlow()

    private var bluetoothGatt: BluetoothGatt? = null
    private var scanCallback: ScanCallback? = null
    private var toneGenerator: ToneGenerator? = null
    /**
     * Together with lastAlertLevel, this is the throttle state that maybePlayAlert reads and
     * updates.
     */
    private var lastAlertEpochMs = 0L
    private var lastAlertLevel = VariaThreatLevel.CLEAR
    /**
     * Set once a connection attempt begins or a scan is stopped; it makes the scan callback drop
     * late results and stops the timeout job from reporting "No radar found" while a GATT
     * connection is underway.
     */
    private var pendingStopScan = false
    private var scanTimerJob: Job? = null
    /**
     * Set only when a fresh scan window starts, so retries through continueScanning never extend
     * it; it caps the whole search, not each rescan.
     */
    private var scanDeadlineEpochMs = 0L
    /**
     * Address of the device currently being connected; each failure path adds it to
     * rejectedAddresses before rescanning.
     */
    private var lastAttemptedAddress: String? = null
    private var lastPreferredReconnectAtEpochMs = 0L
    /**
     * Ring buffer capped at MAX_DEBUG_EVENTS; it also serves as the lock that serializes every
     * write to _state made by publishState and appendDebug.
     */
    private val debugEvents = ArrayDeque<String>()
    /**
     * Both sets are cleared only when a new scan window starts, so within one window each address
     * gets at most one connection attempt, and failed ones stay skipped across retries.
     */
    private val seenAddresses = linkedSetOf<String>()
    private val rejectedAddresses = linkedSetOf<String>()
    /**
     * User-facing percentage before scaledRadarToneVolumePercent maps it to the tone generator's
     * volume.
     */
    private var alertVolumePercent: Int = 85

    private val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothManager?.adapter

    private val bluetoothScanner: BluetoothLeScanner?
        get() = bluetoothAdapter?.bluetoothLeScanner

    fun connect() {
        // Stamping the reconnect clock here means a reconnectPreferred call within the cooldown
        // after a manual connect does nothing.
        lastPreferredReconnectAtEpochMs = System.currentTimeMillis()
        connect(preferKnownDevice = true)
    }

    fun reconnectPreferred() {
        val now = System.currentTimeMillis()
        // With the default 300 000 ms cooldown, a call 200 000 ms after the last attempt returns
        // without scanning; while the clock is still 0, the call proceeds.
        if (!shouldStartPreferredVariaReconnect(now, lastPreferredReconnectAtEpochMs)) return

        lastPreferredReconnectAtEpochMs = now
        connect(preferKnownDevice = true)
    }

    fun hasPreferredDevice(): Boolean = preferredAddress() != null

    fun disconnect() {
        appendDebug("Disconnect requested.")
        // The scan timer is not cancelled here, but it acts only while isConnecting is true, and
        // the Disconnected state published below has it false.
        stopScan()
        bluetoothGatt?.close()
        bluetoothGatt = null
        publishState(VariaRadarState(status = "Disconnected"))
    }

    fun setAlertVolumePercent(percent: Int) {
        val next = percent.coerceIn(0, 100)
        if (next == alertVolumePercent) return

        alertVolumePercent = next
        // ToneGenerator takes its volume only at construction, so the cached one is released and
        // maybePlayAlert builds a new one at the new level on the next alert.
        toneGenerator?.release()
        toneGenerator = null
        appendDebug("Radar alert volume set to $next%.")
    }

    private fun connect(preferKnownDevice: Boolean) {
        // Each connect attempt starts with an empty debug log, so the published events describe
        // only the current attempt.
        resetDebug()
        appendDebug(if (preferKnownDevice && preferredAddress() != null) "Connect requested. Preferred Varia=${preferredAddress()}." else "Connect requested.")
        // Checks run in order (permissions, adapter present, adapter enabled), and the first
        // failure publishes its own status and stops.
        if (!hasBlePermissions()) {
            publishState(
                VariaRadarState(
                    status = "Bluetooth permission needed",
                    statusDetail = "Grant Bluetooth permissions to scan for Garmin Varia radar."
                )
            )
            return
        }

        if (bluetoothAdapter == null) {
            publishState(
                VariaRadarState(
                    status = "Bluetooth unavailable",
                    statusDetail = "This device does not expose Bluetooth LE."
                )
            )
            return
        }

        if (bluetoothAdapter?.isEnabled != true) {
            publishState(
                VariaRadarState(
                    status = "Bluetooth off",
                    statusDetail = "Turn Bluetooth on to connect the Varia radar."
                )
            )
            return
        }

        startScan(preferKnownDevice = preferKnownDevice)
    }

    private fun startScan(preferKnownDevice: Boolean) {
        startScanInternal(resetCandidates = true, preferKnownDevice = preferKnownDevice)
    }

    /**
     * resetCandidates is true for a new window started through connect and false for retries from
     * continueScanning, which keep the seen and rejected sets and the original deadline.
     */
    private fun startScanInternal(resetCandidates: Boolean, preferKnownDevice: Boolean) {
        // Drops any earlier scan and connection before starting over, so a retry never leaves the
        // previous GATT open.
        stopScan()
        bluetoothGatt?.close()
        bluetoothGatt = null
        // stopScan above sets pendingStopScan to true, so it has to be cleared after that call, or
        // the new callback would ignore every result.
        pendingStopScan = false
        lastAttemptedAddress = null
        if (resetCandidates) {
            seenAddresses.clear()
            rejectedAddresses.clear()
            scanDeadlineEpochMs = System.currentTimeMillis() + SCAN_TIMEOUT_MILLIS
            appendDebug("Starting BLE scan window for Varia radar.")
        }

        val scanner = bluetoothScanner ?: run {
            publishState(
                VariaRadarState(
                    status = "BLE scanner unavailable",
                    statusDetail = "Bluetooth LE scanner is not available on this device."
                )
            )
            return
        }

        publishState(
            VariaRadarState(
                status = "Scanning",
                isConnecting = true,
                statusDetail = null
            )
        )

        // Each result passes three filters in turn (radar hint, preferred address, not yet seen or
        // rejected), and only the first result that passes all three triggers a connection.
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Results can still arrive after the scan was told to stop; they are dropped once
                // a connection attempt has begun.
                if (pendingStopScan) return
                appendDebug("Scan hit ${deviceLabel(result.device)} rssi=${result.rssi}.")
                if (!isLikelyVariaRadar(result)) {
                    appendDebug("Rejected ${result.device.address}: no Varia radar hint.")
                    return
                }
                val preferredAddress = preferredAddress()
                // While an address is saved and preferKnownDevice is set, any other matching radar
                // is ignored, even if the preferred one never appears.
                if (preferKnownDevice && preferredAddress != null && result.device.address != preferredAddress) {
                    appendDebug("Skipped ${result.device.address}: waiting for preferred Varia $preferredAddress.")
                    return
                }
                // Set.add returns false for an address already tried in this window, so a device
                // that keeps advertising is not reconnected on every hit.
                if (result.device.address in rejectedAddresses || !seenAddresses.add(result.device.address)) return

                // Setting the flag before stopScan also keeps the timeout job from overwriting the
                // Connecting state with "No radar found".
                pendingStopScan = true
                stopScan()
                val device = result.device
                lastAttemptedAddress = device.address
                appendDebug("Trying BLE connection to ${deviceLabel(device)}.")
                publishState(
                    VariaRadarState(
                        status = "Connecting",
                        deviceName = device.name ?: result.scanRecord?.deviceName ?: device.address,
                        deviceId = device.address,
                        isConnecting = true
                    )
                )
                // autoConnect is false, so this is a direct connection attempt; the handle is
                // stored so disconnect and later rescans can close it.
                bluetoothGatt = device.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
            }

            override fun onScanFailed(errorCode: Int) {
                appendDebug("BLE scan failed with code $errorCode.")
                // The published state has isConnecting false, so the pending timeout job will not
                // publish "No radar found" over this.
                publishState(
                    VariaRadarState(
                        status = "Scan failed",
                        statusDetail = "BLE scan failed ($errorCode)."
                    )
                )
            }
        }

        scanCallback = callback
        // A null filter list reports every advertiser; filtering happens in the callback above.
        scanner.startScan(
            null,
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build(),
            callback
        )

        scanTimerJob?.cancel()
        // Every scan, including each retry, restarts a full SCAN_TIMEOUT_MILLIS timer, while
        // continueScanning separately checks the fixed deadline.
        scanTimerJob = scope.launch {
            delay(SCAN_TIMEOUT_MILLIS)
            if (_state.value.isConnecting && !pendingStopScan) {
                stopScan()
                appendDebug("BLE scan window expired with no Varia radar.")
                publishState(
                    VariaRadarState(
                        status = "No radar found",
                        statusDetail = if (preferKnownDevice && preferredAddress() != null) "Preferred Varia ${preferredAddress()} did not respond during the scan." else "No Garmin Varia radar responded during the scan."
                    )
                )
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            appendDebug("GATT state changed status=$status newState=$newState for ${deviceLabel(gatt.device)}.")
            when (newState) {
                // Services are discovered only after the link is up; onServicesDiscovered then
                // chooses between subscribing and rejecting the device.
                BluetoothProfile.STATE_CONNECTED -> {
                    publishState(
                        _state.value.copy(
                            status = "Discovering services",
                            isConnecting = true,
                            isConnected = false,
                            statusDetail = null
                        )
                    )
                    gatt.discoverServices()
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    // The GATT is closed on every disconnect; only a non-success status counts as
                    // a failed device and restarts the search.
                    gatt.close()
                    bluetoothGatt = null
                    publishState(
                        VariaRadarState(
                            status = "Disconnected",
                            deviceName = _state.value.deviceName,
                            deviceId = _state.value.deviceId,
                            statusDetail = if (status != BluetoothGatt.GATT_SUCCESS) "Varia radar disconnected ($status)." else null
                        )
                    )
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        lastAttemptedAddress?.let(rejectedAddresses::add)
                        continueScanning("Retrying BLE search after connection failure.")
                    }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            appendDebug("Services discovered status=$status for ${deviceLabel(gatt.device)}.")
            if (status != BluetoothGatt.GATT_SUCCESS) {
                lastAttemptedAddress?.let(rejectedAddresses::add)
                publishState(
                    VariaRadarState(
                        status = "Service discovery failed",
                        statusDetail = "Could not read the Varia radar service."
                    )
                )
                // continueScanning goes on to startScanInternal, which closes the current GATT
                // before scanning again; if the deadline has passed, it only publishes "No radar
                // found".
                continueScanning("Retrying BLE search after service discovery failed.")
                return
            }

            val service = gatt.getService(VARIA_RADAR_SERVICE_UUID)
            val characteristic = service?.getCharacteristic(VARIA_RADAR_DATA_UUID)
            // A device can pass the name-based scan filter without carrying the radar service, so
            // it is rejected here and the search continues.
            if (characteristic == null) {
                lastAttemptedAddress?.let(rejectedAddresses::add)
                appendDebug("Rejected ${deviceLabel(gatt.device)}: Varia radar data characteristic missing.")
                publishState(
                    VariaRadarState(
                        status = "Radar data missing",
                        statusDetail = "This BLE device did not expose Garmin Varia radar data."
                    )
                )
                gatt.close()
                bluetoothGatt = null
                continueScanning("Retrying BLE search after wrong device.")
                return
            }

            // Notifications have to be enabled both locally and on the radar; the descriptor write
            // below is what tells the radar to start sending.
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)
            if (descriptor != null) {
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
                appendDebug("Subscribed to Varia radar notifications.")
            } else {
                appendDebug("Varia CCC descriptor missing; relying on notifications only.")
            }

            // The device is remembered only after this point, so a device that failed discovery or
            // lacked the data characteristic never becomes preferred.
            publishState(
                _state.value.copy(
                    status = "Connected",
                    deviceName = deviceLabel(gatt.device),
                    deviceId = gatt.device.address,
                    isConnecting = false,
                    isConnected = true,
                    statusDetail = "Varia radar connected."
                )
            )
            rememberDevice(gatt.device)
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            // Notifications from other characteristics are ignored, and a null value is skipped
            // without changing state.
            if (characteristic.uuid != VARIA_RADAR_DATA_UUID) return
            val data = characteristic.value ?: return
            val vehicles = parseRadarPacket(data)
            val updated = buildStateFromVehicles(gatt.device, vehicles)
            publishState(updated)
            // The alert check runs on the state just published, so it sees this packet's threat
            // level and closest distance.
            maybePlayAlert(updated)
            appendDebug("Radar packet ${data.size}B: ${vehicles.size} vehicle(s), closest=${updated.closestDistanceMeters ?: "--"}m.")
        }
    }

    /**
     * Copies the current state and replaces only the radar fields. For vehicles at 30 m/20 km/h
     * (APPROACHING) and 60 m/40 km/h (FAST_APPROACHING), it gives threat FAST_APPROACHING, closest
     * 30 m and max speed 40 km/h; an empty list gives CLEAR with null distance and speed.
     */
    private fun buildStateFromVehicles(
        device: BluetoothDevice,
        vehicles: List<VariaRadarVehicle>
    ): VariaRadarState {
        // Highest threat is chosen by enum ordinal, so the declaration order of VariaThreatLevel
        // sets the ranking.
        val highestThreat = vehicles.maxByOrNull { it.threatLevel.ordinal }?.threatLevel
            ?: VariaThreatLevel.CLEAR
        val closestDistance = vehicles.minOfOrNull { it.distanceMeters }
        val maxRelativeSpeed = vehicles.maxOfOrNull { it.relativeSpeedKmh }

        return _state.value.copy(
            status = if (vehicles.isEmpty()) "Clear" else "Traffic behind",
            deviceName = _state.value.deviceName ?: deviceLabel(device),
            deviceId = device.address,
            vehicles = vehicles,
            threatLevel = highestThreat,
            closestDistanceMeters = closestDistance,
            maxRelativeSpeedKmh = maxRelativeSpeed,
            lastPacketEpochMillis = System.currentTimeMillis(),
            isConnecting = false,
            isConnected = true,
            statusDetail = if (vehicles.isEmpty()) "No vehicles behind." else "${vehicles.size} vehicle(s) behind."
        )
    }

    /**
     * Reads 3-byte entries (flags, distance, speed). A 7-byte packet starts at index 1 and yields
     * up to two entries; a 5-byte packet starts at 0, and its trailing 2 bytes are ignored.
     */
    private fun parseRadarPacket(data: ByteArray): List<VariaRadarVehicle> {
        if (data.size < 4) return emptyList()

        // Packets may either start with a 1-byte header or begin directly
        // with vehicle triplets. When the length minus one divides cleanly by 3,
        // treat it as the header form and keep the first byte out of entry parsing.
        val startIndex = if ((data.size - 1) % 3 == 0) 1 else 0
        val result = mutableListOf<VariaRadarVehicle>()
        var index = startIndex
        // At most MAX_TRACKED_VEHICLES entries are taken, even if the packet holds more triplets.
        while (index + 2 < data.size && result.size < MAX_TRACKED_VEHICLES) {
            val flags = data[index].toInt() and 0xFF
            val distance = data[index + 1].toInt() and 0xFF
            // Speed is read as a signed byte, so only raw values 1..127 pass the speed > 0 check
            // below; distance is read unsigned.
            val speed = data[index + 2].toInt()
            if (distance in 1..MAX_RADAR_DISTANCE_METERS && speed > 0) {
                // At 80 m and 20 km/h the result is APPROACHING; at 80 m and 40 km/h, or at 20 m
                // and 5 km/h, it is FAST_APPROACHING.
                val threatLevel = when {
                    speed >= FAST_APPROACH_SPEED_KMH -> VariaThreatLevel.FAST_APPROACHING
                    distance <= CLOSE_THREAT_DISTANCE_METERS -> VariaThreatLevel.FAST_APPROACHING
                    else -> VariaThreatLevel.APPROACHING
                }
                result += VariaRadarVehicle(
                    distanceMeters = distance,
                    relativeSpeedKmh = speed,
                    threatLevel = threatLevel,
                    lane = laneHint(flags)
                )
            }
            index += 3
        }

        // Closest vehicle first; at equal distance, the faster vehicle comes first.
        return result.sortedWith(
            compareBy<VariaRadarVehicle> { it.distanceMeters }
                .thenByDescending { it.relativeSpeedKmh }
        )
    }

    /**
     * The 0x20 bit is tested first, so flags with both bits set give "left".
     */
    private fun laneHint(flags: Int): String? {
        return when {
            (flags and 0x20) != 0 -> "left"
            (flags and 0x40) != 0 -> "right"
            else -> null
        }
    }

    /**
     * A tone plays when the threat rose above the last alerted level, when any vehicle is within
     * CLOSE_THREAT_DISTANCE_METERS, or when ALERT_REPEAT_MILLIS has passed. The close-distance
     * rule bypasses the 4 s repeat, so it fires on each packet.
     */
    private fun maybePlayAlert(state: VariaRadarState) {
        if (!state.isConnected || state.threatLevel == VariaThreatLevel.CLEAR) {
            // The level memory resets only when the state is clear or disconnected, so a drop from
            // FAST_APPROACHING to APPROACHING does not count as a rise.
            lastAlertLevel = VariaThreatLevel.CLEAR
            return
        }

        val now = System.currentTimeMillis()
        val shouldTrigger = state.threatLevel.ordinal > lastAlertLevel.ordinal ||
            (state.closestDistanceMeters != null && state.closestDistanceMeters <= CLOSE_THREAT_DISTANCE_METERS) ||
            now - lastAlertEpochMs >= ALERT_REPEAT_MILLIS

        if (!shouldTrigger) return

        if (alertVolumePercent <= 0) return
        val radarAlertVolumePercent = scaledRadarToneVolumePercent(alertVolumePercent)
        // A user volume of 0 plays nothing; any positive value scales to at least 22 %, so this
        // second check returns only on 0.
        if (radarAlertVolumePercent <= 0) return

        // The generator is created once and reused until setAlertVolumePercent releases it.
        val generator = toneGenerator ?: ToneGenerator(
            AudioManager.STREAM_ALARM,
            radarAlertVolumePercent
        ).also {
            toneGenerator = it
        }

        val toneType = when (state.threatLevel) {
            VariaThreatLevel.APPROACHING -> ToneGenerator.TONE_PROP_BEEP
            VariaThreatLevel.FAST_APPROACHING -> ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD
            // CLEAR has already been handled by the early return at the top; this branch exists
            // because the when must cover every enum value.
            VariaThreatLevel.CLEAR -> return
        }
        // Durations are in milliseconds: a longer tone for FAST_APPROACHING, a short beep for
        // APPROACHING.
        generator.startTone(toneType, if (state.threatLevel == VariaThreatLevel.FAST_APPROACHING) 240 else 140)
        lastAlertEpochMs = now
        lastAlertLevel = state.threatLevel
    }

    private fun hasBlePermissions(): Boolean {
        // Before Android 12 (S), BLUETOOTH_SCAN and BLUETOOTH_CONNECT do not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return appContext.hasBleScanLocationPermission()
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_SCAN) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED
    }

    private fun isLikelyVariaRadar(result: ScanResult): Boolean {
        // An advertised radar service UUID is enough; otherwise the device and scan-record names
        // are joined, lowercased and searched for any of the listed substrings.
        val serviceMatch = result.scanRecord?.serviceUuids.orEmpty().any { it.uuid == VARIA_RADAR_SERVICE_UUID }
        if (serviceMatch) return true
        val name = listOfNotNull(
            result.device.name,
            result.scanRecord?.deviceName
        ).joinToString(" ").lowercase()
        // For example, a device named "Garmin Watch" passes this check and is rejected later, when
        // discovery finds no radar characteristic.
        return listOf("varia", "rtl", "rvr", "rct", "radar", "garmin").any(name::contains)
    }

    private fun stopScan() {
        appendDebug("Stopping BLE scan.")
        // Calling this with no active scan only logs and sets the flag; the callback is cleared so
        // a second call does not stop it again.
        pendingStopScan = true
        scanCallback?.let { callback ->
            bluetoothScanner?.stopScan(callback)
        }
        scanCallback = null
    }

    private fun continueScanning(message: String) {
        // The deadline comes from the first scan of the window, so after 15 s of failed attempts
        // the search ends instead of retrying.
        if (System.currentTimeMillis() >= scanDeadlineEpochMs) {
            appendDebug("BLE retries exhausted before a valid Varia was found.")
            publishState(
                VariaRadarState(
                    status = "No radar found",
                    statusDetail = "No Garmin Varia radar responded during the scan."
                )
            )
            return
        }

        appendDebug(message)
        publishState(
            VariaRadarState(
                status = "Scanning",
                isConnecting = true,
                statusDetail = message
            )
        )
        // Retries keep filtering for the saved preferred device whenever one exists, whatever the
        // original connect asked for.
        startScanInternal(resetCandidates = false, preferKnownDevice = preferredAddress() != null)
    }

    private fun rememberDevice(device: BluetoothDevice) {
        // apply() writes asynchronously; preferredAddress reads back only the address.
        preferences.edit()
            .putString(KEY_PREFERRED_DEVICE_ADDRESS, device.address)
            .putString(KEY_PREFERRED_DEVICE_NAME, device.name.orEmpty())
            .apply()
        appendDebug("Remembered Varia ${deviceLabel(device)} as preferred.")
    }

    private fun preferredAddress(): String? {
        // A blank stored address counts as no preferred device.
        return preferences.getString(KEY_PREFERRED_DEVICE_ADDRESS, null)?.takeIf { it.isNotBlank() }
    }

    private fun publishState(next: VariaRadarState) {
        synchronized(debugEvents) {
            // The incoming state's debugEvents is replaced with the live buffer, so states built
            // with defaults or copies never drop log lines.
            _state.value = next.copy(debugEvents = debugEvents.toList())
        }
    }

    private fun resetDebug() {
        synchronized(debugEvents) {
            debugEvents.clear()
        }
    }

    private fun appendDebug(message: String) {
        val timestamped = "${LocalTime.now().format(TIME_FORMAT)}  $message"
        synchronized(debugEvents) {
            // Once 24 entries are held, each new entry evicts the oldest.
            if (debugEvents.size >= MAX_DEBUG_EVENTS) {
                debugEvents.removeFirst()
            }
            debugEvents.addLast(timestamped)
            log(timestamped)
            // The current state is republished with the new log even when nothing else changed, so
            // observers see debug lines as they arrive.
            _state.value = _state.value.copy(debugEvents = debugEvents.toList())
        }
    }

    private fun deviceLabel(device: BluetoothDevice): String {
        return device.name ?: device.address
    }

    private fun log(message: String) {
        Log.d(TAG, message)
    }

    private companion object {
        private const val TAG = "BraviFen.Varia"
        /**
         * Minimum gap between repeated tones at an unchanged threat level, unless a vehicle is
         * close.
         */
        private const val ALERT_REPEAT_MILLIS = 4_000L
        private const val SCAN_TIMEOUT_MILLIS = 15_000L
        private const val CLOSE_THREAT_DISTANCE_METERS = 25
        private const val FAST_APPROACH_SPEED_KMH = 35
        /**
         * Distances of 0 or above this value are discarded by parseRadarPacket.
         */
        private const val MAX_RADAR_DISTANCE_METERS = 153
        private const val MAX_TRACKED_VEHICLES = 8
        private const val MAX_DEBUG_EVENTS = 24
        private const val KEY_PREFERRED_DEVICE_ADDRESS = "preferred_device_address"
        private const val KEY_PREFERRED_DEVICE_NAME = "preferred_device_name"
        private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

        private val VARIA_RADAR_SERVICE_UUID: UUID = UUID.fromString("6A4E3200-667B-11E3-949A-0800200C9A66")
        private val VARIA_RADAR_DATA_UUID: UUID = UUID.fromString("6A4E3203-667B-11E3-949A-0800200C9A66")
        private val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
    }
}

/**
 * Maps user volume to tone volume: 10 gives 20 + 22 = 42, 25 gives 75, 26 gives 75.33 rounded to
 * 75, 85 gives 75 + 20 = 95, and 100 gives 100.
 */
internal fun scaledRadarToneVolumePercent(
    percent: Int,
): Int {
    val clamped = percent.coerceIn(0, 100)
    if (clamped <= 0) return 0

    // Steep rise up to 25 %, then a flat curve towards 100 %.
    val scaled = when {
        clamped <= 25 -> 20.0 + clamped * 2.2
        else -> 75.0 + ((clamped - 25) / 3.0)
    }

    return scaled.roundToInt().coerceIn(0, 100)
}

internal fun shouldStartPreferredVariaReconnect(
    nowEpochMs: Long,
    lastAttemptAtEpochMs: Long,
    cooldownMillis: Long = 300_000L,
): Boolean {
    // A zero or negative last attempt means none has been made, and a negative cooldown is treated
    // as 0, so either case returns true.
    return lastAttemptAtEpochMs <= 0L || nowEpochMs - lastAttemptAtEpochMs >= cooldownMillis.coerceAtLeast(0L)
}

// Distance as a fraction of a 153 m span, clamped to 0..1.
internal fun VariaRadarVehicle.positionFraction(): Float {
    // For example, 76 m gives about 0.497 and 200 m clamps to 1.
    return (distanceMeters / 153f).coerceIn(0f, 1f)
}

internal fun VariaRadarState.threatLabel(): String {
    return when (threatLevel) {
        VariaThreatLevel.CLEAR -> "Clear"
        VariaThreatLevel.APPROACHING -> "Approaching"
        VariaThreatLevel.FAST_APPROACHING -> "Fast"
    }
}

internal fun VariaRadarState.closestVehicleLabel(): String {
    // The speed shown is the highest across all vehicles, which may not belong to the closest one,
    // as in "40 m / +55 km/h".
    val distance = closestDistanceMeters ?: return "--"
    val fastest = maxRelativeSpeedKmh
    return if (fastest != null) {
        "$distance m / +$fastest km/h"
    } else {
        "$distance m"
    }
}
