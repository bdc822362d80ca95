package com.valmevia.bravifen.wear

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.model.freshHeartRateBpm
import com.bravifen.core.model.WearActivityProfile

import org.json.JSONArray

class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {
    private enum class Mode { HELPER, STANDALONE }

    private companion object {
        const val PREF_RUNTIME_STATE = "wear-runtime-state"
    }

    private lateinit var activityStore: WearActivityStore
    private lateinit var sensorManager: SensorManager
    private val handler = Handler(Looper.getMainLooper())

    private var mode: Mode? = null
    private var selectedProfile = WearActivityProfile.MTB
    private var recording = false
    private var paused = false
    private var phoneConnected = false
    private var startedAtMs = 0L
    private var pausedAtMs = 0L
    private var accumulatedPausedMs = 0L
    private var distanceMeters = 0.0
    private var currentSpeedMps: Double? = null
    private var helperDistanceMeters = 0.0
    private var helperSpeedMps: Double? = null
    private var helperDurationMs = 0L
    private var helperPhoneActive = false
    private var helperPhonePaused = false
    private var helperPhoneSessionId = -1L
    private var helperActivitySeen = false
    private var helperLapDisplay = WearLapDisplay()
    private var lastPhoneActivityAtMs = 0L
    private var lastHelperCheckpointAtMs = 0L
    private var heartRateBpm: Int? = null
    private var lastHeartRateSampleAtEpochMs = 0L
    private var stepBaseline: Float? = null
    private var sessionSteps = 0
    private var lastLocation: Location? = null
    private var lastZoneTickAtMs = 0L
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)
    private val route = JSONArray()
    private val heartRates = JSONArray()
    private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null

    private fun resetSessionMetrics() {
        // The ticker is removed first so it cannot fire against half-cleared state.
        handler.removeCallbacks(ticker)
        recording = false
        paused = false
        startedAtMs = 0L
        pausedAtMs = 0L
        accumulatedPausedMs = 0L
        distanceMeters = 0.0
        currentSpeedMps = null
        helperDistanceMeters = 0.0
        helperSpeedMps = null
        helperDurationMs = 0L
        helperPhoneActive = false
        helperPhonePaused = false
        helperPhoneSessionId = -1L
        helperActivitySeen = false
        helperLapDisplay = WearLapDisplay()
        lastPhoneActivityAtMs = 0L
        lastHelperCheckpointAtMs = 0L
        heartRateBpm = null
        lastHeartRateSampleAtEpochMs = 0L
        stepBaseline = null
        sessionSteps = 0
        lastLocation = null
        lastZoneTickAtMs = 0L
        zoneDurationsMs.fill(0L)
        latestHelperHeartRateSample = null
        // route and heartRates are vals, so they are emptied in place from the end instead of
        // being replaced.
        while (route.length() > 0) route.remove(route.length() - 1)
        while (heartRates.length() > 0) heartRates.remove(heartRates.length() - 1)
        // sensorManager may not be initialized yet; unregistering is skipped in that case.
        if (::sensorManager.isInitialized) unregisterLiveSources()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        renderStartControl()
        renderMetrics()
        persistRuntimeState()
    }

    private fun currentModeStatus(): String {
        return when (mode) {
            null -> "Choose a mode"
            Mode.STANDALONE -> "${selectedProfile.label} • standalone GPS"
            Mode.HELPER -> when {
                // The stale check comes before the connection check, so a lost phone mid-session
                // shows the watch recording rather than the waiting text.
                helperActivitySeen && helperPhoneIsStale() -> "${selectedProfile.label} • phone lost • watch recording"
                !phoneConnected -> "Waiting for phone • HR keeps retrying"
                helperPhonePaused -> "Phone activity paused • sending HR"
                helperPhoneActive -> "${selectedProfile.label} • watch GPS + HR • phone linked"
                helperActivitySeen -> "${selectedProfile.label} • watch backup recording"
                else -> "Phone connected • start activity on phone"
            }
        }
    }

    private fun refreshPhoneConnection() {
        Wearable.getNodeClient(this).connectedNodes
            .addOnSuccessListener {
                // Any connected node counts as the phone.
                phoneConnected = it.isNotEmpty()
                renderPhoneConnection()
                if (mode == Mode.HELPER) status(currentModeStatus())
            }
            .addOnFailureListener {
                // A failed lookup is treated as disconnected, but the mode status text is not
                // refreshed here.
                phoneConnected = false
                renderPhoneConnection()
            }
    }

    private fun renderPhoneConnection() {
        findViewById<TextView>(R.id.phoneConnectionText).text =
            if (phoneConnected) "Phone: connected" else "Phone: not connected"
        findViewById<ImageView>(R.id.phoneConnectionIcon).apply {
            imageTintList = ColorStateList.valueOf(
                if (phoneConnected) 0xFF4ADE80.toInt() else 0xFF52667A.toInt()
            )
            contentDescription = getString(
                if (phoneConnected) R.string.wear_phone_connected else R.string.wear_phone_disconnected
            )
        }
        renderRuntimeStatusPage()
    }

    private fun renderStartControl() {
        renderSessionControls()
    }

    private fun renderSessionControls() {
        val active = recording
        findViewById<ImageButton>(R.id.startButton).apply {
            setImageResource(R.drawable.ic_action_start)
            contentDescription = getString(R.string.wear_action_start)
            backgroundTintList = ColorStateList.valueOf(0xFF2D8CFF.toInt())
            // Start is usable only while idle, and pause and stop only while recording. Disabled
            // buttons are dimmed to 0.42 alpha.
            isEnabled = !active
            alpha = if (!active) 1f else 0.42f
        }
        findViewById<ImageButton>(R.id.pauseButton).apply {
            setImageResource(
                if (paused) R.drawable.ic_action_resume else R.drawable.ic_action_pause
            )
            contentDescription = getString(
                if (paused) R.string.wear_action_resume else R.string.wear_action_pause
            )
            backgroundTintList = ColorStateList.valueOf(
                if (paused) 0xFF2D8CFF.toInt() else 0xFFF2A93B.toInt()
            )
            isEnabled = active
            alpha = if (active) 1f else 0.42f
        }
        findViewById<ImageButton>(R.id.stopButton).apply {
            isEnabled = active
            alpha = if (active) 1f else 0.42f
        }
        findViewById<View>(R.id.startControl).visibility = View.VISIBLE
        findViewById<View>(R.id.pauseControl).visibility = View.VISIBLE
        findViewById<View>(R.id.stopControl).visibility = View.VISIBLE
        findViewById<View>(R.id.settingsControl).visibility = View.VISIBLE
    }

    /**
     * With no phone activity timestamp yet (0), a session that has been seen counts as stale at
     * once. Otherwise the phone is stale after 15 s without activity, e.g. last activity at 100
     * 000 and now 115 001.
     */
    private fun helperPhoneIsStale(now: Long = System.currentTimeMillis()): Boolean =
        mode == Mode.HELPER && helperActivitySeen &&
            (lastPhoneActivityAtMs == 0L || now - lastPhoneActivityAtMs > 15_000L)

    /**
     * Null values are written as sentinels that restore maps back to null: speeds as -1, heart
     * rate as 0 and step baseline as NaN. Distances are narrowed to Float, so very long totals
     * lose some precision.
     */
    private fun persistRuntimeState() {
        // Nothing is written until activityStore is initialized, so an early reset cannot
        // overwrite a saved session with blank values.
        if (!::activityStore.isInitialized) return
        getSharedPreferences(PREF_RUNTIME_STATE, MODE_PRIVATE).edit()
            .also { editor ->
                val currentMode = mode
                if (currentMode == null) editor.remove("mode") else editor.putString("mode", currentMode.name)
            }
            .putString("profile", selectedProfile.name)
            .putBoolean("recording", recording)
            .putBoolean("paused", paused)
            .putLong("started-at", startedAtMs)
            .putLong("paused-at", pausedAtMs)
            .putLong("accumulated-paused", accumulatedPausedMs)
            .putFloat("distance", distanceMeters.toFloat())
            .putFloat("speed", currentSpeedMps?.toFloat() ?: -1f)
            .putFloat("helper-distance", helperDistanceMeters.toFloat())
            .putFloat("helper-speed", helperSpeedMps?.toFloat() ?: -1f)
            .putLong("helper-duration", helperDurationMs)
            .putBoolean("helper-active", helperPhoneActive)
            .putBoolean("helper-paused", helperPhonePaused)
            .putLong("helper-session", helperPhoneSessionId)
            .putBoolean("helper-seen", helperActivitySeen)
            .putLong("last-phone-activity", lastPhoneActivityAtMs)
            .putString("lap-value", helperLapDisplay.value)
            .putString("lap-progress", helperLapDisplay.progress)
            .putString("lap-distance", helperLapDisplay.distance)
            .putInt("heart-rate", heartRateBpm ?: 0)
            .putLong("heart-rate-at", lastHeartRateSampleAtEpochMs)
            .putFloat("step-baseline", stepBaseline ?: Float.NaN)
            .putInt("steps", sessionSteps)
            .putString("zone-durations", zoneDurationsMs.joinToString(","))
            .apply()
    }

    /**
     * Returns false, leaving every field untouched, when no mode was saved or the saved name no
     * longer matches a Mode; only a successful return means the session fields were restored.
     */
    private fun restoreRuntimeState(settings: SharedPreferences): Boolean {
        val runtime = getSharedPreferences(PREF_RUNTIME_STATE, MODE_PRIVATE)
        val savedMode = runtime.getString("mode", null)?.let { raw ->
            runCatching { Mode.valueOf(raw) }.getOrNull()
        } ?: return false
        mode = savedMode
        // An unknown profile name falls back to MTB. A missing runtime entry falls back to the
        // "helper-profile" setting first.
        selectedProfile = runCatching {
            WearActivityProfile.valueOf(runtime.getString("profile", settings.getString("helper-profile", "MTB"))!!)
        }.getOrDefault(WearActivityProfile.MTB)
        recording = runtime.getBoolean("recording", false)
        paused = runtime.getBoolean("paused", false)
        startedAtMs = runtime.getLong("started-at", 0L)
        pausedAtMs = runtime.getLong("paused-at", 0L)
        accumulatedPausedMs = runtime.getLong("accumulated-paused", 0L).coerceAtLeast(0L)
        distanceMeters = runtime.getFloat("distance", 0f).toDouble().coerceAtLeast(0.0)
        currentSpeedMps = runtime.getFloat("speed", -1f).takeIf { it >= 0f }?.toDouble()
        helperDistanceMeters = runtime.getFloat("helper-distance", 0f).toDouble().coerceAtLeast(0.0)
        helperSpeedMps = runtime.getFloat("helper-speed", -1f).takeIf { it >= 0f }?.toDouble()
        // Clamp to at most one week.
        helperDurationMs = runtime.getLong("helper-duration", 0L).coerceIn(0L, 604_800_000L)
        helperPhoneActive = runtime.getBoolean("helper-active", false)
        helperPhonePaused = runtime.getBoolean("helper-paused", false)
        helperPhoneSessionId = runtime.getLong("helper-session", -1L)
        // A seen flag without a positive session id is dropped, because the store lookup key
        // "helper-<id>" needs a real id.
        helperActivitySeen = runtime.getBoolean("helper-seen", false) && helperPhoneSessionId > 0L
        lastPhoneActivityAtMs = runtime.getLong("last-phone-activity", 0L)
        helperLapDisplay = WearLapDisplay(
            value = runtime.getString("lap-value", null) ?: "--",
            progress = runtime.getString("lap-progress", null) ?: "--%",
            distance = runtime.getString("lap-distance", null) ?: "-- m"
        )
        lastHeartRateSampleAtEpochMs = runtime.getLong("heart-rate-at", 0L)
        heartRateBpm = freshHeartRateBpm(
            runtime.getInt("heart-rate", 0).takeIf { it > 0 },
            lastHeartRateSampleAtEpochMs,
            System.currentTimeMillis()
        )
        // When the saved reading comes back null from freshHeartRateBpm, its timestamp is cleared
        // too, so no sample time is left without a heart rate.
        if (heartRateBpm == null) {
            lastHeartRateSampleAtEpochMs = 0L
        }
        stepBaseline = runtime.getFloat("step-baseline", Float.NaN).takeIf { it.isFinite() }
        sessionSteps = runtime.getInt("steps", 0).coerceAtLeast(0)
        decodeLongArray(runtime.getString("zone-durations", null)).forEachIndexed { index, value ->
            if (index < zoneDurationsMs.size) zoneDurationsMs[index] = value.coerceAtLeast(0L)
        }
        // Once a phone session was seen, the stored activity for that session is merged in.
        // Counters take the larger of the two values, so neither the runtime snapshot nor the
        // store can move them backwards.
        if (helperActivitySeen) {
            activityStore.find("helper-$helperPhoneSessionId")?.let { saved ->
                startedAtMs = saved.startedAtMs.takeIf { it > 0L } ?: startedAtMs
                distanceMeters = maxOf(distanceMeters, saved.distanceMeters)
                sessionSteps = maxOf(sessionSteps, saved.steps)
                replaceJsonArray(route, saved.route)
                replaceJsonArray(heartRates, saved.heartRates)
                // Only indexes present in both arrays are merged, so a saved array of a different
                // length cannot overrun zoneDurationsMs.
                for (index in 0 until minOf(zoneDurationsMs.size, saved.zoneDurationsMs.length())) {
                    zoneDurationsMs[index] = maxOf(zoneDurationsMs[index], saved.zoneDurationsMs.optLong(index))
                }
            }
        }
        // Zone time restarts from now rather than a saved tick, so the span while the activity was
        // not running is never added to a heart-rate zone.
        lastZoneTickAtMs = if (recording && !paused) System.currentTimeMillis() else 0L
        return true
    }

    private fun replaceJsonArray(destination: JSONArray, source: JSONArray) {
        while (destination.length() > 0) destination.remove(destination.length() - 1)
        for (index in 0 until source.length()) destination.put(source.get(index))
    }

    /**
     * Same parsing rules as decodeLongArray, but for Int values.
     */
    private fun decodeIntArray(value: String?): IntArray = value.orEmpty()
        .split(',')
        .mapNotNull { it.toIntOrNull() }
        .toIntArray()

    /**
     * Null or empty input gives an empty array. Unparsable entries are dropped and later values
     * shift down, e.g. "5,x,7" gives [5, 7].
     */
    private fun decodeLongArray(value: String?): LongArray = value.orEmpty()
        .split(',')
        .mapNotNull { it.toLongOrNull() }
        .toLongArray()
}
