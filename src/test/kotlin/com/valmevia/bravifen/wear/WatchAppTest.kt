/*
 * Robolectric tests of the watch's MainActivity, driven through the Watch helper (clicks,
 * heart-rate and step sensors, GPS fixes, main-looper clock) and, in the two helper-mode tests,
 * with the phone app beside it through Phone. Time passes only when Watch.idle advances the main
 * looper, so durations such as 00:20 come from the idle calls. Phone-side work runs on other
 * threads and is awaited with idleUntil polling. The flows cover standalone save and delete, a
 * phone session taking the watch's heart rate, belt heart rate going to the ERG broadcast, zones
 * from phone settings, and log sync with retry into an in-memory Room database.
 */
package com.valmevia.bravifen.wear

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.widget.GridLayout
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SportType
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WearActivityProfile
import androidx.room.Room
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.db.repo.SessionRepository
import com.google.android.gms.wearable.WearableNetwork
import androidx.test.core.app.ApplicationProvider
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.StandInApp
import kotlinx.coroutines.runBlocking
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Uses a plain Application by default; the two helper-mode tests switch to StandInApp because they
 * need BraviFenApp's container.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.valmevia.bravifen"])
class WatchAppTest {
    @Test
    fun standaloneRecordingIsSavedOrDeleted() {
        val watch = Watch().launch()
        watch.click(R.id.standaloneButton)
        watch.activity.findViewById<GridLayout>(R.id.sportGrid).getChildAt(0).performClick() // Run
        assertEquals("Run • standalone GPS", watch.text(R.id.statusText))

        watch.click(R.id.startButton)
        // The step counter reports a running total, so 1_000 then 1_030 gives the 30 steps
        // asserted below.
        watch.stepTotal(1_000)
        watch.heartRate(150)
        // Fixes at 0, 40 and 80 m north, 10 s apart, give the 80 m distance and the 3 route points
        // checked after saving.
        watch.fix(0.0)
        watch.idle(10_000)
        watch.fix(40.0)
        watch.stepTotal(1_030)
        watch.idle(10_000)
        watch.fix(80.0)
        watch.heartRate(152)
        assertEquals("152", watch.text(R.id.heartRateValue))
        assertEquals("30", watch.text(R.id.stepsValue))
        // Pauses after 20 s of recording; the 60 s idle while paused adds nothing, so the clock
        // still reads 00:20.
        watch.click(R.id.pauseButton)
        watch.idle(60_000)
        assertEquals("00:20", watch.text(R.id.timeValue))
        // Resumes for 5 s, so the saved duration is 20 s + 5 s = 25_000 ms, checked with a 500 ms
        // tolerance.
        watch.click(R.id.pauseButton)
        watch.idle(5_000)
        watch.click(R.id.stopButton)
        assertTrue(watch.visible(R.id.finishPanel))
        watch.click(R.id.saveActivityButton)

        val saved = WearActivityStore(watch.app).list().single()
        assertTrue(saved.confirmed)
        assertEquals(WearActivityProfile.RUN, saved.profile)
        assertEquals(25_000.0, saved.durationMs.toDouble(), 500.0)
        assertEquals(80.0, saved.distanceMeters, 1.0)
        assertEquals(30, saved.steps)
        assertEquals(3, saved.route.length())
        // Two samples, 150 and 152, one for each heart-rate event while recording.
        assertEquals(2, saved.heartRates.length())
        assertEquals("Saved on watch • phone sync queued", watch.text(R.id.statusText))

        // A second 3 s recording is discarded from the finish panel, and the store still lists
        // only the first activity's id.
        watch.click(R.id.startButton)
        watch.idle(3_000)
        watch.click(R.id.stopButton)
        watch.click(R.id.deleteActivityButton)
        assertEquals("Activity deleted", watch.text(R.id.statusText))
        assertEquals(listOf(saved.id), WearActivityStore(watch.app).list().map { it.id })
    }

    /** A Run recorded on the phone for two minutes, then the watch put in "Help phone". */
    private fun runOnThePhoneHelpedByTheWatch(block: (Watch, Phone, Long) -> Unit) {
        val app = ApplicationProvider.getApplicationContext<BraviFenApp>()
        // Does not reset WearableNetwork, so the state and listeners set up by the phone app's
        // start stay in place.
        val watch = Watch(resetNetwork = false)
        // Granted before the phone starts recording.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val phone = Phone(app)
        try {
            phone.model.selectSport(SportType.RUN)
            phone.model.startRecording(phone.activity)
            // Robolectric only records the start request, so the RecordingService command has to
            // be run by hand before the phone's recording state changes.
            phone.deliverServiceCommand()
            watch.idleUntil { phone.recording.state == RecordingState.Recording }
            // Moves the main-looper clock by two minutes, then waits until the phone's own
            // duration has caught up with it.
            watch.idle(120_000)
            watch.idleUntil { phone.recording.durationMillis >= 120_000L }
            // The watch is launched only now, so helper mode joins a phone session that is already
            // two minutes old.
            watch.launch()
            watch.click(R.id.helperButton)
            watch.idle(5_000)
            watch.idleUntil { watch.text(R.id.statusText) == "Run • watch GPS + HR • phone linked" }
            block(watch, phone, phone.recording.sessionId!!)
        } finally {
            // Destroys the RecordingService even when the block's assertions fail.
            phone.close()
        }
    }

