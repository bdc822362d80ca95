package com.valmevia.bravifen.wear

import android.hardware.SensorEventListener
import android.location.Location
import android.location.LocationListener
import androidx.activity.ComponentActivity
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.model.WearActivityProfile
import com.bravifen.core.model.heartRateZones
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

class MainActivity :
    ComponentActivity(),
    SensorEventListener,
    LocationListener,
    DataClient.OnDataChangedListener,
    MessageClient.OnMessageReceivedListener {

    private enum class Mode { HELPER, STANDALONE }

    private val route = JSONArray()
    private val heartRates = JSONArray()
    private var selectedProfile = WearActivityProfile.MTB
    private var mode: Mode? = null
    private var recording = false
    private var helperPhoneActive = false
    private var helperPhoneSessionId = -1L
    private var helperActivitySeen = false
    private var lastHelperCheckpointAtMs = 0L
    private var phoneConnected = false
    private var startedAtMs = 0L
    private var distanceMeters = 0.0
    private var currentSpeedMps: Double? = null
    private var lastLocation: Location? = null
    private var maxHeartRate = 190
    private var restingHeartRate: Int? = null
    private var ageYears: Int? = null
    private var heightCm: Int? = null
    private var weightKg: Double? = null
    private var zoneMinimums = intArrayOf()
    private var zoneMaximums = intArrayOf()
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)
    private var sessionSteps = 0
    private var localWearNodeId: String? = null
    private lateinit var activityStore: WearActivityStore
    private lateinit var helperHeartRateBuffer: HelperHeartRateBuffer

    private fun helperActivitySnapshot(confirmed: Boolean): SavedWearActivity {
        val now = System.currentTimeMillis()
        // The route and heart-rate arrays are copied by re-parsing their text, so later fixes and
        // samples never change an activity that was already saved. phoneSessionId is stored as
        // null unless the session id is positive.
        return SavedWearActivity(
            activityId = "helper-$helperPhoneSessionId",
            profile = selectedProfile,
            startedAtMillis = startedAtMs,
            endedAtMillis = now,
            elapsedMillis = effectiveElapsedMillis(),
            distanceMeters = distanceMeters,
            steps = sessionSteps,
            caloriesKcal = currentCalories(),
            route = JSONArray(route.toString()),
            heartRateTrace = JSONArray(heartRates.toString()),
            phoneSessionId = helperPhoneSessionId.takeIf { it > 0L },
            helperActivity = true,
            heartRateZoneDurationsMs = JSONArray().apply {
                // Durations are written in the same order as the zone colours.
                zoneDurationsMs.forEach(::put)
            },
            completed = confirmed,
            syncedToPhone = false,
        )
    }

    private fun checkpointHelperActivity(now: Long, force: Boolean = false) {
        // Nothing is saved until a phone activity has been seen and a positive session id is
        // known.
        if (!helperActivitySeen || helperPhoneSessionId <= 0L) return
        // Routine checkpoints are throttled to one every 10 s; force bypasses the interval. For
        // example, a call 4 s after the last save returns early.
        if (!force && now - lastHelperCheckpointAtMs < 10_000L) return
        activityStore.save(helperActivitySnapshot(confirmed = false))
        helperHeartRateBuffer.flush()
        lastHelperCheckpointAtMs = now
    }

    private fun finalizeHelperActivity() {
        if (!helperActivitySeen || helperPhoneSessionId <= 0L) return
        val activity = helperActivitySnapshot(confirmed = true)
        activityStore.save(activity)
        helperHeartRateBuffer.flush()
        transferCompletedActivity(activity, notify = true)
        // Clearing these after the transfer makes a repeated finalize return at the guard instead
        // of saving and sending the activity twice.
        helperActivitySeen = false
        helperPhoneActive = false
        persistRuntimeState()
    }

    override fun onMessageReceived(event: MessageEvent) {
        when (event.path) {
            "/bravifen/helper/ping" -> {
                phoneConnected = true
                renderPhoneConnection()
                if (mode == Mode.HELPER) {
                    status(currentModeStatus())
                    publishHelperTelemetry(force = true)
                }
                // The ack carries an empty payload and goes back to the node that sent the ping.
                Wearable.getMessageClient(this).sendMessage(
                    event.sourceNodeId,
                    "/bravifen/helper/ack",
                    ByteArray(0),
                )
            }
            "/bravifen/helper/phone-activity-message" -> {
                // Payloads that fail to decode are ignored, and metrics are applied on the UI
                // thread.
                decodePhoneActivityPayload(event.data)?.let { state ->
                    runOnUiThread { applyPhoneActivityMetrics(state) }
                }
            }
            "/bravifen/helper/ack" -> {
                phoneConnected = true
                renderPhoneConnection()
                if (mode == Mode.HELPER) status(currentModeStatus())
            }
        }
    }

    private fun loadPhoneSettings() {
        Wearable.getDataClient(this).dataItems.addOnSuccessListener { items ->
            items.use { buffer ->
                buffer.firstOrNull { it.uri.path == "/bravifen/settings" }?.let { item ->
                    DataMapItem.fromDataItem(item)?.let(::applyPhoneSettings)
                }
                buffer.firstOrNull { it.uri.path == "/bravifen/helper/phone-activity" }?.let { item ->
                    DataMapItem.fromDataItem(item)?.let(::applyPhoneActivity)
                }
                buffer.firstOrNull { it.uri.path == "/bravifen/activity-sync-request" }?.let { item ->
                    DataMapItem.fromDataItem(item)?.let(::handleActivitySyncRequest)
                }
                buffer.filter {
                    it.uri.path?.startsWith("/bravifen/activity-ack/") == true
                }.forEach { item ->
                    val ack = DataMapItem.fromDataItem(item).dataMap
                    val target = ack.getString("target_watch_node_id", "")
                    // A blank target acknowledges for every watch; otherwise only the addressed
                    // node marks the activity as synced.
                    if (target.isBlank() || target == localWearNodeId) {
                        // The activity id is the path segment after "/bravifen/activity-ack/".
                        activityStore.markSynced(
                            item.uri.path.orEmpty().removePrefix("/bravifen/activity-ack/"),
                        )
                    }
                }
            }
        }
    }

    private fun applyPhoneSettings(item: DataMapItem) {
        phoneConnected = true
        val map = item.dataMap
        // Missing or non-positive values fall back to 190.
        maxHeartRate = map.getInt("max_heart_rate", 190).takeIf { it > 0 } ?: 190
        restingHeartRate = item.dataMap.getInt("resting_heart_rate", 0).takeIf { it > 0 }
        ageYears = item.dataMap.getInt("age_years", 0).takeIf { it > 0 }
        heightCm = item.dataMap.getInt("height_cm", 0).takeIf { it > 0 }
        weightKg = item.dataMap.getDouble("weight_kg", 0.0).takeIf { it > 0.0 }
        zoneMinimums = item.dataMap.getIntegerArrayList("heart_rate_zone_min_bpm")
            ?.toIntArray() ?: intArrayOf()
        zoneMaximums = item.dataMap.getIntegerArrayList("heart_rate_zone_max_bpm")
            ?.toIntArray() ?: intArrayOf()
        // Phone zones are used only when both arrays have one entry per colour, so zone indices
        // line up with zoneDurationsMs. Otherwise the zones are derived from max and resting heart
        // rate.
        if (
            zoneMinimums.size != zoneMaximums.size ||
            zoneMinimums.size != WEAR_HEART_RATE_ZONE_COLORS.size
        ) {
            val zones = heartRateZones(maxHeartRate, restingHeartRate)
            zoneMinimums = zones.map { it.minBpm }.toIntArray()
            zoneMaximums = zones.map { it.maxBpm }.toIntArray()
        }
        // Absent values are written as 0, which the positive-only checks treat as unset again.
        getSharedPreferences("phone-settings", MODE_PRIVATE).edit()
            .putInt("max-heart-rate", maxHeartRate)
            .putInt("resting-heart-rate", restingHeartRate ?: 0)
            .putInt("age-years", ageYears ?: 0)
            .putInt("height-cm", heightCm ?: 0)
            .putFloat("weight-kg", weightKg?.toFloat() ?: 0f)
            .putString("zone-minimums", zoneMinimums.joinToString(","))
            .putString("zone-maximums", zoneMaximums.joinToString(","))
            .apply()
        renderMetrics()
        renderPhoneConnection()
    }

    private fun handleActivitySyncRequest(item: DataMapItem) {
        // A sync request can arrive before the store exists; it is dropped here rather than
        // touching an uninitialised field.
        if (!::activityStore.isInitialized) return
        val request = item.dataMap
        val requestedAt = request.getLong("requested_at", 0L)
        val preferences = getSharedPreferences("wear-runtime-state", MODE_PRIVATE)
        // Only a request newer than the last handled one is served, so re-reading the same data
        // item on reload does not resend every activity.
        if (requestedAt <= preferences.getLong("last-activity-sync-request", 0L)) return
        val phoneSessionId = request.getLong("phone_session_id", -1L)
        activitiesForPhoneSync(activityStore.list(), phoneSessionId).forEach { activity ->
            transferCompletedActivity(activity, notify = false)
        }
        // The timestamp is stored only after the transfers are queued.
        preferences.edit().putLong("last-activity-sync-request", requestedAt).apply()
    }

    override fun onLocationChanged(location: Location) {
        // In helper mode, fixes are ignored until the phone activity has started.
        if (!recording || (mode == Mode.HELPER && !helperActivitySeen)) return
        // Fixes less accurate than 40 m are dropped entirely and do not become the next reference
        // point.
        if (location.accuracy > 40f) return
        lastLocation?.let {
            val delta = it.distanceTo(location).toDouble()
            // Steps under 0.5 m (jitter) or over 150 m (jumps) add no distance, but the fix still
            // becomes the reference point and is still recorded in the route.
            if (delta in 0.5..150.0) distanceMeters += delta
        }
        lastLocation = location
        currentSpeedMps = location.speed.takeIf { location.hasSpeed() && it >= 0f }?.toDouble()
        route.put(
            JSONObject().apply {
                put("t", location.time)
                put("lat", location.latitude)
                put("lon", location.longitude)
                // JSONObject.NULL keeps the key present when the value is absent.
                put("alt", if (location.hasAltitude()) location.altitude else JSONObject.NULL)
                put("acc", location.accuracy.toDouble())
                put("speed", if (location.hasSpeed()) location.speed.toDouble() else JSONObject.NULL)
            },
        )
        status("${selectedProfile.label} • watch GPS ±${location.accuracy.roundToInt()} m")
        renderMetrics()
    }

}
