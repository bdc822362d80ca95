/*
 * Turns motion-sensor samples into a rowing stroke rate published through a StateFlow. start
 * registers this object as listener and clears detection state; onSensorChanged reduces each
 * sample to a gravity-free acceleration magnitude, counts a stroke on each qualifying rising
 * crossing of a threshold, and averages the gaps between recent strokes. stop unregisters and
 * publishes the default idle state. The detection fields are shared between these three methods,
 * and only start reseeds the gravity estimate.
 */
package com.valmevia.bravifen.integrations

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RowingStrokeSensor(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Linear acceleration already excludes gravity; the raw accelerometer is the fallback, and
     * onSensorChanged filters gravity out of it. Null when neither sensor exists, which start
     * reports instead of registering.
     */
    private val sensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            ?: sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val _state = MutableStateFlow(RowingStrokeState())
    val state: StateFlow<RowingStrokeState> = _state.asStateFlow()

    /**
     * Event times in ms of the last eight counted strokes, oldest first.
     */
    private val strokeTimestamps = ArrayDeque<Long>()
    /**
     * Hysteresis flag: set when a stroke is counted and cleared only once magnitude falls below
     * 1.2, so one pull above 2.1 counts once.
     */
    private var wasAboveThreshold = false
    private var lastStrokeAtMs = 0L
    private var gravityX = 0f
    private var gravityY = 0f
    private var gravityZ = 0f
    private var gravitySeeded = false

    fun start() {
        val activeSensor = sensor
        if (activeSensor == null) {
            _state.value = RowingStrokeState(
                isActive = false,
                message = "No motion sensor available for stroke rate."
            )
            return
        }

        // Unregistering first means a repeated start leaves a single registration.
        sensorManager.unregisterListener(this)
        sensorManager.registerListener(this, activeSensor, SensorManager.SENSOR_DELAY_GAME)
        strokeTimestamps.clear()
        wasAboveThreshold = false
        lastStrokeAtMs = 0L
        // Makes the next raw sample reseed gravity, so an estimate left from an earlier run does
        // not show up as motion.
        gravitySeeded = false
        _state.value = RowingStrokeState(
            isActive = true,
            message = "Listening for rowing stroke rate..."
        )
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        strokeTimestamps.clear()
        wasAboveThreshold = false
        lastStrokeAtMs = 0L
        _state.value = RowingStrokeState()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val magnitude = if (event.sensor.type == Sensor.TYPE_LINEAR_ACCELERATION) {
            sqrt(
                event.values[0] * event.values[0] +
                    event.values[1] * event.values[1] +
                    event.values[2] * event.values[2]
            )
        } else {
            // Low-pass filter estimates gravity so it can be removed from raw accelerometer values
            if (!gravitySeeded) {
                gravityX = event.values[0]
                gravityY = event.values[1]
                gravityZ = event.values[2]
                gravitySeeded = true
            }
            // Each sample moves the estimate 18% toward the reading; on the first sample the seed
            // makes dx, dy and dz exactly zero.
            gravityX = gravityX * 0.82f + event.values[0] * 0.18f
            gravityY = gravityY * 0.82f + event.values[1] * 0.18f
            gravityZ = gravityZ * 0.82f + event.values[2] * 0.18f
            val dx = event.values[0] - gravityX
            val dy = event.values[1] - gravityY
            val dz = event.values[2] - gravityZ
            sqrt(dx * dx + dy * dy + dz * dz)
        }

        // Sensor timestamps are in nanoseconds; this gives ms. With lastStrokeAtMs at 0 the first
        // stroke passes the interval check.
        val now = event.timestamp / 1_000_000L
        val threshold = 2.1f
        val minIntervalMs = 650L

        // The 650 ms minimum gap caps the detectable rate at about 92 strokes per minute.
        if (!wasAboveThreshold && magnitude >= threshold && now - lastStrokeAtMs >= minIntervalMs) {
            wasAboveThreshold = true
            lastStrokeAtMs = now
            strokeTimestamps.addLast(now)
            while (strokeTimestamps.size > 8) {
                strokeTimestamps.removeFirst()
            }

            // Example: strokes at 0, 2000, 4000 and 6000 ms give three 2000 ms gaps, so 60000 /
            // 2000 = 30 spm. A single stroke has no gaps, and rates outside 18..50 are published
            // as null.
            val intervals = strokeTimestamps.zipWithNext { previous, current -> current - previous }
                .filter { it > 0 }
            val strokeRate = if (intervals.isEmpty()) {
                null
            } else {
                60_000.0 / intervals.average()
            }.takeIf { it != null && it in 18.0..50.0 }

            _state.value = RowingStrokeState(
                isActive = true,
                strokeRateSpm = strokeRate,
                message = if (strokeRate != null) "Stroke rate live" else "Waiting for stable rowing rhythm..."
            )
        } else if (wasAboveThreshold && magnitude < 1.2f) {
            // Re-arms detection only after a clear drop, leaving a gap between 1.2 and 2.1 where
            // the flag does not change.
            wasAboveThreshold = false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
