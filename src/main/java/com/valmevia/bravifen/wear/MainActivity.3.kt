package com.valmevia.bravifen.wear

import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WearActivityCategory
import com.bravifen.core.model.WearActivityProfile
import kotlin.math.abs

class MainActivity : ComponentActivity(), SensorEventListener, LocationListener,
    DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {
    private var accumulatedPausedMs: Long = 0L
    private lateinit var activityStore: WearActivityStore
    private var batterySaverActive: Boolean = false
    private var ergHeartRateBroadcastEnabled: Boolean = false
    private lateinit var ergHeartRateBroadcaster: ErgHeartRateBroadcaster
    private lateinit var heartRateBelt: BleHeartRateBelt
    private var helperActivitySeen: Boolean = false
    private var lastZoneTickAtMs: Long = 0L
    private lateinit var locationManager: LocationManager
    private var mode: Mode? = null
    private var paused: Boolean = false
    private var pausedAtMs: Long = 0L
    private var recording: Boolean = false
    private lateinit var sensorManager: SensorManager
    private var startedAtMs: Long = 0L
    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f
    private val handler = Handler(Looper.getMainLooper())
    private var selectedProfile: WearActivityProfile = WearActivityProfile.MTB
    private var heartRateSource: HeartRateSource = HeartRateSource.WATCH
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.values.all { it }) startSession()
        }

    private enum class HeartRateSource {
        WATCH,
        BLE_BELT
    }

    private enum class Mode {
        HELPER,
        STANDALONE
    }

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
            button.layoutParams = GridLayout.LayoutParams().apply {
                // A width of 0 with column weight 1f gives every button an equal share of the row.
                width = 0
                height = 64.dp
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(4.dp, 4.dp, 4.dp, 4.dp)
            }
            button.setOnClickListener {
                val profiles = WearActivityProfile.entries.filter { it.category == category }
                // A category with a single profile skips the subtype picker. A category with no
                // profiles shows an empty subtype grid.
                if (profiles.size == 1) selectProfile(profiles.single()) else showSubtypePicker(category, profiles)
            }
            sportGrid.addView(button)
        }
    }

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

    private fun selectProfile(profile: WearActivityProfile) {
        selectedProfile = profile
        // Metrics are cleared on selection, so the dashboard never shows figures from an earlier
        // session.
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
                    // A horizontal swipe needs more than 38dp and must outweigh the vertical
                    // travel. A vertical swipe needs more than 64dp, so short or diagonal drags
                    // change nothing.
                    if (abs(dx) > 38.dp && abs(dx) > abs(dy)) {
                        if (dx > 0) setDashboardPage(6) else setDashboardPage(flipper.displayedChild + 1)
                    } else if (abs(dy) > 64.dp) {
                        // Swiping up (negative dy) moves to the next page and swiping down moves
                        // to the previous one.
                        val direction = if (dy < 0) 1 else -1
                        setDashboardPage(flipper.displayedChild + direction)
                    }
                    // The listener consumes every touch, so performClick is called to keep click
                    // handling and accessibility events working.
                    flipper.performClick()
                }
            }
            // Returning true consumes ACTION_DOWN as well, which is what makes the flipper receive
            // the matching ACTION_UP.
            true
        }
        findViewById<HeartRateZoneTimeView>(R.id.heartRateZoneTimes).setOnPageRequested { direction ->
            setDashboardPage(findViewById<ViewFlipper>(R.id.dashboardFlipper).displayedChild + direction)
        }
        findViewById<HeartRateZoneTimeView>(R.id.heartRateZoneTimes).setOnControlsRequested { setDashboardPage(6) }
    }

    private fun setDashboardPage(index: Int) {
        val dashboardFlipper = findViewById<ViewFlipper>(R.id.dashboardFlipper)
        // The index is clamped to the real pages, so callers may pass displayedChild ± 1 or a
        // fixed index freely. coerceIn(0, -1) throws, so the flipper must have at least one child.
        dashboardFlipper.displayedChild = index.coerceIn(0, dashboardFlipper.childCount - 1)
        // Threshold labels show only on pages 0–3; pages 4 through 7 hide them.
        findViewById<HeartRateZoneArcView>(R.id.heartRateArc).setThresholdLabelsVisible(
            dashboardFlipper.displayedChild != 5 && dashboardFlipper.displayedChild != 4 &&
                dashboardFlipper.displayedChild != 6 && dashboardFlipper.displayedChild != 7
        )
    }

    private fun requestPermissionsOrStart() {
        val missing = requiredPermissions().filterNot(::permissionGranted)
        if (missing.isEmpty()) startSession() else permissionLauncher.launch(missing.toTypedArray())
    }

    private fun startSession() {
        // showSetup leaves mode null, so nothing starts until a helper or standalone mode has been
        // chosen.
        if (mode == null) return
        resetSessionMetrics()
        recording = true
        paused = false
        startedAtMs = System.currentTimeMillis()
        // Zone time is measured from the session start and not from an older tick.
        lastZoneTickAtMs = startedAtMs
        // restartLocation is false because registerLiveSources below sets up location with the
        // refreshed battery-saver interval.
        refreshBatterySaver(accuracyChanged = true, restartLocation = false)
        updateKeepScreenOn()
        renderSessionControls()
        status(currentModeStatus())
        registerLiveSources()
        if (mode == Mode.HELPER) ergHeartRateBroadcaster.start()
        // Removing any pending ticker before posting keeps exactly one ticker loop running, even
        // if startSession runs twice.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
        persistRuntimeState()
    }

    private fun stopSession() {
        if (!recording) return
        // Stopping while paused folds the still-open pause interval into accumulatedPausedMs
        // before the paused flag is cleared, or that interval would count as active time.
        // coerceAtLeast(0) keeps a backwards wall-clock jump from shrinking the total.
        if (paused) accumulatedPausedMs += (System.currentTimeMillis() - pausedAtMs).coerceAtLeast(0)
        recording = false
        paused = false
        handler.removeCallbacks(ticker)
        unregisterLiveSources()
        // With ergHeartRateBroadcastEnabled set, the broadcaster keeps running after the session
        // stops; only the helper mode starts or stops it here.
        if (mode == Mode.HELPER && !ergHeartRateBroadcastEnabled) ergHeartRateBroadcaster.stop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        renderStartControl()
        // Standalone sessions are saved locally and confirmed. Helper sessions are finalized only
        // if an activity was seen, then pushed once with force.
        if (mode == Mode.STANDALONE) {
            val finished = snapshotFinishedActivity()
            activityStore.save(finished)
            showFinishConfirmation(finished.id)
        } else {
            if (helperActivitySeen) finalizeHelperActivity()
            publishHelperTelemetry(force = true)
            status("Phone helper stopped")
        }
        renderMetrics()
        persistRuntimeState()
    }

    private fun togglePause() {
        if (!recording) return
        if (paused) {
            accumulatedPausedMs += (System.currentTimeMillis() - pausedAtMs).coerceAtLeast(0)
            // Zeroing pausedAtMs marks that no pause interval is open.
            pausedAtMs = 0
            paused = false
            // The zone clock restarts at resume, so heart-rate zone time excludes the paused span.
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
        publishHelperTelemetry(force = true)
        persistRuntimeState()
    }

    private fun registerLiveSources() {
        // This method is a no-op unless a session is recording and unpaused, so resume and other
        // callers may call it unconditionally.
        if (!recording || paused) return
        // If any permission is missing, no sensor, belt or GPS source is registered, and the
        // session runs without live data.
        if (!requiredPermissions().all(::permissionGranted)) return
        if (heartRateSource == HeartRateSource.WATCH) {
            sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE)?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        } else {
            heartRateBelt.scanAndConnect()
        }
        // Standalone cycling profiles skip the step counter; helper mode and all other sports
        // register it.
        if (mode == Mode.HELPER || selectedProfile.sportType != SportType.CYCLING) sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // In helper mode, GPS is requested only once a helper activity has been seen.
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

}
