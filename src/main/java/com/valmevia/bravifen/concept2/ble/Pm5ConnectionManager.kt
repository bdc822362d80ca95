/*
 * Builds CSAFE command frames for a Concept2 PM5 and runs one GATT connection to it. connect
 * closes any earlier link, decides whether this is a reconnect into a live workout, and calls
 * connectGatt. The callback then discovers services, fills descriptorQueue with notification
 * enables and writes them one at a time, and marks the link connected once the queue drains. Each
 * notification passes through the shared parser into the state flow. Commands queue in writeQueue,
 * and each next frame goes out from onCharacteristicWrite. closeGatt drops the link, the control
 * characteristic and both queues.
 */
package com.valmevia.bravifen.concept2.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bravifen.core.model.ErgMachineType
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Runs the block on a fresh list, so extensions such as addCommand append their bytes in call
 * order.
 */
fun buildCsafeCommands(block: MutableList<Byte>.() -> Unit): List<Byte> =
    mutableListOf<Byte>().apply(block)

/**
 * Yields 13 01 02: command 0x13, an argument count of one, then the argument 0x02.
 */
fun pm5TerminateWorkoutFrame(): List<Byte> = buildCsafeCommands {
    addCommand(0x13, 0x01, 0x02)
}

/**
 * A single byte with no count, so it is framed with pmSpecific = false.
 */
fun pm5GoIdleFrame(): List<Byte> = buildCsafeCommands {
    add(0x82.toByte())
}

/**
 * Each command is laid out as its byte, the number of arguments, then each argument masked to its
 * low eight bits.
 */
internal fun MutableList<Byte>.addCommand(command: Int, vararg args: Int) {
    add(command.toByte())
    add(args.size.toByte())
    args.forEach { add((it and 0xFF).toByte()) }
}

// Value is sent big-endian as four bytes after the identifier.
internal fun MutableList<Byte>.addDurationCommand(command: Int, identifier: Int, value: Int) {
    // For value 300 the arguments are identifier, 00, 00, 01, 2C, so the count byte is 5.
    addCommand(command, identifier, (value ushr 24) and 0xFF, (value ushr 16) and 0xFF, (value ushr 8) and 0xFF, value and 0xFF)
}

// Pace is sent in hundredths of a second per 500 m, big-endian.
internal fun MutableList<Byte>.addTargetPace(paceSecPer500m: Double) {
    // Truncates toward zero and clamps to 1..8,640,000; 125.5 s gives 12550, sent as 00 00 31 06,
    // and a zero or negative pace sends 1.
    val centis = (paceSecPer500m * 100.0).toInt().coerceIn(1, 8_640_000)
    addCommand(0x06, (centis ushr 24) and 0xFF, (centis ushr 16) and 0xFF, (centis ushr 8) and 0xFF, centis and 0xFF)
}

// Frame: 0xF1 start flag, then 0x76 + length + commands + XOR checksum with bytes
// 0xF0..0xF3 escaped as 0xF3 followed by the offset, then 0xF2 stop flag. A standard command such
// as go-idle is sent without the PM-specific 0x76 wrapper and its length byte.
fun buildCsafeFrame(commands: List<Byte>, pmSpecific: Boolean = true): ByteArray {
    // The checksum is taken over the wrapper and length bytes as well, since they are added to the
    // payload first.
    val payload = mutableListOf<Byte>()
    if (pmSpecific) {
        payload.add(0x76)
        // Counts command bytes only, not the wrapper or the checksum.
        payload.add(commands.size.toByte())
    }
    payload.addAll(commands)
    var checksum = 0
    // For the terminate frame, 76 03 13 01 02 XORs to 0x65, which becomes the last payload byte.
    payload.forEach { checksum = checksum xor (it.toInt() and 0xFF) }
    payload.add(checksum.toByte())

    val framed = mutableListOf<Byte>()
    framed.add(0xF1.toByte())
    // Escaping runs after the checksum, so the checksum covers unescaped bytes; a payload 0xF2
    // goes out as F3 02, while the start and stop flags are never escaped.
    payload.forEach { byte ->
        val value = byte.toInt() and 0xFF
        if (value in 0xF0..0xF3) {
            framed.add(0xF3.toByte())
            framed.add((value - 0xF0).toByte())
        } else {
            framed.add(byte)
        }
    }
    framed.add(0xF2.toByte())
    return framed.toByteArray()
}

