/*
 * Drives whole recording sessions through RecordingManager and RecordingService under Robolectric,
 * with a real in-memory Room database behind SessionRepository. Each test asks the manager for a
 * state change. It then delivers the queued service intent by hand with deliverServiceCommand,
 * because Robolectric starts no service on its own, and polls the manager's activeRecording state
 * with awaitUntil. GPS fixes go in through the shadow LocationManager in sendFix, which waits
 * until the accepted-point count or the status message changes, so each fix is handled before the
 * next is sent. Saved sessions are read back from the repository, and one is exported and unzipped
 * to check its entries.
 */
package com.valmevia.bravifen.recording

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.export.DeviceInfo
import com.valmevia.bravifen.export.GuidoCaptureExporter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** The Application side of RecordingService: it hands the service the app's one manager. */
class RecordingTestApp : Application(), RecordingService.Host {
    /**
     * Assigned in setUp before any service command is delivered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var recordingManager: RecordingManager
}

/**
 * A session recorded the way the app runs it: RecordingManager asks for RecordingService, the
 * service turns GPS fixes from the location shadow into track points, and the session is saved
 * through SessionRepository into the real (in-memory) database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RecordingTestApp::class)
class RecordingSessionTest {
    private val app = ApplicationProvider.getApplicationContext<RecordingTestApp>()
    private lateinit var database: BraviFenDatabase
    private lateinit var repository: SessionRepository
    private lateinit var manager: RecordingManager
    /**
     * Created on the first delivered command and reused for every later one, so start, pause,
     * resume and stop all reach the same service instance; tearDown destroys it only if one was
     * built.
     */
    private var service: ServiceController<RecordingService>? = null
    /**
     * Pre-incremented per delivery, so the first command gets start id 1 and each later one a new
     * id.
     */
    private var startId = 0
    /**
     * Base time for fix stamps: fix(i) is stamped startedAt + i × 5,000 ms.
     */
    private val startedAt = System.currentTimeMillis()

