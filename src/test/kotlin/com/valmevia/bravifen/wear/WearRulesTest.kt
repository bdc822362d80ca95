/*
 * Plain JUnit tests of the wear package's pure rules: heart-rate zone lookup, lap text, matching a
 * watch recording to a phone recording by time overlap and distance, timestamp proximity, decoding
 * the phone's activity packet, and which phone packets the watch takes. No Robolectric is needed.
 * phonePacket writes bytes in the little-endian layout the decoder reads, with defaults that
 * decode, so each case changes one field.
 */
package com.valmevia.bravifen.wear

import com.bravifen.core.model.SportType
import com.bravifen.core.model.toWearWireCode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WearRulesTest {
    /**
     * Six zones whose edges are shared: 114 is the top of zone 1 and the bottom of zone 2.
     */
    private val minimums = intArrayOf(60, 95, 114, 133, 152, 171)
    private val maximums = intArrayOf(95, 114, 133, 152, 171, 190)

    @Test
    fun heartRateZones() {
        // A shared edge belongs to the upper zone: 114 → 2, 113 → 1.
        assertEquals(2, heartRateZoneIndex(114, minimums, maximums))
        assertEquals(1, heartRateZoneIndex(113, minimums, maximums))
        // Values below the first minimum clamp to zone 0, and values above the last maximum to
        // zone 5.
        assertEquals(0, heartRateZoneIndex(40, minimums, maximums))
        assertEquals(5, heartRateZoneIndex(205, minimums, maximums))
        // Null, zero and empty tables all give -1.
        assertEquals(-1, heartRateZoneIndex(null, minimums, maximums))
        assertEquals(-1, heartRateZoneIndex(0, minimums, maximums))
        assertEquals(-1, heartRateZoneIndex(120, IntArray(0), IntArray(0)))
        // At 150 bpm, the overload taking 190 and 60 gives the same index as these tables.
        assertEquals(heartRateZoneIndex(150, 190, 60), heartRateZoneIndex(150, minimums, maximums))
    }

    @Test
    fun lapDisplay() {
        // The label is trimmed and upper-cased with "lap/total"; 0.456 rounds to "46%" and 387.6
        // to "388 m".
        assertEquals(WearLapDisplay("RUN 2/5", "46%", "388 m"), wearLapDisplay(" run ", 2, 5, 0.456, 387.6))
        // With a null label and a lap above the total, the value shows just the lap number.
        assertEquals("3", wearLapDisplay(null, 3, 2, null, null).value)
        // Lap 0 and negative progress and distance give the empty default display.
        assertEquals(WearLapDisplay(), wearLapDisplay("Lap", 0, 5, -1.0, -1.0))
        // Progress 1.3 is capped at "100%", and a NaN distance is not shown.
        assertEquals("100%", wearLapDisplay("", 1, 0, 1.3, Double.NaN).progress)
    }

    @Test
    fun sameRecordedActivity() {
        val start = 1_700_000_000_000L
        val hour = 3_600_000L
        // A watch start one minute later with 9.5 km against 10 km still counts as the same
        // activity.
        assertTrue(isLikelySameRecordedActivity(start, start + hour, hour, 10_000.0, start + 60_000, start + hour, hour - 60_000, 9_500.0))
        assertFalse(isLikelySameRecordedActivity(start, start + hour, hour, 10_000.0, start + 240_000, start + hour, hour, 10_000.0))
        // The overlap is measured against the shorter one: 60 % of it from a minute on, else 80 %.
        assertTrue(isLikelySameRecordedActivity(start, start + 600_000, 600_000, 0.0, start + 180_000, start + hour, 0L, 0.0))
        // Shorter span 5 min, overlap 2 min = 40 % → not the same.
        assertFalse(isLikelySameRecordedActivity(start, start + 300_000, 300_000, 0.0, start + 180_000, start + hour, 0L, 0.0))
        // Shorter span 50 s, under a minute, so 80 % applies; overlap 35 s = 70 % → not the same.
        assertFalse(isLikelySameRecordedActivity(start, start + 50_000, 50_000, 0.0, start + 15_000, start + 100_000, 0L, 0.0))
        // 600 m against 5 km rejects it even though the times match.
        assertFalse(isLikelySameRecordedActivity(start, start + hour, hour, 600.0, start, start + hour, hour, 5_000.0))
        // A watch end not after its start falls back to start plus duration.
        assertTrue(isLikelySameRecordedActivity(start, null, hour, 0.0, start, 0L, hour, 0.0))

        val timestamps = listOf(1_000L, 5_000L, 9_000L)
        // A match within the tolerance: 5_900 is 900 from 5_000.
        assertTrue(hasNearbyTimestamp(timestamps, 5_000L, 0L))
        assertTrue(hasNearbyTimestamp(timestamps, 5_900L, 1_000L))
        assertTrue(hasNearbyTimestamp(timestamps, 4_100L, 1_000L))
        // 7_000 is 2_000 away from both 5_000 and 9_000, and an empty list never matches.
        assertFalse(hasNearbyTimestamp(timestamps, 7_000L, 1_000L))
        assertFalse(hasNearbyTimestamp(emptyList(), 7_000L, 1_000L))
    }

    @Test
    fun phonePacketAsThePhoneWritesIt() {
        // A negative speed decodes as null, and the rowing wire code maps back to ROWING.
        val metrics = decodePhoneActivityPayload(phonePacket(flags = 0x05, speed = -1f, requested = 7, sport = SportType.ROWING.toWearWireCode()))!!
        assertEquals(PhoneActivityMetrics(1_234.5, null, 95_000L, true, false, 42L, SportType.ROWING, 7, true), metrics)
        assertEquals(2.5, decodePhoneActivityPayload(phonePacket(flags = 0x03, speed = 2.5f, sport = 0))!!.speedMps!!, 1e-6)
        // Sport code 0 decodes to no sport.
        assertNull(decodePhoneActivityPayload(phonePacket(flags = 0x03, speed = 2.5f, sport = 0))!!.sportType)
        // Version 2 is refused, and so is a packet cut to 34 of its 35 bytes (1+1+8+4+4+8+4+4+1).
        assertNull(decodePhoneActivityPayload(phonePacket(version = 2)))
        assertNull(decodePhoneActivityPayload(phonePacket().copyOf(34)))
    }

    @Test
    fun whichPhonePacketsTheWatchTakes() {
        // An empty watch id in the packet, or a null own id, lets the watch take it; two different
        // ids refuse it.
        assertTrue(isPhoneActivityForWatch("", "watch-a"))
        assertTrue(isPhoneActivityForWatch("watch-a", null))
        assertFalse(isPhoneActivityForWatch("watch-b", "watch-a"))

        // A stale packet never changes a session the watch has seen.
        assertFalse(shouldAcceptPhoneActivityPacket(42L, false, false, 42L, true))
        assertTrue(shouldAcceptPhoneActivityPacket(-1L, false, false, -1L, false))
        // Another phone session starts only with an active, fresh packet.
        assertTrue(shouldAcceptPhoneActivityPacket(43L, true, true, 42L, true))
        assertFalse(shouldAcceptPhoneActivityPacket(43L, false, true, 42L, true))
        assertTrue(shouldAcceptPhoneActivityPacket(-1L, false, true, 42L, true))
    }

    /** The layout of the phone's BleHeartRateMonitor.sendWatchActivityMetrics. */
    private fun phonePacket(version: Int = 1, flags: Int = 1, speed: Float = 3f, requested: Int = -1, sport: Int = 1): ByteArray =
        ByteBuffer.allocate(35).order(ByteOrder.LITTLE_ENDIAN)
            .put(version.toByte()).put(flags.toByte()).putLong(42L).putFloat(1_234.5f).putFloat(speed)
            .putLong(95_000L).putInt(3).putInt(requested).put(sport.toByte()).array()
}
