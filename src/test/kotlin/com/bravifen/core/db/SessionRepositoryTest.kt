/*
 * Exercises SessionRepository over the activity-session, track-point and heart-rate DAOs of a
 * fresh in-memory database that setUp creates and tearDown closes around each test. The tests
 * cover reading a saved session back with its track and heart-rate samples, columns surviving a
 * full-row update, partial portal and upload updates, the id lists used for finishing, portal
 * upload and uploads, matching overlapping sessions, rows stored under the older walk name, and
 * deletes cascading to child rows. The session helper builds every row, and its fixed "saved"
 * state label is what the label search test relies on.
 */
package com.bravifen.core.db

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionRepositoryTest {
    private lateinit var db: BraviFenDatabase
    private lateinit var repository: SessionRepository

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        db = Room.inMemoryDatabaseBuilder(context, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        // The repository wraps DAOs from the same database, so direct DAO or SQL access later in a
        // test sees the same rows.
        repository = SessionRepository(db.activitySessionDao(), db.trackPointDao(), db.heartRateSampleDao())
    }

    @After
    fun tearDown() = db.close()

    /**
     * durationMillis is end minus start, or 0 while end is null. For example, a start of 1,000,000
     * and an end of 1,600,000 give 600,000.
     */
    private fun session(start: Long, end: Long?, sport: SportType = SportType.RUN) = ActivitySessionEntity(
        title = "Morning run",
        sportType = sport,
        startTimeEpochMs = start,
        endTimeEpochMs = end,
        durationMillis = (end ?: start) - start,
        distanceMeters = 1_234.5,
        stateLabel = "saved",
    )

    @Test
    fun savedSessionWithTrackAndHeartRateReadsBack() = runBlocking {
        // createSession returns the generated row id, which the child rows then use as their
        // sessionId.
        val id = repository.createSession(session(1_000_000L, 1_600_000L))
        // The points are inserted newest first (1,002,000 before 1,001,000), so the ascending
        // order read back shows that the detail sorts by timestamp rather than by insertion.
        repository.insertTrackPoints(
            listOf(
                TrackPointEntity(sessionId = id, timestampEpochMs = 1_002_000L, latitude = 60.0001, longitude = 24.0,
                    altitudeMeters = null, accuracyMeters = 4f, speedMps = 3.1f, cadenceRpm = 88.0),
                TrackPointEntity(sessionId = id, timestampEpochMs = 1_001_000L, latitude = 60.0, longitude = 24.0,
                    altitudeMeters = 12.5, accuracyMeters = 5f, speedMps = null),
            ),
        )
        // The heart-rate samples are also inserted in reverse, so the bpm list 148, 151 comes back
        // in timestamp order.
        repository.insertHeartRateSamples(
            listOf(HeartRateSampleEntity(id, 151, 1_002_000L), HeartRateSampleEntity(id, 148, 1_001_000L)),
        )

        val detail = repository.sessionDetail(id)!!
        assertEquals("Morning run", detail.summary.title)
        // pointCount comes from the stored track points, not from any field set on the session
        // entity.
        assertEquals(2, detail.summary.pointCount)
        assertEquals(listOf(1_001_000L, 1_002_000L), detail.points.map { it.timestampEpochMs })
        // After sorting, points[0] is the 1,001,000 point. Its altitude of 12.5 and its null speed
        // show that the nullable columns keep exactly what was stored.
        assertEquals(12.5, detail.points[0].altitudeMeters!!, 0.0)
        assertNull(detail.points[0].speedMps)
        // Only the later point was given a cadence, so the value 88.0 must stay with that row
        // after the points are reordered.
        assertEquals(88.0, detail.points[1].cadenceRpm!!, 0.0)
        assertEquals(listOf(148, 151), detail.heartRateSamples.map { it.bpm })
        assertEquals(listOf(1_001_000L, 1_002_000L), repository.heartRateSampleTimestamps(id))
        assertEquals(2, repository.observeSessions().first().single().pointCount)
    }

    @Test
    fun v15ColumnsSurviveInsertAndUpdate() = runBlocking {
        val id = repository.createSession(
            session(1_000L, 2_000L).copy(ownerPortalAccountId = "acct-7", recordingMovingDurationMillis = 900L),
        )
        val stored = repository.sessionEntity(id)!!
        repository.updateSession(stored.copy(title = "Renamed"))
        val updated = repository.sessionEntity(id)!!
        assertEquals("Renamed", updated.title)
        assertEquals("acct-7", updated.ownerPortalAccountId)
        assertEquals(900L, updated.recordingMovingDurationMillis)
    }

    @Test
    fun nullArgumentsKeepStoredPortalAndUploadState() = runBlocking {
        val id = repository.createSession(session(1_000L, 2_000L))
        repository.updatePortalSync(id, portalActivityId = "p-1", verifiedScoreSado = 4.0, syncState = SyncState.SYNCED)
        repository.updateSessionScores(id, projectedScoreSado = 5.0)
        repository.markUploadedToStrava(id, uploadedAtEpochMs = 3_000L)
        repository.markUploadedToSmashrun(id, uploadedAtEpochMs = 4_000L)

        val stored = repository.sessionEntity(id)!!
        assertEquals("p-1", stored.portalActivityId)
        assertEquals(4.0, stored.verifiedScoreSado!!, 0.0)
        assertEquals(5.0, stored.projectedScoreSado, 0.0)
        assertEquals(SyncState.SYNCED, stored.syncState)
        assertEquals(3_000L, stored.uploadedToStravaAtEpochMs)
        assertEquals(4_000L, stored.uploadedToSmashrunAtEpochMs)
        assertEquals(id, repository.findByPortalActivityId("p-1")!!.id)
    }

    @Test
    fun sessionListsFollowFinishAndPortalRules() = runBlocking {
        val finishedLocal = repository.createSession(session(1_000L, 2_000L))
        val running = repository.createSession(session(5_000L, null))
        val onPortal = repository.createSession(session(9_000L, 10_000L))
        repository.updatePortalSync(onPortal, portalActivityId = "p-9", syncState = SyncState.SYNCED)
        repository.insertTrackPoints(
            listOf(TrackPointEntity(sessionId = onPortal, timestampEpochMs = 9_500L, latitude = 1.0, longitude = 1.0,
                altitudeMeters = null, accuracyMeters = 3f, speedMps = null)),
        )

        // The running session has no end, so it is left out. The finished ids come newest start
        // first, so 9,000 comes before 1,000.
        assertEquals(listOf(onPortal, finishedLocal), repository.finishedSessionIds())
        // Only finished sessions without a portal id are listed, so the running session is absent
        // even though it also has no portal id.
        assertEquals(listOf(finishedLocal), repository.finishedSessionIdsMissingPortal())
        assertEquals(listOf(finishedLocal), repository.localOnlySessionIdsMissingPortalSince(0L))
        // Only onPortal has both a portal id and track points; finishedLocal has neither.
        assertEquals(listOf(onPortal), repository.uploadedSessionIdsWithTrackPoints())
        // All three labels are "saved", so "sav" matches every row, and the ids come back in
        // descending start order: 9,000, then 5,000, then 1,000.
        assertEquals(listOf(onPortal, running, finishedLocal), repository.sessionIdsWithStateLabelContaining("sav"))
    }

    @Test
    fun overlapMatchesClosestStartOfSameSportWithinTolerance() = runBlocking {
        val near = repository.createSession(session(1_030_000L, null).copy(durationMillis = 300_000L))
        repository.createSession(session(1_100_000L, 1_700_000L))
        repository.createSession(session(1_000_000L, 1_500_000L, SportType.CYCLING))

        assertEquals(near, repository.findOverlappingSession(SportType.RUN, 1_000_000L, 1_600_000L, 60_000L)!!.id)
        // With "near" excluded, the only other run is 100,000 ms off, beyond the 60,000 ms
        // tolerance, so nothing matches.
        assertNull(repository.findOverlappingSession(SportType.RUN, 1_000_000L, 1_600_000L, 60_000L, excludedSessionId = near))
        // There is no WALKING session at all, so even the default tolerance finds nothing.
        assertNull(repository.findOverlappingSession(SportType.WALKING, 1_000_000L, 1_600_000L))
    }

    @Test
    fun walkingSummariesIncludeRowsStoredUnderTheOlderWalkName() = runBlocking {
        val id = repository.createSession(session(1_000L, 2_000L, SportType.WALKING))
        db.openHelper.writableDatabase.execSQL("UPDATE activity_sessions SET sportType = ? WHERE id = ?", arrayOf<Any>("WALK", id))

        assertEquals(listOf(id), repository.walkingSessionSummariesStartingBetween(0L, 86_400_000L).map { it.id })
    }

    @Test
    fun deletingSessionCascadesToItsPointsAndSamples() = runBlocking {
        val id = repository.createSession(session(1_000L, 2_000L))
        repository.insertTrackPoints(
            listOf(TrackPointEntity(sessionId = id, timestampEpochMs = 1_500L, latitude = 1.0, longitude = 1.0,
                altitudeMeters = null, accuracyMeters = 3f, speedMps = null)),
        )
        repository.insertHeartRateSamples(listOf(HeartRateSampleEntity(id, 120, 1_500L)))

        repository.deleteSession(id)

        assertNull(repository.sessionDetail(id))
        assertEquals(emptyList<Long>(), repository.heartRateSampleTimestamps(id))
        assertEquals(emptyList<Any>(), db.trackPointDao().pointsForSession(id))
    }
}
