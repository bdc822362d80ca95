/*
 * Robolectric tests of recording from the Start screen and of the Concept2 PM5 piece logic behind
 * the erg screen. The screen tests build MainActivity and click Start. Robolectric does not run a
 * service by itself, so deliverServiceCommand hands each service intent the app sent to
 * RecordingService. sendFix then feeds simulated GPS fixes, and awaitRecording polls
 * recordingManager.activeRecording until the expected state appears. The PM5 tests skip the UI:
 * they build StartConcept2WorkoutAction and RecoverVisiblePm5WorkoutAction over a
 * Concept2PieceState, feed WorkoutSamples by hand, and capture what reaches the save callback.
 * Every test starts with permissions granted and offline onboarding done, and any service it
 * created is destroyed afterwards.
 */
package com.valmevia.bravifen.ui

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WorkoutSample
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.ComposeScreen
import com.valmevia.bravifen.MainActivity
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.concept2.ble.Pm5ConnectionManager
import com.valmevia.bravifen.concept2.ble.Pm5ConnectionState
import com.valmevia.bravifen.concept2.data.ErgRecoveryLog
import com.valmevia.bravifen.recording.RecordingService
import com.valmevia.bravifen.scoring.calculateLiveProjectedScore
import com.valmevia.bravifen.scoring.calculateWalkingActivityProjectedScore
import com.valmevia.bravifen.scoring.formatSadoDisplay
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** A phone with a step detector, there before the app looks for its sensors. */
class StepDetectorPhone : StandInApp() {
    /**
     * The sensor is added before super.onCreate, so it already exists when the app's startup looks
     * for sensors.
     */
    override fun onCreate() {
        shadowOf(getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR))
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w411dp-h1400dp")
class RecordingScreenTest {
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()
    /**
     * The controller is created on the first command and then reused, so pause, resume and stop
     * reach the same service instance that started the recording.
     */
    private var service: ServiceController<RecordingService>? = null
    /**
     * Each delivered command gets the next start id, as Android would give it.
     */
    private var startId = 0
    private val startedAt = System.currentTimeMillis()

    @Before
    fun onboardedWithPermissions() {
        // With all permissions granted, starting a recording shows no permission prompt.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
        )
        // Offline onboarding makes MainActivity open on its main screens instead of onboarding.
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
    }

    @After
    fun stopService() {
        service?.destroy()
    }

    /** Runs the RecordingService command the screen just asked for, as Android would. */
    private fun deliverServiceCommand() {
        // This takes the next intent the app passed to startService or startForegroundService.
        val intent = shadowOf(app).nextStartedService
        // The first command also creates the service.
        val controller = service ?: Robolectric.buildService(RecordingService::class.java, intent).create().also { service = it }
        controller.withIntent(intent).startCommand(0, ++startId)
    }

