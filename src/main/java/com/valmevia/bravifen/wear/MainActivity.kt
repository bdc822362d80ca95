/*
 * Runs a watch workout screen with two modes. In HELPER mode a phone session sets the timing, and
 * the watch adds heart rate, steps and GPS. In STANDALONE mode the watch records a chosen sport by
 * itself and stores it for later transfer. Sensor, location, heart-rate belt and Data Layer
 * callbacks write into shared fields, and the ticker Runnable renders them every one or two
 * seconds, adds time to heart-rate zones, publishes helper telemetry and saves checkpoints. Every
 * session field is mirrored into the "wear-runtime-state" preferences by persistRuntimeState, so
 * restoreRuntimeState in onCreate can resume a recording after the process is recreated. Finished
 * activities pass through WearActivityStore and transferCompletedActivity, and phone
 * acknowledgements mark them synced.
 */
package com.valmevia.bravifen.wear

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WearActivityCategory
import com.bravifen.core.model.WearActivityProfile
import com.bravifen.core.model.defaultWearProfile
import com.bravifen.core.model.estimateWearCalories
import com.bravifen.core.model.freshHeartRateBpm
import com.bravifen.core.model.heartRateZones
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity itself implements the sensor, location, data-item and message listener interfaces.
 * Every registration passes `this`, so a single unregisterListener, removeUpdates or
 * removeListener call drops all registrations of that kind.
 */
class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {

    /**
     * Main-looper handler shared by ticker and finishCountdown. removeCallbacksAndMessages(null)
     * in onDestroy and exitBraviFen cancels both runnables at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A null mode means no mode has been chosen yet. showSetup sets it back to null, and
     * persistRuntimeState then removes the saved "mode" key, so a relaunch opens the setup panel.
     */
    private enum class Mode { HELPER, STANDALONE }
    /**
     * Resolved on first use. It falls back to "?" when the package lookup throws or the version
     * name is null or blank, so the status page always has something to show.
     */
    private val appVersionName: String by lazy {
        runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
            ?.takeIf(String::isNotBlank) ?: "?"
    }

    private var mode: Mode? = null
    private var selectedProfile = WearActivityProfile.MTB
    /**
     * -1 means no phone session has been adopted. beginHelperActivity, checkpointHelperActivity
     * and finalizeHelperActivity ignore ids of 0 or less, and a positive id becomes part of the
     * stored activity id "helper-<id>".
     */
    private var helperPhoneSessionId = -1L
    /**
     * Becomes true once an active phone session is adopted. It gates helper GPS registration, zone
     * accrual, checkpoints, finalization and the stale-phone fallback in effectiveElapsedMillis,
     * and it goes back to false after finalization or a reset.
     */
    private var helperActivitySeen = false
    private var helperPhonePaused = false
    private var helperPhoneActive = false
    private lateinit var activityStore: WearActivityStore
    private lateinit var heartRateBelt: BleHeartRateBelt
    private lateinit var helperHeartRateBuffer: HelperHeartRateBuffer
    /**
     * The last sample appended to helperHeartRateBuffer. Its session id, sequence and timestamp
     * are echoed in every telemetry packet so the phone can match live heart rate to buffered
     * history.
     */
    private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null
    /**
     * route and heartRates are vals and are never reassigned. They are cleared by removing
     * elements from the end, and snapshots copy them through a toString/parse round trip so later
     * appends do not reach a saved activity.
     */
    private val route = JSONArray()
    /**
     * Holds [epochMs, bpm] pairs appended by acceptHeartRate while recording.
     */
    private val heartRates = JSONArray()
    /**
     * Falls back to DEFAULT_MAX_HEART_RATE when neither the cached preferences nor the phone give
     * a positive value.
     */
    private var maxHeartRate = DEFAULT_MAX_HEART_RATE
    private var restingHeartRate: Int? = null
    private var heightCm: Int? = null
    private var weightKg: Double? = null
    private var ageYears: Int? = null
    /**
     * zoneMinimums and zoneMaximums stay empty until phone settings or cached preferences supply
     * them. They are used only when their length equals WEAR_HEART_RATE_ZONE_COLORS; otherwise
     * zones are computed from maxHeartRate and restingHeartRate.
     */
    private var zoneMinimums = intArrayOf()
    private var zoneMaximums = intArrayOf()
    /**
     * One accumulated duration per zone colour, indexed like the zone index. The ticker fills it,
     * resets clear it, and it is persisted as a comma-separated string.
     */
    private val zoneDurationsMs = LongArray(WEAR_HEART_RATE_ZONE_COLORS.size)
    private enum class HeartRateSource { WATCH, BLE_BELT }
    private var heartRateSource = HeartRateSource.WATCH
    private var heartRateSourceStatus = "Watch sensor"
    /**
     * The user's preference only. In helper mode the broadcaster also runs while recording and not
     * paused, even when this flag is false.
     */
    private var ergHeartRateBroadcastEnabled = false
    private lateinit var ergHeartRateBroadcaster: ErgHeartRateBroadcaster
    private var ergHeartRateStatus = "ERG HR broadcast off"
    /**
     * helperSpeedMps, helperDistanceMeters and helperDurationMs are the phone's last reported
     * values after sanitising. Only helperDurationMs feeds the displayed time, through
     * effectiveElapsedMillis.
     */
    private var helperSpeedMps: Double? = null
    private var helperDistanceMeters = 0.0
    private var helperDurationMs = 0L
    /**
     * 0 means there is no tick base yet, and the ticker then skips accrual for one tick. Every
     * path that starts or resumes counting sets it to the current time.
     */
    private var lastZoneTickAtMs = 0L
    /**
     * Timestamps used to throttle publishHelperTelemetry and checkpointHelperActivity. A value of
     * 0 makes the first call always go through.
     */
    private var lastHelperTelemetryAtMs = 0L
    private var lastHelperCheckpointAtMs = 0L
    private var helperLapDisplay = WearLapDisplay()
    private var recording = false
    private var paused = false
    /**
     * pausedAtMs marks when the current pause began. accumulatedPausedMs sums closed pauses, and
     * elapsedMillis subtracts both from wall time since startedAtMs.
     */
    private var pausedAtMs = 0L
    private var accumulatedPausedMs = 0L
    /**
     * Time the last accepted phone packet was handled. 0 means nothing has been heard, and
     * helperPhoneIsStale counts that as stale.
     */
    private var lastPhoneActivityAtMs = 0L
    private var phoneConnected = false
    private var startedAtMs = 0L
    /**
     * Stays null until the asynchronous node lookup in onCreate succeeds. Until then,
     * acknowledgements aimed at a specific watch node are skipped because they cannot match.
     */
    private var localWearNodeId: String? = null
    private var lastLocation: Location? = null
    private var distanceMeters = 0.0
    private var currentSpeedMps: Double? = null
    private lateinit var sensorManager: SensorManager
    private lateinit var locationManager: LocationManager
    private var heartRateBpm: Int? = null
    /**
     * Starts at 100 so battery saver stays off until the first real battery reading.
     */
    private var batteryPercent = 100
    private var batterySaverActive = false
    private var lastBatteryCheckAtMs = 0L
    private var sessionSteps = 0
    /**
     * The first cumulative step-counter value seen in this session. The counter reports a running
     * total, so sessionSteps is that total minus this baseline.
     */
    private var stepBaseline: Float? = null
    /**
     * 0 means no heart-rate sample; freshHeartRateBpm receives this together with heartRateBpm to
     * decide whether a live reading exists.
     */
    private var lastHeartRateSampleAtEpochMs = 0L

    /**
     * Id of the standalone activity waiting on the finish panel. The panel's save and delete
     * actions do nothing while it is null.
     */
    private var finishingActivityId: String? = null
    private var finishSaveDeadlineMs = 0L
    /**
     * Touch-down position, read on ACTION_UP to measure the swipe.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * Drives the finish panel. showFinishConfirmation starts it, confirm and delete cancel it, and
     * when the deadline passes it confirms the pending activity by itself.
     */
    private val finishCountdown = object : Runnable {
        override fun run() {
            // Rounds the remaining time up to whole seconds. 9,001 ms left gives (9,001 + 999) /
            // 1,000 = 10 s, 1 ms left gives 1 s, and only 0 ms or less gives 0.
            val remaining = ((finishSaveDeadlineMs - System.currentTimeMillis()) + 999L)
                .floorDiv(1000L).coerceAtLeast(0L)
            findViewById<TextView>(R.id.finishCountdownText).text =
                "Saving automatically in ${remaining}s"
            if (remaining == 0L) {
                // confirmFinishedActivity removes this runnable and clears finishingActivityId, so
                // nothing is reposted after the auto-save.
                confirmFinishedActivity()
            } else {
                // Reposting every 250 ms keeps the displayed second close to the real boundary.
                handler.postDelayed(this, 250L)
            }
        }
    }

