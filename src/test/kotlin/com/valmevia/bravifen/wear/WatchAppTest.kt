package com.valmevia.bravifen.wear

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.widget.GridLayout
import com.bravifen.core.model.SportType
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WearActivityProfile
import androidx.room.Room
import com.bravifen.core.db.BraviFenDatabase
import com.bravifen.core.db.repo.SessionRepository
import com.google.android.gms.wearable.WearableNetwork
import com.valmevia.bravifen.integrations.BleHeartRateMonitor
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
        watch.stepTotal(1_000)
        watch.heartRate(150)
        watch.fix(0.0)
        watch.idle(10_000)
        watch.fix(40.0)
        watch.stepTotal(1_030)
        watch.idle(10_000)
        watch.fix(80.0)
        watch.heartRate(152)
        assertEquals("152", watch.text(R.id.heartRateValue))
        assertEquals("30", watch.text(R.id.stepsValue))
        watch.click(R.id.pauseButton)
        watch.idle(60_000)
        assertEquals("00:20", watch.text(R.id.timeValue))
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
        assertEquals(2, saved.heartRates.length())
        assertEquals("Saved on watch • phone sync queued", watch.text(R.id.statusText))

        watch.click(R.id.startButton)
        watch.idle(3_000)
        watch.click(R.id.stopButton)
        watch.click(R.id.deleteActivityButton)
        assertEquals("Activity deleted", watch.text(R.id.statusText))
        assertEquals(listOf(saved.id), WearActivityStore(watch.app).list().map { it.id })
    }

    @Test
    fun helperModeFollowsThePhoneAndSendsItsHeartRate() {
        val watch = Watch()
        WearTelemetryState.initialize(watch.app)
        WearTelemetryBridge(watch.app).start()
        watch.launch()
        WearTelemetryState.refreshConnectedNodes(watch.app)
        watch.click(R.id.helperButton)
        assertEquals("Phone connected • start activity on phone", watch.text(R.id.statusText))

        val phone = BleHeartRateMonitor(watch.app)
        phone.sendWatchActivityMetrics(1_500.0, 3.2, 120_000L, active = true, paused = false, sessionId = 42L, sportType = SportType.RUN)
        watch.idle()
        assertEquals("Run • watch GPS + HR • phone linked", watch.text(R.id.statusText))
        assertEquals("02:00", watch.text(R.id.timeValue))

        watch.heartRate(128)
        watch.idle(2_000)
        val telemetry = WearTelemetryState.state.value
        assertEquals(128, telemetry.heartRateBpm)
        assertEquals(42L, telemetry.sessionId)
        assertEquals(0, telemetry.heartRateSequence)
        assertTrue(telemetry.active)

        phone.sendWatchActivityMetrics(1_600.0, null, 125_000L, active = false, paused = false, sessionId = 42L, sportType = SportType.RUN, finalizeHistory = true)
        watch.idle()
        val recovery = WearActivityStore(watch.app).find("helper-42")!!
        assertTrue(recovery.confirmed && recovery.helperRecovery)
        assertEquals(42L, recovery.phoneSessionId)
        assertEquals(1, recovery.heartRates.length())
    }

    @Test
    fun heartRateComesFromTheChosenSourceAndGoesToTheErg() {
        val watch = Watch()
        val adapter = (watch.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        watch.launch()
        watch.click(R.id.setupSettingsButton)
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
        assertEquals("--", watch.text(R.id.heartRateValue))

        val belt = adapter.getRemoteDevice("00:11:22:33:44:55")
        val callback: ScanCallback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        callback.onScanResult(ScanSettingsCallbackType, ScanResult(belt, null, -50, 0L))
        val gatt = shadowOf(belt).bluetoothGatts.single()
        val measurement = BluetoothGattCharacteristic(
            BleHeartRateBelt.HEART_RATE_MEASUREMENT_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        )
        shadowOf(gatt).addDiscoverableService(
            BluetoothGattService(BleHeartRateBelt.HEART_RATE_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
                .apply { addCharacteristic(measurement) },
        )
        shadowOf(gatt).notifyConnection(belt.address)
        watch.idle()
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
        assertEquals("Z5", watch.text(R.id.heartRateZoneValue))

        publishWearSettings(watch.app, UserProfileSettings(maxHeartRate = 200, restingHeartRate = 50, weightKg = 70.0))
        watch.idle()
        assertEquals("Z4", watch.text(R.id.heartRateZoneValue))

        watch.controller.recreate()
        watch.idle()
        assertEquals("Z4", watch.text(R.id.heartRateZoneValue))
        assertFalse(watch.visible(R.id.setupPanel))
    }

    @Test
    fun activityLogSyncsToThePhoneWithRetry() {
        val watch = Watch()
        val db = Room.inMemoryDatabaseBuilder(watch.app, BraviFenDatabase::class.java).allowMainThreadQueries().build()
        val repository = SessionRepository(db.activitySessionDao(), db.trackPointDao(), db.heartRateSampleDao())
        WearActivityImportBridge(watch.app, repository).start()
        watch.launch()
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

        watch.click(R.id.retrySyncButton)
        assertEquals("1 saved • 1 waiting for phone", watch.text(R.id.activityLogSummary))
        WearableNetwork.setConnected(true)
        watch.idleUntil { watch.text(R.id.activityLogSummary) == "1 saved • all synced" }

        val id = WearActivityStore(watch.app).list().single().id
        val imported = runBlocking { repository.allSessionDetails() }.single()
        assertTrue(imported.summary.stateLabel.endsWith("origin=watch-standalone wear-transfer=watch-node:$id"))
        assertEquals(SportType.RUN, imported.summary.sportType)
        assertEquals(2, imported.points.size)
        assertEquals(listOf(140), imported.heartRateSamples.map { it.bpm })
        db.close()
    }

    private companion object {
        const val ScanSettingsCallbackType = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES
    }
}
