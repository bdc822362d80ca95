/*
 * Tests two features against fixed inputs: erg stroke analytics built from synthetic PM5 samples,
 * and a challenge's progress breakdown built from sessions and one day of background walking. The
 * erg tests turn samples into stroke samples, feed them to a new ErgAnalyticsViewModel and read
 * its state once, or call the profile matcher directly on a hand-made force curve. The challenge
 * tests build one PortalChallenge and a few walking sessions, pass them to
 * buildChallengeActivityBreakdown, and then check which bars challengeBreakdownBars picks for each
 * bucket mode.
 */
package com.valmevia.bravifen.features

import android.app.Application
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WorkoutSample
import com.valmevia.bravifen.features.challenges.ChallengeBucketMode
import com.valmevia.bravifen.features.challenges.buildChallengeActivityBreakdown
import com.valmevia.bravifen.features.challenges.challengeBreakdownBars
import com.valmevia.bravifen.features.erganalytics.AnalyticsConfidence
import com.valmevia.bravifen.features.erganalytics.ErgAnalyticsViewModel
import com.valmevia.bravifen.features.erganalytics.ErgForceCurveAnalyzer
import com.valmevia.bravifen.features.erganalytics.ErgProfileMatcher
import com.valmevia.bravifen.features.erganalytics.ErgSportType
import com.valmevia.bravifen.features.erganalytics.RowingProfile
import com.valmevia.bravifen.features.erganalytics.SkiErgProfile
import com.valmevia.bravifen.features.erganalytics.toErgStrokeSample
import com.valmevia.bravifen.social.PortalChallenge
import com.valmevia.bravifen.social.PortalChallengeBucket
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Erg stroke analytics from PM5 samples, and a challenge's progress breakdown from sessions and
 * background walking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErgAnalyticsAndChallengesTest {
    /**
     * Builds count samples taken 2 s apart from 07:00 UTC. Distance grows 8.5 m per sample, which
     * matches the constant 4.25 m/s. Power cycles through 190, 191 and 192 W by second % 3, and
     * heart rate rises one beat per sample. Sample 4, for example, is at 8 s and 34 m with 191 W
     * and 144 bpm. Bike ergs carry a cadence of 88 and no stroke rate, and every other machine
     * carries a stroke rate of 30.
     */
    private fun pm5Samples(machineType: ErgMachineType, count: Int): List<WorkoutSample> {
        val start = Instant.parse("2024-06-01T07:00:00Z")
        return (1..count).map { second ->
            WorkoutSample(
                timestamp = start.plusSeconds(second * 2L),
                elapsedSec = second * 2,
                distanceMeters = second * 8.5,
                speedMps = 4.25,
                paceSecPer500m = 500.0 / 4.25,
                powerWatts = 190.0 + second % 3,
                cadence = if (machineType == ErgMachineType.BIKE_ERG) 88.0 else null,
                strokeRate = if (machineType == ErgMachineType.BIKE_ERG) null else 30.0,
                heartRate = 140 + second,
                calories = second,
            )
        }
    }

    /**
     * Converts each of 12 samples together with the sample before it. getOrNull(-1) gives the
     * first sample no predecessor. The demo force curve is switched on, so rowing samples carry a
     * curve to analyse.
     */
    private fun analyticsFor(machineType: ErgMachineType, sportType: ErgSportType) = ErgAnalyticsViewModel().run {
        val samples = pm5Samples(machineType, 12)
        updateSamples(
            sportType,
            samples.mapIndexed { index, sample ->
                sample.toErgStrokeSample("w1", index, machineType, samples.getOrNull(index - 1), includeDemoForceCurve = true)
            },
        )
        // The state is read right after the single updateSamples call, so the assertions expect
        // the update to have been published by then.
        state.value
    }

    @Test
    fun rowingSamplesGiveStrokeAnalyticsAndHints() {
        val state = analyticsFor(ErgMachineType.ROW_ERG, ErgSportType.ROW_ERG)
        val latest = state.latestAnalytics!!
        // Drive is 34 % of a 2 s stroke, so recovery takes about 1.94 times the drive.
        assertEquals(0.66 / 0.34, latest.recoveryToDriveRatio!!, 0.001)
        // 4.25 m/s at 30 spm is 8.5 m per stroke.
        assertEquals(8.5, latest.metersPerStroke!!, 0.001)
        assertEquals(AnalyticsConfidence.HIGH, state.confidence)
        // The test expects exactly 100 points in the current curve, although each demo stroke
        // sample is built without a stated length.
        assertEquals(100, state.currentCurve.size)
        assertTrue(latest.curveProfileMatch!! in 0.0..1.0)
        assertTrue("Good drive/recovery rhythm" in state.hints)
        // Heart rate climbs 1 bpm a stroke, which shows as fatigue drift.
        assertTrue(latest.fatigueDriftSignal!! > 0.0)

        // The same samples on a bike erg should give no rowing profile match and only MEDIUM
        // confidence. The technical signal should equal rhythm consistency.
        val bike = analyticsFor(ErgMachineType.BIKE_ERG, ErgSportType.BIKE_ERG).latestAnalytics!!
        assertNull(bike.curveProfileMatch)
        assertEquals(AnalyticsConfidence.MEDIUM, bike.confidence)
        assertEquals(bike.rhythmConsistency, bike.technicalSignal)
    }

    @Test
    fun profileMatchComparesTheCurveShapeWithTheChosenProfile() {
        // A curve peaking at 40 % matches a sculler better than an eight, which peaks earlier.
        val curve = ErgForceCurveAnalyzer.analyzeForceCurve(List(32) { index -> kotlin.math.sin(Math.PI * index / 31.0) * (1.0 - kotlin.math.abs(index / 31.0 - 0.42) * 0.45) })!!
        val single = ErgProfileMatcher.matchRowingProfile(curve, RowingProfile.SINGLE_SCULL_1X)!!
        val eight = ErgProfileMatcher.matchRowingProfile(curve, RowingProfile.EIGHT_8PLUS)!!
        assertTrue("single $single vs eight $eight", single > eight)
        // A missing curve gives no rowing match.
        assertNull(ErgProfileMatcher.matchRowingProfile(null, RowingProfile.INDOOR_ENDURANCE))
        // Without a curve a ski profile still scores from the signals it weighs: endurance takes
        // rhythm and the absence of fatigue, (0.9 + 0.7) / 2.
        assertEquals(0.8, ErgProfileMatcher.matchSkiProfile(null, SkiErgProfile.DOUBLE_POLE_ENDURANCE, 0.9, 0.2, 0.3)!!, 1e-9)
        // With the same inputs the power profile scores exactly the second signal passed, 0.2.
        assertEquals(0.2, ErgProfileMatcher.matchSkiProfile(null, SkiErgProfile.DOUBLE_POLE_POWER, 0.9, 0.2, 0.3)!!, 1e-9)
        // With the first two signals null, the race-pace profile has nothing to score and returns
        // null.
        assertNull(ErgProfileMatcher.matchSkiProfile(null, SkiErgProfile.XC_RACE_PACE, null, null, 0.3))
    }

    /**
     * A joined 50 km distance challenge that runs through June with 12.5 km done (25 %).
     * weekBuckets is empty by default, so the breakdown's own bars are used in every mode.
     */
    private fun challenge(weekBuckets: List<PortalChallengeBucket> = emptyList()) = PortalChallenge(
        id = "c1", title = "June walk", subtitle = "", community = "walk", entryFeeSado = 0.0, rewardSado = 5.0,
        targetType = "distance_km", targetValue = 50.0, progressValue = 12.5, progressPercent = 25.0,
        startAt = "2024-06-01T00:00:00Z", endAt = "2024-06-30T23:59:59Z", timeLabel = null, joinable = false,
        closed = false, future = false, joined = true, completed = false, rewarded = false, justRewarded = false,
        weekBuckets = weekBuckets,
    )

    /**
     * One hour of walking at 09:00 UTC on the given June day. The day number doubles as the
     * session id, and km is converted to metres.
     */
    private fun walk(day: Int, km: Double) = SessionSummary(
        id = day.toLong(), sportType = SportType.WALKING,
        startTimeEpochMs = LocalDate.of(2024, 6, day).atTime(9, 0).toInstant(ZoneOffset.UTC).toEpochMilli(),
        endTimeEpochMs = null, durationMillis = 3_600_000L, distanceMeters = km * 1000.0, pointCount = 100,
    )

    @Test
    fun challengeBreakdownCombinesSessionsAndBackgroundWalking() {
        // Background GPS walking of 1 500 m on 3 June, the same day as two of the sessions.
        val backgroundDay = DailyStepSummary(
            epochDay = LocalDate.of(2024, 6, 3).toEpochDay(), totalSteps = 4_000, rewardedSteps = 4_000, projectedRewardSado = 0.4,
            gpsWalkingDistanceMeters = 1_500.0, gpsWalkingSteps = 2_000, gpsWalkingSampleCount = 12, updatedAtEpochMs = 0L,
        )
        // today is 7 June, so the day bars run from the challenge start up to that date.
        val breakdown = buildChallengeActivityBreakdown(
            challenge = challenge(),
            sessions = listOf(walk(2, 4.0), walk(3, 5.0), walk(3, 2.0).copy(id = 9, sportType = SportType.CYCLING)),
            dailyStepSummaries = listOf(backgroundDay),
            zoneId = ZoneOffset.UTC,
            today = LocalDate.of(2024, 6, 7),
        )
        // Cycling is outside the walk community; the portal's progress is the total.
        assertEquals(2, breakdown.matchingSessions.size)
        assertEquals(1.5, breakdown.backgroundWalkingDistanceKm, 1e-9)
        assertEquals(12.5, breakdown.totalValue, 1e-9)
        // The test expects three activities for two matching walks and one background-walking day.
        assertEquals(3, breakdown.activityCount)
        val days = breakdown.barsByMode.getValue(ChallengeBucketMode.DAY)
        // 1 Jun to 7 Jun inclusive is 7 day bars.
        assertEquals(7, days.size)
        // 3 June holds the 5 km walk plus 1.5 km of background walking, which is 6.5 km. The 2 km
        // cycling session on that day is not counted.
        assertEquals(6.5, days.single { it.label == "3 Jun" }.value, 1e-9)
        assertEquals("3 Jun", days.single { it.value == 6.5 }.detailLabel)
        // 1 June 2024 is a Saturday, so the first week bar spans only Saturday and Sunday, up to
        // the challenge start.
        assertEquals("1 Jun - 2 Jun", breakdown.barsByMode.getValue(ChallengeBucketMode.WEEK).first().detailLabel)

        // Buckets sent by the portal replace the local bars of that mode.
        val portal = challenge(listOf(PortalChallengeBucket(label = "W22", value = 4.0, activityCount = 1)))
        // In WEEK mode the single portal bucket W22 replaces every locally built week bar.
        assertEquals(listOf("W22"), challengeBreakdownBars(portal, breakdown, ChallengeBucketMode.WEEK).map { it.detailLabel })
        // The portal sent week buckets only, so the DAY bars are the breakdown's own list,
        // unchanged.
        assertEquals(days, challengeBreakdownBars(portal, breakdown, ChallengeBucketMode.DAY))
    }
}
