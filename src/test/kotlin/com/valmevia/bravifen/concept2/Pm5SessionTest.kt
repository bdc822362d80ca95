package com.valmevia.bravifen.concept2

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.model.ErgMachineType
import com.valmevia.bravifen.concept2.ble.Pm5ConnectionManager
import com.valmevia.bravifen.concept2.ble.Pm5DataParser
import com.valmevia.bravifen.concept2.ble.Pm5Device
import com.valmevia.bravifen.concept2.ble.buildCsafeFrame
import java.time.Instant
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A PM5 session over BLE: connect, subscribe, turn notifications into workout samples, and end
 * the piece on the monitor with CSAFE commands.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Pm5SessionTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pm5NotificationsBecomeWorkoutSamplesAndFinishGoesToTheMonitor() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val manager = Pm5ConnectionManager(context)
        manager.connect(Pm5Device(name = "PM5 430000 Row", address = "C2:00:00:00:00:01", rssi = -60))
        assertEquals(ErgMachineType.ROW_ERG, manager.state.value.machineType)

        val device = adapter.getRemoteDevice("C2:00:00:00:00:01")
        val gatt = shadowOf(device).bluetoothGatts.single()
        val (generalStatus, status1) = offerPm5Services(gatt, device.address)
        val connected = manager.state.value
        assertTrue(connected.connected)
        assertEquals(2, connected.subscribedCharacteristicCount)

        // General status: 123.45 s and 500.0 m.
        notifyPm5(gatt, generalStatus, generalStatus(12_345, 5_000))
        // Additional status 1 a second later: 4 m/s, 28 spm, 150 bpm, 2:05.0 pace, no measured power.
        notifyPm5(gatt, status1, additionalStatus1(12_445, 4_000, 28, 150, 12_500))
        val sample = manager.state.value.latestSample!!
        assertEquals(124, sample.elapsedSec)
        assertEquals(124.45, sample.elapsedSecExact, 0.001)
        assertEquals(500.0, sample.distanceMeters!!, 0.001)
        assertEquals(4.0, sample.speedMps!!, 0.001)
        assertEquals(125.0, sample.paceSecPer500m!!, 0.001)
        // A rower's rate is a stroke rate, not a cadence.
        assertEquals(28.0, sample.strokeRate!!, 0.001)
        assertNull(sample.cadence)
        assertEquals(150, sample.heartRate)
        // Without measured power the watts come from the pace: 2.80 / (0.25 s/m)^3.
        assertEquals(179.2, sample.powerWatts!!, 0.01)
        assertEquals(2, manager.state.value.packetCount)

        assertTrue(manager.finishCurrentWorkoutOnPm5())
        // Terminate (13 01 02) went first; the last frame on the wire is go-idle (82), a standard
        // command sent without the PM-specific 0x76 wrapper.
        assertArrayEquals(bytes(0xF1, 0x82, 0x82, 0xF2), shadowOf(gatt).latestWrittenBytes)

        manager.disconnect()
        assertFalse(manager.state.value.connected)
        assertFalse(manager.finishCurrentWorkoutOnPm5())
    }

    @Test
    fun csafeFramesCarryChecksumAndEscapeFlagBytes() {
        assertArrayEquals(bytes(0xF1, 0x76, 0x03, 0x13, 0x01, 0x02, 0x65, 0xF2), buildCsafeFrame(listOf(0x13, 0x01, 0x02).map { it.toByte() }))
        // 0xF1 inside the payload is sent as F3 01.
        assertArrayEquals(bytes(0xF1, 0x76, 0x01, 0xF3, 0x01, 0x86, 0xF2), buildCsafeFrame(listOf(0xF1.toByte())))
    }

    @Test
    fun elapsedJumpsAreRejectedUntilTheNewTimelineRepeats() {
        val parser = Pm5DataParser()
        val start = Instant.parse("2024-01-01T10:00:00Z")
        val uuid = pm5Uuid(0x0031)
        // A first value of 3–60 s needs a motion signal, so an idle 10 s packet is ignored.
        assertNull(parser.parseLiveSample(generalStatus(1_000, 0), uuid, ErgMachineType.ROW_ERG, start))
        assertEquals(100, parser.parseLiveSample(generalStatus(10_000, 2_000), uuid, ErgMachineType.ROW_ERG, start)!!.sample.elapsedSec)
        // 100 s to 500 s one second later is a jump; it is taken only on the fifth repeat.
        repeat(4) { index ->
            assertNull(parser.parseLiveSample(generalStatus(50_000, 9_000), uuid, ErgMachineType.ROW_ERG, start.plusSeconds(1L + index)))
        }
        assertEquals(500, parser.parseLiveSample(generalStatus(50_000, 9_000), uuid, ErgMachineType.ROW_ERG, start.plusSeconds(5))!!.sample.elapsedSec)
        // A drop to 0 s after more than 5 s is a new workout, and stale live values are cleared.
        val restarted = parser.parseLiveSample(generalStatus(0, 0), uuid, ErgMachineType.ROW_ERG, start.plusSeconds(6))!!.sample
        assertEquals(0, restarted.elapsedSec)
        assertEquals(0.0, restarted.distanceMeters!!, 0.0)
        assertFalse(parser.hasLiveWorkout())
    }

    @Test
    fun splitIntervalDataKeepsTheDistance() {
        val parser = Pm5DataParser()
        parser.parseLiveSample(generalStatus(12_345, 5_000), pm5Uuid(0x0031), ErgMachineType.ROW_ERG, Instant.EPOCH)
        // Additional split/interval data: elapsed, 28 spm, 150 bpm work heart rate, then the rest.
        val split = bytes(0x9D, 0x30, 0x00, 28, 150) + ByteArray(14)
        assertEquals(500.0, parser.parseLiveSample(split, pm5Uuid(0x0038), ErgMachineType.ROW_ERG, Instant.EPOCH)!!.sample.distanceMeters!!, 0.001)
    }

    @Test
    fun ftmsRowerDataAndBikeCadence() {
        val parser = Pm5DataParser()
        val ftms = UUID.fromString("00002ad1-0000-1000-8000-00805f9b34fb")
        // Flags: distance (bit 2), pace (3), power (5), heart rate (9), elapsed (11); bit 0 clear
        // so stroke rate (0.5 units) and stroke count lead.
        val flags = (1 shl 2) or (1 shl 3) or (1 shl 5) or (1 shl 9) or (1 shl 11)
        val packet = bytes(
            flags and 0xFF, flags shr 8,
            48, 10, 0, // 24 spm, stroke 10
            0xE8, 0x03, 0x00, // 1000 m
            120, 0, // 2:00 pace
            200, 0, // 200 W
            140, // bpm
            240, 0, // 240 s
        )
        val parsed = parser.parseLiveSample(packet, ftms, ErgMachineType.UNKNOWN, Instant.EPOCH)!!
        assertEquals(ErgMachineType.ROW_ERG, parsed.machineType)
        assertEquals("ftms_rower", parsed.sample.sampleType)
        assertEquals(24.0, parsed.sample.strokeRate!!, 0.0)
        assertEquals(10, parsed.sample.strokeIndex)
        assertEquals(1_000.0, parsed.sample.distanceMeters!!, 0.0)
        assertEquals(200.0, parsed.sample.powerWatts!!, 0.0)
        assertEquals(140, parsed.sample.heartRate)
        assertEquals(240, parsed.sample.elapsedSec)
        // A later packet with distance updates the derived speed: 1,100 m at 250 s is 4.4 m/s.
        val later = packet.copyOf().also { it[5] = 0x4C; it[6] = 0x04; it[13] = 250.toByte() }
        assertEquals(4.4, parser.parseLiveSample(later, ftms, ErgMachineType.UNKNOWN, Instant.EPOCH)!!.sample.speedMps!!, 0.001)
        // The CSV form puts the rate in cadence on a BikeErg.
        val bike = Pm5DataParser().parseLiveSample("200,1000,180,85,130,40".toByteArray(), ErgMachineType.BIKE_ERG)!!
        assertEquals(85.0, bike.cadence!!, 0.0)
        assertNull(bike.strokeRate)
        assertEquals(100.0, bike.paceSecPer500m!!, 0.001)
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
}
