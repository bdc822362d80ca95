package com.valmevia.bravifen.wear

import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.BatteryManager
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WearActivityProfile
import com.bravifen.core.model.defaultWearProfile
import org.json.JSONArray
import kotlin.math.roundToInt

class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {
    private enum class Mode { HELPER, STANDALONE }
    private enum class HeartRateSource { WATCH, BLE_BELT }

    private lateinit var sensorManager: SensorManager
    private lateinit var locationManager: LocationManager
    private lateinit var heartRateBelt: BleHeartRateBelt
    private lateinit var ergHeartRateBroadcaster: ErgHeartRateBroadcaster
    private lateinit var activityStore: WearActivityStore
    private lateinit var helperHeartRateBuffer: HelperHeartRateBuffer

    private var mode: Mode? = null
    private var selectedProfile = WearActivityProfile.MTB
    private var recording = false
    private var paused = false
    private var startedAtMs = 0L
    private var pausedAtMs = 0L
    private var accumulatedPausedMs = 0L
    private var distanceMeters = 0.0
    private var currentSpeedMps: Double? = null
    private var stepBaseline: Float? = null
    private var sessionSteps = 0
    private var lastLocation: Location? = null
    private var helperActivitySeen = false
    private var helperPhoneActive = false
    private var helperPhonePaused = false
    private var lastPhoneActivityAtMs = 0L
    private var helperPhoneSessionId = -1L
    private var helperDistanceMeters = 0.0
    private var helperSpeedMps: Double? = null
    private var helperDurationMs = 0L
    private var helperLapDisplay = WearLapDisplay()
    private val route = JSONArray()
    private val heartRates = JSONArray()
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)
    private var lastZoneTickAtMs = 0L
    private var lastHeartRateSampleAtEpochMs = 0L
    private var lastHelperCheckpointAtMs = 0L
    private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null
    private var phoneConnected = false
    private var batteryPercent = 100
    private var batterySaverActive = false
    private var lastBatteryCheckAtMs = 0L
    private var heartRateSource = HeartRateSource.WATCH
    private var heartRateBpm: Int? = null
    private var localWearNodeId: String? = null

    private fun unregisterLiveSources() {
        if (::sensorManager.isInitialized) sensorManager.unregisterListener(this)
        if (::locationManager.isInitialized) locationManager.removeUpdates(this)
        if (::heartRateBelt.isInitialized) heartRateBelt.disconnect()
    }

    private fun refreshBatterySaver(
        now: Long = System.currentTimeMillis(),
        force: Boolean = false,
        reconfigureSources: Boolean = true
    ) {
        // Battery state is read at most once every 30 s unless `force` is set, so frequent callers
        // don't re-query it each time.
        if (!force && now - lastBatteryCheckAtMs < 30_000L) return
        lastBatteryCheckAtMs = now

        // With a null receiver, this returns the last sticky battery intent without registering
        // anything, so nothing needs unregistering.
        val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // If level or scale is missing, the previous percentage is kept. Example: level 45 on
        // scale 200 gives 22 %.
        if (level >= 0 && scale > 0) batteryPercent = (level * 100 / scale).coerceIn(0, 100)
        val charging = when (
            batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        ) {
            BatteryManager.BATTERY_STATUS_CHARGING,
            BatteryManager.BATTERY_STATUS_FULL -> true

            else -> false
        }
        // A full battery counts as charging, so power saving turns on only at 30 % or less while
        // unplugged.
        val shouldPowerSave = batteryPercent <= 30 && !charging
        // With no change in saver state, only the status page is refreshed and live sources stay
        // untouched.
        if (shouldPowerSave == batterySaverActive) {
            renderRuntimeStatusPage()
            return
        }
        batterySaverActive = shouldPowerSave
        updateKeepScreenOn()

        // Sources are reset only while actively recording, and callers can opt out with
        // `reconfigureSources`.
        if (recording && !paused && reconfigureSources) {
            unregisterLiveSources()
            registerLiveSources()
        }
        renderRuntimeStatusPage()
    }

    private fun updateKeepScreenOn() {
        if (recording && !batterySaverActive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_STEP_COUNTER -> {
                event.values.firstOrNull()?.let { total ->
                    val baseline = stepBaseline ?: total.also { stepBaseline = it }
                    // A total below the baseline counts as zero steps instead of going negative.
                    sessionSteps = (total - baseline).coerceAtLeast(0f).roundToInt()
                }
            }
            Sensor.TYPE_HEART_RATE -> {
                if (heartRateSource == HeartRateSource.WATCH) {
                    // Watch readings are ignored while the belt is the source, and zero readings
                    // are dropped.
                    event.values.firstOrNull()?.roundToInt()?.takeIf { it > 0 }?.let(::acceptHeartRate)
                }
            }
        }
        if (mode == Mode.HELPER) publishHelperTelemetry()
        renderMetrics()
    }

    override fun onDataChanged(events: DataEventBuffer) {
        for (event in events) {
            if (event.type == DataEvent.TYPE_CHANGED && event.dataItem.uri.path == "/bravifen/settings") {
                applyPhoneSettings(DataMapItem.fromDataItem(event.dataItem))
                continue
            }
            if (event.type == DataEvent.TYPE_CHANGED &&
                event.dataItem.uri.path == "/bravifen/helper/phone-activity"
            ) {
                applyPhoneActivity(DataMapItem.fromDataItem(event.dataItem))
                continue
            }
            if (event.type == DataEvent.TYPE_CHANGED &&
                event.dataItem.uri.path == "/bravifen/activity-sync-request"
            ) {
                handleActivitySyncRequest(DataMapItem.fromDataItem(event.dataItem))
                continue
            }
            if (event.type == DataEvent.TYPE_CHANGED &&
                event.dataItem.uri.path?.startsWith("/bravifen/activity-ack/") == true
            ) {
                val map = DataMapItem.fromDataItem(event.dataItem).dataMap
                val targetNode = map.getString("target_watch_node_id", "")
                // An ack aimed at another watch is skipped. A blank target applies to any watch.
                if (targetNode.isNotBlank() && targetNode != localWearNodeId) continue
                // The activity id is the path suffix, e.g. "/bravifen/activity-ack/abc" gives "abc".
                val id = event.dataItem.uri.path.orEmpty()
                    .removePrefix("/bravifen/activity-ack/")
                activityStore.markSynced(id)
                renderActivityLog()
            }
        }
    }

    private fun applyPhoneActivity(item: DataMapItem) {
        if (mode != Mode.HELPER) return
        val map = item.dataMap
        val targetNode = map.getString("target_watch_node_id", "")
        if (!isPhoneActivityForWatch(targetNode, localWearNodeId)) {
            // The phone follows another watch: drop any helper session this watch was tracking.
            if (helperActivitySeen || helperPhoneActive) {
                resetSessionMetrics()
                status("Another watch is selected on the phone")
                persistRuntimeState()
            }
            return
        }
        val sessionId = map.getLong("session_id", -1L)
        val updatedAtMs = map.getLong("updated_at", 0L)
        val updatedAgeMs = if (updatedAtMs > 0L) {
            System.currentTimeMillis() - updatedAtMs
        } else {
            -1L
        }
        // A missing timestamp, one from the future, or one older than 15 s is not fresh.
        val fresh = updatedAgeMs in 0L..15_000L
        // A stale "active" flag is treated as inactive.
        val incomingActive = map.getBoolean("active") && fresh
        if (!shouldAcceptPhoneActivityPacket(
                incomingSessionId = sessionId,
                incomingActive = incomingActive,
                incomingFresh = fresh,
                activeSessionId = helperPhoneSessionId,
                helperEverActive = helperActivitySeen
            )
        ) return
        val wasHelperPhoneActive = helperPhoneActive
        // Only a positive session id can start or continue a helper session.
        if (incomingActive && sessionId > 0L) {
            beginHelperActivity(sessionId, map.getLong("duration_ms"))
        }

        val phoneSport = map.getString("sport_type", "")
        if (phoneSport.isNotBlank()) {
            // Unknown sport names are ignored.
            runCatching { SportType.valueOf(phoneSport) }.getOrNull()?.let(::adoptPhoneSport)
        }

        // NaN, infinite or negative distance becomes 0. The same cases make the speed null.
        helperDistanceMeters = map.getDouble("distance_m")
            .takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
        helperSpeedMps = map.getDouble("speed_mps", -1.0)
            .takeIf { it.isFinite() && it >= 0.0 }
        // The duration is capped at 604 800 000 ms, which is 7 days.
        helperDurationMs = map.getLong("duration_ms")
            .coerceIn(0L, 604_800_000L)
        helperLapDisplay = wearLapDisplay(
            label = map.getString("lap_label", ""),
            index = map.getInt("lap_index", -1),
            count = map.getInt("lap_count", -1),
            progress = map.getDouble("lap_progress", -1.0),
            distanceMeters = map.getDouble("lap_distance_m", -1.0)
        )
        helperPhoneActive = incomingActive
        helperPhonePaused = map.getBoolean("paused")
        lastPhoneActivityAtMs = System.currentTimeMillis()
        phoneConnected = true
        renderPhoneConnection()
        status(currentModeStatus())
        renderMetrics()
        // Finalizing happens only on a switch from active to inactive, after the state above has
        // been stored and rendered.
        if (wasHelperPhoneActive && !incomingActive && helperActivitySeen) {
            finalizeHelperActivity()
        }
        persistRuntimeState()
    }

    private fun adoptPhoneSport(sportType: SportType) {
        if (mode != Mode.HELPER) return // Only helper mode follows the phone's sport.
        val nextProfile = defaultWearProfile(sportType)
        if (selectedProfile != nextProfile) {
            selectedProfile = nextProfile
            // The next step reading becomes the new baseline, so the step count restarts from
            // zero.
            stepBaseline = null
            registerLiveSources()
        }
        // The profile is saved even when it is unchanged.
        getSharedPreferences("phone-settings", MODE_PRIVATE)
            .edit().putString("helper-profile", nextProfile.name).apply()
    }

    private fun applyPhoneActivityMetrics(metrics: PhoneActivityMetrics) {
        if (mode != Mode.HELPER) return
        val requestedAnchor = metrics.requestedSequence
        // A negative sequence means no history was requested. History is sent before the
        // acceptance check, so even rejected packets get it.
        if (requestedAnchor >= 0) {
            ergHeartRateBroadcaster.sendHeartRateHistory(
                helperHeartRateBuffer.samplesFrom(
                    sessionId = metrics.sessionId,
                    phoneAnchorSequence = requestedAnchor
                )
            )
        }
        // The flush also runs before the acceptance check.
        if (metrics.finalizeHeartRate) helperHeartRateBuffer.flush()
        if (!shouldAcceptPhoneActivityPacket(
                incomingSessionId = metrics.sessionId,
                incomingActive = metrics.active,
                incomingFresh = true,
                activeSessionId = helperPhoneSessionId,
                helperEverActive = helperActivitySeen
            )
        ) return
        val wasHelperPhoneActive = helperPhoneActive
        if (metrics.active) {
            // Unlike the data-item path, an active packet whose id is not positive reaches
            // `beginHelperActivity`, which ignores it.
            beginHelperActivity(metrics.sessionId, metrics.durationMs.coerceIn(0L, 604_800_000L))
        }
        metrics.sportType?.let(::adoptPhoneSport)
        helperDistanceMeters = metrics.distanceMeters?.takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
        helperSpeedMps = metrics.speedMps?.takeIf { it.isFinite() && it >= 0.0 }
        helperDurationMs = metrics.durationMs.coerceIn(0L, 604_800_000L)
        helperPhoneActive = metrics.active
        helperPhonePaused = metrics.paused
        lastPhoneActivityAtMs = System.currentTimeMillis()
        phoneConnected = true
        renderPhoneConnection()
        status(currentModeStatus())
        renderMetrics()
        if (wasHelperPhoneActive && !metrics.active && helperActivitySeen) {
            finalizeHelperActivity()
        }
        persistRuntimeState()
    }

    private fun beginHelperActivity(sessionId: Long, phoneDurationMs: Long) {
        if (sessionId <= 0L) return
        // A session is new if none was seen yet or the phone's id differs from the tracked one.
        val isNewSession = !helperActivitySeen || helperPhoneSessionId != sessionId
        // A new phone session restarts every local metric.
        if (isNewSession) unregisterLiveSources()
        helperPhoneSessionId = sessionId
        helperActivitySeen = true
        if (isNewSession) {
            // JSONArray has no clear method. Removing from the end avoids shifting the remaining
            // elements.
            while (route.length() > 0) route.remove(route.length() - 1)
            while (heartRates.length() > 0) heartRates.remove(heartRates.length() - 1)
            zoneDurationsMs.fill(0L)
            // The start time is backdated by the phone's elapsed time. Example: a phone duration
            // of 120 000 ms makes the start 2 minutes ago.
            startedAtMs = System.currentTimeMillis() - phoneDurationMs.coerceAtLeast(0L)
            accumulatedPausedMs = 0L
            pausedAtMs = 0L
            distanceMeters = 0.0
            currentSpeedMps = null
            stepBaseline = null
            sessionSteps = 0
            lastLocation = null
            // Zone timing restarts now, so no earlier time is credited to a zone.
            lastZoneTickAtMs = System.currentTimeMillis()
            lastHelperCheckpointAtMs = 0L
            heartRateBpm = null
            lastHeartRateSampleAtEpochMs = 0L
            latestHelperHeartRateSample = null
            helperLapDisplay = WearLapDisplay()
        }
        // This runs for repeated packets of the same session too. The latest buffered sample is
        // restored from the buffer.
        helperHeartRateBuffer.beginSession(sessionId)
        latestHelperHeartRateSample = helperHeartRateBuffer.latestSample(sessionId)
        // Sources are registered again on every accepted active packet, not only for new sessions.
        registerLiveSources()
        renderHeartRateSource()
    }

}
