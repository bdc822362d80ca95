/*
 * Runs SyncWorker.doWork directly against a StandInServer started for each test, using the app's
 * container for storage and preferences. signedInWithQueuedRun registers an account, stores the
 * returned connection, saves a run with seven track points and queues it for activity sync. Each
 * test then calls doWork and checks the returned Result, the queue item and the session row.
 * ServiceEndpoints.baseUrl is shared by all tests, so setUp points it at this test's server and
 * tearDown points it back at StandInApp's server before stopping the local one.
 */
package com.valmevia.bravifen.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.settings.ServiceEndpoints
import com.valmevia.bravifen.standin.StandInServer
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class SyncWorkerTest {
    private lateinit var server: StandInServer
    private lateinit var app: BraviFenApp
    /**
     * One thread backs both the worker's background executor and its task executor; tearDown shuts
     * it down.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // A server of this test's own, so its faults and expired tokens touch no other test.
        server = StandInServer().start()
        // Set before any request is made, so every call in the test goes to this server.
        ServiceEndpoints.baseUrl = server.baseUrl
    }

    @After
    fun tearDown() {
        // Restored before stopping, so later tests reach StandInApp's server and not a stopped
        // one.
        ServiceEndpoints.baseUrl = StandInApp.server.baseUrl
        server.stop()
        executor.shutdownNow()
    }

    /**
     * Parameters built by hand instead of through WorkManager: a fresh id, no input data or tags,
     * run attempt and generation 0, and this test's executor. The progress and foreground updaters
     * throw if called, so a worker that reported progress or went to the foreground would fail the
     * test.
     */
    private fun worker() = SyncWorker(
        app,
        WorkerParameters(
            UUID.randomUUID(),
            Data.EMPTY,
            emptyList(),
            WorkerParameters.RuntimeExtras(),
            0,
            0,
            executor,
            Dispatchers.IO,
            WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> error("SyncWorker reports no progress.") },
            ForegroundUpdater { _, _, _ -> error("SyncWorker never runs in the foreground.") },
        ),
    )

    /** Signs in on the portal the way the app stores a connection, then records and queues a run. */
    private suspend fun signedInWithQueuedRun(): Long {
        val container = app.container
        // The token, install id and portal device id returned by registration are stored together
        // as the portal connection.
        val auth = container.bravifenTopAuthService.register("ana@example.org", "ana_runs", "Ana", "long-enough")
        container.appPreferencesStore.updatePortalConnection(
            PortalConnectionState(isConnected = true, authToken = auth.token, installId = auth.installId, portalDeviceId = auth.portalDeviceId),
        )
        val start = 1_700_000_000_000L
        val sessionId = container.repository.createSession(
            ActivitySessionEntity(
                title = "Lunch run",
                sportType = SportType.RUN,
                startTimeEpochMs = start,
                endTimeEpochMs = start + 60_000L,
                durationMillis = 60_000L,
                distanceMeters = 250.0,
                stateLabel = "Saved",
            ),
        )
        container.repository.insertTrackPoints(
            (0..6).map { TrackPointEntity(0, sessionId, start + it * 10_000L, 46.0 + it * 0.0004, 14.5, 300.0, 5f, 4f) },
        )
        // Exactly one queue item, which is why the tests can read the queue with single().
        container.syncQueueRepository.enqueue(PendingSyncEntityType.ACTIVITY, sessionId)
        return sessionId
    }

    @Test
    fun workerDrainsTheQueueByUploadingTheRecordedRun() = runBlocking {
        val sessionId = signedInWithQueuedRun()

        // doWork suspends and is called directly, so the test waits for the whole upload in
        // runBlocking.
        assertEquals(ListenableWorker.Result.success(), worker().doWork())

        // The portal scores the route it received, so session and queue item end up verified.
        val session = checkNotNull(app.container.repository.sessionEntity(sessionId))
        assertNotNull(session.portalActivityId)
        assertNotNull(session.verifiedScoreSado)
        assertEquals(SyncState.VERIFIED, session.syncState)
        // The queue item stays in the queue marked VERIFIED instead of being removed.
        assertEquals(SyncState.VERIFIED, app.container.syncQueueRepository.observeQueue().first().single().syncState)
    }

    @Test
    fun serverErrorAsksForARetryAndTheNextRunUploads() = runBlocking {
        val sessionId = signedInWithQueuedRun()
        // Only the next request to this path fails with 503; later ones succeed.
        server.failNext("/api/activities.php", status = 503)

        // A server error yields retry, and the item records FAILED, one retry and the server's
        // message.
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())
        val failed = app.container.syncQueueRepository.observeQueue().first().single()
        assertEquals(SyncState.FAILED, failed.syncState)
        assertEquals(1, failed.retryCount)
        assertEquals("BraviFen.top server error (503).", failed.lastError)

        // A fresh worker run finds the fault used up and uploads the same queued session.
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertNotNull(checkNotNull(app.container.repository.sessionEntity(sessionId)).portalActivityId)
    }

    @Test
    fun expiredTokenSignsOutInsteadOfRetrying() = runBlocking {
        signedInWithQueuedRun()
        server.expireTokens()

        // An expired token still returns success, since retrying could not help; the item is left
        // FAILED with retryCount 5 and the stored connection is marked disconnected.
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        val item = app.container.syncQueueRepository.observeQueue().first().single()
        assertEquals(SyncState.FAILED, item.syncState)
        assertEquals(5, item.retryCount)
        assertFalse(app.container.appPreferencesStore.preferences.first().portalConnection.isConnected)
    }
}