    private fun awaitRecording(what: String, condition: (com.bravifen.core.model.ActiveRecording) -> Boolean) {
        val manager = app.container.recordingManager
        val deadline = System.currentTimeMillis() + 10_000L
        // The loop idles the main looper and sleeps 5 ms between checks, and fails after 10 s with
        // the recording state in the message.
        while (!condition(manager.activeRecording.value)) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what; state=${manager.activeRecording.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Starts the activity with the Start screen's [button] and waits until it records. */
    private fun startFrom(screen: ComposeScreen, button: String) {
        screen.waitForText(button)
        screen.click(button)
        deliverServiceCommand()
        // The click alone only asks for the service; the state turns to Recording only after
        // deliverServiceCommand has run the command.
        awaitRecording("recording") { it.state == RecordingState.Recording }
    }

    /** A GPS fix [index] steps of 12 m north of the start, 5 s apart. */
    private fun sendFix(index: Int, metersNorth: Double = index * 12.0) {
        // The accepted count is read before sending, so the wait below ends only once this fix has
        // been accepted. Each fix is therefore accepted before the next one is sent.
        val accepted = app.container.recordingManager.activeRecording.value.acceptedPointCount
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            time = startedAt + index * 5_000L
            // Dividing the metres north by 111 195 turns them into degrees of latitude, so index 3
            // is 36 m north of 47°.
            latitude = 47.0 + metersNorth / 111_195.0
            longitude = 8.0
            altitude = 400.0 + index
            accuracy = 5f
            speed = 2.4f
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        // Advancing the main looper by 5 s matches the 5 s spacing of the fix times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        awaitRecording("fix $index") { it.acceptedPointCount > accepted }
    }

    @Test
    fun aRunStartedFromStartIsPausedResumedLappedAndSaved() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            startFrom(screen, "Start Run")
            screen.waitForText("Pause")
            (0 until 6).forEach { sendFix(it) }

            screen.click("Pause")
            // Each button that changes the recording state needs its service command delivered
            // before the new state appears.
            deliverServiceCommand()
            awaitRecording("pause") { it.state == RecordingState.Paused }
            screen.click("Resume")
            deliverServiceCommand()
            awaitRecording("resume") { it.state == RecordingState.Recording }
            (6 until 12).forEach { sendFix(it) }

            screen.waitForText("Lap")
            screen.click("Lap")
            // A lap adds a manual lap anchor without any service command, so the test waits on the
            // anchor list instead.
            awaitRecording("the lap marker") { app.container.recordingManager.manualLapAnchors.value.isNotEmpty() }
            screen.click("Laps")
            screen.waitForText("Lap markers: 1")

            screen.click("Stop")
            deliverServiceCommand()
            awaitRecording("saved") { it.state == RecordingState.Saved }
            val sessionId = app.container.recordingManager.activeRecording.value.sessionId!!
            val saved = runBlocking { app.container.repository.sessionDetail(sessionId) }!!.summary
            assertEquals("Saved", saved.stateLabel)
            assertEquals(SportType.RUN, saved.sportType)
            // All 12 fixes (six before the pause and six after it) are stored.
            assertEquals(12, saved.pointCount)
            // 5 × 12 m before the pause and 5 × 12 m after it; the step across the pause is not counted.
            assertEquals(120.0, saved.distanceMeters, 0.5)

            // The saved activity is the newest in History.
            screen.waitForText("Details")
            // The check needs a text that is exactly "Run".
            assertTrue(screen.texts().toString(), "Run" in screen.texts())
        }
    }

    /** The value of the dashboard's "Projected SADO" tile. */
    private fun List<String>.projectedScore(): String = this[indexOf("Projected SADO") + 1]