/**
 * The UNKNOWN type shows as "PM5" in the connected message.
 */
private fun displayLabel(type: ErgMachineType): String = when (type) {
    ErgMachineType.ROW_ERG -> "RowErg"
    ErgMachineType.SKI_ERG -> "SkiErg"
    ErgMachineType.BIKE_ERG -> "BikeErg"
    ErgMachineType.UNKNOWN -> "PM5"
}

/**
 * One BLE link to a Concept2 PM5: subscribes to every notifying PM5 characteristic, feeds each
 * notification through Pm5DataParser into state.latestSample, and writes CSAFE commands to the
 * PM5 control characteristic one frame at a time.
 */
@SuppressLint("MissingPermission")
class Pm5ConnectionManager(
    context: Context? = null,
) {
    private val appContext = context?.applicationContext
    private val bluetoothManager = appContext?.getSystemService(BluetoothManager::class.java)
    /**
     * The parser outlives single connections; connect decides whether its workout counters are
     * reset.
     */
    private val parser = Pm5DataParser()

    private val _state = MutableStateFlow(Pm5ConnectionState())
    val state: StateFlow<Pm5ConnectionState> = _state.asStateFlow()

    /**
     * Callbacks compare against this field by identity before clearing it.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Kept after disconnect so a later connect to the same address can be recognised as a
     * reconnect.
     */
    private var connectedAddress: String? = null
    /**
     * Filled only after service discovery; until then writeCsafe refuses to send.
     */
    private var controlCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * GATT allows one outstanding descriptor or characteristic write, so both kinds wait here and
     * the next one goes out from the previous one's callback.
     */
    private val descriptorQueue = ArrayDeque<BluetoothGattDescriptor>()
    /**
     * A frame stays at the head until onCharacteristicWrite removes it, so an empty queue means no
     * command write is in flight.
     */
    private val writeQueue = ArrayDeque<ByteArray>()

    fun connect(device: Pm5Device, machineType: ErgMachineType = ErgMachineType.UNKNOWN) {
        val context = appContext
        if (context == null) {
            _state.value = Pm5ConnectionState(device = device, message = "Android context unavailable for PM5 connection.")
            return
        }
        if (!hasConnectPermission(context)) {
            _state.value = Pm5ConnectionState(device = device, message = "Bluetooth connect permission needed.")
            return
        }
        // runCatching turns an address the adapter rejects by throwing into the same message as a
        // missing adapter.
        val remoteDevice = runCatching { bluetoothManager?.adapter?.getRemoteDevice(device.address) }.getOrNull()
        if (remoteDevice == null) {
            _state.value = Pm5ConnectionState(device = device, message = "Could not open PM5 Bluetooth device.")
            return
        }
        // closeGatt leaves connectedAddress and the parser alone, so the reconnect check below
        // still sees the previous link.
        closeGatt()
        // Reconnecting to the same PM5 mid-workout keeps the parser, so the piece continues.
        val reconnecting = device.address == connectedAddress && parser.hasLiveWorkout()
        if (!reconnecting) parser.resetWorkoutCounters()
        connectedAddress = device.address
        // The name tells which machine the PM5 sits on (SkiErg wins over RowErg when both appear);
        // the given type stands in when it tells nothing.
        val resolvedType = machineTypeFromName(device.name).takeUnless { it == ErgMachineType.UNKNOWN } ?: machineType
        // A new state object zeroes the counters on every connect; only the latest sample is
        // carried over, and only on a reconnect.
        _state.value = Pm5ConnectionState(
            device = device,
            connecting = true,
            machineType = resolvedType,
            latestSample = if (reconnecting) _state.value.latestSample else null,
            message = if (reconnecting) {
                "Reconnecting to ${device.name} to continue the current workout..."
            } else {
                "Connecting to ${device.name}..."
            },
        )
        gatt = try {
            // autoConnect is false, so this makes a direct attempt over the LE transport.
            remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        } catch (error: SecurityException) {
            _state.update { it.copy(connecting = false, message = "Bluetooth permission needed. Grant permission and reconnect.") }
            null
        }
    }

    fun disconnect() {
        closeGatt()
        // Only the machine type survives; the device, counters and sample are cleared.
        _state.value = Pm5ConnectionState(machineType = _state.value.machineType)
    }

    /**
     * Ends the piece on the monitor: terminate the workout, then return the PM5 to its idle
     * screen. False when no PM5 control link is open.
     */
    fun finishCurrentWorkoutOnPm5(): Boolean =
        writeCsafe(listOf(buildCsafeFrame(pm5TerminateWorkoutFrame()), buildCsafeFrame(pm5GoIdleFrame(), pmSpecific = false)))

    /**
     * Returns false when there is no link or discovery has not found the control characteristic.
     */
    private fun writeCsafe(frames: List<ByteArray>): Boolean {
        val link = gatt ?: return false
        if (controlCharacteristic == null) return false
        // wasIdle means no write is in flight, so this caller must start the chain; otherwise
        // onCharacteristicWrite will reach the new frames itself.
        val idle = synchronized(writeQueue) {
            val wasIdle = writeQueue.isEmpty()
            writeQueue.addAll(frames)
            wasIdle
        }
        // If the first write cannot start, the whole queue is dropped, this call's frames
        // included.
        if (idle && !writeNextFrame(link)) {
            synchronized(writeQueue) { writeQueue.clear() }
            _state.update { it.copy(message = "PM5 command write failed; set the workout on the PM5.") }
            return false
        }
        return true
    }

    /**
     * Writes the frame at the head of the queue; it is removed once its write completes.
     */
    private fun writeNextFrame(link: BluetoothGatt): Boolean {
        val characteristic = controlCharacteristic ?: return false
        // An empty queue counts as success because there is nothing left to send.
        val frame = synchronized(writeQueue) { writeQueue.firstOrNull() } ?: return true
        // From API 33 the write takes the bytes and returns a status code; older versions read the
        // bytes from the characteristic and return a boolean.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            link.writeCharacteristic(characteristic, frame, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) ==
                BluetoothGatt.GATT_SUCCESS
        } else {
            characteristic.value = frame
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            link.writeCharacteristic(characteristic)
        }
    }

    private fun writeNextDescriptor(link: BluetoothGatt) {
        // Descriptors leave the queue when sent, unlike frames, so an empty queue in
        // onDescriptorWrite means the last one has completed.
        val descriptor = synchronized(descriptorQueue) { descriptorQueue.removeFirstOrNull() } ?: return
        link.writeDescriptor(descriptor)
    }

    private fun closeGatt() {
        gatt?.close()
        gatt = null
        controlCharacteristic = null
        synchronized(descriptorQueue) { descriptorQueue.clear() }
        synchronized(writeQueue) { writeQueue.clear() }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Only connected and disconnected are handled; other states change nothing.
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    _state.update { it.copy(connecting = true, message = "Connected. Discovering PM5 services...") }
                    // A false return means discovery did not start, so no onServicesDiscovered
                    // follows and connecting is cleared here.
                    if (!gatt.discoverServices()) {
                        _state.update {
                            it.copy(connecting = false, message = "PM5 service discovery could not start. Disconnect PM5 Bluetooth and try again.")
                        }
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // The PM5 is never rescanned here; the user reconnects from the device list.
                    gatt.close()
                    // The field is cleared only while it still holds this link, so a late callback
                    // from an older link leaves a newer one in place.
                    if (this@Pm5ConnectionManager.gatt === gatt) this@Pm5ConnectionManager.gatt = null
                    controlCharacteristic = null
                    _state.update { it.copy(connected = false, connecting = false, message = "PM5 disconnected ($status).") }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                _state.update { it.copy(connecting = false, message = "PM5 service discovery failed ($status).") }
                return
            }
            val characteristics = gatt.services.flatMap { it.characteristics }
            // UUID.toString is lowercase, so this matches the ce06-prefixed PM5 family by text.
            val pm5Characteristics = characteristics.filter { it.uuid.toString().startsWith("ce06") }
            // The PM5's own characteristics are preferred when one of them can notify; otherwise
            // every notifying characteristic is tried, which covers FTMS rower data.
            val candidates = if (pm5Characteristics.any { it.canNotifyOrIndicate() }) pm5Characteristics else characteristics
            val descriptors = candidates.filter { it.canNotifyOrIndicate() }.mapNotNull { characteristic ->
                if (!gatt.setCharacteristicNotification(characteristic, true)) return@mapNotNull null
                // A characteristic without the client configuration descriptor yields null and
                // drops out, even though local notification was already enabled.
                characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID)?.apply {
                    // Notification is chosen when a characteristic offers both.
                    value = if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    } else {
                        BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    }
                }
            }
            // Searched among all characteristics, not just the notification candidates.
            controlCharacteristic = characteristics.firstOrNull { it.uuid == PM5_CONTROL_UUID }
            synchronized(descriptorQueue) {
                descriptorQueue.clear()
                descriptorQueue.addAll(descriptors)
            }
            // connecting stays true while descriptor writes are pending; with none, the link stays
            // open but is neither connected nor connecting.
            _state.update {
                it.copy(
                    connecting = descriptors.isNotEmpty(),
                    serviceCount = gatt.services.size,
                    subscribedCharacteristicCount = descriptors.size,
                    message = if (descriptors.isNotEmpty()) {
                        "Subscribing to ${descriptors.size} PM5 data characteristics..."
                    } else {
                        "PM5 has no usable notification characteristics. Check PM5 Bluetooth mode."
                    },
                )
            }
            // Starts the one-at-a-time chain; this does nothing when the queue is empty.
            writeNextDescriptor(gatt)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // The remaining subscriptions are dropped, but the link stays open until the user
                // reconnects.
                synchronized(descriptorQueue) { descriptorQueue.clear() }
                _state.update {
                    it.copy(connecting = false, message = "PM5 notification subscription failed ($status). Reconnect to retry.")
                }
                return
            }
            // Because writeNextDescriptor removes before writing, an empty queue here means this
            // write was the last.
            val done = synchronized(descriptorQueue) { descriptorQueue.isEmpty() }
            if (done) {
                _state.update {
                    it.copy(
                        connected = true,
                        connecting = false,
                        message = "${displayLabel(it.machineType)} connected. Live data notifications enabled.",
                    )
                }
            } else {
                writeNextDescriptor(gatt)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Completions for other characteristics do not touch the command queue.
            if (characteristic.uuid != PM5_CONTROL_UUID) return
            // The head frame is removed whatever the status, since its write attempt is finished.
            synchronized(writeQueue) { writeQueue.removeFirstOrNull() }
            // A rejected or unsent frame drops the rest, so the PM5 never gets half a command set.
            if (status != BluetoothGatt.GATT_SUCCESS || !writeNextFrame(gatt)) {
                synchronized(writeQueue) { writeQueue.clear() }
                _state.update { it.copy(message = "PM5 rejected the command write ($status).") }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // The pre-API-33 callback; a null value is skipped without counting as rejected.
            onNotification(characteristic.uuid, characteristic.value ?: return)
        }

        // The API 33+ callback, which delivers the bytes directly.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            onNotification(characteristic.uuid, value)
        }
    }

    /**
     * A packet the parser rejects is counted but leaves the latest sample as it was.
     */
    private fun onNotification(uuid: UUID, value: ByteArray) {
        // Parsing is serialized on the parser object and reads the machine type held in the state
        // at that moment.
        val parsed = synchronized(parser) { parser.parseLiveSample(value, uuid, _state.value.machineType) }
        _state.update { current ->
            if (parsed == null) {
                current.copy(rejectedPacketCount = current.rejectedPacketCount + 1)
            } else {
                current.copy(
                    packetCount = current.packetCount + 1,
                    latestSample = parsed.sample,
                    machineType = parsed.machineType.takeUnless { it == ErgMachineType.UNKNOWN } ?: current.machineType,
                )
            }
        }
    }

    private fun BluetoothGattCharacteristic.canNotifyOrIndicate(): Boolean =
        properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0

    /**
     * Below Android 12 there is no runtime connect permission to check.
     */
    private fun hasConnectPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

    /**
     * Tested in order ski, bike, row, so a name containing two of them takes the earlier one.
     */
    private fun machineTypeFromName(name: String): ErgMachineType {
        val lower = name.lowercase()
        return when {
            "ski" in lower -> ErgMachineType.SKI_ERG
            "bike" in lower -> ErgMachineType.BIKE_ERG
            "row" in lower -> ErgMachineType.ROW_ERG
            else -> ErgMachineType.UNKNOWN
        }
    }

    private companion object {
        /**
         * The PM5 control service's CSAFE command characteristic (0021 in the CE06xxxx family).
         */
        val PM5_CONTROL_UUID: UUID = UUID.fromString("ce060021-43e5-11e4-916c-0800200c9a66")
        /**
         * The standard Client Characteristic Configuration descriptor (0x2902), written to turn
         * notifications or indications on.
         */
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
