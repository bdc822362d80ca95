package com.valmevia.bravifen.wear

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.os.ParcelUuid
import com.bravifen.core.model.SportType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * The watch as a Bluetooth LE heart-rate sensor: a GATT server with the standard Heart Rate service
 * that Concept2 ergs and the phone connect to, advertised by its service UUID. Besides Heart Rate
 * Measurement (notify), the service carries the phone's own characteristics: the phone writes its
 * 35-byte activity packet to PHONE_ACTIVITY (handed to onServerMetrics), subscribes to indications
 * of timestamped heart-rate history records on HEART_RATE_HISTORY, and reads the watch's Wear node
 * id from WATCH_IDENTITY to check it is the watch it selected. Callbacks arrive on Bluetooth
 * threads.
 */
class ErgHeartRateBroadcaster(
    context: Context,
    private val localWearNodeId: () -> String?,
    private val onStatus: (String) -> Unit,
    private val onServerMetrics: (Double?, Double?, Long, Boolean, Boolean, Long, SportType?, Int, Boolean) -> Unit,
) {
    private val appContext = context.applicationContext
    private val bluetoothManager: BluetoothManager? = appContext.getSystemService(BluetoothManager::class.java)
    private var server: BluetoothGattServer? = null
    private var measurement: BluetoothGattCharacteristic? = null
    private var history: BluetoothGattCharacteristic? = null
    private val measurementSubscribers = linkedSetOf<BluetoothDevice>()
    private val historySubscribers = linkedSetOf<BluetoothDevice>()
    private val pendingHistory = ArrayDeque<ByteArray>()
    private var historyInFlight = 0
    private val historyAwaiting = mutableSetOf<BluetoothDevice>()
    private val measurementSent = mutableMapOf<BluetoothDevice, Int>()

    @Volatile
    var running: Boolean = false
        private set

    @SuppressLint("MissingPermission")
    @Synchronized
    fun start() {
        if (running) return
        val manager = bluetoothManager
        val adapter = manager?.adapter
        if (manager == null || adapter == null) {
            onStatus("ERG HR broadcast unavailable: no Bluetooth")
            return
        }
        if (!adapter.isEnabled) {
            onStatus("ERG HR broadcast waiting: Bluetooth off")
            return
        }
        val advertiser = adapter.bluetoothLeAdvertiser
        val gattServer = try {
            manager.openGattServer(appContext, serverCallback)
        } catch (_: SecurityException) {
            onStatus("ERG HR broadcast needs Nearby devices permission")
            return
        }
        if (advertiser == null || gattServer == null) {
            gattServer?.close()
            onStatus("ERG HR broadcast unavailable on this watch")
            return
        }
        val heartRate = BluetoothGattCharacteristic(
            HEART_RATE_MEASUREMENT_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply { addDescriptor(clientConfigDescriptor()) }
        val phoneActivity = BluetoothGattCharacteristic(
            PHONE_ACTIVITY_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE,
        )
        val heartRateHistory = BluetoothGattCharacteristic(
            HEART_RATE_HISTORY_UUID,
            BluetoothGattCharacteristic.PROPERTY_INDICATE,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply { addDescriptor(clientConfigDescriptor()) }
        val identity = BluetoothGattCharacteristic(
            WATCH_IDENTITY_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ,
        )
        val service = BluetoothGattService(HEART_RATE_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(heartRate)
            addCharacteristic(phoneActivity)
            addCharacteristic(heartRateHistory)
            addCharacteristic(identity)
        }
        gattServer.addService(service)
        server = gattServer
        measurement = heartRate
        history = heartRateHistory
        running = true
        onStatus("ERG HR broadcast starting")
        try {
            advertiser.startAdvertising(
                AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                    .setConnectable(true)
                    .build(),
                AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .addServiceUuid(ParcelUuid(HEART_RATE_SERVICE_UUID))
                    .build(),
                advertiseCallback,
            )
        } catch (_: SecurityException) {
            stopLocked()
            onStatus("ERG HR broadcast needs Nearby devices permission")
            return
        }
    }

    @Synchronized
    fun stop() {
        if (!running) return
        stopLocked()
        onStatus("ERG HR broadcast off")
    }

    /**
     * Sends a reading to every device subscribed to Heart Rate Measurement.
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun updateHeartRate(bpm: Int) {
        val gattServer = server ?: return
        val characteristic = measurement ?: return
        val value = byteArrayOf(0x00, bpm.coerceIn(0, 255).toByte())
        characteristic.value = value
        measurementSubscribers.forEach { device ->
            if (runCatching { gattServer.notifyCharacteristicChanged(device, characteristic, false) }.getOrDefault(false)) {
                measurementSent[device] = (measurementSent[device] ?: 0) + 1
            }
        }
    }

    /**
     * Queues history records for the devices subscribed to HEART_RATE_HISTORY. Indications are sent
     * one at a time, each after the previous one was confirmed.
     */
    @Synchronized
    fun sendHeartRateHistory(samples: List<BufferedHelperHeartRateSample>) {
        if (server == null || historySubscribers.isEmpty()) return
        samples.forEach { pendingHistory.addLast(encodeHelperHeartRateSample(it)) }
        if (historyInFlight == 0) sendNextHistoryRecord()
    }

    @SuppressLint("MissingPermission")
    private fun sendNextHistoryRecord() {
        val gattServer = server ?: return
        val characteristic = history ?: return
        val record = pendingHistory.removeFirstOrNull() ?: return
        characteristic.value = record
        historyInFlight = 0
        historyAwaiting.clear()
        historySubscribers.forEach { device ->
            if (runCatching { gattServer.notifyCharacteristicChanged(device, characteristic, true) }.getOrDefault(false)) {
                historyInFlight += 1
                historyAwaiting.add(device)
            }
        }
        // With no device taking it the record is dropped and the next one tried.
        if (historyInFlight == 0) sendNextHistoryRecord()
    }

    @SuppressLint("MissingPermission")
    private fun stopLocked() {
        running = false
        runCatching { bluetoothManager?.adapter?.bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback) }
        runCatching { server?.close() }
        server = null
        measurement = null
        history = null
        measurementSubscribers.clear()
        historySubscribers.clear()
        pendingHistory.clear()
        historyInFlight = 0
        historyAwaiting.clear()
        measurementSent.clear()
    }

    private fun clientConfigDescriptor() = BluetoothGattDescriptor(
        CLIENT_CHARACTERISTIC_CONFIG_UUID,
        BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE,
    )

    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            onStatus("ERG HR broadcast on")
        }

        override fun onStartFailure(errorCode: Int) {
            synchronized(this@ErgHeartRateBroadcaster) { stopLocked() }
            onStatus("ERG HR broadcast failed ($errorCode)")
        }
    }

    private val serverCallback = object : BluetoothGattServerCallback() {
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized(this@ErgHeartRateBroadcaster) {
                    measurementSubscribers.remove(device)
                    historySubscribers.remove(device)
                    measurementSent.remove(device)
                    if (historyAwaiting.remove(device)) {
                        historyInFlight -= 1
                        if (historyInFlight == 0) sendNextHistoryRecord()
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicReadRequest(
            device: BluetoothDevice,
            requestId: Int,
            offset: Int,
            characteristic: BluetoothGattCharacteristic,
        ) {
            val gattServer = server ?: return
            if (characteristic.uuid != WATCH_IDENTITY_UUID) {
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_READ_NOT_PERMITTED, offset, null)
                return
            }
            val identity = localWearNodeId().orEmpty().toByteArray(Charsets.UTF_8)
            if (offset > identity.size) {
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null)
                return
            }
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, identity.copyOfRange(offset, identity.size))
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray?,
        ) {
            val metrics = if (characteristic.uuid == PHONE_ACTIVITY_UUID && value != null) {
                decodePhoneActivityPayload(value)
            } else {
                null
            }
            if (responseNeeded) {
                server?.sendResponse(
                    device,
                    requestId,
                    if (metrics != null) BluetoothGatt.GATT_SUCCESS else BluetoothGatt.GATT_FAILURE,
                    offset,
                    null,
                )
            }
            metrics?.let {
                onServerMetrics(
                    it.distanceMeters,
                    it.speedMps,
                    it.durationMs,
                    it.active,
                    it.paused,
                    it.sessionId,
                    it.sportType,
                    it.requestedSequence,
                    it.finalizeHeartRate,
                )
            }
        }

        @SuppressLint("MissingPermission")
        override fun onDescriptorWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            descriptor: BluetoothGattDescriptor,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray?,
        ) {
            val enabled = value != null && !value.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
            synchronized(this@ErgHeartRateBroadcaster) {
                val subscribers = when (descriptor.characteristic.uuid) {
                    HEART_RATE_MEASUREMENT_UUID -> measurementSubscribers
                    HEART_RATE_HISTORY_UUID -> historySubscribers
                    else -> null
                }
                if (enabled) subscribers?.add(device) else subscribers?.remove(device)
            }
            if (responseNeeded) server?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null)
        }

        override fun onNotificationSent(device: BluetoothDevice, status: Int) {
            synchronized(this@ErgHeartRateBroadcaster) {
                val sent = measurementSent[device] ?: 0
                if (sent > 0) {
                    measurementSent[device] = sent - 1
                    return
                }
                if (!historyAwaiting.remove(device)) return
                historyInFlight -= 1
                if (historyInFlight == 0) sendNextHistoryRecord()
            }
        }
    }

    companion object {
        val HEART_RATE_SERVICE_UUID: UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB")
        val HEART_RATE_MEASUREMENT_UUID: UUID = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
        val PHONE_ACTIVITY_UUID: UUID = UUID.fromString("7f9c0002-9a3d-4b6e-8d4d-4dc9018f9a21")
        val HEART_RATE_HISTORY_UUID: UUID = UUID.fromString("7f9c0003-9a3d-4b6e-8d4d-4dc9018f9a21")
        val WATCH_IDENTITY_UUID: UUID = UUID.fromString("7f9c0004-9a3d-4b6e-8d4d-4dc9018f9a21")
    }
}

/**
 * The 23-byte little-endian history record the phone parses: version 1, session id, sequence,
 * timestamp (epoch ms) and bpm (uint16).
 */
internal fun encodeHelperHeartRateSample(sample: BufferedHelperHeartRateSample): ByteArray =
    ByteBuffer.allocate(23)
        .order(ByteOrder.LITTLE_ENDIAN)
        .put(1.toByte())
        .putLong(sample.sessionId)
        .putInt(sample.sequence)
        .putLong(sample.timestampEpochMs)
        .putShort(sample.bpm.coerceIn(0, 0xFFFF).toShort())
        .array()
