/*
 * Tests ActivityLapDetector on circular tracks built by circleTrack, a circle of radius 80 m
 * sampled every 5 degrees and every second, so one lap is 72 points and about 502.65 m. The tests
 * cover automatic lap detection on a repeated circuit, a track too short to hold a lap, the naming
 * and filtering of manual anchors, how a requested tolerance snaps to a supported value, and which
 * of two lap-set snapshots is kept.
 */
package com.bravifen.core.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class ActivityLapDetectorTest {
    private val radiusMeters = 80.0
    /**
     * The circuit length is 2π times 80, about 502.65 m. The sampled chords add up to slightly
     * less (72 × 6.98 ≈ 502.5 m), which is why distances are checked within 2%.
     */
    private val circuitMeters = 2 * PI * radiusMeters

    /** A circular track of [laps] turns, one point per 5° (about 7 m) and per second. */
    private fun circleTrack(laps: Double): List<TrackPoint> {
        val latitude = 60.0
        // A degree of longitude shrinks with the cosine of the latitude. At 60° that cosine is
        // 0.5, which gives 55,660 m per degree.
        val metersPerDegreeLon = 111_320.0 * cos(latitude * PI / 180.0)
        // Steps run from 0 up to laps × 72 inclusive. For 3.5 laps that is indices 0 to 252. The
        // track starts at (60, 24) and returns there every 72 steps.
        return (0..(laps * 72).toInt()).map { step ->
            val angle = step * 5.0 * PI / 180.0
            TrackPoint(
                sessionId = 1L,
                timestampEpochMs = 1_000_000L + step * 1_000L,
                latitude = latitude + radiusMeters * sin(angle) / 111_320.0,
                longitude = 24.0 + radiusMeters * (1 - cos(angle)) / metersPerDegreeLon,
                altitudeMeters = null,
                accuracyMeters = 5f,
                speedMps = 7f,
            )
        }
    }

    @Test
    fun detectsLapsOfARepeatedCircuit() {
        // 3.5 turns should give three closed laps plus a half-turn still in progress as the active
        // lap.
        val sets = ActivityLapDetector.detect(circleTrack(3.5), toleranceMeters = 20)

        val set = sets.first()
        assertEquals("A", set.label)
        assertEquals(3, set.laps.size)
        set.laps.forEach { lap ->
            assertEquals(circuitMeters, lap.distanceMeters, circuitMeters * 0.02)
            // Each lap spans 72 steps of 1,000 ms, so it lasts 72,000 ms.
            assertEquals(72_000L, lap.durationMillis)
        }
        // Each lap starts where the one before ended, one turn (72 points) later.
        set.laps.zipWithNext { first, next -> assertEquals(first.endPointIndex, next.startPointIndex) }
        assertTrue(set.laps.all { it.endPointIndex - it.startPointIndex == 72 })
        val active = set.activeLap!!
        assertEquals(set.laps.last().endPointIndex, active.startPointIndex)
        // The active lap runs to the last point, index 252 = 3.5 × 72.
        assertEquals(252, active.currentPointIndex)
        // The remaining turn is the share of a lap covered since the last closed lap. For example,
        // if the active lap starts at 216, this is (252 − 216) / 72 = 0.5.
        val remainingTurn = (252 - active.startPointIndex) / 72.0
        assertEquals(circuitMeters * remainingTurn, active.distanceMeters, circuitMeters * 0.02)
        assertEquals(remainingTurn, active.progressFraction, 0.1)
    }

    @Test
    fun trackShorterThanOneMinimumLapHasNoLaps() {
        // 0.15 laps gives points 0 to 10, about 70 m of arc, which is too short for any lap, so
        // the result is an empty list rather than a set with no laps.
        assertEquals(emptyList<ActivityLapSet>(), ActivityLapDetector.detect(circleTrack(0.15), toleranceMeters = 20))
    }

    @Test
    fun manualAnchorsAreNamedInOrder() {
        // The track has points 0 to 158. The duplicate anchor 36 and the out-of-range 999 are
        // dropped, which leaves a single set, "Manual 1", starting at 36.
        val sets = ActivityLapDetector.detectManual(circleTrack(2.2), toleranceMeters = 20, anchorIndices = listOf(36, 36, 999))
        assertEquals(listOf("Manual 1"), sets.map { it.label })
        assertEquals(36, sets.single().laps.first().startPointIndex)
    }

    @Test
    fun toleranceSnapsToNearestSupportedValue() {
        // Each value goes to the closest of 10, 20, 50 and 100. So 33 goes to 20 (13 away versus
        // 17), 40 goes to 50 (10 versus 20), and 400 is capped at 100.
        assertEquals(listOf(10, 20, 50, 100), listOf(3, 33, 40, 400).map { it.coerceToSupportedLapTolerance() })
    }

    @Test
    fun confirmedSnapshotIsKeptUnlessCandidateRanksAtLeastAsHigh() {
        val track = circleTrack(3.5)
        val threeLaps = ActivityLapDetector.detect(track, 20)
        val twoLaps = ActivityLapDetector.detect(circleTrack(2.5), 20)

        assertSame(threeLaps, ActivityLapDetector.preferConfirmedSnapshot(threeLaps, twoLaps))
        assertSame(threeLaps, ActivityLapDetector.preferConfirmedSnapshot(twoLaps, threeLaps))
        assertSame(twoLaps, ActivityLapDetector.preferConfirmedSnapshot(twoLaps, emptyList()))
    }
}
