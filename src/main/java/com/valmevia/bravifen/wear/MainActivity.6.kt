package com.valmevia.bravifen.wear

import android.hardware.SensorEventListener
import android.location.LocationListener
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.model.WearActivityProfile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {

    private enum class Mode { HELPER, STANDALONE }

    companion object {
        private const val FINISH_SAVE_WINDOW_MS = 10_000L
        private const val HELPER_TELEMETRY_PATH = "/bravifen/helper/telemetry"
        private const val HELPER_TELEMETRY_MESSAGE_PATH = "/bravifen/helper/telemetry-message"
        private const val HELPER_TELEMETRY_IDLE_MS = 2_000L
        private const val HELPER_TELEMETRY_BATTERY_SAVER_MS = 10_000L
        const val ACTIVITY_ASSET_PREFIX = "/bravifen/activity/"
    }

    private lateinit var activityStore: WearActivityStore

    private var sessionSteps = 0
    private var currentSpeedMps: Double? = null
    private var distanceMeters = 0.0
    private var mode: Mode? = null
    private var batterySaverActive = false
    private var recording = false
    private var paused = false
    private var phoneConnected = false
    private var startedAtMs = 0L
    private val handler = Handler(Looper.getMainLooper())
    private var selectedProfile = WearActivityProfile.MTB
    private val route = JSONArray()
    private val heartRates = JSONArray()
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)
    private var finishingActivityId: String? = null
    private var finishSaveDeadlineMs = 0L
    private var helperPhoneSessionId = -1L
    private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null
    private var lastHelperTelemetryAtMs = 0L

    /**
     * Throttled unless force is set: at most one publish per 2 s, or per 10 s in battery saver.
     * For example, last publish at 1 000 and now 2 500 with a 2 000 interval returns early and
     * does not move the timestamp.
     */
    private fun publishHelperTelemetry(force: Boolean) {
        val now = System.currentTimeMillis()
        val interval = if (batterySaverActive) HELPER_TELEMETRY_BATTERY_SAVER_MS else HELPER_TELEMETRY_IDLE_MS
        if (!force && now - lastHelperTelemetryAtMs < interval) return
        // The timestamp moves before sending, so a failed send still waits out the interval.
        lastHelperTelemetryAtMs = now

        val buffered = latestHelperHeartRateSample
        val heartRate = currentLiveHeartRate(now)

        // The same fields go out twice, as an urgent data item and as a message to each connected
        // node. Keep both payloads in step when adding or renaming a field.
        val request = PutDataMapRequest.create(HELPER_TELEMETRY_PATH).apply {
            dataMap.putLong("timestamp", now)
            // 0 stands for no live heart rate, -1.0 for unknown speed, -1 for no sequence and 0
            // for no sample time.
            dataMap.putInt("heart_rate", heartRate ?: 0)
            dataMap.putInt("steps", sessionSteps)
            dataMap.putBoolean("active", recording)
            dataMap.putBoolean("paused", paused)
            dataMap.putDouble("distance_m", distanceMeters)
            dataMap.putDouble("speed_mps", currentSpeedMps ?: -1.0)
            dataMap.putString("sport_type", selectedProfile.sportType.name)
            // Prefers the session of the buffered sample, then helperPhoneSessionId, which is -1
            // until set.
            dataMap.putLong("session_id", buffered?.sessionId ?: helperPhoneSessionId)
            dataMap.putInt("heart_rate_sequence", buffered?.sequence ?: -1)
            dataMap.putLong("heart_rate_timestamp", buffered?.timestampEpochMs ?: 0L)
        }.asPutDataRequest().setUrgent()

        Wearable.getDataClient(this).putDataItem(request)

        val payload = JSONObject().apply {
            put("timestamp", now)
            put("heart_rate", heartRate ?: 0)
            put("steps", sessionSteps)
            put("active", recording)
            put("paused", paused)
            put("distance_m", distanceMeters)
            put("speed_mps", currentSpeedMps ?: -1.0)
            put("sport_type", selectedProfile.sportType.name)
            put("session_id", buffered?.sessionId ?: helperPhoneSessionId)
            put("heart_rate_sequence", buffered?.sequence ?: -1)
            put("heart_rate_timestamp", buffered?.timestampEpochMs ?: 0L)
        }.toString().toByteArray(Charsets.UTF_8)

        Wearable.getNodeClient(this).connectedNodes.addOnSuccessListener { nodes ->
            if (nodes.isEmpty()) {
                phoneConnected = false
                renderPhoneConnection()
                if (mode == Mode.HELPER) status(currentModeStatus())
            }

            nodes.forEach { node ->
                Wearable.getMessageClient(this)
                    .sendMessage(node.id, HELPER_TELEMETRY_MESSAGE_PATH, payload)
                    .addOnSuccessListener {
                        // A single successful delivery to any node counts as connected.
                        phoneConnected = true
                        renderPhoneConnection()
                        if (mode == Mode.HELPER) status(currentModeStatus())
                    }
            }
        }
    }

    /**
     * Each activity gets its own data item path built from its id, so transfers of different
     * activities do not overwrite each other.
     */
    private fun transferCompletedActivity(activity: SavedWearActivity, notifyUser: Boolean) {
        val points = JSONObject().apply {
            put("points", activity.route)
            put("heart_rates", activity.heartRates)
        }.toString().toByteArray(Charsets.UTF_8)

        val request = PutDataMapRequest.create("$ACTIVITY_ASSET_PREFIX${activity.id}").apply {
            dataMap.putString("id", activity.id)
            // This changes on every attempt, so a retry of the same activity still differs from
            // the item already stored.
            dataMap.putLong("transfer_attempt_at", System.currentTimeMillis())
            dataMap.putString("profile", activity.profile.name)
            dataMap.putLong("started_at", activity.startedAtMs)
            dataMap.putLong("ended_at", activity.endedAtMs)
            dataMap.putLong("duration_ms", activity.durationMs)
            dataMap.putDouble("distance_m", activity.distanceMeters)
            dataMap.putInt("steps", activity.steps)
            dataMap.putInt("calories", activity.calories)
            dataMap.putLong("phone_session_id", activity.phoneSessionId ?: -1L)
            dataMap.putBoolean("helper_recovery", activity.helperRecovery)
            dataMap.putLongArray(
                "zone_durations_ms",
                LongArray(activity.zoneDurationsMs.length()) {
                    activity.zoneDurationsMs.optLong(it)
                }
            )
            // Route and heart rate samples go in an asset instead of data map fields, which keeps
            // the data item small however long the recording is.
            dataMap.putAsset("samples", Asset.createFromBytes(points))
        }.asPutDataRequest().setUrgent()

        Wearable.getDataClient(this).putDataItem(request)
            .addOnSuccessListener {
                // Success here means the data layer accepted the item, not that the phone received
                // it.
                if (notifyUser) Toast.makeText(this, "Saved • queued for phone", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {
                if (notifyUser) Toast.makeText(this, "Saved • transfer will retry", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Route and heart rates are deep-copied through their JSON text, so resetting the live arrays
     * later leaves the snapshot unchanged. It starts unconfirmed until the user confirms it.
     */
    private fun snapshotFinishedActivity(): SavedWearActivity {
        val endedAtMs = System.currentTimeMillis()
        return SavedWearActivity(
            id = UUID.randomUUID().toString(),
            profile = selectedProfile,
            startedAtMs = startedAtMs,
            endedAtMs = endedAtMs,
            durationMs = elapsedMillis(endedAtMs),
            distanceMeters = distanceMeters,
            steps = sessionSteps,
            calories = currentCalories(),
            route = JSONArray(route.toString()),
            heartRates = JSONArray(heartRates.toString()),
            zoneDurationsMs = JSONArray().apply {
                zoneDurationsMs.forEach { put(it) }
            },
            confirmed = false,
            synced = false
        )
    }

    private fun showFinishConfirmation(id: String) {
        finishingActivityId = id
        // For example, shown at 100 000 ms, the window closes at 110 000 ms.
        finishSaveDeadlineMs = System.currentTimeMillis() + FINISH_SAVE_WINDOW_MS
        findViewById<View>(R.id.setupPanel).isGone = true
        findViewById<View>(R.id.sportPanel).isGone = true
        findViewById<View>(R.id.dashboardPanel).isGone = true
        findViewById<View>(R.id.settingsPanel).isGone = true
        findViewById<View>(R.id.activityLogPanel).isGone = true
        findViewById<View>(R.id.finishPanel).isVisible = true
        // Removing before posting keeps a single countdown running when this is called again.
        handler.removeCallbacks(finishCountdown)
        handler.post(finishCountdown)
    }

    private fun confirmFinishedActivity() {
        // Returns without action once the countdown or a tap has already cleared the id.
        val id = finishingActivityId ?: return
        handler.removeCallbacks(finishCountdown)
        // Transfers only when the store returns the confirmed activity.
        activityStore.confirm(id)?.let { transferCompletedActivity(it, notifyUser = true) }
        finishingActivityId = null
        resetSessionMetrics()
        showDashboard("Saved on watch • phone sync queued")
    }

    private fun deleteFinishedActivity() {
        val id = finishingActivityId ?: return
        // The countdown is cancelled first so it cannot act on the id after deletion.
        handler.removeCallbacks(finishCountdown)
        activityStore.delete(id)
        finishingActivityId = null
        resetSessionMetrics()
        showDashboard("Activity deleted")
    }

    private fun retryPendingTransfers(notifyUser: Boolean) {
        val pending = activityStore.pending()
        // Per-activity toasts are suppressed, so at most one summary toast is shown.
        pending.forEach { transferCompletedActivity(it, notifyUser = false) }
        if (notifyUser) {
            Toast.makeText(
                this,
                if (pending.isEmpty()) "Nothing waiting to sync" else "Retrying ${pending.size} activities",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showActivityLog() {
        findViewById<View>(R.id.setupPanel).isGone = true
        findViewById<View>(R.id.sportPanel).isGone = true
        findViewById<View>(R.id.dashboardPanel).isGone = true
        findViewById<View>(R.id.settingsPanel).isGone = true
        findViewById<View>(R.id.finishPanel).isGone = true
        findViewById<View>(R.id.activityLogPanel).isVisible = true
        renderActivityLog()
    }

    private fun renderActivityLog() {
        // The store may not exist yet when this runs before setup.
        if (!::activityStore.isInitialized) return
        // Unconfirmed activities awaiting the finish decision are left out of the log.
        val activities = activityStore.list().filter { it.confirmed }
        val waiting = activities.count { !it.synced }
        findViewById<TextView>(R.id.activityLogSummary).text = when {
            activities.isEmpty() -> "No saved activities"
            waiting == 0 -> "${activities.size} saved • all synced"
            else -> "${activities.size} saved • $waiting waiting for phone"
        }
        findViewById<Button>(R.id.retrySyncButton).isEnabled = waiting > 0

        val list = findViewById<LinearLayout>(R.id.activityLogList)
        list.removeAllViews()
        activities.forEach { activity ->
            val row = TextView(this).apply {
                val duration = activity.durationMs / 1000
                // For example, 3 725 s shows as 1:02:05 and 125 s as 02:05.
                val timeText = if (duration >= 3600) {
                    String.format("%d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60)
                } else {
                    String.format("%02d:%02d", duration / 60, duration % 60)
                }
                val date = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())
                    .format(Date(activity.endedAtMs))
                val status = if (activity.synced) "✓ On phone" else "↻ Waiting for phone"
                // Locale.US keeps a dot as the decimal separator, while the date follows the
                // device locale.
                text = "${activity.profile.label} • ${"%.2f".format(Locale.US, activity.distanceMeters / 1000.0)} km • ${activity.calories} kcal\n$date • $timeText\n$status"
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 12f
                setPadding(12.dp, 10.dp, 12.dp, 10.dp)
                setBackgroundColor(0xFF13253A.toInt())
            }
            list.addView(row)
        }
    }
}
