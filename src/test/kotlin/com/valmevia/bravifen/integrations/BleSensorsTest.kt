package com.valmevia.bravifen.integrations

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import androidx.test.core.app.ApplicationProvider
import com.valmevia.bravifen.reporting.AppReportClient
import com.valmevia.bravifen.settings.ServiceEndpoints
import com.valmevia.bravifen.standin.StandInServer
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * The heart-rate strap and the Varia radar, each found by a scan and read through its GATT
 * notifications, as Robolectric's Bluetooth stack delivers them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleSensorsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Non-null is asserted on the BluetoothManager service, so a missing Bluetooth service fails
     * here rather than inside a test.
     */
    private val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter

    private val server = StandInServer()

    @Before
    fun setUp() {
        // The monitors' scan and connect run under these permissions, so they are granted before
        // any test starts.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        // Device state changes are reported; the reports go to the local stand-in server.
        ServiceEndpoints.baseUrl = server.start().baseUrl
        AppReportClient.initialize(context)
    }

    @After
    fun tearDown() {
        // The URL is cleared before the server stops, so that later tests do not report to a dead
        // endpoint.
        ServiceEndpoints.baseUrl = null
        server.stop()
    }

    /**
     * Puts a device's advertisement on the air, runs the app's connect (whose scan finds it) and
     * returns the GATT link the app opened, once connected with the given service.
     */
    private fun scanAndConnect(address: String, name: String, service: BluetoothGattService, connect: () -> Unit): BluetoothGatt {
        val device = ShadowBluetoothDevice.newInstance(address)
        shadowOf(device).setName(name)
        // The scan result has to exist before connect() runs, or the app's scan has nothing to
        // find. RSSI -55 and timestamp 0 are arbitrary.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -55, 0L))
        connect()
        // single() fails the test unless the app opened exactly one GATT link to this device.
        val gatt = shadowOf(device).bluetoothGatts.single()
        // The service is registered before the connection is announced, so the discovery that
        // follows the connection can see it.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(device.address)
        return gatt
    }

    /** Delivers a notification the way BluetoothGatt does: value set on the characteristic, then the callback. */
    private fun notify(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // Both the deprecated characteristic value and the value argument are set, so code that
        // reads either one sees the bytes.
        @Suppress("DEPRECATION")
        characteristic.value = value
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, value)
    }

    /**
     * A primary service with one notify-only characteristic. It carries the 0x2902
     * client-characteristic-configuration descriptor, which a client writes to turn notifications
     * on.
     */
    private fun notifyingService(serviceUuid: UUID, dataUuid: UUID): Pair<BluetoothGattService, BluetoothGattCharacteristic> {
        val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val data = BluetoothGattCharacteristic(dataUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        data.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(data)
        return service to data
    }

    @Test
    fun heartRateStrapFoundByScanStreamsLiveHeartRate() {
        val monitor = BleHeartRateMonitor(context)
        val (service, measurement) = notifyingService(HR_SERVICE, HR_MEASUREMENT)
        val gatt = scanAndConnect("AA:BB:CC:DD:EE:01", "Polar H10 1234", service) { monitor.connect() }
        assertTrue(monitor.state.value.isConnected)

        // Flags bit 0 clear: one unsigned byte of bpm.
        notify(gatt, measurement, byteArrayOf(0x00, 0x48))
        assertEquals(72, monitor.state.value.currentHeartRateBpm)
        // Flags bit 0 set: a little-endian 16-bit bpm.
        notify(gatt, measurement, byteArrayOf(0x01, 0x9A.toByte(), 0x00))
        val state = monitor.state.value
        assertEquals(154, state.currentHeartRateBpm)
        // One second after the sample, the reading still counts as fresh.
        assertEquals(154, state.freshHeartRateBpm(nowEpochMs = state.lastHeartRateSampleAtEpochMs!! + 1_000L))
        // A reading older than 15 s, or a lone flags byte, gives no live heart rate.
        assertNull(state.freshHeartRateBpm(nowEpochMs = state.lastHeartRateSampleAtEpochMs!! + 16_000L))
        // A lone flags byte does not overwrite the last reading.
        notify(gatt, measurement, byteArrayOf(0x00))
        assertEquals(154, monitor.state.value.currentHeartRateBpm)

        monitor.disconnect()
        assertFalse(monitor.state.value.isConnected)
        // Disconnecting clears the heart rate, not just the connected flag.
        assertNull(monitor.state.value.currentHeartRateBpm)
    }

    @Test
    fun deviceWithoutHeartRateCharacteristicIsRejectedAndNotRemembered() {
        val monitor = BleHeartRateMonitor(context)
        // The service has the heart-rate UUID, but its only characteristic is not the heart-rate
        // measurement (0x2A37).
        val (service, _) = notifyingService(HR_SERVICE, UUID.fromString("00002A38-0000-1000-8000-00805F9B34FB"))
        scanAndConnect("AA:BB:CC:DD:EE:02", "Wahoo TICKR", service) { monitor.connect() }
        assertFalse(monitor.state.value.isConnected)
        val prefs = context.getSharedPreferences("bravifen_ble_hr", 0)
        // Nothing is stored under preferred_device_address in bravifen_ble_hr, so a rejected
        // device is never remembered.
        assertNull(prefs.getString("preferred_device_address", null))
    }

    @Test
    fun variaRadarPacketBecomesSortedVehiclesWithThreat() {
        val monitor = VariaRadarMonitor(context)
        monitor.setAlertVolumePercent(0)
        val (service, data) = notifyingService(VARIA_SERVICE, VARIA_DATA)
        val gatt = scanAndConnect("AA:BB:CC:DD:EE:03", "Varia RTL515", service) { monitor.connect() }
        assertTrue(monitor.state.value.isConnected)

        // Header byte, then (flags, metres, km/h) triplets: left lane 40 m at 30 km/h, right
        // lane 20 m at 10 km/h, and a 200 m echo beyond the radar's range.
        val packet = byteArrayOf(0x01, 0x20, 40, 30, 0x40, 20, 10, 0x00, 200.toByte(), 50)
        notify(gatt, data, packet)
        val state = monitor.state.value
        // The 200 m echo is dropped, and the rest are sorted nearest first: 20 m, then 40 m.
        assertEquals(listOf(20, 40), state.vehicles.map { it.distanceMeters })
        assertEquals(listOf("right", "left"), state.vehicles.map { it.lane })
        // Within 25 m a vehicle is a fast threat whatever its speed.
        assertEquals(VariaThreatLevel.FAST_APPROACHING, state.vehicles.first().threatLevel)
        // At 40 m, 30 km/h is only APPROACHING.
        assertEquals(VariaThreatLevel.APPROACHING, state.vehicles.last().threatLevel)
        // The overall level is the highest among the vehicles.
        assertEquals(VariaThreatLevel.FAST_APPROACHING, state.threatLevel)
        // The label uses the nearest vehicle, 20 m, but shows +30 km/h, the speed of the 40 m
        // vehicle.
        assertEquals("20 m / +30 km/h", state.closestVehicleLabel())
        assertEquals("2 vehicle(s) behind.", state.statusDetail)

        // A headerless packet of whole triplets; negative (receding) speeds are dropped.
        notify(gatt, data, byteArrayOf(0x00, 90, 40, 0x00, 60, -5))
        assertEquals(listOf(90), monitor.state.value.vehicles.map { it.distanceMeters })
        // At 90 m, 40 km/h is already FAST_APPROACHING. Above 25 m the speed decides: 30 km/h at
        // 40 m was only APPROACHING.
        assertEquals(VariaThreatLevel.FAST_APPROACHING, monitor.state.value.threatLevel)
        // A single 0 m, 0 km/h triplet leaves no vehicle, so the state reads Clear.
        notify(gatt, data, byteArrayOf(0x00, 0, 0, 0))
        assertEquals("Clear", monitor.state.value.threatLabel())
        assertEquals("--", monitor.state.value.closestVehicleLabel())
    }

    @Test
    fun radarToneVolumeAndReconnectCooldown() {
        // 0 stays silent, 1 % is raised to 22 % and 25 % to 75 %. Inputs above 100 are clamped to
        // 100.
        assertEquals(0, scaledRadarToneVolumePercent(0))
        assertEquals(22, scaledRadarToneVolumePercent(1))
        assertEquals(75, scaledRadarToneVolumePercent(25))
        assertEquals(100, scaledRadarToneVolumePercent(150))
        // lastAttempt 0 is treated as no earlier attempt, so 10 s is enough.
        assertTrue(shouldStartPreferredVariaReconnect(nowEpochMs = 10_000L, lastAttemptAtEpochMs = 0L))
        // 199 999 ms after the last attempt is still inside the cooldown.
        assertFalse(shouldStartPreferredVariaReconnect(nowEpochMs = 200_000L, lastAttemptAtEpochMs = 1L))
        // Exactly 300 000 ms after the last attempt, a reconnect is allowed.
        assertTrue(shouldStartPreferredVariaReconnect(nowEpochMs = 300_001L, lastAttemptAtEpochMs = 1L))
    }

    @Test
    fun antSourceReportsMissingRadioServiceBeforePlugin() {
        // The Robolectric device has no ANT radio service installed, so connecting stops at the
        // diagnostic and does not keep connecting.
        val source = AntHeartRateSource(context)
        source.connect(context)
        val state = source.state.value
        assertEquals(AntHeartRateDiagnostic.ANT_RADIO_SERVICE_MISSING, state.diagnostic)
        assertFalse(state.radioServiceInstalled)
        assertFalse(state.isConnecting)
        // Each debug event starts with a prefix followed by two spaces. The newest event comes
        // first and is the connect request itself.
        assertEquals("Connect requested.", state.debugEvents.first().substringAfter("  "))
    }

    private companion object {
        /**
         * CCC, HR_SERVICE and HR_MEASUREMENT are the Bluetooth-standard 0x2902 descriptor, 0x180D
         * service and 0x2A37 characteristic. The Varia UUIDs are the radar's own service and data
         * characteristic.
         */
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
        val HR_SERVICE: UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB")
        val HR_MEASUREMENT: UUID = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB")
        val VARIA_SERVICE: UUID = UUID.fromString("6A4E3200-667B-11E3-949A-0800200C9A66")
        val VARIA_DATA: UUID = UUID.fromString("6A4E3203-667B-11E3-949A-0800200C9A66")
    }
}
