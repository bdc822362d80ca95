/*
 * Estimates pedalling cadence by counting acceleration peaks from the phone's motion sensor. Each
 * event is reduced to a gravity-free magnitude and compared with a slowly moving baseline. A
 * rising crossing of the peak threshold records a beat time, and the signal must fall below a
 * lower threshold before the next beat can count. After each beat, or when the rhythm lapses, the
 * beat times become an rpm and a confidence, published through state. start registers the listener
 * and stop unregisters it and returns to idle.
 */
package com.valmevia.bravifen.integrations

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import kotlin.math.abs
import kotlin.math.sqrt

class CyclingCrankMotionSensor(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Linear acceleration is preferred; without it, the raw accelerometer is used and
     * linearMagnitude filters out gravity.
     */
    private val sensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
            ?: sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val _state = MutableStateFlow(CyclingCrankMotionState())
    val state: StateFlow<CyclingCrankMotionState> = _state.asStateFlow()

    /**
     * Up to MAX_BEATS beat times in ms, oldest first.
     */
    private val beatTimestamps = ArrayDeque<Long>()
    private var gravityX = 0f
    private var gravityY = 0f
    private var gravityZ = 0f
    private var baseline = 0f
    private var wasAboveThreshold = false
    private var lastBeatAtMs = 0L

    fun start() {
        val activeSensor = sensor ?: run {
            _state.value = CyclingCrankMotionState(
                message = "No motion sensor available for crank cadence.",
            )
            return
        }
        // A second start while active keeps the running detection.
        if (_state.value.isActive) return
        resetDetection()
        // Unregistering first avoids registering this listener twice.
        sensorManager.unregisterListener(this)
        sensorManager.registerListener(this, activeSensor, SensorManager.SENSOR_DELAY_GAME)
        _state.value = CyclingCrankMotionState(isActive = true, message = "Listening for crank rhythm...")
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        resetDetection()
        _state.value = CyclingCrankMotionState()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val magnitude = linearMagnitude(event)
        // The baseline is an exponential average that gives each new reading 6 % weight and is
        // seeded with the first reading. Slow swings therefore raise it, while short crank peaks
        // stand out.
        baseline = if (baseline == 0f) magnitude else baseline * 0.94f + magnitude * 0.06f
        val signal = (magnitude - baseline).coerceAtLeast(0f)
        // Event timestamps are in nanoseconds, so dividing by 1_000_000 gives ms.
        val nowMs = event.timestamp / 1_000_000L
        val previousBeatAtMs = lastBeatAtMs
        // With lastBeatAtMs at 0 after a reset, the first peak always passes this check.
        val refractoryElapsed = nowMs - previousBeatAtMs >= REFRACTORY_MS

        // Hysteresis: a beat needs a signal of at least 0.75 while disarmed, and re-arming needs
        // the signal below 0.34, so one peak is not counted twice.
        if (!wasAboveThreshold && signal >= PEAK_THRESHOLD && refractoryElapsed) {
            wasAboveThreshold = true
            lastBeatAtMs = nowMs
            // A long pause starts a fresh rhythm.
            if (nowMs - previousBeatAtMs > MAX_INTERVAL_MS && beatTimestamps.isNotEmpty()) {
                beatTimestamps.clear()
                beatTimestamps.addLast(nowMs)
            } else {
                beatTimestamps.addLast(nowMs)
                while (beatTimestamps.size > MAX_BEATS) beatTimestamps.removeFirst()
            }
            publishEstimate()
        } else if (wasAboveThreshold && signal < RESET_THRESHOLD) {
            wasAboveThreshold = false
        }
        // Once no beat has come for longer than the slowest valid interval, the rhythm has ended.
        if (beatTimestamps.isNotEmpty() && nowMs - lastBeatAtMs > MAX_INTERVAL_MS) {
            beatTimestamps.clear()
            // Publishing with no beats gives a null cadence while staying active.
            publishEstimate()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun publishEstimate() {
        // Only intervals from 400 to 2000 ms count, which bounds cadence to 150 and 30 rpm.
        val intervals = beatTimestamps.zipWithNext { first, second -> second - first }
            .filter { interval -> interval in MIN_INTERVAL_MS..MAX_EFFECTIVE_INTERVAL_MS }
        // At least two intervals, so three beats, are needed; beats 800 ms apart give 60000/800 =
        // 75 rpm.
        val cadenceRpm = if (intervals.size >= MIN_CADENCE_BEATS) {
            60_000.0 / intervals.average()
        } else {
            null
        }?.takeIf { cadence -> cadence in MIN_CADENCE_RPM..MAX_CADENCE_RPM }
        // Confidence grows with the number of intervals and drops with their relative spread.
        val confidence = cadenceRpm?.let {
            // Example: intervals of 700 and 900 ms give a mean of 800 and a variation of 100/800 =
            // 0.125, so confidence is 2/6 × 0.875 ≈ 0.29, while six equal intervals give 1.0.
            // Variation is capped at 0.8, so spread alone never cuts confidence below a fifth.
            val averageInterval = intervals.average()
            val variation = intervals.map { abs(it - averageInterval) }.average() / averageInterval
            (intervals.size / EXPECTED_CONFIDENCE_BEATS.toDouble() *
                (1.0 - variation.coerceIn(0.0, 0.8))).coerceIn(0.0, 1.0)
        } ?: 0.0
        _state.value = CyclingCrankMotionState(
            isActive = true,
            cadenceRpm = cadenceRpm,
            confidence = confidence,
            message = if (cadenceRpm == null) "Collecting crank rhythm..." else "Crank rhythm live",
        )
    }

    /**
     * The gravity estimates restart at zero after a reset, so the first accelerometer readings
     * still carry most of gravity until the filter settles.
     */
    private fun linearMagnitude(event: SensorEvent): Float {
        val x: Float
        val y: Float
        val z: Float
        if (event.sensor.type == Sensor.TYPE_LINEAR_ACCELERATION) {
            x = event.values[0]
            y = event.values[1]
            z = event.values[2]
        } else {
            // Low-pass filter estimates gravity, which is then removed from the raw reading.
            gravityX = GRAVITY_ALPHA * gravityX + (1f - GRAVITY_ALPHA) * event.values[0]
            gravityY = GRAVITY_ALPHA * gravityY + (1f - GRAVITY_ALPHA) * event.values[1]
            gravityZ = GRAVITY_ALPHA * gravityZ + (1f - GRAVITY_ALPHA) * event.values[2]
            x = event.values[0] - gravityX
            y = event.values[1] - gravityY
            z = event.values[2] - gravityZ
        }
        return sqrt(x * x + y * y + z * z).toFloat()
    }

    /**
     * Called by both start and stop, so a new session never reuses an old baseline, gravity
     * estimate or beat times.
     */
    private fun resetDetection() {
        beatTimestamps.clear()
        gravityX = 0f
        gravityY = 0f
        gravityZ = 0f
        baseline = 0f
        wasAboveThreshold = false
        lastBeatAtMs = 0L
    }

    private companion object {
        const val PEAK_THRESHOLD = 0.75f
        const val RESET_THRESHOLD = 0.34f
        const val GRAVITY_ALPHA = 0.82f
        const val MIN_INTERVAL_MS = 400L
        const val MAX_INTERVAL_MS = 2_000L
        const val MAX_EFFECTIVE_INTERVAL_MS = 2_000L
        const val REFRACTORY_MS = 400L
        const val MAX_BEATS = 10
        const val MIN_CADENCE_BEATS = 2
        const val EXPECTED_CONFIDENCE_BEATS = 6
        const val MIN_CADENCE_RPM = 30.0
        const val MAX_CADENCE_RPM = 150.0
    }
}
