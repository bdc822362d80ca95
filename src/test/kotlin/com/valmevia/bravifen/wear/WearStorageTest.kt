/*
 * Robolectric tests of the watch-side storage. The first writes heart-rate samples through one
 * HelperHeartRateBuffer, then builds new buffers on the same Application to check that the samples
 * and their sequence numbers carry over. The second stores a phone session with one sample in an
 * in-memory Room database, then imports a watch recovery of that session through
 * importWatchActivity.
 */
package com.valmevia.bravifen.wear

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.SportType
import com.google.android.gms.wearable.DataMap
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WearStorageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun helperHeartRateSurvivesARestartWithoutGaps() {
        HelperHeartRateBuffer(app).apply {
            beginSession(42L)
            append(1_000L, 120)
            append(2_000L, 121)
            flush()
        }
        val buffer = HelperHeartRateBuffer(app)
        // Before beginSession, the reopened buffer accepts no sample, and append returns null.
        assertNull(buffer.append(3_000L, 122))
        buffer.beginSession(42L)
        // The two samples written before the restart end at sequence 1, so the next append
        // continues at 2 with no gap.
        assertEquals(1, buffer.latestSample(42L)!!.sequence)
        assertEquals(2, buffer.append(3_000L, 122)!!.sequence)
        // samplesFrom includes the sequence it is given: from 1, it returns the last sample
        // written before the restart and the new one.
        assertEquals(listOf(1, 2), buffer.samplesFrom(42L, 1).map { it.sequence })
        // Starting session 43 clears session 42, and a buffer opened afterwards finds nothing for
        // 42.
        buffer.beginSession(43L)
        assertTrue(HelperHeartRateBuffer(app).samplesFrom(42L, 0).isEmpty())
    }

    @Test
    fun watchCopyOfAPhoneSessionAddsOnlyTheMissingHeartRate() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        val repository = SessionRepository(db.activitySessionDao(), db.trackPointDao(), db.heartRateSampleDao())
        val start = 1_700_000_000_000L
        val phoneSessionId = repository.createSession(
            ActivitySessionEntity(
                sportType = SportType.RUN, startTimeEpochMs = start, endTimeEpochMs = start + 600_000,
                durationMillis = 600_000, distanceMeters = 2_000.0, stateLabel = "Run",
            ),
        )
        // The phone already holds 130 bpm at start + 10 s.
        repository.insertHeartRateSamples(listOf(HeartRateSampleEntity(phoneSessionId, 130, start + 10_000)))
        val recovery = DataMap().apply {
            putString("id", "helper-$phoneSessionId")
            putString("profile", "RUN")
            putLong("started_at", start + 5_000)
            putLong("ended_at", start + 600_000)
            putLong("duration_ms", 595_000)
            putDouble("distance_m", 1_950.0)
            putLong("phone_session_id", phoneSessionId)
            putBoolean("helper_recovery", true)
        }
        // Each pair is [epoch ms, bpm]. 131 lies 400 ms after the phone's sample, and 140 comes at
        // start + 20 s, well after it.
        val samples = JSONObject().put(
            "heart_rates",
            JSONArray().put(JSONArray().put(start + 10_400).put(131)).put(JSONArray().put(start + 20_000).put(140)),
        )

        assertTrue(importWatchActivity(repository, recovery, samples, "watch-node"))
        // A second import of the same recovery still returns true, but it must not add a session
        // or samples.
        assertTrue(importWatchActivity(repository, recovery, samples, "watch-node"))
        val detail = repository.allSessionDetails().single()
        // Only 140 is added, and 131 is dropped beside the phone's 130.
        assertEquals(listOf(130, 140), detail.heartRateSamples.map { it.bpm })
        assertTrue(detail.summary.stateLabel.endsWith("origin=watch-helper wear-transfer=watch-node:helper-$phoneSessionId"))

        // ended_at now falls 5 s before started_at, so the import is refused.
        recovery.putLong("ended_at", start)
        recovery.putString("id", "broken")
        assertFalse(importWatchActivity(repository, recovery, samples, "watch-node"))
        db.close()
    }
}
