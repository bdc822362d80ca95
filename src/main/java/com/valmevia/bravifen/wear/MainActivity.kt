package com.valmevia.bravifen.wear

import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.bravifen.core.model.WearActivityProfile
import org.json.JSONArray

class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {

    /**
     * Bound to the main looper so the ticker and the countdown can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private enum class Mode { HELPER, STANDALONE }
    private val appVersionName: String by lazy {
        // Falls back to "?" if the package lookup throws or the version name is null or blank.
        runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
            ?.takeIf(String::isNotBlank) ?: "?"
    }

    private var mode: Mode? = null
    private var selectedProfile = WearActivityProfile.MTB
    private var helperPhoneSessionId = -1L
    private var helperActivitySeen = false
    private var helperPhonePaused = false
    private var helperPhoneActive = false
    private var activityStore: WearActivityStore? = null
    private var heartRateBelt: BleHeartRateBelt? = null
    private var helperHeartRateBuffer: HelperHeartRateBuffer? = null
    private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null
    private val route = JSONArray()
    private val heartRates = JSONArray()
    private var maxHeartRate = DEFAULT_MAX_HEART_RATE
    private var restingHeartRate: Int? = null
    private var heightCm: Int? = null
    private var weightKg: Double? = null
    private var ageYears: Int? = null
    private var zoneMinimums = intArrayOf()
    private var zoneMaximums = intArrayOf()
    /**
     * One slot per zone colour. Zone indexes outside this range are never credited.
     */
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)
    private enum class HeartRateSource { WATCH, BLE_BELT }
    private var heartRateSource = HeartRateSource.WATCH
    private var heartRateSourceStatus = "Watch sensor"
    private var ergHeartRateBroadcastEnabled = false
    private var ergHeartRateBroadcaster: ErgHeartRateBroadcaster? = null
    private var ergHeartRateStatus = "ERG HR broadcast off"
    private var helperSpeedMps: Double? = null
    private var helperDistanceMeters = 0.0
    private var helperDurationMs = 0L
    private var lastZoneTickAtMs = 0L
    private var lastHelperTelemetryAtMs = 0L
    private var lastHelperCheckpointAtMs = 0L
    private var helperLapDisplay = WearLapDisplay()
    private var recording = false
    private var paused = false
    private var pausedAtMs = 0L
    private var accumulatedPausedMs = 0L
    private var lastPhoneActivityAtMs = 0L
    private var phoneConnected = false
    private var startedAtMs = 0L
    private var localWearNodeId: String? = null
    private var lastLocation: Location? = null
    private var distanceMeters = 0.0
    private var currentSpeedMps: Double? = null
    private var sensorManager: SensorManager? = null
    private var locationManager: LocationManager? = null
    private var heartRateBpm: Int? = null
    private var batteryPercent = 100
    private var batterySaverActive = false
    private var lastBatteryCheckAtMs = 0L
    private var sessionSteps = 0
    private var stepBaseline: Float? = null
    private var lastHeartRateSampleAtEpochMs = 0L

    private var finishingActivityId: String? = null
    private var finishSaveDeadlineMs = 0L
    private var touchStartX = 0f
    private var touchStartY = 0f

    private val finishCountdown = object : Runnable {
        override fun run() {
            // Rounds the time left up to whole seconds, so 1 ms left shows 1s and 1500 ms shows
            // 2s. floorDiv and the clamp turn a past deadline into 0, which triggers the save.
            val remaining = ((finishSaveDeadlineMs - System.currentTimeMillis()) + 999L)
                .floorDiv(1000L).coerceAtLeast(0L)
            findViewById<TextView>(R.id.finishCountdownText).text =
                "Saving automatically in ${remaining}s"
            if (remaining == 0L) {
                confirmFinishedActivity()
            } else {
                // Polls four times a second so the shown second changes close to the real
                // boundary.
                handler.postDelayed(this, 250L)
            }
        }
    }

    private val ticker = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            refreshBatterySaver(now)
            // In helper mode, zone time accrues only after phone activity has been seen and while
            // the phone is not paused.
            val active = if (mode == Mode.HELPER) helperActivitySeen && !helperPhonePaused
                else true
            if (recording && !paused && active) {
                val zoneIndex = currentHeartRateZoneIndex()
                if (zoneIndex in zoneDurationsMs.indices && lastZoneTickAtMs > 0L) {
                    // Each tick adds at most 2 s, the longest tick interval. A backwards clock
                    // step adds nothing. After a pause or a stalled handler, the first tick adds
                    // at most 2 s instead of the whole gap. The first tick of a session only sets
                    // the baseline.
                    zoneDurationsMs[zoneIndex] += (now - lastZoneTickAtMs).coerceIn(0L, 2_000L)
                }
                lastZoneTickAtMs = now
            }
            renderMetrics()
            if (recording) {
                if (mode == Mode.HELPER) {
                    publishHelperTelemetry()
                    checkpointHelperActivity(now)
                }
                refreshPhoneConnection()
                persistRuntimeState()
                // The loop reschedules itself only while recording. Once recording stops, it
                // renders one last time and ends.
                handler.postDelayed(this, if (batterySaverActive) 2000L else 1000L)
            }
        }
    }

    /**
     * Starts only if every requested permission was granted. An empty result map also counts as
     * granted, because all() on an empty map is true.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted.values.all { it }) {
                startSession()
            } else {
                status("Heart-rate and activity permissions are required; GPS is also required standalone.")
            }
        }

    private val advertisePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted.values.all { it }) {
                enableErgHeartRateBroadcast()
            } else {
                Toast.makeText(this, "Nearby devices permission is required", Toast.LENGTH_SHORT).show()
            }
        }

    private companion object {
        const val DEFAULT_MAX_HEART_RATE = 190
        const val MAX_LOCATION_ACCURACY_METERS = 40f
        const val MAX_LOCATION_JUMP_METERS = 150.0
        /**
         * The literal does not fit in an Int, so Kotlin types it as Long. toInt() keeps the low 32
         * bits as the colour value.
         */
        val HEART_ICON_COLOR = 0xFFFF5664.toInt()
        const val BATTERY_SAVER_THRESHOLD_PERCENT = 30
        const val BATTERY_CHECK_INTERVAL_MS = 30_000L
        /**
         * 7 days = 604,800,000 ms.
         */
        const val MAX_ACTIVITY_DURATION_MS = 7L * 24 * 60 * 60 * 1000
        const val PHONE_ACTIVITY_FRESH_MS = 15_000L
        const val HELPER_CHECKPOINT_MS = 10_000L
        const val AUTO_SAVE_DELAY_MS = 10_000L
        const val KEY_RUNTIME_PROFILE = "profile"
        const val KEY_RUNTIME_HELPER_SESSION = "helper-session"
        const val KEY_RUNTIME_RECORDING = "recording"
        const val KEY_RUNTIME_PAUSED = "paused"
        const val KEY_RUNTIME_PAUSED_AT = "paused-at"
        const val KEY_RUNTIME_ACCUMULATED_PAUSED = "accumulated-paused"
        const val KEY_RUNTIME_LAST_PHONE_ACTIVITY = "last-phone-activity"
        const val KEY_RUNTIME_STARTED_AT = "started-at"
        const val KEY_RUNTIME_DISTANCE = "distance"
        const val KEY_RUNTIME_STEPS = "steps"
        const val KEY_RUNTIME_STEP_BASELINE = "step-baseline"
        const val KEY_RUNTIME_SPEED = "speed"
        const val KEY_RUNTIME_HEART_RATE = "heart-rate"
        const val KEY_RUNTIME_HEART_RATE_AT = "heart-rate-at"
        const val KEY_RUNTIME_ZONE_DURATIONS = "zone-durations"
        const val KEY_RUNTIME_LAP_VALUE = "lap-value"
        const val KEY_RUNTIME_LAP_PROGRESS = "lap-progress"
        const val KEY_RUNTIME_LAP_DISTANCE = "lap-distance"
        const val KEY_RUNTIME_HELPER_DISTANCE = "helper-distance"
        const val KEY_RUNTIME_HELPER_SPEED = "helper-speed"
        const val KEY_RUNTIME_HELPER_DURATION = "helper-duration"
        const val KEY_RUNTIME_HELPER_PAUSED = "helper-paused"
        const val KEY_RUNTIME_HELPER_SEEN = "helper-seen"
        const val KEY_RUNTIME_HELPER_ACTIVE = "helper-active"
        const val KEY_RUNTIME_MODE = "mode"
        const val CONTROL_PAGE_INDEX = 6
        const val STATUS_PAGE_INDEX = 7
        const val ZONE_PAGE_INDEX = 5
        const val LAP_PAGE_INDEX = 4
        const val RUNTIME_STATE_PREFERENCES = "wear-runtime-state"
        const val KEY_LAST_ACTIVITY_SYNC_REQUEST = "last-activity-sync-request"
        const val PHONE_SETTINGS_PREFERENCES = "phone-settings"
        const val KEY_MAX_HEART_RATE = "max-heart-rate"
        const val KEY_RESTING_HEART_RATE = "resting-heart-rate"
        const val KEY_HEIGHT_CM = "height-cm"
        const val KEY_WEIGHT_KG = "weight-kg"
        const val KEY_AGE_YEARS = "age-years"
        const val KEY_HEART_RATE_SOURCE = "heart-rate-source"
        const val KEY_ERG_HR_BROADCAST = "erg-heart-rate-broadcast"
        const val KEY_ZONE_MINIMUMS = "zone-minimums"
        const val KEY_ZONE_MAXIMUMS = "zone-maximums"
        const val KEY_HELPER_PROFILE = "helper-profile"
    }

}
