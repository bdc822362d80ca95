package com.valmevia.bravifen.wear

import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.bravifen.core.model.WearActivityProfile

class MainActivity :
    ComponentActivity(),
    SensorEventListener,
    LocationListener,
    DataClient.OnDataChangedListener,
    MessageClient.OnMessageReceivedListener {
    private enum class Mode { HELPER, STANDALONE }

    private val handler = Handler(Looper.getMainLooper())

    private lateinit var sensorManager: SensorManager
    private lateinit var locationManager: LocationManager
    /**
     * A null mode means none has been chosen yet. The settings back button then returns to setup
     * instead of the dashboard.
     */
    private var mode: Mode? = null
    private var recording = false
    private var paused = false
    private var helperActivitySeen = false
    private var selectedProfile = WearActivityProfile.MTB
    /**
     * -1 means no phone session is linked.
     */
    private var helperPhoneSessionId = -1L
    private var maxHeartRate = 190
    private var restingHeartRate: Int? = null
    private var ageYears: Int? = null
    private var heightCm: Int? = null
    private var weightKg: Double? = null
    /**
     * These arrays stay empty until zone bounds are loaded from settings.
     */
    private var zoneMinimums: IntArray = IntArray(0)
    private var zoneMaximums: IntArray = IntArray(0)
    private enum class HeartRateSource { WATCH, BLE_BELT }
    private var heartRateSource = HeartRateSource.WATCH
    private lateinit var heartRateBelt: BleHeartRateBelt
    private var heartRateSourceStatus = "Watch sensor"
    private lateinit var ergHeartRateBroadcaster: ErgHeartRateBroadcaster
    private var ergHeartRateBroadcastEnabled = false
    private var ergHeartRateStatus = "ERG HR broadcast off"
    private var localWearNodeId: String? = null
    private lateinit var helperHeartRateBuffer: HelperHeartRateBuffer
    private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null

    private lateinit var activityStore: WearActivityStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate, and again in onResume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val dashboardVisible = findViewById<View>(R.id.dashboardPanel).visibility == View.VISIBLE
                    val dashboardFlipper = findViewById<ViewFlipper>(R.id.dashboardFlipper)
                    // Disabling this callback before forwarding lets the dispatcher fall through
                    // to the default back handling instead of calling this method again. It is
                    // re-enabled afterwards so later presses return here.
                    if (!dashboardVisible || dashboardFlipper.displayedChild == 6) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else {
                        setDashboardPage(6)
                    }
                }
            },
        )

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The node id arrives asynchronously. If helper mode was chosen before it arrived, the
        // phone settings are loaded again once the id is known.
        Wearable.getNodeClient(this).localNode.addOnSuccessListener { localNode ->
            localWearNodeId = localNode.id
            if (mode == Mode.HELPER) {
                loadPhoneSettings()
            }
        }
        activityStore = WearActivityStore(this).also { it.recoverInterruptedConfirmation() }
        helperHeartRateBuffer = HelperHeartRateBuffer(this)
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
        // The node id is passed as a lambda, so the broadcaster reads the current value on each
        // call. That value stays null until the node lookup succeeds.
        ergHeartRateBroadcaster = ErgHeartRateBroadcaster(
            context = this,
            localWearNodeId = { localWearNodeId },
            onStatus = { status ->
                runOnUiThread {
                    ergHeartRateStatus = status
                    renderErgHeartRateBroadcast()
                }
            },
            onServerMetrics = { distanceMeters, speedMetersPerSecond, elapsedMillis, recordingActive, sessionPaused, sessionId, sport, targetWatts, calibrating ->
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
                            targetWatts,
                            calibrating,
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
        // While recording in standalone mode, the session is only stopped. Mode is left as is and
        // metrics are not reset, unlike helper mode, which returns to setup.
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
        findViewById<Button>(R.id.retrySyncButton).setOnClickListener {
            retryPendingTransfers(notify = true)
            renderActivityLog()
        }
        findViewById<Button>(R.id.saveActivityButton).setOnClickListener { confirmFinishedActivity() }
        findViewById<Button>(R.id.deleteActivityButton).setOnClickListener { deleteFinishedActivity() }
        // Resetting is refused during a recording so the running session's values are kept.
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

        val settings = getSharedPreferences("phone-settings", MODE_PRIVATE)
        maxHeartRate = settings.getInt("max-heart-rate", 190)
        // A stored 0 means unset, so these become null rather than zero.
        restingHeartRate = settings.getInt("resting-heart-rate", 0).takeIf { it > 0 }
        ageYears = settings.getInt("age-years", 0).takeIf { it > 0 }
        heightCm = settings.getInt("height-cm", 0).takeIf { it > 0 }
        weightKg = settings.getFloat("weight-kg", 0f).toDouble().takeIf { it > 0.0 }
        zoneMinimums = decodeIntArray(settings.getString("zone-minimums", null))
        zoneMaximums = decodeIntArray(settings.getString("zone-maximums", null))
        // An unknown stored name makes valueOf throw, which falls back to the watch sensor.
        heartRateSource = runCatching {
            HeartRateSource.valueOf(settings.getString("heart-rate-source", HeartRateSource.WATCH.name)!!)
        }.getOrDefault(HeartRateSource.WATCH)
        heartRateSourceStatus =
            if (heartRateSource == HeartRateSource.WATCH) "Watch sensor" else "HR belt selected"
        ergHeartRateBroadcastEnabled = settings.getBoolean("erg-heart-rate-broadcast", false)
        val restored = restoreRuntimeState(settings)
        if (restored) {
            showDashboard(currentModeStatus())
            if (recording) {
                refreshBatterySaver(force = true, announce = false)
                updateKeepScreenOn()
                // Only positive ids name a phone session. The default of -1 skips rebuffering
                // helper heart-rate samples.
                helperPhoneSessionId.takeIf { it > 0L }?.let { sessionId ->
                    helperHeartRateBuffer.beginSession(sessionId)
                    latestHelperHeartRateSample = helperHeartRateBuffer.latestSample(sessionId)
                }
                // Removing the ticker first keeps it from being queued twice if it is already
                // pending.
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }
        } else {
            showPrimarySports()
            showSetup()
        }
        bindVerticalPaging()
        renderMetrics()
        renderHeartRateSource()
        renderErgHeartRateBroadcast()
    }

    override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Wearable.getDataClient(this).addListener(this)
        Wearable.getMessageClient(this).addListener(this)
        loadPhoneSettings()
        refreshPhoneConnection()
        retryPendingTransfers(notify = false)
        refreshBatterySaver(force = true, announce = false)
        updateKeepScreenOn()
        // The broadcaster runs when the user enabled it, or automatically during an unpaused
        // helper recording.
        if (ergHeartRateBroadcastEnabled || (mode == Mode.HELPER && recording && !paused)) {
            ergHeartRateBroadcaster.start()
        }
        if (recording) registerLiveSources()
    }

    /**
     * While recording, the data and message listeners and the live sources stay registered, so the
     * session keeps receiving data when the activity is not in the foreground. They are released
     * only when idle.
     */
    override fun onPause() {
        super.onPause()
        persistRuntimeState()
        // The helper checkpoint is forced here so progress is saved before the activity may be
        // stopped.
        if (mode == Mode.HELPER && helperActivitySeen) {
            checkpointHelperActivity(System.currentTimeMillis(), force = true)
        }
        if (!recording) {
            Wearable.getDataClient(this).removeListener(this)
            Wearable.getMessageClient(this).removeListener(this)
            unregisterLiveSources()
        }
    }

    override fun onDestroy() {
        persistRuntimeState()
        // lateinit fields are checked because reading one that was never assigned throws.
        if (::helperHeartRateBuffer.isInitialized) helperHeartRateBuffer.flush()
        // A null token removes every pending callback and message, including the ticker.
        handler.removeCallbacksAndMessages(null)
        Wearable.getDataClient(this).removeListener(this)
        Wearable.getMessageClient(this).removeListener(this)
        unregisterLiveSources()
        if (::heartRateBelt.isInitialized) heartRateBelt.disconnect()
        if (::ergHeartRateBroadcaster.isInitialized) ergHeartRateBroadcaster.stop()
        super.onDestroy()
    }

    private fun chooseHelper() {
        mode = Mode.HELPER
        // A missing or unrecognised stored profile falls back to MTB.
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

    private companion object
}