    @Test
    fun aRunsProjectedScoreGrowsWithItsDistanceAndIsTheScoreItIsSavedWith() {
        val manager = app.container.recordingManager
        // The score the dashboard should show for the track so far.
        fun liveScore() = formatSadoDisplay(
            calculateLiveProjectedScore(SportType.RUN, manager.routePoints.value, emptyList(), app.container.userSettingsStore.settings.value),
        )
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            startFrom(screen, "Start Run")
            // Before any fix the tile shows "--".
            assertEquals("--", screen.waitForText("Projected SADO").projectedScore())
            (0 until 10).forEach { sendFix(it) }
            // The dashboard updates after the fixes, so the test waits until the tile matches the
            // recomputed score.
            val early = screen.waitFor { it.projectedScore() == liveScore() }.projectedScore()
            (10 until 20).forEach { sendFix(it) }
            val late = screen.waitFor { it.projectedScore() == liveScore() }.projectedScore()
            // drop(2) removes the first two characters of the formatted score, so the rest can be
            // parsed and compared as numbers.
            assertTrue("$early then $late", late.drop(2).toDouble() > early.drop(2).toDouble())

            screen.click("Stop")
            deliverServiceCommand()
            awaitRecording("saved") { it.state == RecordingState.Saved }
            val sessionId = manager.activeRecording.value.sessionId!!
            var saved = 0.0
            // The saved score may be written after the state turns to Saved, so the test polls
            // until it is positive.
            waitUntil {
                saved = runBlocking { app.container.repository.sessionDetail(sessionId) }!!.summary.projectedScoreSado
                saved > 0.0
            }
            // The activity is saved with the same formatted score the dashboard last showed.
            assertEquals(late, formatSadoDisplay(saved))
        }
    }

    @Test
    @Config(application = StepDetectorPhone::class)
    fun aWalksProjectedScoreIsTheWalkingScoreOfTheStepsItsCadenceGives() {
        val manager = app.container.recordingManager
        val sensorManager = app.getSystemService(SensorManager::class.java)
        // The detector is found because StepDetectorPhone added it.
        val detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            // Choosing the Walk sport first makes the Start button read "Start Walk".
            screen.waitForText("Walk")
            screen.click("Walk")
            startFrom(screen, "Start Walk")
            // Twelve steps 400 ms apart: 150 steps a minute.
            (0 until 12).forEach { step ->
                shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(detector).setValues(floatArrayOf(1f)).setTimestamp(step * 400_000_000L).build(),
                )
            }
            // 6 m every 5 s.
            (0 until 20).forEach { sendFix(it, metersNorth = it * 6.0) }
            val walk = manager.activeRecording.value
            // The step count follows from the 150 steps per minute cadence: for example, 90 000 ms
            // of moving time gives 90 000 / 60 000 × 150 = 225 steps.
            val steps = (walk.movingDurationMillis / 60_000.0 * 150).toInt()
            val expected = calculateWalkingActivityProjectedScore(steps, walk.distanceMeters, walk.movingDurationMillis)
            screen.waitFor { it.projectedScore() == formatSadoDisplay(expected) }
            // The distance alone would give fewer steps, and a lower score.
            assertTrue(expected > calculateWalkingActivityProjectedScore((walk.distanceMeters / 0.72).toInt(), walk.distanceMeters, walk.movingDurationMillis))
        }
    }

    @Test
    fun aDistancePieceEndsAtItsTargetCountsFromTheMonitorsZeroAndSavesTheTarget() {
        // This collects every save that the recovery action passes to its callback.
        val saved = mutableListOf<Pair<ErgMachineType, List<WorkoutSample>>>()
        val log = ErgRecoveryLog(app)
        val piece = Concept2PieceState().apply {
            selectedWorkoutMode.value = CONCEPT2_MODE_DISTANCE
            // This arms a distance piece with a 500 m target.
            targetDistanceText.value = "500"
        }
        // The monitor still shows the end of an earlier Just-row piece when this one is armed.
        val earlier = sample(300, 1_480.0)
        // When the piece is armed, the connection already shows a reading of 300 s and 1 480 m.
        val connection = mutableStateOf(Pm5ConnectionState(connected = true, machineType = ErgMachineType.ROW_ERG, latestSample = earlier))
        startPiece(piece, connection, log)
        // The baseline is taken from the monitor's last reading when the piece starts.
        assertEquals(300, piece.baselineElapsedSec.intValue)
        // The action is given the piece's own state holders and saves through the capture lambda.
        // Here it is the action the piece calls when it completes.
        val recover = RecoverVisiblePm5WorkoutAction(
            piece.setup(), piece.workoutSamples, connection, piece.pm5RecoveryMessage, piece.savedWorkoutId,
            piece.activeExecutionId, piece.activeWorkoutId, piece.samples, { machine, samples -> saved += machine to samples },
            ErgMachineType.ROW_ERG, log,
        )
        // Unchanged readings are no stroke; then the PM5 starts the new piece from zero.
        piece.onPm5Sample(earlier, log, recover)
        assertTrue(piece.waitingForPm5WorkoutStart.value)
        // A reading of 1 s after 300 s shows the monitor has restarted from zero, so the baseline
        // drops to 0 and the piece counts from these readings.
        listOf(sample(1, 4.0), sample(60, 250.0), sample(118, 498.0)).forEach { piece.onPm5Sample(it, log, recover) }
        assertEquals(0, piece.baselineElapsedSec.intValue)
        // At 498 m the 500 m target is not yet reached, so nothing is saved.
        assertTrue(saved.isEmpty())
        piece.onPm5Sample(sample(119, 502.5), log, recover)

        assertTrue(piece.workoutComplete.value)
        val (machine, samples) = saved.single()
        assertEquals(ErgMachineType.ROW_ERG, machine)
        // The earlier 300 s reading is not part of the saved piece.
        assertEquals(listOf(1, 60, 118, 119), samples.map { it.elapsedSec })
        // 502.5 m is within 3 m of the 500 m target, so the piece is saved as 500 m.
        assertEquals(500.0, samples.last().distanceMeters!!, 0.0)
        // After saving, the saved workout id equals the active one.
        assertEquals(piece.activeWorkoutId.value, piece.savedWorkoutId.value)
        assertTrue(samples.all { it.executionId == piece.activeExecutionId.value })
        // A sample after completion changes nothing, and saving again finds nothing unsaved.
        piece.onPm5Sample(sample(120, 506.0), log, recover)
        // The four samples from 1 s to 119 s remain; the sample after completion is not added.
        assertEquals(4, piece.samples.value.size)
    }

    @Test
    fun aPieceLeftInTheRecoveryLogByAStoppedAppIsSavedOnRecovery() {
        val saved = mutableListOf<Pair<ErgMachineType, List<WorkoutSample>>>()
        val log = ErgRecoveryLog(app)
        // This piece is started and fed samples, then abandoned without saving, the way a stopped
        // app would leave it.
        val killed = Concept2PieceState()
        val connection = mutableStateOf(Pm5ConnectionState(connected = true, machineType = ErgMachineType.SKI_ERG))
        startPiece(killed, connection, log, ErgMachineType.SKI_ERG)
        (1..6).forEach { killed.onPm5Sample(sample(it, it * 3.5), log) { error("a Just-row piece never completes itself") } }
        val executionId = killed.activeExecutionId.value
        // The recovery log is written in the background, so the test waits until this execution id
        // is pending.
        waitUntil { log.pendingRecoveries().any { it.executionId == executionId } }

        // A new screen has nothing on it; recovery takes the piece from the log, once.
        val fresh = Concept2PieceState()
        // ROW_ERG is passed to this action, but the piece is saved as SKI_ERG, the type recorded
        // in the log.
        val recover = RecoverVisiblePm5WorkoutAction(
            fresh.setup(), fresh.workoutSamples, connection, fresh.pm5RecoveryMessage, fresh.savedWorkoutId,
            fresh.activeExecutionId, fresh.activeWorkoutId, fresh.samples, { machine, samples -> saved += machine to samples },
            ErgMachineType.ROW_ERG, log,
        )
        // The action is invoked as a function and saves every pending piece from the log.
        recover()
        assertEquals("Recovered 1 unsaved PM5 workout.", fresh.pm5RecoveryMessage.value)
        assertEquals(ErgMachineType.SKI_ERG, saved.single().first)
        // The saved distance is 21.0 = 6 × 3.5 m, the last sample's distance.
        assertEquals(21.0, saved.single().second.last().distanceMeters!!, 0.0)
        // A second recovery finds nothing left, so there is still only one save.
        recover()
        assertEquals("No unsaved PM5 workout to recover.", fresh.pm5RecoveryMessage.value)
        assertEquals(1, saved.size)
    }

    /**
     * This builds the start action from the piece's state holders, with a new
     * Pm5ConnectionManager, and runs it once with a fresh random UUID string.
     */
    private fun startPiece(
        piece: Concept2PieceState,
        connection: androidx.compose.runtime.State<Pm5ConnectionState>,
        log: ErgRecoveryLog,
        machineType: ErgMachineType = ErgMachineType.ROW_ERG,
    ) = StartConcept2WorkoutAction(
        Pm5ConnectionManager(app), piece.samples, piece.setup(), connection, piece.activeWorkoutId, piece.targetDistanceText,
        piece.targetPaceText, piece.targetTimeText, piece.intervalRestUnit, piece.intervalWorkUnit, piece.intervalWorkText,
        piece.intervalRestText, piece.pm5StatusMessage, piece.selectedWorkoutMode, piece.workoutComplete, piece.baselineElapsedSec,
        piece.baselineDistanceMeters, piece.baselineCalories, piece.waitingForPm5WorkoutStart, piece.workoutArmedAtMs,
        piece.workoutStartedAtMs, piece.workoutCompletedAtMs, piece.finalPm5AveragePace, piece.localElapsedSec, piece.savedWorkoutId,
        piece.activeExecutionId, log, machineType, piece.activeEffortId, piece.activeStepId, piece.intervalPiece, piece.intervalPhase,
        piece.intervalAnchorDistance, piece.intervalAnchorElapsed, piece.intervalArmedBaselineDistance, piece.intervalRestStartedAtMs,
        piece.intervalWorkStartedAtMs, piece.intervalWorkTotalAtRest, piece.intervalWorkElapsedAtRest, piece.recording,
    )(UUID.randomUUID().toString())

    /**
     * Only the elapsed time and the distance vary between samples, and the timestamp moves with
     * the elapsed seconds.
     */
    private fun sample(elapsedSec: Int, meters: Double) = WorkoutSample(
        timestamp = Instant.ofEpochSecond(1_700_000_000L + elapsedSec), elapsedSec = elapsedSec, distanceMeters = meters,
        speedMps = 4.0, paceSecPer500m = 125.0, powerWatts = 180.0, cadence = null, strokeRate = 28.0, heartRate = 150, calories = null,
    )

    /**
     * This helper polls the condition and idles the main looper every 20 ms, and fails after 10 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