    /**
     * Blocking read of every stored phone session, kept small so idleUntil can poll it.
     */
    private fun sessions() = runBlocking {
        ApplicationProvider.getApplicationContext<BraviFenApp>().container.repository.allSessionDetails()
    }

    @Test
    @Config(application = StandInApp::class)
    fun aPhoneRecordingLeadsTheHelperWatchAndTakesItsHeartRate() = runOnThePhoneHelpedByTheWatch { watch, phone, sessionId ->
        val (minutes, seconds) = watch.text(R.id.timeValue).split(":").map(String::toInt)
        assertTrue(watch.text(R.id.timeValue), minutes * 60 + seconds in 120..130)

        watch.heartRate(128)
        watch.idle(2_000)
        // A single session with the phone's id shows that the watch's 128 bpm was added to the
        // phone's own session and did not start a new one.
        watch.idleUntil { sessions().single().heartRateSamples.map { it.bpm } == listOf(128) }
        assertEquals(sessionId, sessions().single().summary.id)

        phone.model.stopRecording(phone.activity)
        phone.deliverServiceCommand()
        // The helper record is keyed "helper-" plus the phone session id, and it is waited for
        // until it is marked synced.
        watch.idleUntil { WearActivityStore(watch.app).find("helper-$sessionId")?.synced == true }
        val recovery = WearActivityStore(watch.app).find("helper-$sessionId")!!
        assertTrue(recovery.confirmed && recovery.helperRecovery)
        val merged = sessions().single()
        assertTrue(merged.summary.stateLabel, merged.summary.stateLabel.startsWith("Saved origin=watch-helper"))
        // Still one sample after the merge, so the recovery import did not duplicate it.
        assertEquals(listOf(128), merged.heartRateSamples.map { it.bpm })
    }

    @Test
    @Config(application = StandInApp::class)
    fun pullingWatchHeartRateEndsTheHelperRecordTheWatchMissedTheStopOf() = runOnThePhoneHelpedByTheWatch { watch, phone, sessionId ->
        WearableNetwork.setConnected(false)
        watch.heartRate(140)
        phone.model.stopRecording(phone.activity)
        phone.deliverServiceCommand()
        // Back to Idle 1.5 s after Saved: by then the phone has sent its last packet, which is stale
        // when the link returns 20 s later.
        watch.idleUntil { phone.recording.state == RecordingState.Idle }
        watch.idle(20_000)
        WearableNetwork.setConnected(true)
        watch.idle()
        // After reconnecting, the helper record stays unconfirmed because the phone's last packet
        // is stale.
        assertFalse(WearActivityStore(watch.app).find("helper-$sessionId")!!.confirmed)

        // An explicit pull from the phone ends the helper record and merges it; the 140 bpm taken
        // while disconnected arrives with it.
        phone.model.pullWatchHeartRateHistory(sessionId)
        watch.idleUntil { WearActivityStore(watch.app).find("helper-$sessionId")?.synced == true }
        val merged = sessions().single()
        assertTrue(merged.summary.stateLabel, "origin=watch-helper" in merged.summary.stateLabel)
        assertEquals(listOf(140), merged.heartRateSamples.map { it.bpm })
    }

