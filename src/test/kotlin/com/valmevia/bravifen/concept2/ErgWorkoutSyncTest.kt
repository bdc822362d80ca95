/*
 * Exercises the workout repository on an in-memory Room database and the two upload clients
 * against the HTTP server that setUp starts and publishes through ServiceEndpoints.baseUrl. The
 * repository tests make their calls in the order the app uses: start an execution, start an
 * effort, append samples, complete the effort, finish the execution, and only then queue, fail or
 * mark the upload. The portal tests get their token from registerPortalUser on the same server.
 * The Logbook test first follows the OAuth authorize redirect to get a code, exchanges it for an
 * access token, and then checks the result that the server stored.
 */
package com.valmevia.bravifen.concept2

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutEventType
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.WorkoutSession
import com.bravifen.core.model.WorkoutSource
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget
import com.valmevia.bravifen.concept2.data.WorkoutRepository
import com.valmevia.bravifen.concept2.integrations.BraviFenWorkoutApi
import com.valmevia.bravifen.concept2.integrations.Concept2LogbookApi
import com.valmevia.bravifen.concept2.integrations.Concept2LogbookAuthManager
import com.valmevia.bravifen.settings.ServiceEndpoints
import com.valmevia.bravifen.standin.StandInServer
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An erg workout kept in the real database and synced: the execution goes to the portal workout
 * API and the session to the Concept2 Logbook, both served by the local stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErgWorkoutSyncTest {
    /**
     * Robolectric's application context, which the in-memory Room builder needs.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server. It is started
     * in setUp and stopped in tearDown.
     */
    private val server = StandInServer()
    /**
     * Assigned in setUp before every test, so any access inside a test is safe from the lateinit
     * exception.
     */
    private lateinit var database: BraviFenDatabase
    private lateinit var repository: WorkoutRepository

    /**
     * The server is started first so its baseUrl exists before any client or repository call can
     * read ServiceEndpoints.
     */
    @Before
    fun setUp() {
        ServiceEndpoints.baseUrl = server.start().baseUrl
        // Nothing persists between tests. allowMainThreadQueries lets Room accept queries from the
        // Robolectric test thread, which is the main thread.
        database = Room.inMemoryDatabaseBuilder(context, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        repository = WorkoutRepository(database.workoutDao())
    }

    /**
     * Clearing baseUrl before stopping the server keeps later code from being pointed at a server
     * that no longer runs.
     */
    @After
    fun tearDown() {
        database.close()
        ServiceEndpoints.baseUrl = null
        server.stop()
    }

    /**
     * Registers a fresh account through the server's auth endpoint and returns the "token" field
     * of its JSON reply. A non-2xx reply makes inputStream throw, which fails the calling test.
     */
    private fun registerPortalUser(): String {
        val connection = (URL("${server.baseUrl}/api/auth.php?action=register").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
        }
        // use closes the stream, which completes the request body before the response is read.
        connection.outputStream.use {
            it.write(
                JSONObject().put("email", "erg@example.org").put("username", "erg").put("display_name", "Erg")
                    .put("password", "secret-erg").put("install_id", "install-erg").toString().toByteArray()
            )
        }
        return JSONObject(connection.inputStream.bufferedReader().readText()).getString("token")
    }

    /**
     * Builds one sample of a steady 4 m/s row. Distance is second × 4 (second 450 gives 1 800 m),
     * calories and stroke index use integer division (450 gives 45 and 225), and the rate sits in
     * strokeRate with a null cadence.
     */
    private fun rowSample(second: Int, startedAt: Instant, executionId: UUID, effortId: UUID) = WorkoutSample(
        timestamp = startedAt.plusSeconds(second.toLong()),
        elapsedSec = second,
        distanceMeters = second * 4.0,
        speedMps = 4.0,
        paceSecPer500m = 125.0,
        powerWatts = 180.0,
        cadence = null,
        strokeRate = 28.0,
        heartRate = 150,
        calories = second / 10,
        executionId = executionId.toString(),
        effortId = effortId.toString(),
        strokeIndex = second / 2,
    )

    @Test
    fun ergExecutionIsStoredQueuedAndUploadedToThePortal() = runBlocking {
        val startedAt = Instant.parse("2024-06-01T07:00:00Z")
        // The execution id ties together the effort, the samples and the upload queue entry.
        val execution = repository.startWorkoutExecution(userId = "erg", title = "30 min steady", startedAt = startedAt)
        val effort = repository.startWorkoutEffort(executionId = execution.id, stepId = null, sportType = ActivityType.ROW_ERG, startedAt = startedAt)
        // 450 samples go up in chunks of 200, 200 and 50.
        val samples = (1..450).map { rowSample(it, startedAt, execution.id, effort.id) }
        // The samples are stored against the execution before the effort is completed from the
        // same list.
        repository.appendWorkoutExecutionSamples(execution.id, samples)
        // completeWorkoutEffort returns null when it has nothing to complete; the !! turns that
        // into a test failure. The 450 s duration comes from the last sample's elapsedSec.
        val completed = repository.completeWorkoutEffort(effort.id, ActivityType.ROW_ERG, samples)!!
        assertEquals(450, completed.durationSeconds)
        // The expected 1 800 m is the last sample's 450 × 4.0.
        assertEquals(1_800.0, completed.distanceMeters!!, 0.0)
        // 450 s for 1 800 m is 125 s per 500 m.
        assertEquals(125.0, completed.avgPaceSecPer500m!!, 0.001)
        // Finishing sets endedAt. The execution's state stays LOCAL_ONLY, as the bundle check
        // below shows, so queueing does not change that state.
        repository.finishWorkoutExecution(execution.id, endedAt = startedAt.plusSeconds(450))
        repository.enqueueUpload(execution.id, WorkoutSyncTarget.BRAVIFEN)
        // Queue entries are keyed by the execution id in string form.
        assertEquals(listOf(execution.id.toString()), repository.pendingUploads(WorkoutSyncTarget.BRAVIFEN).map { it.workoutId })

        val bundle = repository.workoutExecutionBundle(execution.id)!!
        assertEquals(450, bundle.samples.size)
        assertEquals(startedAt.plusSeconds(450), bundle.execution.endedAt)
        assertEquals(WorkoutSyncState.LOCAL_ONLY, bundle.execution.state)

        // The client is given an external URL, yet the test expects the request to reach the
        // server from setUp, because the token below is only known there.
        val api = BraviFenWorkoutApi("https://portal.example/api/workouts.php")
        // A bad token is reported as unauthorized and not retryable, so a sync loop would stop
        // instead of retrying it.
        val rejected = api.uploadExecution("not-a-token", bundle)
        assertTrue(rejected.unauthorized)
        assertFalse(rejected.shouldRetry)

        val result = api.uploadExecution(registerPortalUser(), bundle)
        assertTrue(result.message, result.success)
        assertNotNull(result.activityId)
        // Marking success is what removes the entry from the pending list.
        repository.markUploadSuccess(execution.id, WorkoutSyncTarget.BRAVIFEN)
        assertTrue(repository.pendingUploads(WorkoutSyncTarget.BRAVIFEN).isEmpty())
    }

    /**
     * Starting the effort adds no event, so the three lifecycle calls give exactly START,
     * COMPLETE_STEP and FINISH, in call order.
     */
    @Test
    fun finishingAnExecutionKeepsItsEffortsAndEvents() = runBlocking {
        val startedAt = Instant.parse("2024-06-02T07:00:00Z")
        val execution = repository.startWorkoutExecution(userId = "erg", title = "2k", startedAt = startedAt)
        val effort = repository.startWorkoutEffort(executionId = execution.id, stepId = null, sportType = ActivityType.ROW_ERG, startedAt = startedAt)
        val samples = (1..10).map { rowSample(it, startedAt, execution.id, effort.id) }
        repository.appendWorkoutExecutionSamples(execution.id, samples)
        repository.completeWorkoutEffort(effort.id, ActivityType.ROW_ERG, samples)
        repository.finishWorkoutExecution(execution.id, endedAt = startedAt.plusSeconds(10))
        val bundle = repository.workoutExecutionBundle(execution.id)!!
        assertEquals(listOf(effort.id), bundle.efforts.map { it.id })
        assertEquals(listOf(WorkoutEventType.START, WorkoutEventType.COMPLETE_STEP, WorkoutEventType.FINISH), bundle.events.map { it.type })
    }

    /**
     * An upload can be queued for an id that has no stored execution.
     */
    @Test
    fun failedUploadsStayQueuedWithTheirError() = runBlocking {
        val id = UUID.randomUUID()
        repository.enqueueUpload(id, WorkoutSyncTarget.BRAVIFEN)
        repository.markUploadError(id, WorkoutSyncTarget.BRAVIFEN, "server error")
        repository.markUploadError(id, WorkoutSyncTarget.BRAVIFEN, "server error again")
        // single() also shows that the two errors did not add duplicate entries. Each error adds
        // one to retryCount and replaces lastError.
        val item = repository.pendingUploads(WorkoutSyncTarget.BRAVIFEN).single()
        assertEquals(2, item.retryCount)
        assertEquals("server error again", item.lastError)
        // A missing workout gives no bundle to upload.
        assertEquals(null, repository.workoutExecutionBundle(id))
    }

    @Test
    fun concept2LogbookIsConnectedAndGetsTheResult() = runBlocking {
        val auth = Concept2LogbookAuthManager()
        val redirectUri = "bravifen://concept2-auth"
        // Redirects are not followed, so the authorize response's Location header, which holds the
        // code, can be read directly.
        val authorize = (URL(auth.authorizationUrl("bravifen-app", redirectUri, Concept2LogbookAuthManager.DEFAULT_SCOPE)).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }
        // Takes the raw value of the code query parameter. It does not URL-decode it.
        val code = URI(authorize.getHeaderField("Location")).query.split('&').first { it.startsWith("code=") }.substringAfter('=')
        val connected = auth.exchangeCode("bravifen-app", "app-secret", code, redirectUri, Concept2LogbookAuthManager.DEFAULT_SCOPE)
        assertTrue(connected.message, connected.success)
        val token = connected.tokenBundle!!.accessToken

        // The distance of 2 000.4 m and duration of 480 s give the whole-metre and
        // tenths-of-a-second values checked below.
        val session = WorkoutSession(
            id = UUID.randomUUID(), userId = "erg", activityType = ActivityType.ROW_ERG, bikeSubtype = null,
            ergMachineType = ErgMachineType.ROW_ERG, source = WorkoutSource.CONCEPT2_PM5,
            startedAt = Instant.parse("2024-06-01T07:00:00Z"), endedAt = null, durationSec = 480, distanceMeters = 2_000.4,
            calories = 130, avgHeartRate = 165, maxHeartRate = 181, avgPowerWatts = 203.0, maxPowerWatts = 260.0,
            avgCadence = 30.0, maxCadence = 34.0, avgPaceSecPer500m = 120.0, samples = emptyList(), syncState = WorkoutSyncState.LOCAL_ONLY,
        )
        // getOrThrow turns a failed Result into an exception, so the failure's cause shows in the
        // test report.
        val resultId = Concept2LogbookApi().uploadWorkoutToConcept2(token, session).getOrThrow()
        // The server is new for this test, so exactly one stored result is expected.
        val stored = server.concept2Results().single()
        assertEquals(resultId, stored.get("id").toString())
        // 8:00.0 goes to the Logbook as 4 800 tenths of a second.
        assertEquals(4_800, stored.getInt("time"))
        // The 0.4 m is dropped, so distance goes to the Logbook as whole metres.
        assertEquals(2_000, stored.getInt("distance"))
        assertEquals("rower", stored.getString("type"))

        // A blank token and a token the server rejects both come back as a failed Result rather
        // than as a thrown exception.
        assertTrue(Concept2LogbookApi().uploadWorkoutToConcept2(" ", session).isFailure)
        assertTrue(Concept2LogbookApi().uploadWorkoutToConcept2("expired", session).isFailure)
    }
}
