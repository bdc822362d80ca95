/*
 * Tests phone step tracking with Robolectric's sensor, location and service shadows. A seeded
 * step-counter phone is given counter readings in order, and the session count, today's count,
 * cadence and history are checked after each reading. An end-to-end test wires a Room in-memory
 * database, the step sensor and a BackgroundWalkingController into a custom Application. It starts
 * the walking service, feeds two GPS fixes bracketed by counter readings, and waits for one stored
 * walking segment and an upload queued for that day. The remaining tests call pure helpers
 * directly: counter offsets, spreading unseen steps over days, and the plausibility checks on a
 * pair of location samples.
 */
package com.valmevia.bravifen.integrations

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.SyncState
import com.valmevia.bravifen.data.StepRepository
import com.valmevia.bravifen.recording.RecordingManager
import com.valmevia.bravifen.reporting.AppReportClient
import com.valmevia.bravifen.settings.ServiceEndpoints
import com.valmevia.bravifen.standin.StandInServer
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The Application side of BackgroundWalkingService: it hands the service the app's controller. */
class WalkingTestApp : Application(), BackgroundWalkingService.Host {
    /**
     * The test assigns this before starting BackgroundWalkingService, so the service finds the
     * controller through Host. Reading it before assignment throws.
     */
    override lateinit var backgroundWalkingController: BackgroundWalkingController
}