    @Test
    fun heartRateComesFromTheChosenSourceAndGoesToTheErg() {
        val watch = Watch()
        val adapter = (watch.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The adapter is enabled before launch so that choosing the belt can start a BLE scan.
        shadowOf(adapter).setEnabled(true)
        watch.launch()
        watch.click(R.id.setupSettingsButton)
        // One click switches the source from the watch sensor to the belt, and the button then
        // offers "Watch" as the way back.
        watch.click(R.id.heartRateSourceButton)
        assertEquals("HR: HR belt selected", watch.text(R.id.heartRateSourceText))
        assertEquals("Watch", watch.text(R.id.heartRateSourceButton))
        watch.click(R.id.ergHeartRateButton)
        assertEquals("Stop ERG", watch.text(R.id.ergHeartRateButton))
        assertEquals("ERG HR broadcast on", watch.text(R.id.ergHeartRateStatusText))

        watch.click(R.id.settingsBackButton)
        watch.click(R.id.standaloneButton)
        watch.activity.findViewById<GridLayout>(R.id.sportGrid).getChildAt(0).performClick()
        watch.click(R.id.startButton)
        watch.heartRate(150)
        // With the belt chosen, the watch sensor's 150 bpm is ignored.
        assertEquals("--", watch.text(R.id.heartRateValue))

        val belt = adapter.getRemoteDevice("00:11:22:33:44:55")
        // Takes the single scan callback the app registered and feeds it a result for the belt.
        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        callback.onScanResult(ScanSettingsCallbackType, ScanResult(belt, null, -50, 0L))
        // The scan result led the app to open exactly one GATT connection to that device.
        val gatt = shadowOf(belt).bluetoothGatts.single()
        val measurement = BluetoothGattCharacteristic(
            BleHeartRateBelt.HEART_RATE_MEASUREMENT_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        )
        // The heart-rate service and its measurement characteristic are made discoverable before
        // the connection is reported.
        shadowOf(gatt).addDiscoverableService(
            BluetoothGattService(BleHeartRateBelt.HEART_RATE_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
                .apply { addCharacteristic(measurement) },
        )
        shadowOf(gatt).notifyConnection(belt.address)
        watch.idle()
        // Per the Bluetooth Heart Rate Measurement format, flags byte 0 means an 8-bit value;
        // 141.toByte() is negative as a signed byte, so showing "141" means it is read unsigned.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement, byteArrayOf(0, 141.toByte()))
        watch.idle()
        assertEquals("141", watch.text(R.id.heartRateValue))
    }

    @Test
    fun settingsFromThePhoneSetTheZones() {
        val watch = Watch().launch()
        watch.click(R.id.standaloneButton)
        watch.activity.findViewById<GridLayout>(R.id.sportGrid).getChildAt(0).performClick()
        watch.click(R.id.startButton)
        watch.heartRate(175)
        // With the default profile, 175 bpm falls in Z5.
        assertEquals("Z5", watch.text(R.id.heartRateZoneValue))

        // Max 200 and resting 50 from the phone move the same 175 bpm down to Z4.
        publishWearSettings(watch.app, UserProfileSettings(maxHeartRate = 200, restingHeartRate = 50, weightKg = 70.0))
        watch.idle()
        assertEquals("Z4", watch.text(R.id.heartRateZoneValue))

        // After recreation the phone's settings still apply and the running recording is shown
        // instead of the setup panel.
        watch.controller.recreate()
        watch.idle()
        assertEquals("Z4", watch.text(R.id.heartRateZoneValue))
        assertFalse(watch.visible(R.id.setupPanel))
    }

    @Test
    fun activityLogSyncsToThePhoneWithRetry() {
        val watch = Watch()
        // In-memory database that allows main-thread queries, because the bridge's imports are
        // read with runBlocking on the test thread.
        val db = Room.inMemoryDatabaseBuilder(watch.app, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        val repository = SessionRepository(db.activitySessionDao(), db.trackPointDao(), db.heartRateSampleDao())
        // Started before the watch launches, so it is already listening when the activity is sent.
        WearActivityImportBridge(watch.app, repository).start()
        watch.launch()
        // Offline before recording, so the save can only be queued.
        WearableNetwork.setConnected(false)
        watch.click(R.id.standaloneButton)
        watch.activity.findViewById<GridLayout>(R.id.sportGrid).getChildAt(0).performClick()
        watch.click(R.id.startButton)
        watch.heartRate(140)
        watch.fix(0.0)
        watch.idle(5_000)
        watch.fix(25.0)
        watch.click(R.id.stopButton)
        watch.click(R.id.saveActivityButton)
        watch.click(R.id.backButton)
        watch.click(R.id.activityLogButton)
        assertEquals("1 saved • 1 waiting for phone", watch.text(R.id.activityLogSummary))

        // Retrying while still offline leaves the activity waiting.
        watch.click(R.id.retrySyncButton)
        assertEquals("1 saved • 1 waiting for phone", watch.text(R.id.activityLogSummary))
        WearableNetwork.setConnected(true)
        watch.idleUntil { watch.text(R.id.activityLogSummary) == "1 saved • all synced" }

        val id = WearActivityStore(watch.app).list().single().id
        val imported = runBlocking { repository.allSessionDetails() }.single()
        // The label ends with the watch record's id, which links the imported session to the watch
        // activity it came from.
        assertTrue(imported.summary.stateLabel.endsWith("origin=watch-standalone wear-transfer=watch-node:$id"))
        assertEquals(SportType.RUN, imported.summary.sportType)
        // One track point for each of the two GPS fixes.
        assertEquals(2, imported.points.size)
        assertEquals(listOf(140), imported.heartRateSamples.map { it.bpm })
        db.close()
    }

    private companion object {
        /**
         * The callback type passed with the simulated scan result.
         */
        const val ScanSettingsCallbackType = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES
    }
}
