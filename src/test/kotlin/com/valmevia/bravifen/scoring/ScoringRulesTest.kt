/*
 * Checks the scoring rules in sado points at three levels: a recorded run through
 * calculateProjectedSessionScore, single segments through
 * ActivityScoringEngine.scoreSegmentMetrics, and gym time through heart-rate zones, plus the daily
 * step reward. session() builds a SessionDetail in memory whose end time and duration come from
 * its last track point, so no database is involved.
 */
package com.valmevia.bravifen.scoring

import android.app.Application
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.bravifen.core.model.SportType as CoreSportType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScoringRulesTest {
    private val start = 1_700_000_000_000L

    private fun session(sport: CoreSportType, points: List<TrackPoint>, heartRates: List<HeartRateSample> = emptyList()) =
        SessionDetail(
            summary = SessionSummary(
                id = 1L,
                sportType = sport,
                startTimeEpochMs = start,
                endTimeEpochMs = points.lastOrNull()?.timestampEpochMs ?: start,
                durationMillis = (points.lastOrNull()?.timestampEpochMs ?: start) - start,
                distanceMeters = 0.0,
                pointCount = points.size,
            ),
            points = points,
            heartRateSamples = heartRates,
        )

    @Test
    fun recordedRunAtReferencePaceEarnsTenPerKilometre() {
        // 1 km due north in 240 s, one fix every 5 s.
        val metersPerDegree = 111_195.0
        // 49 points make 48 gaps of 1,000/48 m and 5 s each: 1,000 m in 240 s, the same 240 s/km
        // pace as the reference segment below.
        val points = (0..48).map { index ->
            TrackPoint(1L, start + index * 5_000L, 46.0 + index * (1_000.0 / 48) / metersPerDegree, 14.5, null, 4f, null)
        }
        val result = calculateProjectedSessionScore(session(CoreSportType.RUN, points), UserProfileSettings())
        assertEquals(10.0, result.totalSado, 0.5)
        // The summary's projectedSado repeats the total.
        assertEquals(result.totalSado, result.summary.projectedSado, 1e-9)
        assertEquals(SportType.RUN, result.summary.sportType)
    }

    @Test
    fun segmentRewardFollowsPaceClampSexAndTrust() {
        val kilometreAtReferencePace = SegmentMetrics(0, 1_000.0, 240.0, 15.0, 240.0, 0.0, 0.0)
        fun score(segment: SegmentMetrics, sex: Sex = Sex.MALE, trust: Double = 1.0) =
            ActivityScoringEngine.scoreSegmentMetrics(listOf(segment), ActivityProfile(SportType.RUN, sex, trustFactor = trust))

        assertEquals(10.0, score(kilometreAtReferencePace).totalSado, 1e-9)
        // The female factor is 1.12 of the male result: 10 × 1.12 = 11.2.
        assertEquals(11.2, score(kilometreAtReferencePace, sex = Sex.FEMALE).totalSado, 1e-9)
        // 600 s/km would give 0.4; the pace factor never drops below 0.55.
        assertEquals(5.5, score(kilometreAtReferencePace.copy(durationSeconds = 600.0, paceSecPerKm = 600.0)).totalSado, 1e-9)
        // Trust scales the reward linearly: 10 × 0.5 = 5.
        assertEquals(5.0, score(kilometreAtReferencePace, trust = 0.5).totalSado, 1e-9)
        // Trust above 1 is cut to 1; zero trust keeps the segment with no reward.
        assertEquals(10.0, score(kilometreAtReferencePace, trust = 3.0).totalSado, 1e-9)
        val untrusted = score(kilometreAtReferencePace, trust = 0.0)
        assertEquals(0.0, untrusted.totalSado, 0.0)
        // The zero-trust segment is still listed, just worth 0.
        assertEquals(1, untrusted.segments.size)
    }

    @Test
    fun gymScoresTimeInHeartRateZonesOnlyWithAMaxHeartRate() {
        val zones = listOf(GymZoneDuration(HrZone.Z3, 90.0), GymZoneDuration(HrZone.Z5, 45.0), GymZoneDuration(HrZone.UNKNOWN, 600.0))
        // Z3 earns one point per 90 s (as the 600 / 90 case below shows), so 90 s gives 1.0, and
        // the 45 s in Z5 and the 600 s in UNKNOWN together give the other 1.0.
        assertEquals(2.0, ActivityScoringEngine.scoreGymActivity(GymScoreInput(Sex.MALE, 190, zoneDurations = zones)), 1e-9)

        // Samples every 60 s at 150 bpm of a 190 max (ratio 0.79, zone 3): 10 min in Z3.
        val heartRates = (0..10).map { HeartRateSample(1L, start + it * 60_000L, 150) }
        val gym = session(CoreSportType.GENERIC, emptyList(), heartRates)
        // 11 samples 60 s apart span 10 × 60 = 600 s in Z3, giving 600 / 90 ≈ 6.67.
        assertEquals(600.0 / 90.0, calculateProjectedSessionScore(gym, UserProfileSettings(maxHeartRate = 190)).totalSado, 1e-9)
        // Without a maximum heart rate there is no zone to place the samples in, so the gym
        // session scores 0.
        assertEquals(0.0, calculateProjectedSessionScore(gym, UserProfileSettings(maxHeartRate = null)).totalSado, 0.0)
    }

    @Test
    fun dailyStepRewardIsOnePerThousandStepsUpToFifteenThousand() {
        assertEquals(7.5, calculateDailyStepReward(7_500), 1e-9)
        assertEquals(15.0, calculateDailyStepReward(20_000), 1e-9)
        // Negative step counts give 0 rather than a negative reward.
        assertEquals(0.0, calculateDailyStepReward(-5), 0.0)
    }
}