/**
 * Phone steps from the step counter (session and all-day), the math that spreads unseen steps
 * over days, and the pairing of GPS fixes with steps for background walking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StepTrackingTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = StandInServer()

    @Before
    fun setUp() {
        // Sensor start and failure are reported; the reports go to the local stand-in server.
        ServiceEndpoints.baseUrl = server.start().baseUrl
        AppReportClient.initialize(context)
    }

    @After
    fun tearDown() {
        // Cleared before the server stops, so later tests do not report to it.
        ServiceEndpoints.baseUrl = null
        server.stop()
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val sensorManager get() = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Set by stepCounterPhone. count() needs it, so every test that sends readings builds the
     * phone first.
     */
    private lateinit var counter: Sensor

    /**
     * A phone with a step counter whose last reading today was 10 000, with 1 200 steps already
     * recorded for today.
     */
    private fun stepCounterPhone(): RunningStepSensor {
        // Without ACTIVITY_RECOGNITION, tracking stays inactive, as
        // stepTrackingWithoutPermissionStaysInactive shows.
        shadowOf(context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(counter)
        val today = LocalDate.now().toString()
        // An offset of 8 800 against a last total of 10 000 gives the 1 200 steps already counted
        // today. Both days are set to today, so nothing rolls over.
        context.getSharedPreferences("running_step_sensor", Context.MODE_PRIVATE).edit()
            .putString("step_day", today)
            .putFloat("step_offset", 8_800f)
            .putFloat("last_counter_total", 10_000f)
            .putString("last_counter_day", today)
            .apply()
        return RunningStepSensor(context)
    }

    /**
     * Takes milliseconds and multiplies by 1 000 000, because sensor event timestamps are in
     * nanoseconds.
     */
    private fun count(total: Float, atMillis: Long) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(counter).setValues(floatArrayOf(total)).setTimestamp(atMillis * 1_000_000L).build()
    )

    @Test
    fun stepCounterGivesSessionAndTodaySteps() {
        val today = LocalDate.now().toString()
        val sensor = stepCounterPhone()
        sensor.configureTracking(sessionEnabled = true, dailyEnabled = true)
        assertTrue(sensor.state.value.isActive)
        count(10_000f, 1_000L)
        count(10_030f, 16_000L)
        val state = sensor.state.value
        // The session starts at the counter value seen today, so 30 steps in 15 s is 120 spm.
        assertEquals(30L, state.totalSteps)
        assertEquals(120.0, state.cadenceSpm!!, 0.001)
        // 1 200 seeded steps plus 30 new ones.
        assertEquals(1_230L, state.todaySteps)
        assertEquals(1_230L, state.dailyHistory.single { it.dateIso == today }.stepCount)

        // The session is switched off and on again: its steps carry over.
        sensor.configureTracking(sessionEnabled = false, dailyEnabled = true)
        sensor.configureTracking(sessionEnabled = true, dailyEnabled = true)
        count(10_040f, 20_000L)
        // The 30 steps carried over plus 10 new ones (10 030 to 10 040) make 40.
        assertEquals(40L, sensor.state.value.totalSteps)
        sensor.resetSession()
        // A reset clears the session count to null rather than 0.
        assertNull(sensor.state.value.totalSteps)

        // With the counter alone the cadence follows the pace: 20 steps over 15 s is 80 spm.
        count(10_050f, 25_000L)
        count(10_060f, 30_000L)
        count(10_070f, 40_000L)
        assertEquals(80.0, sensor.state.value.cadenceSpm!!, 0.001)
    }

    @Test
    fun aSessionWithoutAllDayTrackingCountsFromItsFirstReading() {
        val sensor = stepCounterPhone()
        sensor.configureTracking(sessionEnabled = true, dailyEnabled = false)
        // The steps since the earlier reading of 10 000 were taken before the session.
        count(10_500f, 1_000L)
        count(10_530f, 16_000L)
        // 10 530 − 10 500 is 30. The 500 steps before the first reading are not counted.
        assertEquals(30L, sensor.state.value.totalSteps)

        // With both modes off the sensor is idle, not failed.
        sensor.configureTracking(sessionEnabled = false, dailyEnabled = false)
        assertEquals("Idle", sensor.state.value.message)
    }

    @Test
    @Config(application = WalkingTestApp::class)
    fun backgroundWalkingStoresGpsDistanceBackedBySteps() = runBlocking {
        // The cast works only because the test's @Config names WalkingTestApp.
        val app = context as WalkingTestApp
        // Main-thread queries are allowed because the test body calls the repository directly
        // inside runBlocking.
        val database = Room.inMemoryDatabaseBuilder(app, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        val stepRepository = StepRepository(database.dailyStepSummaryDao())
        val sessions = SessionRepository(database.activitySessionDao(), database.trackPointDao(), database.heartRateSampleDao())
        val stepSensor = stepCounterPhone()
        // Daily counting is on, so today's step total is available to pair with the GPS fixes.
        stepSensor.configureTracking(sessionEnabled = false, dailyEnabled = true)
        val queuedDays = mutableListOf<Long>()
        app.backgroundWalkingController = BackgroundWalkingController(
            app, stepRepository, stepSensor, RecordingManager(sessions),
            shouldSubmitSteps = { true },
            queueDayForUpload = { queuedDays += it },
        )
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With both steps and GPS on, update is expected to start the service, which the next line
        // reads as nextStartedService.
        app.backgroundWalkingController.update(stepTrackingEnabled = true, gpsTrackingEnabled = true)
        // The service is built from the intent that update started, then created and given one
        // start command.
        val service = Robolectric.buildService(BackgroundWalkingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        // Noon today in the system zone keeps both fixes on the same local day.
        val noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Each step north adds metres / 111 195 degrees of latitude at a fixed longitude, with 6 m
        // accuracy. Idling the main looper for 30 s lets the location callback and any delayed
        // work run.
        fun walkTo(metersNorth: Double, atMillis: Long) {
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                time = atMillis
                latitude = 48.0 + metersNorth / 111_195.0
                longitude = 11.0
                accuracy = 6f
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        }
        // Every fix follows a counter reading, so each fix is paired with an up-to-date step
        // total.
        count(10_000f, 1_000L)
        walkTo(0.0, noon)
        // 40 steps and 30 m in 30 s.
        count(10_040f, 31_000L)
        walkTo(30.0, noon + 30_000L)
        val today = LocalDate.now().toEpochDay()
        // The segment is stored off the test thread, so the loop polls every 10 ms for up to 10 s
        // until exactly one sample is present.
        val deadline = System.currentTimeMillis() + 10_000L
        while (stepRepository.getByEpochDay(today)?.gpsWalkingSampleCount != 1) {
            check(System.currentTimeMillis() < deadline) { "no walking segment stored" }
            Thread.sleep(10)
        }
        val day = stepRepository.getByEpochDay(today)!!
        assertEquals(30.0, day.gpsWalkingDistanceMeters, 0.1)
        assertEquals(40, day.gpsWalkingSteps)
        // The stored day is marked PENDING_UPLOAD, and that one day is queued.
        assertEquals(SyncState.PENDING_UPLOAD, day.syncState)
        assertEquals(listOf(today), queuedDays)

        // Turning GPS off is expected to stop the walking service.
        app.backgroundWalkingController.update(stepTrackingEnabled = true, gpsTrackingEnabled = false)
        assertEquals(BackgroundWalkingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        database.close()
    }

    @Test
    fun stepTrackingWithoutPermissionStaysInactive() {
        // No permission is granted in this test, so tracking cannot start.
        val sensor = RunningStepSensor(context)
        sensor.configureTracking(sessionEnabled = true, dailyEnabled = false)
        assertFalse(sensor.state.value.isActive)
        assertEquals("Allow physical activity permission for step tracking.", sensor.state.value.message)
    }

    @Test
    fun counterMathAfterResetsAndBelowTheOffset() {
        // 100 carried plus (150 − 120) new gives 130.
        assertEquals(130L, sessionStepsFromCounter(carriedSteps = 100L, total = 150f, sessionOffset = 120f))
        // A counter that restarted below the offset adds nothing instead of eating carried steps.
        assertEquals(100L, sessionStepsFromCounter(carriedSteps = 100L, total = 50f, sessionOffset = 120f))
        // With 1 200 steps already counted today, the offset is −1 200, so a reset counter reading
        // 0 still yields 1 200.
        assertEquals(-1_200f, counterOffsetAfterSameDayReset(1_200L))
        // A negative count is clamped to an offset of 0.
        assertEquals(0.0, counterOffsetAfterSameDayReset(-5L).toDouble(), 0.0)
    }

    @Test
    fun unseenStepsAreSpreadByTimeOverTheDaysTheyCover() {
        val zone = ZoneOffset.UTC
        val midnight = LocalDate.of(2024, 3, 2).atStartOfDay(zone).toInstant().toEpochMilli()
        // 6 h before midnight and 2 h after: three quarters go to the first day.
        val split = allocateUnobservedStepsByDay(1_000L, midnight - 6 * HOUR, midnight + 2 * HOUR, zone)
        assertEquals(mapOf("2024-03-01" to 750L, "2024-03-02" to 250L), split)
        // 10 steps over three equal days: the leftover step goes to the first day.
        val three = allocateUnobservedStepsByDay(10L, midnight, midnight + 3 * DAY, zone)
        assertEquals(listOf(4L, 3L, 3L), three.values.toList())
        // A zero-length span spreads nothing and gives an empty map.
        assertEquals(emptyMap<String, Long>(), allocateUnobservedStepsByDay(10L, midnight, midnight, zone))
    }

    @Test
    fun walkingSegmentNeedsPlausibleCadenceSpeedAndStride() {
        val zone = ZoneId.of("UTC")
        val start = LocalDate.of(2024, 5, 1).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli()
        // Only timestamp, latitude and todaySteps change in the second sample. Accuracy stays at 8
        // m unless a case overrides it.
        val first = BackgroundWalkingLocationSample(start, 48.0, 11.0, 8f, todaySteps = 1_000)
        // About 30 m north and 40 steps in 30 s: 80 spm, 1 m/s, 0.75 m stride.
        val next = first.copy(timestampEpochMs = start + 30_000L, latitude = 48.0 + 30.0 / 111_195.0, todaySteps = 1_040)
        val segment = backgroundWalkingSegment(first, next, zone)
        assertNotNull(segment)
        assertEquals(LocalDate.of(2024, 5, 1).toEpochDay(), segment!!.epochDay)
        assertEquals(30.0, segment.distanceMeters, 0.1)
        assertEquals(40, segment.corroboratingSteps)

        // Without new steps, the GPS distance is not backed by steps, so there is no segment.
        assertNull(backgroundWalkingSegment(first, next.copy(todaySteps = 1_000), zone))
        // A fix with 45 m accuracy is rejected.
        assertNull(backgroundWalkingSegment(first, next.copy(accuracyMeters = 45f), zone))
        // The same 30 m and 40 steps packed into 2 s is rejected.
        assertNull(backgroundWalkingSegment(first, next.copy(timestampEpochMs = start + 2_000L), zone))
        // 30 m in 30 s with 400 steps is 800 spm: no walk.
        assertNull(backgroundWalkingSegment(first, next.copy(todaySteps = 1_400), zone))
        // A pair across midnight is dropped.
        val lateStart = LocalDate.of(2024, 5, 1).atTime(23, 59, 50).toInstant(ZoneOffset.UTC).toEpochMilli()
        assertNull(
            backgroundWalkingSegment(
                first.copy(timestampEpochMs = lateStart),
                next.copy(timestampEpochMs = lateStart + 30_000L),
                zone,
            )
        )
    }

    private companion object {
        /**
         * HOUR and DAY are milliseconds, matching the epoch-millisecond times passed to
         * allocateUnobservedStepsByDay.
         */
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}