    @Before
    fun setUp() {
        // In-memory, so each test starts with no sessions; main-thread queries are allowed because
        // detail() reads the database with runBlocking on the test thread.
        database = Room.inMemoryDatabaseBuilder(app, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        repository = SessionRepository(database.activitySessionDao(), database.trackPointDao(), database.heartRateSampleDao())
        manager = RecordingManager(repository)
        app.recordingManager = manager
        // Granted before any start; recordingNeedsLocationPermission revokes it to show that
        // startRecording then stays Idle.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        // The service is destroyed before the database is closed; the isOpen check covers
        // failedSaveReturnsToPausedSoStopCanBeRetried, which has already closed it.
        service?.destroy()
        if (database.isOpen) database.close()
    }

    /** Runs the service command that the manager just asked for, as Android would. */
    private fun deliverServiceCommand() {
        val intent = shadowOf(app).nextStartedService
        // create() runs only for the first command; later deliveries only swap in the new intent
        // and call startCommand.
        val controller = service ?: Robolectric.buildService(RecordingService::class.java, intent).create().also { service = it }
        controller.withIntent(intent).startCommand(0, ++startId)
    }

    private fun awaitUntil(what: String, condition: () -> Boolean) {
        // A 10 s wall-clock limit; on timeout the message names the awaited step and the manager's
        // current state.
        val deadline = System.currentTimeMillis() + 10_000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what; state=${manager.activeRecording.value}" }
            // Idling runs work posted to the main looper, and the short sleep gives work running
            // off the main thread time to finish before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** A GPS fix [index] steps of 12 m north of the start, 5 s apart, climbing 1 m each. */
    private fun fix(index: Int, accuracy: Float = 5f, metersNorth: Double = index * 12.0) = Location(LocationManager.GPS_PROVIDER).apply {
        time = startedAt + index * 5_000L
        latitude = 47.0 + metersNorth / 111_195.0
        longitude = 8.0
        altitude = 400.0 + index
        this.accuracy = accuracy
        speed = 2.4f
    }

    private fun sendFix(location: Location) {
        val accepted = manager.activeRecording.value.acceptedPointCount
        val status = manager.activeRecording.value.statusMessage
        // The location stack spaces fixes by their elapsed-realtime stamp.
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        // Advances Robolectric's clock by 5 s, matching the 5 s spacing of the fixes' own time
        // stamps, and runs anything that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Either change counts, because a rejected fix only changes the status message; a fix that
        // changes neither makes this time out.
        awaitUntil("the fix to be handled") {
            manager.activeRecording.value.acceptedPointCount != accepted || manager.activeRecording.value.statusMessage != status
        }
    }

    private fun startRun() {
        manager.startRecording(app, SportType.RUN)
        // startRecording reports Preparing at once; Recording comes only after the service has
        // handled the delivered command.
        assertEquals(RecordingState.Preparing, manager.activeRecording.value.state)
        deliverServiceCommand()
        awaitUntil("recording") { manager.activeRecording.value.state == RecordingState.Recording }
    }

    private fun detail(sessionId: Long): SessionDetail? = runBlocking { repository.sessionDetail(sessionId) }

    @Test
    fun runRecordedFromGpsIsSavedWithItsTrackAndExports() {
        startRun()
        // The session row exists as soon as recording starts, before any fix arrives.
        val sessionId = manager.activeRecording.value.sessionId!!
        assertEquals("Recording", detail(sessionId)!!.summary.stateLabel)
        (0 until 10).forEach { sendFix(fix(it)) }

        manager.pauseRecording(app)
        deliverServiceCommand()
        awaitUntil("pause") { manager.activeRecording.value.state == RecordingState.Paused }
        assertEquals("Paused", detail(sessionId)!!.summary.stateLabel)
        manager.resumeRecording(app)
        deliverServiceCommand()
        awaitUntil("resume") { manager.activeRecording.value.state == RecordingState.Recording }
        // The first fix after resume has no predecessor, so the gap walked while paused is not
        // counted: 9 × 12 m before, 9 × 12 m after.
        (10 until 20).forEach { sendFix(fix(it, metersNorth = 200.0 + it * 12.0)) }
        val live = manager.activeRecording.value
        assertEquals(20, live.acceptedPointCount)
        assertEquals(216.0, live.distanceMeters, 0.5)
        // The live speed is the reported speed of the last accepted fix, 2.4 m/s.
        assertEquals(2.4, live.currentSpeedMps!!, 0.001)

        // The step count handed to stop is what the saved summary reports.
        manager.stopRecording(app, stepCount = 310)
        deliverServiceCommand()
        awaitUntil("saved") { manager.activeRecording.value.state == RecordingState.Saved }

        val saved = detail(sessionId)!!
        assertEquals("Saved", saved.summary.stateLabel)
        assertEquals(SportType.RUN, saved.summary.sportType)
        assertEquals(20, saved.summary.pointCount)
        assertEquals(310, saved.summary.stepCount)
        // The saved distance is the live sum, so the paused stretch is not counted: 216 m.
        assertEquals(216.0, saved.summary.distanceMeters, 0.5)
        assertTrue(saved.summary.endTimeEpochMs != null)
        assertTrue(saved.summary.elevationGainMeters > 0.0)

        // The saved session exports as a Guido Capture archive.
        val zip = ByteArrayOutputStream()
        GuidoCaptureExporter.writeZip(saved, zip, DeviceInfo("Robolectric", "robolectric", "15"))
        val entries = ZipInputStream(ByteArrayInputStream(zip.toByteArray())).use { input ->
            generateSequence { input.nextEntry }.associate { it.name to input.readBytes().decodeToString() }
        }
        // Exactly these five entries; any extra or missing file fails the comparison.
        assertEquals(setOf("manifest.json", "gps.jsonl", "poi.json", "sync.json", "activity.gpx"), entries.keys)
        assertEquals(20, JSONObject(entries.getValue("manifest.json")).getInt("sampleCount"))
        val lines = entries.getValue("gps.jsonl").lines().filter { it.isNotBlank() }.map(::JSONObject)
        // elapsedMs counts from the first point: the 20th fix is 19 × 5,000 = 95,000 ms after the
        // first.
        assertEquals(listOf(0L, 95_000L), listOf(lines.first().getLong("elapsedMs"), lines.last().getLong("elapsedMs")))
        // One trkpt element per accepted point.
        assertEquals(20, Regex("<trkpt ").findAll(entries.getValue("activity.gpx")).count())
    }

    @Test
    fun aRunStartedRightAfterASaveKeepsRecording() {
        startRun()
        (0 until 3).forEach { sendFix(fix(it)) }
        manager.stopRecording(app)
        deliverServiceCommand()
        awaitUntil("saved") { manager.activeRecording.value.state == RecordingState.Saved }
        // A new start while the previous session still shows Saved.
        startRun()
        // The saved run's dashboard reset comes 1.5 s after its save.
        Thread.sleep(1_600)
        assertEquals(RecordingState.Recording, manager.activeRecording.value.state)
        sendFix(fix(3))
        // The point count starts again from zero for the new session, so this single fix makes it
        // 1.
        assertEquals(1, manager.activeRecording.value.acceptedPointCount)
    }

    @Test
    fun inaccurateFixesAndGpsJumpsAreRejected() {
        startRun()
        sendFix(fix(0))
        // A 45 m accuracy is rejected, leaving the accepted count at 1.
        sendFix(fix(1, accuracy = 45f))
        assertEquals("Rejecting low-accuracy sample (45m)", manager.activeRecording.value.statusMessage)
        // A reported 1 km/s is far beyond 1.35 × the running maximum.
        sendFix(fix(1, metersNorth = 5_000.0).apply { speed = 1_000f })
        assertTrue(manager.activeRecording.value.statusMessage.startsWith("Rejecting GPS jump"))
        assertEquals(1, manager.activeRecording.value.acceptedPointCount)
        // The same index with normal accuracy and a 12 m step is accepted, so a rejection does not
        // block the next fix.
        sendFix(fix(1))
        assertEquals(2, manager.activeRecording.value.acceptedPointCount)
    }

    @Test
    fun shortSessionWithoutDistanceIsDiscarded() {
        startRun()
        val sessionId = manager.activeRecording.value.sessionId!!
        sendFix(fix(0))
        manager.stopRecording(app)
        deliverServiceCommand()
        // Waits on the message rather than the state, because a discard ends in Idle, not Saved.
        awaitUntil("discard") { manager.activeRecording.value.statusMessage == "Discarded empty session" }
        assertEquals(RecordingState.Idle, manager.activeRecording.value.state)
        // The discarded session's row is deleted, not just marked.
        assertNull(detail(sessionId))
    }

    @Test
    fun failedSaveReturnsToPausedSoStopCanBeRetried() {
        startRun()
        (0 until 4).forEach { sendFix(fix(it)) }
        // With the database closed, the save on stop fails.
        database.close()
        manager.stopRecording(app)
        deliverServiceCommand()
        // A failed save falls back to Paused, so the points stay in memory and stop can be sent
        // again.
        awaitUntil("the failed save") { manager.activeRecording.value.state == RecordingState.Paused }
        assertTrue(manager.activeRecording.value.statusMessage.startsWith("Save failed; tap Stop to retry"))
    }

    @Test
    fun recordingNeedsLocationPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        manager.startRecording(app, SportType.CYCLING)
        assertEquals(RecordingState.Idle, manager.activeRecording.value.state)
        assertEquals("Location permission required", manager.activeRecording.value.statusMessage)
        // With the permission refused, the manager queues no service intent at all.
        assertNull(shadowOf(app).nextStartedService)
    }
}
