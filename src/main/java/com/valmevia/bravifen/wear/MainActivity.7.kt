package com.valmevia.bravifen.wear

import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.ComponentActivity
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WearActivityProfile
import com.bravifen.core.model.estimateWearCalories
import com.bravifen.core.model.freshHeartRateBpm
import com.bravifen.core.model.heartRateZones
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {
    private enum class Mode { HELPER, STANDALONE }

    private var mode: Mode? = null
    private var profile = WearActivityProfile.MTB
    private var startedAtMs = 0L
    private var pausedAtMs = 0L
    private var accumulatedPausedMs = 0L
    private var paused = false
    private var heartRateBpm: Int? = null
    private var lastHeartRateSampleAtEpochMs = 0L
    private var sessionSteps = 0
    private var distanceMeters = 0.0
    private var currentSpeedMps: Double? = null
    private var lastLocation: Location? = null
    private var weightKg: Double? = null
    private var lastPhoneActivityAtMs = 0L
    private var helperDurationMs = 0L
    private var helperPhoneActive = false
    private var helperPhonePaused = false
    private var helperActivitySeen = false
    private var helperLapDisplay = WearLapDisplay()
    private var maxHeartRate = 190
    private var restingHeartRate: Int? = null
    private var zoneMinimums = IntArray(0)
    private var zoneMaximums = IntArray(0)
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)

    /**
     * Listeners are removed before super.onPause() so no sensor, location or Wearable callback
     * arrives while the activity is paused.
     */
    override fun onPause() {
        Wearable.getDataClient(this).removeListener(this)
        Wearable.getMessageClient(this).removeListener(this)
        val sensorManager = sensorManager
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, stepCounter)
            sensorManager.unregisterListener(this, stepDetector)
            sensorManager.unregisterListener(this, heartRate)
        }
        // A SecurityException from removeUpdates is swallowed so a missing location permission
        // cannot stop the rest of the pause handling.
        try {
            locationManager.removeUpdates(this)
        } catch (_: SecurityException) {
        }
        super.onPause()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val value = event.values.firstOrNull() ?: return
        when (event.sensor.type) {
            Sensor.TYPE_STEP_COUNTER -> if (value >= 0f) {
                // The step total is capped at 2,000,000 so repeated additions can never overflow
                // Int.
                sessionSteps = (sessionSteps + value.toInt()).coerceAtMost(2_000_000)
                renderMetrics()
            }
            Sensor.TYPE_STEP_DETECTOR -> if (value > 0f) {
                sessionSteps = (sessionSteps + 1).coerceAtMost(2_000_000)
                renderMetrics()
            }
            Sensor.TYPE_HEART_RATE -> {
                // Only accept an on-wrist reading within a plausible bpm range.
                if (event.accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT &&
                    event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE
                ) {
                    val bpm = value.roundToInt()
                    // Readings outside 20..250 bpm are dropped and leave the previous sample and
                    // zone durations untouched.
                    if (bpm in 20..250) {
                        heartRateBpm = bpm
                        lastHeartRateSampleAtEpochMs = System.currentTimeMillis()
                        accumulateHeartRateZoneDuration(bpm)
                        renderMetrics()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    override fun onLocationChanged(location: Location) {
        // Fixes are ignored while paused or when worse than 25 m. The first accepted fix only sets
        // the baseline, and later segments are clamped to 0..500 m, so one jump adds at most 500
        // m.
        if (!paused && location.hasAccuracy() && location.accuracy <= 25f) {
            lastLocation?.let { previous ->
                distanceMeters += previous.distanceTo(location).toDouble().coerceIn(0.0, 500.0)
            }
            // A fix without speed clears the speed to null, which shows as "--" or "--:--".
            currentSpeedMps = if (location.hasSpeed()) location.speed.toDouble().coerceAtLeast(0.0) else null
            lastLocation = location
            renderMetrics()
        }
    }

    private fun renderMetrics() {
        val distance = distanceMeters
        val speed = currentSpeedMps
        val elapsed = effectiveElapsedMillis()
        val liveHeartRate = currentLiveHeartRate()
        val zoneIndex = currentHeartRateZoneIndex(liveHeartRate)
        val totalZoneDuration = zoneDurationsMs.sum()
        // Share of the tracked zone time spent in the current zone, e.g. 2,000 ms of 8,000 ms
        // gives 25.
        val zoneTimePercent = if (zoneIndex in zoneDurationsMs.indices && totalZoneDuration > 0L) {
            ((zoneDurationsMs[zoneIndex] * 100L / totalZoneDuration).toInt()).coerceIn(0, 100)
        } else 0
        // A negative or out-of-range zone index falls back to white.
        val zoneColor = WEAR_HEART_RATE_ZONE_COLORS.getOrNull(zoneIndex) ?: Color.WHITE
        val elapsedText = formatElapsed()
        val bpmText = liveHeartRate?.toString() ?: "--"
        val clockText = "● ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())}"
        listOf(
            R.id.wallClockValue,
            R.id.auxClockValue,
            R.id.timeClockValue,
            R.id.performanceClockValue,
            R.id.lapClockValue,
        ).forEach { id -> findViewById<TextView>(id).text = clockText }
        findViewById<TextView>(R.id.timeValue).apply {
            text = elapsedText
            // Texts longer than "MM:SS" (e.g. "1:02:03") switch to the smaller size so hours fit.
            textSize = if (elapsedText.length > 5) 34f else 50f
        }
        findViewById<TextView>(R.id.heartRateDurationValue).text = elapsedText
        val kmText = String.format(Locale.US, "%.2f", distance / 1000.0)
        findViewById<TextView>(R.id.distanceValue).text = SpannableString("$kmText km").apply {
            // The smaller size covers only the unit: for "12.34 km" the span runs from index 6 to
            // 8, skipping the space.
            setSpan(RelativeSizeSpan(0.62f), kmText.length + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.heartRateValue).apply {
            text = bpmText
            setTextColor(zoneColor)
        }
        val zoneText = if (zoneIndex >= 0) "Z$zoneIndex" else "Z--"
        val bpmZoneText = "$bpmText  $zoneText"
        listOf(R.id.heartRateCompactValue, R.id.auxHeartRateValue, R.id.lapHeartRateValue).forEach { id ->
            findViewById<TextView>(id).apply {
                text = bpmZoneText
                setTextColor(zoneColor)
            }
        }
        findViewById<TextView>(R.id.timeHeartRateValue).apply {
            text = bpmText
            setTextColor(zoneColor)
        }
        findViewById<TextView>(R.id.timeHeartRateZoneValue).apply {
            text = zoneText
            setTextColor(zoneColor)
        }
        listOf(
            R.id.auxHeartIcon,
            R.id.timeHeartIcon,
            R.id.performanceHeartIcon,
            R.id.lapHeartIcon,
            R.id.controlHeartIcon,
        ).forEach { id ->
            findViewById<ImageView>(id).imageTintList = ColorStateList.valueOf(HEART_ICON_COLOR)
        }
        findViewById<TextView>(R.id.controlHeartRateValue).apply {
            text = bpmText
            setTextColor(zoneColor)
        }
        findViewById<TextView>(R.id.performanceZoneValue).apply {
            text = if (zoneIndex >= 0) "Z$zoneIndex • $zoneTimePercent%" else "Z-- • 0%"
            setTextColor(zoneColor)
        }
        findViewById<TextView>(R.id.heartRateZoneValue).apply {
            text = zoneText
            setTextColor(zoneColor)
        }
        val bikeMetric = profile.sportType == SportType.CYCLING
        findViewById<TextView>(R.id.stepsValue).text =
            if (bikeMetric) kmText else sessionSteps.toString()
        findViewById<TextView>(R.id.auxiliaryLabel).text =
            if (bikeMetric) "DISTANCE • km" else "STEPS"
        findViewById<TextView>(R.id.calorieValue).text = "${currentCalories()} kcal"
        val activityIconResId = iconResource(profile.category)
        listOf(
            R.id.activityIcon,
            R.id.auxActivityIcon,
            R.id.timeActivityIcon,
            R.id.performanceActivityIcon,
            R.id.lapActivityIcon,
        ).forEach { id ->
            findViewById<ImageView>(id).apply {
                setImageResource(activityIconResId)
                contentDescription = profile.label
            }
        }
        findViewById<TextView>(R.id.lapValue).text = helperLapDisplay.value
        findViewById<TextView>(R.id.lapProgressValue).text = helperLapDisplay.progress
        findViewById<TextView>(R.id.lapDistanceValue).text = helperLapDisplay.distance
        val flipper = findViewById<ViewFlipper>(R.id.dashboardFlipper)
        findViewById<HeartRateZoneArcView>(R.id.heartRateArc).apply {
            // Threshold labels are hidden while the flipper shows children 4 to 7.
            setThresholdLabelsVisible(
                flipper.displayedChild != 5 &&
                    flipper.displayedChild != 4 &&
                    flipper.displayedChild != 6 &&
                    flipper.displayedChild != 7,
            )
            // Explicit zone bounds are used only when there is one per zone color; otherwise zones
            // are derived from max and resting heart rate.
            if (zoneMinimums.size == WEAR_HEART_RATE_ZONE_COLORS.size) {
                setHeartRate(liveHeartRate, zoneMinimums, zoneMaximums)
            } else {
                setHeartRate(liveHeartRate, maxHeartRate, restingHeartRate)
            }
            setDurations(zoneDurationsMs, elapsed)
        }
        findViewById<HeartRateZoneTimeView>(R.id.heartRateZoneTimes).apply {
            val zones = if (zoneMinimums.size == WEAR_HEART_RATE_ZONE_COLORS.size) {
                zoneMinimums to zoneMaximums
            } else {
                heartRateZones(maxHeartRate, restingHeartRate).let {
                    it.map { zone -> zone.minBpm }.toIntArray() to it.map { zone -> zone.maxBpm }.toIntArray()
                }
            }
            setZoneRanges(zones.first, zones.second)
            setActiveZone(zoneIndex)
            setDurations(zoneDurationsMs, elapsed)
        }
        findViewById<TextView>(R.id.performanceLabel).text =
            if (bikeMetric) "SPEED • km/h" else "PACE • min/km"
        findViewById<TextView>(R.id.paceValue).text = if (bikeMetric) {
            // Metres per second times 3.6 gives km/h, e.g. 5.0 m/s shows "18.0".
            speed?.let { String.format(Locale.US, "%.1f", it * 3.6) } ?: "--"
        } else if (speed == null || speed <= 0.2) "--:--" else {
            val secondsPerKilometer = 1_000.0 / speed
            String.format("%d:%02d", (secondsPerKilometer / 60).toInt(), secondsPerKilometer.toInt() % 60)
        }
        findViewById<TextView>(R.id.averageValue).text = if (bikeMetric) {
            // For 5,000 m in 1,200,000 ms, 5,000 / 1,200 × 3.6 gives "AVG 15.0 km/h".
            if (elapsed > 0L) String.format(Locale.US, "AVG %.1f km/h", distance / (elapsed / 1_000.0) * 3.6)
            else "AVG -- km/h"
        } else if (elapsed <= 0L || distance <= 0.0) "AVG --:-- /km" else {
            // For 1,800,000 ms over 6,000 m, 1,800 / 6 = 300 s/km gives "AVG 5:00 /km".
            val secondsPerKilometer = (elapsed / 1_000.0) / (distance / 1_000.0)
            String.format("AVG %d:%02d /km", (secondsPerKilometer / 60).toInt(), secondsPerKilometer.toInt() % 60)
        }
        renderSessionControls()
        renderRuntimeStatusPage()
    }

    private fun elapsedMillis(now: Long = System.currentTimeMillis()): Long {
        // A start time of 0 means no session has started, so elapsed time is 0.
        if (startedAtMs == 0L) return 0L
        // While paused, the ongoing pause counts up to now, so elapsed time stays frozen. A clock
        // running backwards is clamped to 0.
        val pausedMillis = accumulatedPausedMs + if (paused) (now - pausedAtMs).coerceAtLeast(0L) else 0L
        return (now - startedAtMs - pausedMillis).coerceAtLeast(0L)
    }

    private fun effectiveElapsedMillis(): Long {
        if (mode != Mode.HELPER) return elapsedMillis()
        // Phone-reported duration plus the time since the last phone update while it is running,
        // never less than the local session timer.
        if (!helperActivitySeen) return 0L
        // The phone duration is clamped to 0..7 days (604,800,000 ms).
        val pausedBaselineMs = helperDurationMs.coerceIn(0L, 7L * 24 * 60 * 60 * 1_000)
        val liveDeltaMs = if (helperPhoneActive && !helperPhonePaused) {
            (System.currentTimeMillis() - lastPhoneActivityAtMs).coerceAtLeast(0L)
        } else 0L
        return maxOf(pausedBaselineMs + liveDeltaMs, elapsedMillis())
    }

    private fun currentCalories(): Int =
        estimateWearCalories(weightKg, zoneDurationsMs, effectiveElapsedMillis())

    private fun currentHeartRateZoneIndex(
        heartRate: Int? = currentLiveHeartRate(),
    ): Int = if (zoneMinimums.size == WEAR_HEART_RATE_ZONE_COLORS.size && zoneMaximums.size == zoneMinimums.size) {
        heartRateZoneIndex(heartRate, zoneMinimums, zoneMaximums)
    } else heartRateZoneIndex(heartRate, maxHeartRate, restingHeartRate)

    private fun currentLiveHeartRate(nowEpochMs: Long = System.currentTimeMillis()): Int? =
        freshHeartRateBpm(heartRateBpm, lastHeartRateSampleAtEpochMs, nowEpochMs)

    private fun formatElapsed(): String {
        val seconds = effectiveElapsedMillis() / 1_000
        return if (seconds >= 3_600) {
            // From one hour on, hours are unpadded, e.g. 3,725 s gives "1:02:05"; shorter times
            // give "MM:SS".
            String.format("%d:%02d:%02d", seconds / 3_600, (seconds / 60) % 60, seconds % 60)
        } else String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun status(text: String) {
        findViewById<TextView>(R.id.statusText).text = text
    }

    private companion object {
        private val HEART_ICON_COLOR = android.graphics.Color.rgb(255, 59, 92)
    }
}