    /**
     * Main session loop. It refreshes battery state, adds zone time, renders, sends helper
     * telemetry and checkpoints, then reposts itself. Once recording is false it renders one last
     * time and stops reposting.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            refreshBatterySaver(now)
            // In helper mode zone time only accrues after a phone session has been adopted and
            // while the phone is not paused. In standalone mode the local pause flag alone
            // decides.
            val active = if (mode == Mode.HELPER) helperActivitySeen && !helperPhonePaused
                else true
            if (recording && !paused && active) {
                val zoneIndex = currentHeartRateZoneIndex()
                // Each tick adds the wall time since the previous tick to the current zone, capped
                // at 2 s. Ticks 1,000 ms apart add 1,000 ms, while a 30 s gap adds only 2,000 ms.
                // With no live heart rate the index falls outside the array and nothing is added,
                // but the tick base still moves forward.
                if (zoneIndex in zoneDurationsMs.indices && lastZoneTickAtMs > 0L) {
                    zoneDurationsMs[zoneIndex] += (now - lastZoneTickAtMs).coerceIn(0L, 2_000L)
                }
                lastZoneTickAtMs = now
            }
            renderMetrics()
            if (recording) {
                if (mode == Mode.HELPER) {
                    publishHelperTelemetry(force = false)
                    // Helper checkpoints are throttled to HELPER_CHECKPOINT_MS inside
                    // checkpointHelperActivity, so calling it every tick is cheap.
                    checkpointHelperActivity(now)
                }
                refreshPhoneConnection()
                persistRuntimeState()
                // The tick period doubles to 2 s in battery saver.
                handler.postDelayed(this, if (batterySaverActive) 2000L else 1000L)
            }
        }
    }

    /**
     * Starts the session only if every requested permission was granted. A single denial leaves
     * recording off and shows the requirements in the status line.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted.values.all { it }) {
                startSession()
            } else {
                status("Heart-rate and activity permissions are required; GPS is also required standalone.")
            }
        }

    /**
     * Result of the Bluetooth advertise/connect request made when enabling the ERG broadcast.
     * Approval completes the enable that toggleErgHeartRateBroadcast deferred.
     */
    private val advertisePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted.values.all { it }) {
                enableErgHeartRateBroadcast()
            } else {
                Toast.makeText(this, "Nearby devices permission is required", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * Order matters here. System services, the store, the heart-rate buffer, the belt and the
     * broadcaster are created before preferences are read, because restoreRuntimeState reads
     * activityStore and the restore branch uses helperHeartRateBuffer and the ticker.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate and again in onResume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Back on any dashboard page except the control page first jumps to the controls. On the
        // control page, or when the dashboard is hidden, the callback disables itself for one
        // dispatch so the default back handling runs, then enables itself again.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val dashboardVisible = findViewById<View>(R.id.dashboardPanel).visibility == View.VISIBLE
                    val dashboardFlipper = findViewById<ViewFlipper>(R.id.dashboardFlipper)
                    if (!dashboardVisible || dashboardFlipper.displayedChild == CONTROL_PAGE_INDEX) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else {
                        setDashboardPage(CONTROL_PAGE_INDEX)
                    }
                }
            },
        )

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asynchronous lookup. In helper mode, settings and phone activity are reloaded once the
        // node id is known, so items aimed at this watch can be matched.
        Wearable.getNodeClient(this).localNode.addOnSuccessListener { localNode ->
            localWearNodeId = localNode.id
            if (mode == Mode.HELPER) {
                loadPhoneSettings()
            }
        }
        // The store recovers any interrupted confirmation before anything else reads or writes
        // activities.
        activityStore = WearActivityStore(this).also { it.recoverInterruptedConfirmation() }
        helperHeartRateBuffer = HelperHeartRateBuffer(this)
        // Belt callbacks can come from another thread. Both are posted to the UI thread before
        // they touch fields or views.
        heartRateBelt = BleHeartRateBelt(
            context = this,
            onStatus = { status ->
                runOnUiThread {
                    heartRateSourceStatus = status
                    renderHeartRateSource()
                }
            },
            onHeartRate = { bpm -> runOnUiThread { acceptHeartRate(bpm) } },
        )
        // Phone metrics that arrive through the broadcaster are wrapped in PhoneActivityMetrics
        // and go through the same applyPhoneActivityMetrics path as Data Layer messages.
        ergHeartRateBroadcaster = ErgHeartRateBroadcaster(
            context = this,
            localWearNodeId = { localWearNodeId },
            onStatus = { status ->
                runOnUiThread {
                    ergHeartRateStatus = status
                    renderErgHeartRateBroadcast()
                }
            },
            onServerMetrics = { distanceMeters, speedMetersPerSecond, elapsedMillis, recordingActive, sessionPaused, sessionId, sport, requestedSequence, finalizeHeartRate ->
                runOnUiThread {
                    applyPhoneActivityMetrics(
                        PhoneActivityMetrics(
                            distanceMeters,
                            speedMetersPerSecond,
                            elapsedMillis,
                            recordingActive,
                            sessionPaused,
                            sessionId,
                            sport,
                            requestedSequence,
                            finalizeHeartRate,
                        ),
                    )
                }
            },
        )

        findViewById<Button>(R.id.helperButton).setOnClickListener { chooseHelper() }
        findViewById<Button>(R.id.standaloneButton).setOnClickListener { showSportPicker() }
        findViewById<ImageButton>(R.id.startButton).setOnClickListener { requestPermissionsOrStart() }
        findViewById<ImageButton>(R.id.pauseButton).setOnClickListener { togglePause() }
        findViewById<ImageButton>(R.id.stopButton).setOnClickListener { stopSession() }
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { showSettings() }
        findViewById<Button>(R.id.sportBackButton).setOnClickListener { showPrimarySports() }
        findViewById<Button>(R.id.setupSettingsButton).setOnClickListener { showSettings() }
        findViewById<Button>(R.id.settingsBackButton).setOnClickListener {
            if (mode == null) showSetup() else showDashboard(currentModeStatus())
        }
        // While recording, a standalone stop opens the finish panel and stays there, while a
        // helper stop also resets and returns to setup. When idle, the button simply resets and
        // returns to setup.
        findViewById<Button>(R.id.changeModeButton).setOnClickListener {
            if (recording) {
                stopSession()
                if (mode == Mode.HELPER) {
                    resetSessionMetrics()
                    showSetup()
                }
            } else {
                resetSessionMetrics()
                showSetup()
            }
        }
        findViewById<Button>(R.id.activityLogButton).setOnClickListener { showActivityLog() }
        findViewById<Button>(R.id.activityLogBackButton).setOnClickListener { showSettings() }
        // Re-queues every pending transfer with a toast summary, then redraws the log.
        findViewById<Button>(R.id.retrySyncButton).setOnClickListener {
            retryPendingTransfers(notifyUser = true)
            renderActivityLog()
        }
        findViewById<Button>(R.id.saveActivityButton).setOnClickListener { confirmFinishedActivity() }
        findViewById<Button>(R.id.deleteActivityButton).setOnClickListener { deleteFinishedActivity() }
        // Resetting is refused during a recording so a running session cannot lose its data.
        findViewById<Button>(R.id.resetValuesButton).setOnClickListener {
            if (recording) {
                Toast.makeText(this, "Stop the activity before resetting", Toast.LENGTH_SHORT).show()
            } else {
                resetSessionMetrics()
            }
        }
        findViewById<Button>(R.id.exitAppButton).setOnClickListener { exitBraviFen() }
        findViewById<Button>(R.id.heartRateSourceButton).setOnClickListener { toggleHeartRateSource() }
        findViewById<Button>(R.id.ergHeartRateButton).setOnClickListener { toggleErgHeartRateBroadcast() }

        // Cached phone settings load first so zones and calories work before the phone sends fresh
        // ones. A stored 0 means unset and becomes null.
        val settings = getSharedPreferences("phone-settings", MODE_PRIVATE)
        maxHeartRate = settings.getInt("max-heart-rate", DEFAULT_MAX_HEART_RATE)
        restingHeartRate = settings.getInt("resting-heart-rate", 0).takeIf { it > 0 }
        ageYears = settings.getInt("age-years", 0).takeIf { it > 0 }
        heightCm = settings.getInt("height-cm", 0).takeIf { it > 0 }
        weightKg = settings.getFloat("weight-kg", 0f).toDouble().takeIf { it > 0.0 }
        // A missing key decodes to an empty array, which then fails the size check and falls back
        // to computed zones.
        zoneMinimums = decodeIntArray(settings.getString("zone-minimums", null))
        zoneMaximums = decodeIntArray(settings.getString("zone-maximums", null))
        // An unknown stored name makes valueOf throw, and the source falls back to WATCH.
        heartRateSource = runCatching {
            HeartRateSource.valueOf(settings.getString("heart-rate-source", HeartRateSource.WATCH.name)!!)
        }.getOrDefault(HeartRateSource.WATCH)
        heartRateSourceStatus =
            if (heartRateSource == HeartRateSource.WATCH) "Watch sensor" else "HR belt selected"
        ergHeartRateBroadcastEnabled = settings.getBoolean("erg-heart-rate-broadcast", false)
        // Returns false only when no valid mode was saved.
        val restored = restoreRuntimeState(settings)
        if (restored) {
            showDashboard(currentModeStatus())
            // A restored recording re-reads the battery state, keeps the screen on, reopens the
            // helper heart-rate buffer for the saved session and restarts the ticker. Live sources
            // are registered again in onResume.
            if (recording) {
                refreshBatterySaver(force = true)
                updateKeepScreenOn()
                helperPhoneSessionId.takeIf { it > 0L }?.let { sessionId ->
                    helperHeartRateBuffer.beginSession(sessionId)
                    latestHelperHeartRateSample = helperHeartRateBuffer.latestSample(sessionId)
                }
                // Removing first guarantees a single ticker chain.
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }
        } else {
            // Building the category grid before showing setup means the sport panel is ready when
            // standalone is picked.
            showPrimarySports()
            showSetup()
        }
        bindVerticalPaging()
        renderMetrics()
        renderHeartRateSource()
        renderErgHeartRateBroadcast()
    }

    /**
     * Listeners are added on every resume. onPause removes them only when not recording, so a
     * running session keeps receiving phone data while the screen is in the background.
     */
    override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Wearable.getDataClient(this).addListener(this)
        Wearable.getMessageClient(this).addListener(this)
        // Re-reads current data items so settings and phone activity missed while paused are
        // applied.
        loadPhoneSettings()
        refreshPhoneConnection()
        retryPendingTransfers(notifyUser = false)
        refreshBatterySaver(force = true)
        updateKeepScreenOn()
        // The broadcaster runs if the user enabled it, or during an unpaused helper recording.
        if (ergHeartRateBroadcastEnabled || (mode == Mode.HELPER && recording && !paused)) {
            ergHeartRateBroadcaster.start()
        }
        if (recording) registerLiveSources()
    }

    /**
     * Persists first so the latest state survives if the process is killed after pausing.
     */
    override fun onPause() {
        super.onPause()
        persistRuntimeState()
        // A forced helper checkpoint writes an unconfirmed snapshot even if the 10 s throttle has
        // not elapsed.
        if (mode == Mode.HELPER && helperActivitySeen) {
            checkpointHelperActivity(System.currentTimeMillis(), force = true)
        }
        if (!recording) {
            Wearable.getDataClient(this).removeListener(this)
            Wearable.getMessageClient(this).removeListener(this)
            unregisterLiveSources()
        }
    }

    /**
     * The isInitialized checks cover destruction before onCreate has assigned every lateinit.
     */
    override fun onDestroy() {
        persistRuntimeState()
        if (::helperHeartRateBuffer.isInitialized) helperHeartRateBuffer.flush()
        handler.removeCallbacksAndMessages(null)
        Wearable.getDataClient(this).removeListener(this)
        Wearable.getMessageClient(this).removeListener(this)
        unregisterLiveSources()
        if (::heartRateBelt.isInitialized) heartRateBelt.disconnect()
        if (::ergHeartRateBroadcaster.isInitialized) ergHeartRateBroadcaster.stop()
        super.onDestroy()
    }

    /**
     * Restores the last profile followed in helper mode (MTB when the stored name is unknown),
     * resets, and goes straight to the permission check and session start. The session then waits
     * for phone activity to supply a session id.
     */
    private fun chooseHelper() {
        mode = Mode.HELPER
        selectedProfile = runCatching {
            WearActivityProfile.valueOf(
                getSharedPreferences("phone-settings", MODE_PRIVATE)
                    .getString("helper-profile", WearActivityProfile.MTB.name)!!,
            )
        }.getOrDefault(WearActivityProfile.MTB)
        resetSessionMetrics()
        showDashboard(currentModeStatus())
        requestPermissionsOrStart()
    }

    /**
     * Only switches panels and sets the mode; recording starts later from the start button after a
     * profile is picked.
     */
    private fun showSportPicker() {
        mode = Mode.STANDALONE
        showPrimarySports()
        findViewById<View>(R.id.setupPanel).visibility = View.GONE
        findViewById<View>(R.id.sportPanel).visibility = View.VISIBLE
        findViewById<View>(R.id.dashboardPanel).visibility = View.GONE
        findViewById<View>(R.id.settingsPanel).visibility = View.GONE
        findViewById<View>(R.id.finishPanel).visibility = View.GONE
        findViewById<View>(R.id.activityLogPanel).visibility = View.GONE
    }

    /**
     * Rebuilds the grid with one icon button per category. A category with exactly one profile
     * selects it directly; otherwise a second grid lists that category's profiles.
     */
    private fun showPrimarySports() {
        findViewById<TextView>(R.id.sportTitle).text = "Choose activity"
        findViewById<Button>(R.id.sportBackButton).visibility = View.GONE
        val sportGrid = findViewById<GridLayout>(R.id.sportGrid)
        sportGrid.removeAllViews()
        WearActivityCategory.entries.forEach { category ->
            val button = ImageButton(this)
            button.setImageResource(iconResource(category))
            button.imageTintList = ColorStateList.valueOf(Color.WHITE)
            button.contentDescription = category.label
            button.setPadding(14.dp, 14.dp, 14.dp, 14.dp)
            button.backgroundTintList = ColorStateList.valueOf(0xFF5865F2.toInt())
            // Width 0 with a column weight of 1 makes the columns share the grid width equally.
            button.layoutParams = GridLayout.LayoutParams().apply {
                width = 0
                height = 64.dp
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(4.dp, 4.dp, 4.dp, 4.dp)
            }
            button.setOnClickListener {
                val profiles = WearActivityProfile.entries.filter { it.category == category }
                if (profiles.size == 1) selectProfile(profiles.single()) else showSubtypePicker(category, profiles)
            }
            sportGrid.addView(button)
        }
    }

    /**
     * Replaces the category buttons with one text button per profile and shows the back button
     * that returns to categories.
     */
    private fun showSubtypePicker(category: WearActivityCategory, profiles: List<WearActivityProfile>) {
        findViewById<TextView>(R.id.sportTitle).text = "${category.label} type"
        findViewById<Button>(R.id.sportBackButton).visibility = View.VISIBLE
        val sportGrid = findViewById<GridLayout>(R.id.sportGrid)
        sportGrid.removeAllViews()
        profiles.forEach { profile ->
            val button = Button(this)
            button.text = profile.label
            button.textSize = 11f
            button.isAllCaps = false
            button.setTextColor(Color.WHITE)
            button.backgroundTintList = ColorStateList.valueOf(0xFF5865F2.toInt())
            button.layoutParams = GridLayout.LayoutParams().apply {
                width = 0
                height = 50.dp
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(3.dp, 3.dp, 3.dp, 3.dp)
            }
            button.setOnClickListener { selectProfile(profile) }
            sportGrid.addView(button)
        }
    }

    /**
     * Picking a profile does not start recording; it resets metrics and shows the dashboard, where
     * the start button begins the session.
     */
    private fun selectProfile(profile: WearActivityProfile) {
        selectedProfile = profile
        resetSessionMetrics()
        showDashboard("${profile.label} • standalone GPS")
    }

    private fun iconResource(category: WearActivityCategory): Int = when (category) {
        WearActivityCategory.RUN -> R.drawable.ic_sport_run
        WearActivityCategory.WALK -> R.drawable.ic_sport_walk
        WearActivityCategory.BIKE -> R.drawable.ic_sport_bike
        WearActivityCategory.ROW -> R.drawable.ic_sport_row
        WearActivityCategory.XC_SKI -> R.drawable.ic_sport_ski
        WearActivityCategory.GYM -> R.drawable.ic_sport_gym
    }

    /**
     * Always returns the flipper to page 0 and replaces the status line.
     */
    private fun showDashboard(message: String) {
        findViewById<View>(R.id.setupPanel).visibility = View.GONE
        findViewById<View>(R.id.sportPanel).visibility = View.GONE
        findViewById<View>(R.id.settingsPanel).visibility = View.GONE
        findViewById<View>(R.id.finishPanel).visibility = View.GONE
        findViewById<View>(R.id.activityLogPanel).visibility = View.GONE
        findViewById<View>(R.id.dashboardPanel).visibility = View.VISIBLE
        findViewById<ViewFlipper>(R.id.dashboardFlipper).displayedChild = 0
        status(message)
    }

    /**
     * Clearing the mode and persisting makes a relaunch open the setup panel instead of a
     * dashboard.
     */
    private fun showSetup() {
        mode = null
        findViewById<View>(R.id.setupPanel).visibility = View.VISIBLE
        findViewById<View>(R.id.sportPanel).visibility = View.GONE
        findViewById<View>(R.id.dashboardPanel).visibility = View.GONE
        findViewById<View>(R.id.settingsPanel).visibility = View.GONE
        findViewById<View>(R.id.finishPanel).visibility = View.GONE
        findViewById<View>(R.id.activityLogPanel).visibility = View.GONE
        persistRuntimeState()
    }

    /**
     * Refreshes the phone connection line, which the settings panel shows.
     */
    private fun showSettings() {
        findViewById<View>(R.id.setupPanel).visibility = View.GONE
        findViewById<View>(R.id.sportPanel).visibility = View.GONE
        findViewById<View>(R.id.dashboardPanel).visibility = View.GONE
        findViewById<View>(R.id.settingsPanel).visibility = View.VISIBLE
        findViewById<View>(R.id.finishPanel).visibility = View.GONE
        findViewById<View>(R.id.activityLogPanel).visibility = View.GONE
        renderPhoneConnection()
    }

    private fun bindVerticalPaging() {
        // Horizontal swipe right jumps to the controls page, left advances; vertical swipes page up/down.
        findViewById<ViewFlipper>(R.id.dashboardFlipper).setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                    touchStartY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val dx = event.x - touchStartX
                    val dy = event.y - touchStartY
                    val flipper = view as ViewFlipper
                    // A horizontal swipe must exceed 38 dp and be larger than the vertical
                    // movement. Otherwise a vertical move over 64 dp pages the flipper, with an
                    // upward drag (dy < 0) going to the next page. Smaller movements count as
                    // clicks.
                    if (abs(dx) > 38.dp && abs(dx) > abs(dy)) {
                        if (dx > 0) setDashboardPage(CONTROL_PAGE_INDEX) else setDashboardPage(flipper.displayedChild + 1)
                    } else if (abs(dy) > 64.dp) {
                        val direction = if (dy < 0) 1 else -1
                        setDashboardPage(flipper.displayedChild + direction)
                    }
                    flipper.performClick()
                }
            }
            // Consuming every event keeps ACTION_UP coming to this listener.
            true
        }
        // The zone time view forwards its own page and controls gestures so swipes over it behave
        // like swipes over the flipper.
        findViewById<HeartRateZoneTimeView>(R.id.heartRateZoneTimes).setOnPageRequested { direction ->
            setDashboardPage(findViewById<ViewFlipper>(R.id.dashboardFlipper).displayedChild + direction)
        }
        findViewById<HeartRateZoneTimeView>(R.id.heartRateZoneTimes).setOnControlsRequested { setDashboardPage(CONTROL_PAGE_INDEX) }
    }

    /**
     * Clamps the index, so swiping past the first or last page stays on it. The arc's threshold
     * labels are hidden on the lap, zone, control and status pages.
     */
    private fun setDashboardPage(index: Int) {
        val dashboardFlipper = findViewById<ViewFlipper>(R.id.dashboardFlipper)
        dashboardFlipper.displayedChild = index.coerceIn(0, dashboardFlipper.childCount - 1)
        findViewById<HeartRateZoneArcView>(R.id.heartRateArc).setThresholdLabelsVisible(
            dashboardFlipper.displayedChild != ZONE_PAGE_INDEX && dashboardFlipper.displayedChild != LAP_PAGE_INDEX &&
                dashboardFlipper.displayedChild != CONTROL_PAGE_INDEX && dashboardFlipper.displayedChild != STATUS_PAGE_INDEX
        )
    }

    /**
     * Starts at once when nothing is missing; otherwise permissionLauncher starts the session
     * after the grant.
     */
    private fun requestPermissionsOrStart() {
        val missing = requiredPermissions().filterNot(::permissionGranted)
        if (missing.isEmpty()) startSession() else permissionLauncher.launch(missing.toTypedArray())
    }

    /**
     * Ignored while no mode is chosen. resetSessionMetrics clears the recording flag and stops the
     * ticker, so the flags are set only after it.
     */
    private fun startSession() {
        if (mode == null) return
        resetSessionMetrics()
        recording = true
        paused = false
        startedAtMs = System.currentTimeMillis()
        // Setting the tick base to the start time lets the first tick accrue zone time.
        lastZoneTickAtMs = startedAtMs
        // reconfigureSources is false because registerLiveSources below sets up location with the
        // refreshed battery-saver interval.
        refreshBatterySaver(force = true, reconfigureSources = false)
        updateKeepScreenOn()
        renderSessionControls()
        status(currentModeStatus())
        registerLiveSources()
        if (mode == Mode.HELPER) ergHeartRateBroadcaster.start()
        handler.removeCallbacks(ticker)
        handler.post(ticker)
        persistRuntimeState()
    }

    /**
     * A pause still open is folded into accumulatedPausedMs before the flags are cleared, so the
     * standalone snapshot's duration excludes it.
     */
    private fun stopSession() {
        if (!recording) return
        if (paused) accumulatedPausedMs += (System.currentTimeMillis() - pausedAtMs).coerceAtLeast(0)
        recording = false
        paused = false
        handler.removeCallbacks(ticker)
        unregisterLiveSources()
        // The broadcaster keeps running after a helper stop only when the user enabled it
        // explicitly.
        if (mode == Mode.HELPER && !ergHeartRateBroadcastEnabled) ergHeartRateBroadcaster.stop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        renderStartControl()
        if (mode == Mode.STANDALONE) {
            // Standalone activities are saved unconfirmed first, so a crash during the finish
            // window still leaves them in the store.
            val finished = snapshotFinishedActivity()
            activityStore.save(finished)
            showFinishConfirmation(finished.id)
        } else {
            // Helper mode confirms and transfers the adopted session, then sends one forced
            // telemetry packet with active=false.
            if (helperActivitySeen) finalizeHelperActivity()
            publishHelperTelemetry(force = true)
            status("Phone helper stopped")
        }
        renderMetrics()
        persistRuntimeState()
    }

    /**
     * Does nothing unless recording. Live sources are unregistered while paused and registered
     * again on resume.
     */
    private fun togglePause() {
        if (!recording) return
        if (paused) {
            // Resuming closes the pause span: for example, a pause started 45,000 ms ago adds
            // 45,000 ms to accumulatedPausedMs.
            accumulatedPausedMs += (System.currentTimeMillis() - pausedAtMs).coerceAtLeast(0)
            pausedAtMs = 0
            paused = false
            // Resetting the tick base keeps the pause out of zone time.
            lastZoneTickAtMs = System.currentTimeMillis()
            registerLiveSources()
            if (mode == Mode.HELPER) ergHeartRateBroadcaster.start()
            status(currentModeStatus())
        } else {
            paused = true
            pausedAtMs = System.currentTimeMillis()
            unregisterLiveSources()
            if (mode == Mode.HELPER && !ergHeartRateBroadcastEnabled) ergHeartRateBroadcaster.stop()
            status("Paused • tap play to resume")
        }
        renderSessionControls()
        // Forced so the phone sees the pause change right away instead of after the telemetry
        // throttle.
        publishHelperTelemetry(force = true)
        persistRuntimeState()
    }

    /**
     * Does nothing when not recording, when paused, or when any required permission is missing.
     * Heart rate comes from the watch sensor or the belt, depending on heartRateSource.
     */
    private fun registerLiveSources() {
        if (!recording || paused) return
        if (!requiredPermissions().all(::permissionGranted)) return
        if (heartRateSource == HeartRateSource.WATCH) {
            sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE)?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        } else {
            heartRateBelt.scanAndConnect()
        }
        // Steps are counted in helper mode and for every standalone sport except cycling.
        if (mode == Mode.HELPER || selectedProfile.sportType != SportType.CYCLING) sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // Helper mode starts GPS only after a phone session is adopted. Battery saver widens
        // updates from 1 s and 1 m to 5 s and 3 m.
        if (mode == Mode.STANDALONE || helperActivitySeen) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    if (batterySaverActive) 5_000L else 1_000L,
                    if (batterySaverActive) 3f else 1f,
                    this
                )
            }
        }
    }

    /**
     * Drops every sensor listener, location updates and the belt connection. The isInitialized
     * guards allow calls from resetSessionMetrics and onDestroy early in the lifecycle.
     */
    private fun unregisterLiveSources() {
        if (::sensorManager.isInitialized) sensorManager.unregisterListener(this)
        if (::locationManager.isInitialized) locationManager.removeUpdates(this)
        if (::heartRateBelt.isInitialized) heartRateBelt.disconnect()
    }

    /**
     * Throttled to once every 30 s unless forced. The state reported by the sticky battery intent
     * decides whether battery saver is on.
     */
    private fun refreshBatterySaver(
        now: Long = System.currentTimeMillis(),
        force: Boolean = false,
        reconfigureSources: Boolean = true
    ) {
        if (!force && now - lastBatteryCheckAtMs < BATTERY_CHECK_INTERVAL_MS) return
        lastBatteryCheckAtMs = now

        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent;
        // no receiver stays registered.
        val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // The level is scaled to a percentage, for example level 45 on scale 50 gives 90. An
        // invalid reading keeps the previous percentage.
        if (level >= 0 && scale > 0) batteryPercent = (level * 100 / scale).coerceIn(0, 100)
        val charging = when (
            batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        ) {
            BatteryManager.BATTERY_STATUS_CHARGING,
            BatteryManager.BATTERY_STATUS_FULL -> true

            else -> false
        }
        // Saver turns on at 30 % or below unless charging or full. For example, 30 % discharging
        // turns it on, while 30 % charging or 31 % leaves it off.
        val shouldPowerSave = batteryPercent <= BATTERY_SAVER_THRESHOLD_PERCENT && !charging
        // Without a state change only the status page is refreshed; the screen flag and location
        // intervals stay as they are.
        if (shouldPowerSave == batterySaverActive) {
            renderRuntimeStatusPage()
            return
        }
        batterySaverActive = shouldPowerSave
        updateKeepScreenOn()

        // Live sources are re-registered so GPS picks up the new update interval. startSession
        // skips this because it registers sources itself.
        if (recording && !paused && reconfigureSources) {
            unregisterLiveSources()
            registerLiveSources()
        }
        renderRuntimeStatusPage()
    }

    /**
     * The screen stays on only while recording and not in battery saver.
     */
    private fun updateKeepScreenOn() {
        if (recording && !batterySaverActive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Step and heart-rate sensor readings update state, then helper telemetry (throttled) and the
     * dashboard refresh.
     */
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_STEP_COUNTER -> {
                event.values.firstOrNull()?.let { total ->
                    val baseline = stepBaseline ?: total.also { stepBaseline = it }
                    // Example: baseline 12,000 and total 12,345 give 345 steps. A total below the
                    // baseline is clamped to 0.
                    sessionSteps = (total - baseline).coerceAtLeast(0f).roundToInt()
                }
            }
            Sensor.TYPE_HEART_RATE -> {
                if (heartRateSource == HeartRateSource.WATCH) {
                    // Watch readings are dropped while the belt is the source, and non-positive
                    // values are dropped too.
                    event.values.firstOrNull()?.roundToInt()?.takeIf { it > 0 }?.let(::acceptHeartRate)
                }
            }
        }
        if (mode == Mode.HELPER) publishHelperTelemetry(force = false)
        renderMetrics()
    }

    /**
     * Dispatches changed data items by path: phone settings, phone activity, activity sync
     * requests and per-activity acknowledgements.
     */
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
                // An acknowledgement naming another watch is skipped. A blank target applies to
                // any watch.
                if (targetNode.isNotBlank() && targetNode != localWearNodeId) continue
                // The activity id is the path suffix, e.g. "/bravifen/activity-ack/abc" gives "abc".
                val id = event.dataItem.uri.path.orEmpty()
                    .removePrefix("/bravifen/activity-ack/")
                activityStore.markSynced(id)
                renderActivityLog()
            }
        }
    }

    /**
     * Applies the phone's session state in helper mode only. Packets aimed at another watch clear
     * any tracked helper session; accepted packets may adopt a new session, and update sport,
     * distance, speed, duration and lap data.
     */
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
        // Example: updated_at five seconds ago gives 5,000, which is fresh; 20 s ago gives 20,000,
        // which is stale. A timestamp in the future gives a negative age, and a missing one gives
        // -1; both count as not fresh.
        val updatedAgeMs = if (updatedAtMs > 0L) {
            System.currentTimeMillis() - updatedAtMs
        } else {
            -1L
        }
        // A missing timestamp, one from the future, or one older than 15 s is not fresh.
        val fresh = updatedAgeMs in 0L..PHONE_ACTIVITY_FRESH_MS
        // A stale packet that still says active is treated as inactive.
        val incomingActive = map.getBoolean("active") && fresh
        // Packets rejected by shouldAcceptPhoneActivityPacket change no state.
        if (!shouldAcceptPhoneActivityPacket(
                incomingSessionId = sessionId,
                incomingActive = incomingActive,
                incomingFresh = fresh,
                activeSessionId = helperPhoneSessionId,
                helperEverActive = helperActivitySeen
            )
        ) return
        val wasHelperPhoneActive = helperPhoneActive
        // Sessions are adopted only from active, fresh packets with a positive id.
        if (incomingActive && sessionId > 0L) {
            beginHelperActivity(sessionId, map.getLong("duration_ms"))
        }

        // Sport names that are blank or unknown are ignored, and the current profile is kept.
        val phoneSport = map.getString("sport_type", "")
        if (phoneSport.isNotBlank()) {
            runCatching { SportType.valueOf(phoneSport) }.getOrNull()?.let(::adoptPhoneSport)
        }

        // A non-finite or negative distance becomes 0. A negative speed, including the -1.0
        // default, becomes null.
        helperDistanceMeters = map.getDouble("distance_m")
            .takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
        helperSpeedMps = map.getDouble("speed_mps", -1.0)
            .takeIf { it.isFinite() && it >= 0.0 }
        // Duration is clamped to between 0 and one week.
        helperDurationMs = map.getLong("duration_ms")
            .coerceIn(0L, MAX_ACTIVITY_DURATION_MS)
        helperLapDisplay = wearLapDisplay(
            label = map.getString("lap_label", ""),
            index = map.getInt("lap_index", -1),
            count = map.getInt("lap_count", -1),
            progressFraction = map.getDouble("lap_progress", -1.0),
            distanceMeters = map.getDouble("lap_distance_m", -1.0)
        )
        helperPhoneActive = incomingActive
        helperPhonePaused = map.getBoolean("paused")
        lastPhoneActivityAtMs = System.currentTimeMillis()
        phoneConnected = true
        renderPhoneConnection()
        status(currentModeStatus())
        renderMetrics()
        // Finalizes only on the transition from active to inactive. finalizeHelperActivity clears
        // helperActivitySeen, so a repeated inactive packet does not finalize twice.
        if (wasHelperPhoneActive && !incomingActive && helperActivitySeen) {
            finalizeHelperActivity()
        }
        persistRuntimeState()
    }

    /**
     * A profile change resets the step baseline and registers sources again so step counting
     * matches the new sport. The profile is always stored as "helper-profile", which chooseHelper
     * and restore read back.
     */
    private fun adoptPhoneSport(sportType: SportType) {
        if (mode != Mode.HELPER) return // Only helper mode follows the phone's sport.
        val nextProfile = sportType.defaultWearProfile()
        if (selectedProfile != nextProfile) {
            selectedProfile = nextProfile
            stepBaseline = null
            registerLiveSources()
        }
        getSharedPreferences("phone-settings", MODE_PRIVATE)
            .edit().putString("helper-profile", nextProfile.name).apply()
    }

    /**
     * Handles metrics from the broadcaster or the phone-activity message. These packets count as
     * fresh and carry no target node.
     */
    private fun applyPhoneActivityMetrics(metrics: PhoneActivityMetrics) {
        if (mode != Mode.HELPER) return
        val requestedAnchor = metrics.requestedSequence
        // A non-negative requestedSequence asks for buffered heart-rate samples from that anchor.
        // It is answered before the acceptance check, so even a rejected packet gets its history.
        if (requestedAnchor >= 0) {
            ergHeartRateBroadcaster.sendHeartRateHistory(
                helperHeartRateBuffer.samplesFrom(
                    sessionId = metrics.sessionId,
                    phoneAnchorSequence = requestedAnchor
                )
            )
        }
        // The buffer is flushed when the phone asks to finalize heart rate.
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
            beginHelperActivity(metrics.sessionId, metrics.durationMs.coerceIn(0L, MAX_ACTIVITY_DURATION_MS))
        }
        metrics.sportType?.let(::adoptPhoneSport)
        helperDistanceMeters = metrics.distanceMeters?.takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
        helperSpeedMps = metrics.speedMps?.takeIf { it.isFinite() && it >= 0.0 }
        helperDurationMs = metrics.durationMs.coerceIn(0L, MAX_ACTIVITY_DURATION_MS)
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

    /**
     * Adopts a phone session. A new or different session id clears all local metrics and
     * back-dates startedAtMs by the phone's duration; the same id only reopens the buffer and
     * registers sources again.
     */
    private fun beginHelperActivity(sessionId: Long, phoneDurationMs: Long) {
        if (sessionId <= 0L) return
        // New when no session was seen yet or the id differs from the one tracked.
        val isNewSession = !helperActivitySeen || helperPhoneSessionId != sessionId
        // A new phone session restarts every local metric.
        if (isNewSession) unregisterLiveSources()
        helperPhoneSessionId = sessionId
        helperActivitySeen = true
        if (isNewSession) {
            while (route.length() > 0) route.remove(route.length() - 1)
            while (heartRates.length() > 0) heartRates.remove(heartRates.length() - 1)
            zoneDurationsMs.fill(0L)
            // Example: a phone duration of 90,000 ms sets startedAtMs 90 s in the past, so the
            // local timer matches the phone's from the start.
            startedAtMs = System.currentTimeMillis() - phoneDurationMs.coerceAtLeast(0L)
            accumulatedPausedMs = 0L
            pausedAtMs = 0L
            distanceMeters = 0.0
            currentSpeedMps = null
            stepBaseline = null
            sessionSteps = 0
            lastLocation = null
            lastZoneTickAtMs = System.currentTimeMillis()
            lastHelperCheckpointAtMs = 0L
            heartRateBpm = null
            lastHeartRateSampleAtEpochMs = 0L
            latestHelperHeartRateSample = null
            helperLapDisplay = WearLapDisplay()
        }
        // Runs for both new and repeated sessions so the latest buffered sample matches the
        // adopted id.
        helperHeartRateBuffer.beginSession(sessionId)
        latestHelperHeartRateSample = helperHeartRateBuffer.latestSample(sessionId)
        registerLiveSources()
        renderHeartRateSource()
    }

    /**
     * The id is derived from the phone session, so restoreRuntimeState can find this checkpoint by
     * "helper-<session>". Route and heart-rate arrays are re-parsed copies.
     */
    private fun helperActivitySnapshot(confirmed: Boolean): SavedWearActivity {
        val now = System.currentTimeMillis()
        return SavedWearActivity(
            id = "helper-$helperPhoneSessionId",
            profile = selectedProfile,
            startedAtMs = startedAtMs,
            endedAtMs = now,
            durationMs = effectiveElapsedMillis(),
            distanceMeters = distanceMeters,
            steps = sessionSteps,
            calories = currentCalories(),
            route = JSONArray(route.toString()),
            heartRates = JSONArray(heartRates.toString()),
            phoneSessionId = helperPhoneSessionId.takeIf { it > 0L },
            helperRecovery = true,
            zoneDurationsMs = JSONArray().apply {
                zoneDurationsMs.forEach(::put)
            },
            confirmed = confirmed,
            synced = false,
        )
    }

    /**
     * Saves an unconfirmed snapshot at most every 10 s unless forced, and only while a positive
     * session is adopted.
     */
    private fun checkpointHelperActivity(now: Long, force: Boolean = false) {
        if (!helperActivitySeen || helperPhoneSessionId <= 0L) return
        if (!force && now - lastHelperCheckpointAtMs < HELPER_CHECKPOINT_MS) return
        activityStore.save(helperActivitySnapshot(confirmed = false))
        helperHeartRateBuffer.flush()
        lastHelperCheckpointAtMs = now
    }

    /**
     * Saves a confirmed snapshot, queues it for the phone and ends helper tracking. The snapshot
     * keeps the "helper-<session>" id, so it takes the place of earlier checkpoints under that id.
     */
    private fun finalizeHelperActivity() {
        if (!helperActivitySeen || helperPhoneSessionId <= 0L) return
        val activity = helperActivitySnapshot(confirmed = true)
        activityStore.save(activity)
        helperHeartRateBuffer.flush()
        transferCompletedActivity(activity, notifyUser = true)
        helperActivitySeen = false
        helperPhoneActive = false
        persistRuntimeState()
    }

    /**
     * A ping marks the phone connected, pushes fresh telemetry in helper mode and answers with an
     * empty ack on the sender's node.
     */
    override fun onMessageReceived(event: MessageEvent) {
        when (event.path) {
            "/bravifen/helper/ping" -> {
                phoneConnected = true
                renderPhoneConnection()
                if (mode == Mode.HELPER) {
                    status(currentModeStatus())
                    publishHelperTelemetry(force = true)
                }
                Wearable.getMessageClient(this).sendMessage(
                    event.sourceNodeId,
                    "/bravifen/helper/ack",
                    ByteArray(0),
                )
            }
            "/bravifen/helper/phone-activity-message" -> {
                // Undecodable payloads are ignored. Decoded ones are applied on the UI thread.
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

    /**
     * Reads the data items already stored and runs the same handlers as onDataChanged, so state
     * the phone published while this screen was not listening is applied. The `use` block closes
     * the buffer afterwards.
     */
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
                // Each stored acknowledgement with a blank target or this watch's node id marks
                // its activity synced.
                buffer.filter {
                    it.uri.path?.startsWith("/bravifen/activity-ack/") == true
                }.forEach { item ->
                    val ack = DataMapItem.fromDataItem(item).dataMap
                    val target = ack.getString("target_watch_node_id", "")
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

    /**
     * Caches the phone's heart-rate and body settings in memory and in "phone-settings". A
     * non-positive max heart rate falls back to 190, and any other non-positive value becomes
     * unset.
     */
    private fun applyPhoneSettings(item: DataMapItem) {
        phoneConnected = true
        val map = item.dataMap
        maxHeartRate = map.getInt("max_heart_rate", DEFAULT_MAX_HEART_RATE).takeIf { it > 0 } ?: DEFAULT_MAX_HEART_RATE
        restingHeartRate = item.dataMap.getInt("resting_heart_rate", 0).takeIf { it > 0 }
        ageYears = item.dataMap.getInt("age_years", 0).takeIf { it > 0 }
        heightCm = item.dataMap.getInt("height_cm", 0).takeIf { it > 0 }
        weightKg = item.dataMap.getDouble("weight_kg", 0.0).takeIf { it > 0.0 }
        zoneMinimums = item.dataMap.getIntegerArrayList("heart_rate_zone_min_bpm")
            ?.toIntArray() ?: intArrayOf()
        zoneMaximums = item.dataMap.getIntegerArrayList("heart_rate_zone_max_bpm")
            ?.toIntArray() ?: intArrayOf()
        // Zone arrays from the phone are used only when both lengths match the zone colour count.
        // Otherwise both are computed by heartRateZones.
        if (
            zoneMinimums.size != zoneMaximums.size ||
            zoneMinimums.size != WEAR_HEART_RATE_ZONE_COLORS.size
        ) {
            val zones = heartRateZones(maxHeartRate, restingHeartRate)
            zoneMinimums = zones.map { it.minBpm }.toIntArray()
            zoneMaximums = zones.map { it.maxBpm }.toIntArray()
        }
        // Unset values are stored as 0 and zones as comma-separated text, matching how onCreate
        // reads them back.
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

    /**
     * Handles each sync request only once by comparing requested_at with the last one handled. A
     * missing timestamp reads as 0, which never exceeds the stored value, so such requests are
     * ignored.
     */
    private fun handleActivitySyncRequest(item: DataMapItem) {
        if (!::activityStore.isInitialized) return
        val request = item.dataMap
        val requestedAt = request.getLong("requested_at", 0L)
        val preferences = getSharedPreferences("wear-runtime-state", MODE_PRIVATE)
        if (requestedAt <= preferences.getLong("last-activity-sync-request", 0L)) return
        val phoneSessionId = request.getLong("phone_session_id", -1L)
        // activitiesForPhoneSync chooses the stored activities to send for the given phone
        // session. Each is transferred without a toast.
        activitiesForPhoneSync(activityStore.list(), phoneSessionId).forEach { activity ->
            transferCompletedActivity(activity, notifyUser = false)
        }
        // The watermark is saved only after the transfers are queued.
        preferences.edit().putLong("last-activity-sync-request", requestedAt).apply()
    }

    /**
     * Ignored when not recording, or in helper mode before a session is adopted. A fix less
     * accurate than 40 m is dropped entirely and does not become the new reference point.
     */
    override fun onLocationChanged(location: Location) {
        if (!recording || (mode == Mode.HELPER && !helperActivitySeen)) return
        if (location.accuracy > MAX_LOCATION_ACCURACY_METERS) return
        lastLocation?.let {
            val delta = it.distanceTo(location).toDouble()
            // Only steps from 0.5 m to 150 m count. Smaller steps are treated as jitter and larger
            // ones as jumps, but the fix still becomes lastLocation, so the next step is measured
            // from it.
            if (delta in 0.5..MAX_LOCATION_JUMP_METERS) distanceMeters += delta
        }
        lastLocation = location
        currentSpeedMps = location.speed.takeIf { location.hasSpeed() && it >= 0f }?.toDouble()
        // Missing altitude and speed are stored as JSON null.
        route.put(
            JSONObject().apply {
                put("t", location.time)
                put("lat", location.latitude)
                put("lon", location.longitude)
                put("alt", if (location.hasAltitude()) location.altitude else JSONObject.NULL)
                put("acc", location.accuracy.toDouble())
                put("speed", if (location.hasSpeed()) location.speed.toDouble() else JSONObject.NULL)
            },
        )
        status("${selectedProfile.label} • watch GPS ±${location.accuracy.roundToInt()} m")
        renderMetrics()
    }

    /**
     * Throttled to 2 s, or 10 s in battery saver, unless forced. The same fields go out as an
     * urgent data item and as a message to each connected node.
     */
    private fun publishHelperTelemetry(force: Boolean) {
        val now = System.currentTimeMillis()
        val interval = if (batterySaverActive) HELPER_TELEMETRY_BATTERY_SAVER_MS else HELPER_TELEMETRY_IDLE_MS
        if (!force && now - lastHelperTelemetryAtMs < interval) return
        lastHelperTelemetryAtMs = now

        val buffered = latestHelperHeartRateSample
        val heartRate = currentLiveHeartRate(now)

        val request = PutDataMapRequest.create(HELPER_TELEMETRY_PATH).apply {
            dataMap.putLong("timestamp", now)
            // 0 stands for no fresh heart rate.
            dataMap.putInt("heart_rate", heartRate ?: 0)
            dataMap.putInt("steps", sessionSteps)
            dataMap.putBoolean("active", recording)
            dataMap.putBoolean("paused", paused)
            dataMap.putDouble("distance_m", distanceMeters)
            dataMap.putDouble("speed_mps", currentSpeedMps ?: -1.0)
            dataMap.putString("sport_type", selectedProfile.sportType.name)
            // When a buffered sample exists its session id is sent; otherwise the adopted helper
            // session id is sent.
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

        // No connected node marks the phone disconnected. Any successful send marks it connected,
        // while a failed send changes nothing.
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
                        phoneConnected = true
                        renderPhoneConnection()
                        if (mode == Mode.HELPER) status(currentModeStatus())
                    }
            }
        }
    }

    /**
     * Publishes an activity at "/bravifen/activity/<id>". Summary fields are stored in the data
     * map and the route and heart rates travel as a JSON asset.
     */
    private fun transferCompletedActivity(activity: SavedWearActivity, notifyUser: Boolean) {
        val points = JSONObject().apply {
            put("points", activity.route)
            put("heart_rates", activity.heartRates)
        }.toString().toByteArray(Charsets.UTF_8)

        val request = PutDataMapRequest.create("$ACTIVITY_ASSET_PREFIX${activity.id}").apply {
            dataMap.putString("id", activity.id)
            // The timestamp changes with every attempt, so retries never send identical data.
            dataMap.putLong("transfer_attempt_at", System.currentTimeMillis())
            dataMap.putString("profile", activity.profile.name)
            dataMap.putLong("started_at", activity.startedAtMs)
            dataMap.putLong("ended_at", activity.endedAtMs)
            dataMap.putLong("duration_ms", activity.durationMs)
            dataMap.putDouble("distance_m", activity.distanceMeters)
            dataMap.putInt("steps", activity.steps)
            dataMap.putInt("calories", activity.calories)
            // -1 stands for an activity without a phone session.
            dataMap.putLong("phone_session_id", activity.phoneSessionId ?: -1L)
            dataMap.putBoolean("helper_recovery", activity.helperRecovery)
            dataMap.putLongArray(
                "zone_durations_ms",
                LongArray(activity.zoneDurationsMs.length()) {
                    activity.zoneDurationsMs.optLong(it)
                }
            )
            dataMap.putAsset("samples", Asset.createFromBytes(points))
        }.asPutDataRequest().setUrgent()

        // Toasts appear only when notifyUser is true. Whether the transfer succeeded is left to
        // phone acknowledgements, not tracked here.
        Wearable.getDataClient(this).putDataItem(request)
            .addOnSuccessListener {
                if (notifyUser) Toast.makeText(this, "Saved • queued for phone", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener {
                if (notifyUser) Toast.makeText(this, "Saved • transfer will retry", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Snapshot of a standalone session with a fresh random id, saved unconfirmed. Its duration is
     * taken at the same instant as endedAtMs.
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

    /**
     * Opens the finish panel with a 10 s window, after which finishCountdown saves automatically.
     */
    private fun showFinishConfirmation(id: String) {
        finishingActivityId = id
        finishSaveDeadlineMs = System.currentTimeMillis() + FINISH_SAVE_WINDOW_MS
        findViewById<View>(R.id.setupPanel).isGone = true
        findViewById<View>(R.id.sportPanel).isGone = true
        findViewById<View>(R.id.dashboardPanel).isGone = true
        findViewById<View>(R.id.settingsPanel).isGone = true
        findViewById<View>(R.id.activityLogPanel).isGone = true
        findViewById<View>(R.id.finishPanel).isVisible = true
        handler.removeCallbacks(finishCountdown)
        handler.post(finishCountdown)
    }

    /**
     * Ignored when nothing is pending. The activity is transferred only if the store returns it
     * from confirm.
     */
    private fun confirmFinishedActivity() {
        val id = finishingActivityId ?: return
        handler.removeCallbacks(finishCountdown)
        activityStore.confirm(id)?.let { transferCompletedActivity(it, notifyUser = true) }
        finishingActivityId = null
        resetSessionMetrics()
        showDashboard("Saved on watch • phone sync queued")
    }

    /**
     * Removes the pending activity from the store instead of confirming it; the countdown is
     * cancelled first so it cannot save it.
     */
    private fun deleteFinishedActivity() {
        val id = finishingActivityId ?: return
        handler.removeCallbacks(finishCountdown)
        activityStore.delete(id)
        finishingActivityId = null
        resetSessionMetrics()
        showDashboard("Activity deleted")
    }

    /**
     * Re-queues every activity the store reports as pending. The optional toast reports how many
     * were retried.
     */
    private fun retryPendingTransfers(notifyUser: Boolean) {
        val pending = activityStore.pending()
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

    /**
     * Lists confirmed activities only. The retry button is enabled only while at least one is
     * unsynced.
     */
    private fun renderActivityLog() {
        if (!::activityStore.isInitialized) return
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
                // Example: 3,725 s shows as "1:02:05", while 125 s shows as "02:05".
                val timeText = if (duration >= 3600) {
                    String.format("%d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60)
                } else {
                    String.format("%02d:%02d", duration / 60, duration % 60)
                }
                val date = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())
                    .format(Date(activity.endedAtMs))
                val status = if (activity.synced) "✓ On phone" else "↻ Waiting for phone"
                text = "${activity.profile.label} • ${"%.2f".format(Locale.US, activity.distanceMeters / 1000.0)} km • ${activity.calories} kcal\n$date • $timeText\n$status"
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 12f
                setPadding(12.dp, 10.dp, 12.dp, 10.dp)
                setBackgroundColor(0xFF13253A.toInt())
            }
            list.addView(row)
        }
    }

    /**
     * Redraws every dashboard page from current state. Heart-rate text takes the colour of the
     * current zone, or white outside the zones.
     */
    private fun renderMetrics() {
        val distance = distanceMeters
        val speed = currentSpeedMps
        val elapsed = effectiveElapsedMillis()
        val liveHeartRate = currentLiveHeartRate()
        val zoneIndex = currentHeartRateZoneIndex(liveHeartRate)
        val totalZoneDuration = zoneDurationsMs.sum()
        // The current zone's share of all accrued zone time, for example 60,000 of 240,000 ms
        // gives 25 %.
        val zoneTimePercent = if (zoneIndex in zoneDurationsMs.indices && totalZoneDuration > 0L) {
            ((zoneDurationsMs[zoneIndex] * 100L / totalZoneDuration).toInt()).coerceIn(0, 100)
        } else 0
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
            // The font shrinks once the text goes past "mm:ss" to "h:mm:ss".
            textSize = if (elapsedText.length > 5) 34f else 50f
        }
        findViewById<TextView>(R.id.heartRateDurationValue).text = elapsedText
        val kmText = String.format(Locale.US, "%.2f", distance / 1000.0)
        // The " km" suffix is drawn at 62 % of the number's size.
        findViewById<TextView>(R.id.distanceValue).text = SpannableString("$kmText km").apply {
            setSpan(RelativeSizeSpan(0.62f), kmText.length + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.heartRateValue).apply {
            text = bpmText
            setTextColor(zoneColor)
        }
        // The label is "Z" followed by the returned zone index. A negative index shows "Z--".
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
        // Cycling shows distance where other sports show steps, and speed where they show pace.
        val bikeMetric = selectedProfile.sportType == SportType.CYCLING
        findViewById<TextView>(R.id.stepsValue).text =
            if (bikeMetric) kmText else sessionSteps.toString()
        findViewById<TextView>(R.id.auxiliaryLabel).text =
            if (bikeMetric) "DISTANCE • km" else "STEPS"
        findViewById<TextView>(R.id.calorieValue).text = "${currentCalories()} kcal"
        val activityIconResId = iconResource(selectedProfile.category)
        listOf(
            R.id.activityIcon,
            R.id.auxActivityIcon,
            R.id.timeActivityIcon,
            R.id.performanceActivityIcon,
            R.id.lapActivityIcon,
        ).forEach { id ->
            findViewById<ImageView>(id).apply {
                setImageResource(activityIconResId)
                contentDescription = selectedProfile.label
            }
        }
        findViewById<TextView>(R.id.lapValue).text = helperLapDisplay.value
        findViewById<TextView>(R.id.lapProgressValue).text = helperLapDisplay.progress
        findViewById<TextView>(R.id.lapDistanceValue).text = helperLapDisplay.distance
        val flipper = findViewById<ViewFlipper>(R.id.dashboardFlipper)
        findViewById<HeartRateZoneArcView>(R.id.heartRateArc).apply {
            setThresholdLabelsVisible(
                flipper.displayedChild != ZONE_PAGE_INDEX &&
                    flipper.displayedChild != LAP_PAGE_INDEX &&
                    flipper.displayedChild != CONTROL_PAGE_INDEX &&
                    flipper.displayedChild != STATUS_PAGE_INDEX,
            )
            // Explicit zone bounds are used when they match the colour count; otherwise the view
            // gets max and resting heart rate.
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
        // Pace hides speeds up to 0.2 m/s. Example: 3.0 m/s gives 1,000 / 3.0 ≈ 333 s/km, shown as
        // "5:33". Cycling shows 3.0 m/s as "10.8".
        findViewById<TextView>(R.id.paceValue).text = if (bikeMetric) {
            speed?.let { String.format(Locale.US, "%.1f", it * 3.6) } ?: "--"
        } else if (speed == null || speed <= 0.2) "--:--" else {
            val secondsPerKilometer = 1_000.0 / speed
            String.format("%d:%02d", (secondsPerKilometer / 60).toInt(), secondsPerKilometer.toInt() % 60)
        }
        // Average over effective elapsed time. Example: 5,000 m in 1,500,000 ms gives 1,500 / 5 =
        // 300 s/km, "AVG 5:00 /km"; cycling 20,000 m in 3,600,000 ms gives "AVG 20.0 km/h".
        findViewById<TextView>(R.id.averageValue).text = if (bikeMetric) {
            if (elapsed > 0L) String.format(Locale.US, "AVG %.1f km/h", distance / (elapsed / 1_000.0) * 3.6)
            else "AVG -- km/h"
        } else if (elapsed <= 0L || distance <= 0.0) "AVG --:-- /km" else {
            val secondsPerKilometer = (elapsed / 1_000.0) / (distance / 1_000.0)
            String.format("AVG %d:%02d /km", (secondsPerKilometer / 60).toInt(), secondsPerKilometer.toInt() % 60)
        }
        renderSessionControls()
        renderRuntimeStatusPage()
    }

    /**
     * Wall time since start minus closed pauses and any open pause. Example: started 600,000 ms
     * ago with 60,000 ms of closed pauses and paused for 30,000 ms now gives 510,000 ms. It is 0
     * before a start.
     */
    private fun elapsedMillis(now: Long = System.currentTimeMillis()): Long {
        if (startedAtMs == 0L) return 0L
        val pausedMillis = accumulatedPausedMs + if (paused) (now - pausedAtMs).coerceAtLeast(0L) else 0L
        return (now - startedAtMs - pausedMillis).coerceAtLeast(0L)
    }

    private fun effectiveElapsedMillis(): Long {
        if (mode != Mode.HELPER) return elapsedMillis()
        // Phone-reported duration plus the time since the last phone update while it is running.
        // The local session timer cannot see phone pauses, so it is a floor only once the phone is
        // lost.
        if (!helperActivitySeen) return 0L
        // Example: the phone reported 300,000 ms four seconds ago and is running, so 304,000 ms is
        // shown. If it was paused, 300,000 ms is shown.
        val pausedBaselineMs = helperDurationMs.coerceIn(0L, MAX_ACTIVITY_DURATION_MS)
        val liveDeltaMs = if (helperPhoneActive && !helperPhonePaused) {
            (System.currentTimeMillis() - lastPhoneActivityAtMs).coerceAtLeast(0L)
        } else 0L
        val phoneElapsedMs = pausedBaselineMs + liveDeltaMs
        // Once the phone is stale the larger of the phone-based and local times is used, so the
        // clock does not freeze.
        return if (helperPhoneIsStale()) maxOf(phoneElapsedMs, elapsedMillis()) else phoneElapsedMs
    }

    /**
     * Calories are computed by estimateWearCalories from weight, zone durations and effective
     * time.
     */
    private fun currentCalories(): Int =
        estimateWearCalories(weightKg, zoneDurationsMs, effectiveElapsedMillis())

    /**
     * Explicit zone bounds are used only when both arrays match the zone colour count.
     */
    private fun currentHeartRateZoneIndex(
        heartRate: Int? = currentLiveHeartRate(),
    ): Int = if (zoneMinimums.size == WEAR_HEART_RATE_ZONE_COLORS.size && zoneMaximums.size == zoneMinimums.size) {
        heartRateZoneIndex(heartRate, zoneMinimums, zoneMaximums)
    } else heartRateZoneIndex(heartRate, maxHeartRate, restingHeartRate)

    /**
     * freshHeartRateBpm judges from the sample's age whether the last reading still counts as
     * live; null means no live reading.
     */
    private fun currentLiveHeartRate(nowEpochMs: Long = System.currentTimeMillis()): Int? =
        freshHeartRateBpm(heartRateBpm, lastHeartRateSampleAtEpochMs, nowEpochMs)

    private fun formatElapsed(): String {
        val seconds = effectiveElapsedMillis() / 1_000
        return if (seconds >= 3_600) {
            String.format("%d:%02d:%02d", seconds / 3_600, (seconds / 60) % 60, seconds % 60)
        } else String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun status(text: String) {
        findViewById<TextView>(R.id.statusText).text = text
    }

    /**
     * Clears all session and helper state, stops the ticker and live sources, and persists the
     * result. Mode and profile are kept.
     */
    private fun resetSessionMetrics() {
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
        while (route.length() > 0) route.remove(route.length() - 1)
        while (heartRates.length() > 0) heartRates.remove(heartRates.length() - 1)
        if (::sensorManager.isInitialized) unregisterLiveSources()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        renderStartControl()
        renderMetrics()
        persistRuntimeState()
    }

    /**
     * The checks are ordered, so a stale adopted session reports "phone lost" even when other
     * flags say connected or paused.
     */
    private fun currentModeStatus(): String {
        return when (mode) {
            null -> "Choose a mode"
            Mode.STANDALONE -> "${selectedProfile.label} • standalone GPS"
            Mode.HELPER -> when {
                helperActivitySeen && helperPhoneIsStale() -> "${selectedProfile.label} • phone lost • watch recording"
                !phoneConnected -> "Waiting for phone • HR keeps retrying"
                helperPhonePaused -> "Phone activity paused • sending HR"
                helperPhoneActive -> "${selectedProfile.label} • watch GPS + HR • phone linked"
                helperActivitySeen -> "${selectedProfile.label} • watch backup recording"
                else -> "Phone connected • start activity on phone"
            }
        }
    }

    /**
     * Any connected node counts as the phone. A failed lookup marks it disconnected.
     */
    private fun refreshPhoneConnection() {
        Wearable.getNodeClient(this).connectedNodes
            .addOnSuccessListener {
                phoneConnected = it.isNotEmpty()
                renderPhoneConnection()
                if (mode == Mode.HELPER) status(currentModeStatus())
            }
            .addOnFailureListener {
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

    /**
     * Delegates entirely to renderSessionControls.
     */
    private fun renderStartControl() {
        renderSessionControls()
    }

    /**
     * Start is enabled only while idle; pause and stop only while recording. Disabled buttons are
     * dimmed to 42 % alpha.
     */
    private fun renderSessionControls() {
        val active = recording
        findViewById<ImageButton>(R.id.startButton).apply {
            setImageResource(R.drawable.ic_action_start)
            contentDescription = getString(R.string.wear_action_start)
            backgroundTintList = ColorStateList.valueOf(0xFF2D8CFF.toInt())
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
     * Only an adopted helper session can be stale. Example: a last packet 16 s ago is stale, 10 s
     * ago is not, and no packet at all is stale.
     */
    private fun helperPhoneIsStale(now: Long = System.currentTimeMillis()): Boolean =
        mode == Mode.HELPER && helperActivitySeen &&
            (lastPhoneActivityAtMs == 0L || now - lastPhoneActivityAtMs > PHONE_ACTIVITY_FRESH_MS)

    /**
     * Skipped until activityStore exists, so calls made early in onCreate write nothing. Null
     * values are stored as markers: -1 for speeds, 0 for heart rate, NaN for the step baseline.
     */
    private fun persistRuntimeState() {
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
     * Returns false when no valid mode was saved, leaving defaults for the setup panel. The
     * profile falls back from the runtime value to "helper-profile" to MTB.
     */
    private fun restoreRuntimeState(settings: SharedPreferences): Boolean {
        val runtime = getSharedPreferences(PREF_RUNTIME_STATE, MODE_PRIVATE)
        val savedMode = runtime.getString("mode", null)?.let { raw ->
            runCatching { Mode.valueOf(raw) }.getOrNull()
        } ?: return false
        mode = savedMode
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
        helperDurationMs = runtime.getLong("helper-duration", 0L).coerceIn(0L, MAX_ACTIVITY_DURATION_MS)
        helperPhoneActive = runtime.getBoolean("helper-active", false)
        helperPhonePaused = runtime.getBoolean("helper-paused", false)
        helperPhoneSessionId = runtime.getLong("helper-session", -1L)
        // A saved helper session counts only with a positive id.
        helperActivitySeen = runtime.getBoolean("helper-seen", false) && helperPhoneSessionId > 0L
        lastPhoneActivityAtMs = runtime.getLong("last-phone-activity", 0L)
        helperLapDisplay = WearLapDisplay(
            value = runtime.getString("lap-value", null) ?: "--",
            progress = runtime.getString("lap-progress", null) ?: "--%",
            distance = runtime.getString("lap-distance", null) ?: "-- m"
        )
        lastHeartRateSampleAtEpochMs = runtime.getLong("heart-rate-at", 0L)
        // A stored heart rate survives only if freshHeartRateBpm still accepts it; otherwise its
        // timestamp is cleared too.
        heartRateBpm = freshHeartRateBpm(
            runtime.getInt("heart-rate", 0).takeIf { it > 0 },
            lastHeartRateSampleAtEpochMs,
            System.currentTimeMillis()
        )
        if (heartRateBpm == null) {
            lastHeartRateSampleAtEpochMs = 0L
        }
        stepBaseline = runtime.getFloat("step-baseline", Float.NaN).takeIf { it.isFinite() }
        sessionSteps = runtime.getInt("steps", 0).coerceAtLeast(0)
        // Extra saved values beyond the zone count are ignored, and negative values become 0.
        decodeLongArray(runtime.getString("zone-durations", null)).forEachIndexed { index, value ->
            if (index < zoneDurationsMs.size) zoneDurationsMs[index] = value.coerceAtLeast(0L)
        }
        // The helper checkpoint in the store wins where it holds more data: larger distance, steps
        // and per-zone times, and its route and heart-rate arrays.
        if (helperActivitySeen) {
            activityStore.find("helper-$helperPhoneSessionId")?.let { saved ->
                startedAtMs = saved.startedAtMs.takeIf { it > 0L } ?: startedAtMs
                distanceMeters = maxOf(distanceMeters, saved.distanceMeters)
                sessionSteps = maxOf(sessionSteps, saved.steps)
                replaceJsonArray(route, saved.route)
                replaceJsonArray(heartRates, saved.heartRates)
                for (index in 0 until minOf(zoneDurationsMs.size, saved.zoneDurationsMs.length())) {
                    zoneDurationsMs[index] = maxOf(zoneDurationsMs[index], saved.zoneDurationsMs.optLong(index))
                }
            }
        }
        // A fresh tick base keeps the time the process was down out of zone accrual.
        lastZoneTickAtMs = if (recording && !paused) System.currentTimeMillis() else 0L
        return true
    }

    /**
     * Clears destination in place, then appends every element of source, so the val arrays keep
     * their identity.
     */
    private fun replaceJsonArray(destination: JSONArray, source: JSONArray) {
        while (destination.length() > 0) destination.remove(destination.length() - 1)
        for (index in 0 until source.length()) destination.put(source.get(index))
    }

    /**
     * Pieces that are not numbers are dropped, so null or empty input gives an empty array.
     */
    private fun decodeIntArray(value: String?): IntArray = value.orEmpty()
        .split(',')
        .mapNotNull { it.toIntOrNull() }
        .toIntArray()

    private fun decodeLongArray(value: String?): LongArray = value.orEmpty()
        .split(',')
        .mapNotNull { it.toLongOrNull() }
        .toLongArray()

	/**
	 * Refused while recording. Switching clears the current reading so a value from the old source
	 * is not shown, and disconnects live sources; the new source is used at the next registration.
	 */
	private fun toggleHeartRateSource() {
		if (recording) {
			Toast.makeText(
				this,
				"Stop the activity before changing HR source",
				Toast.LENGTH_SHORT
			).show()
			return
		}
		heartRateSource = when (heartRateSource) {
			HeartRateSource.WATCH -> HeartRateSource.BLE_BELT
			HeartRateSource.BLE_BELT -> HeartRateSource.WATCH
		}
		heartRateBpm = null
		lastHeartRateSampleAtEpochMs = 0L
		heartRateSourceStatus = when (heartRateSource) {
			HeartRateSource.WATCH -> "Watch sensor"
			HeartRateSource.BLE_BELT -> "HR belt selected"
		}
		// Rendre le choix persistant au prochain lancement
		getSharedPreferences("phone-settings", MODE_PRIVATE)
			.edit()
			.putString("heart-rate-source", heartRateSource.name)
			.apply()
		unregisterLiveSources()
		renderHeartRateSource()
	}

	/**
	 * Skipped until onCreate has set up the system services; the belt status callback and onCreate
	 * both call it.
	 */
	private fun renderHeartRateSource() {
		if (!::sensorManager.isInitialized) return
		findViewById<TextView>(R.id.heartRateSourceText).text = "HR: $heartRateSourceStatus"
		findViewById<Button>(R.id.heartRateSourceButton).text =
			if (heartRateSource == HeartRateSource.WATCH) "Belt" else "Watch"
		renderRuntimeStatusPage()
	}

	/**
	 * Safe calls let this run even if the layout lacks these views.
	 */
	private fun renderRuntimeStatusPage() {
		findViewById<TextView>(R.id.runtimeModeValue)?.text = when (mode) {
			Mode.HELPER -> "HELPER • ${selectedProfile.label.uppercase(Locale.getDefault())}"
			Mode.STANDALONE -> "STANDALONE • ${selectedProfile.label.uppercase(Locale.getDefault())}"
			null -> "NOT SELECTED"
		}
		findViewById<TextView>(R.id.runtimeHeartRateValue)?.text = when (heartRateSource) {
			HeartRateSource.WATCH -> "WATCH SENSOR" + (currentLiveHeartRate()?.let { " • $it BPM" }
				?: "")

			HeartRateSource.BLE_BELT -> heartRateSourceStatus.uppercase(Locale.getDefault())
		}
		findViewById<TextView>(R.id.runtimePhoneValue)?.text =
			if (phoneConnected) "PHONE CONNECTED" else "PHONE NOT CONNECTED"
		findViewById<ImageView>(R.id.runtimePhoneIcon)?.imageTintList =
			ColorStateList.valueOf(if (phoneConnected) Color.rgb(74, 222, 128) else Color.rgb(
				82,
				102,
				122
			))
		findViewById<TextView>(R.id.runtimeVersionValue)?.text =
			"BraviFen v${appVersionName} • $batteryPercent%" +
				if (batterySaverActive) " • BATTERY SAVER" else ""
	}

	/**
	 * Single entry point for both heart-rate sources. It stores the sample, forwards it to a
	 * running ERG broadcaster and records it while recording.
	 */
	private fun acceptHeartRate(bpm: Int) {
		val now = System.currentTimeMillis()
		heartRateBpm = bpm
		lastHeartRateSampleAtEpochMs = now
		if (::ergHeartRateBroadcaster.isInitialized && ergHeartRateBroadcaster.running) {
			ergHeartRateBroadcaster.updateHeartRate(bpm)
		}

		if (recording) {
			heartRates.put(JSONArray().put(now).put(bpm))
		}

		// Buffering requires an adopted positive helper session and an unpaused phone. Each
		// appended sample is also sent at once as a one-item history.
		if (recording && mode == Mode.HELPER && helperActivitySeen && !helperPhonePaused && helperPhoneSessionId > 0L && ::helperHeartRateBuffer.isInitialized) {
			helperHeartRateBuffer.append(now, bpm)?.let { sample ->
				latestHelperHeartRateSample = sample
				ergHeartRateBroadcaster.sendHeartRateHistory(listOf(sample))
			}
		}

		if (mode == Mode.HELPER) {
			publishHelperTelemetry(force = false)
		}

		renderMetrics()
	}

	/**
	 * Turning off stops the broadcaster at once. Turning on first asks for Bluetooth advertise and
	 * connect permissions on Android 12 and later, and finishes in advertisePermissionLauncher.
	 */
	private fun toggleErgHeartRateBroadcast() {
		if (ergHeartRateBroadcastEnabled) {
			ergHeartRateBroadcastEnabled = false
			ergHeartRateBroadcaster.stop()
			saveErgHeartRateBroadcastPreference()
			renderErgHeartRateBroadcast()
			return
		}

		if (Build.VERSION.SDK_INT >= 31) {
			val needsBluetoothPermission = listOf(
				Manifest.permission.BLUETOOTH_ADVERTISE,
				Manifest.permission.BLUETOOTH_CONNECT,
			).any { permission -> !permissionGranted(permission) }
			if (needsBluetoothPermission) {
				advertisePermissionLauncher.launch(
					arrayOf(
						Manifest.permission.BLUETOOTH_ADVERTISE,
						Manifest.permission.BLUETOOTH_CONNECT,
					)
				)
				return
			}
		}
		enableErgHeartRateBroadcast()
	}

	/**
	 * Saves the preference before starting so a relaunch restores the enabled state.
	 */
	private fun enableErgHeartRateBroadcast() {
		ergHeartRateBroadcastEnabled = true
		saveErgHeartRateBroadcastPreference()
		ergHeartRateBroadcaster.start()
		renderErgHeartRateBroadcast()
	}

	private fun saveErgHeartRateBroadcastPreference() {
		getSharedPreferences("phone-settings", MODE_PRIVATE)
			.edit()
			.putBoolean("erg-heart-rate-broadcast", ergHeartRateBroadcastEnabled)
			.apply()
	}

	private fun renderErgHeartRateBroadcast() {
		if (!::ergHeartRateBroadcaster.isInitialized) return
		findViewById<TextView>(R.id.ergHeartRateStatusText).text = ergHeartRateStatus
		findViewById<Button>(R.id.ergHeartRateButton).apply {
			text = if (ergHeartRateBroadcastEnabled) "Stop ERG" else "ERG HR"
			backgroundTintList = ColorStateList.valueOf(
				if (ergHeartRateBroadcastEnabled) Color.rgb(224, 82, 99) else Color.rgb(
					117,
					87,
					211
				)
			)
		}
	}

	/**
	 * In helper mode, sends a final telemetry packet, resets, clears the saved mode and closes the
	 * task. Stopping a standalone recording opens the finish panel instead of exiting.
	 */
	private fun exitBraviFen() {
		if (recording) {
			stopSession()
			// En STANDALONE, l'arrêt de la session ne ferme pas l'application.
			if (mode == Mode.STANDALONE) return
		}
		if (mode == Mode.HELPER) {
			publishHelperTelemetry(force = true)
		}
		resetSessionMetrics()
		mode = null
		persistRuntimeState()
		handler.removeCallbacksAndMessages(null)
		unregisterLiveSources()
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		finishAndRemoveTask()
	}

	/**
	 * Fine location is always required. Activity recognition is required unless the standalone
	 * sport is cycling. The heart-rate permission depends on the source and SDK level, and helper
	 * mode adds Bluetooth advertise and connect for the ERG broadcast.
	 */
	private fun requiredPermissions(): List<String> =
		buildList {
			add(Manifest.permission.ACCESS_FINE_LOCATION)
			if (selectedProfile.sportType != SportType.CYCLING || mode == Mode.HELPER) {
				add(Manifest.permission.ACTIVITY_RECOGNITION)
			}
			if (heartRateSource == HeartRateSource.WATCH) {
				add(
					if (Build.VERSION.SDK_INT >= 36) "android.permission.health.READ_HEART_RATE"
					else Manifest.permission.BODY_SENSORS
				)
			} else {
				if (Build.VERSION.SDK_INT >= 31) {
					add(Manifest.permission.BLUETOOTH_SCAN)
					add(Manifest.permission.BLUETOOTH_CONNECT)
				}
			}
			if (mode == Mode.HELPER && Build.VERSION.SDK_INT >= 31) {
				add(Manifest.permission.BLUETOOTH_ADVERTISE)
				add(Manifest.permission.BLUETOOTH_CONNECT)
			}
		}

	private fun permissionGranted(permission: String): Boolean =
		ContextCompat.checkSelfPermission(
			this,
			permission
		) == PackageManager.PERMISSION_GRANTED

	/**
	 * Converts dp to whole pixels, for example 14 dp at density 2.0 gives 28 px.
	 */
	private val Int.dp: Int
		get() = (this * resources.displayMetrics.density).roundToInt()

	/**
	 * Accuracy changes are not used.
	 */
	override fun onAccuracyChanged(
		sensor: Sensor?,
		accuracy: Int
	) = Unit

    private companion object {
        const val DEFAULT_MAX_HEART_RATE = 190
        const val MAX_LOCATION_ACCURACY_METERS = 40f
        const val MAX_LOCATION_JUMP_METERS = 150.0
        val HEART_ICON_COLOR = 0xFFFF5664.toInt()
        const val BATTERY_SAVER_THRESHOLD_PERCENT = 30
        const val BATTERY_CHECK_INTERVAL_MS = 30_000L
        /**
         * One week: 7 × 24 × 60 × 60 × 1,000 = 604,800,000 ms.
         */
        const val MAX_ACTIVITY_DURATION_MS = 7L * 24 * 60 * 60 * 1000
        /**
         * Both the freshness window for phone packets and the threshold after which a helper
         * session counts as stale.
         */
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
        /**
         * Child indexes in dashboardFlipper. Paging, back handling and the arc's threshold labels
         * use them.
         */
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
        private const val FINISH_SAVE_WINDOW_MS = 10_000L
        private const val HELPER_TELEMETRY_PATH = "/bravifen/helper/telemetry"
        private const val HELPER_TELEMETRY_MESSAGE_PATH = "/bravifen/helper/telemetry-message"
        /**
         * Telemetry intervals when not forced: 2 s normally and 10 s in battery saver.
         */
        private const val HELPER_TELEMETRY_IDLE_MS = 2_000L
        private const val HELPER_TELEMETRY_BATTERY_SAVER_MS = 10_000L
        const val ACTIVITY_ASSET_PREFIX = "/bravifen/activity/"
        const val PREF_RUNTIME_STATE = "wear-runtime-state"
    }

}
