package com.valmevia.bravifen.wear

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.model.ActiveRecording
import com.google.android.gms.wearable.WearableNetwork
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.recording.RecordingService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

/**
 * The watch app under Robolectric, with its sensors, GPS and the Data Layer stand-in made ready.
 * Beside the phone app the stand-in is left as the phone app's start reset it, with its listeners.
 */
internal class Watch(resetNetwork: Boolean = true) {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val heartRateSensor: Sensor = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE)
    private val stepCounter: Sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        if (resetNetwork) WearableNetwork.reset()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
        )
        shadowOf(sensorManager).addSensor(heartRateSensor)
        shadowOf(sensorManager).addSensor(stepCounter)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    fun launch(): Watch {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return this
    }

    /** Lets the app's posted work and the stand-in's deliveries run, the clock moving on by [millis]. */
    fun idle(millis: Long = 0L) {
        ShadowLooper.idleMainLooper()
        if (millis > 0L) shadowOf(app.mainLooper).idleFor(Duration.ofMillis(millis))
        ShadowLooper.idleMainLooper()
    }

    /** For work the phone side does on its own threads: idles until [done] holds, at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        repeat(1_000) {
            if (done()) return
            Thread.sleep(10)
            idle()
        }
        check(done()) { "timed out" }
    }

    fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun text(id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun visible(id: Int): Boolean = activity.findViewById<View>(id).visibility == View.VISIBLE

    fun heartRate(bpm: Int) = sensor(heartRateSensor, bpm.toFloat())

    fun stepTotal(total: Int) = sensor(stepCounter, total.toFloat())

    private fun sensor(sensor: Sensor, value: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(value))
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(System.nanoTime()).build(),
        )
        idle()
    }

    /** A GPS fix [northMeters] north of a fixed start, as the watch's GPS reports it. */
    fun fix(northMeters: Double, speedMps: Float = 3f) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 46.0 + northMeters / 111_195.0
            longitude = 7.0
            accuracy = 5f
            speed = speedMps
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(locationManager).simulateLocation(location)
        idle()
    }
}

/** The phone app beside the watch: its MainActivity, and the RecordingService runs Android would start for it. */
internal class Phone(private val app: BraviFenApp) {
    val activity: com.valmevia.bravifen.MainActivity =
        Robolectric.buildActivity(com.valmevia.bravifen.MainActivity::class.java).setup().get()
    val model get() = activity.getViewModel()
    val recording: ActiveRecording get() = app.container.recordingManager.activeRecording.value
    private var service: ServiceController<RecordingService>? = null

    /** Runs the RecordingService command the app just asked for. */
    fun deliverServiceCommand() {
        val intent = shadowOf(app).nextStartedService
        val controller = service ?: Robolectric.buildService(RecordingService::class.java, intent).create().also { service = it }
        controller.withIntent(intent).startCommand(0, 1)
    }

    fun close() {
        service?.destroy()
    }
}
