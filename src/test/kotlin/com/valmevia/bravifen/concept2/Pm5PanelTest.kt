/*
 * Drives MainActivity under Robolectric as a rower would. Each test opens the Row recording's PM5
 * panel, connects a PM5 on the shadowed Bluetooth stack, and feeds status notifications as
 * strokes. It then checks the UI texts, the saved sessions, the execution bundles and the uploads
 * to the server of StandInApp. The @Before step grants permissions, enables the adapter and
 * completes onboarding before any activity is built. The helpers keep a fixed order: rowPanel
 * reaches the panel, connect scans, connects and offers the PM5 services, and Monitor.stroke sends
 * packets and waits for the timer. Every wait goes through waitUntil, which advances the main
 * looper and fails after 30 s.
 */
package com.valmevia.bravifen.concept2

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WorkoutEventType
import com.bravifen.core.model.WorkoutSyncTarget
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.ComposeScreen
import com.valmevia.bravifen.MainActivity
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.concept2.data.WorkoutExecutionBundle
import com.valmevia.bravifen.concept2.integrations.Concept2LogbookAuthManager
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The PM5 panel of a Row recording driven as a rower would: the monitor is a BLE device, its
 * pieces are kept and saved through the app, and the saved workouts go to the portal and the
 * Concept2 Logbook served by the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w411dp-h1400dp")
class Pm5PanelTest {
    /**
     * A getter, so each use fetches the current test's application. The cast to BraviFenApp means
     * StandInApp must be one.
     */
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()
    /**
     * The shadowed adapter; setUp enables it, and connect reads devices and the LE scanner from
     * it.
     */
    private val adapter get() = app.getSystemService(BluetoothManager::class.java)!!.adapter

    @Before
    fun onboardedWithBluetooth() {
        // Grants up front every location, activity-recognition, notification and Bluetooth
        // permission that the recording flow might ask for.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
        )
        shadowOf(adapter).setEnabled(true)
        // Onboarding is finished in offline mode before rowPanel builds the activity.
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
    }

    @Test
    fun aSavedPieceIsKeptAsAnExecutionAndTheSyncWorkerUploadsIt() {
        runBlocking {
            // Registers through the app's own auth service. The reply's token, install id and
            // portal device id then mark the portal as connected, so a save can queue a sync.
            val auth = app.container.bravifenTopAuthService.register("rower@example.org", "rower", "Rower", "long-enough")
            app.container.appPreferencesStore.updatePortalConnection(
                PortalConnectionState(isConnected = true, authToken = auth.token, installId = auth.installId, portalDeviceId = auth.portalDeviceId),
            )
        }
        rowPanel { screen, activity ->
            val monitor = screen.connect(ROW)
            screen.click("Start workout")
            screen.waitForText(WAITING)
            (1..3).forEach { monitor.stroke(screen, it, it * 4.0, strokeRate = 30) }
            // Each stroke's additional status carries an average pace of 12 500 + 100 = 12 600
            // centiseconds, which is the 2:06.0 expected below.
            screen.click("Finish piece")
            // The piece finished by hand keeps the PM5's average pace.
            screen.waitForText("Piece complete \u2022 avg 2:06.0 /500m")
            // Three strokes reach 4, 8 and 12 m, so the saved piece is 12 m.
            waitUntil { activity.getViewModel().exportMessage.value == "Saved RowErg 12 m." }
        }
        val entry = waitForSession { it.title == "RowErg 12 m" }
        assertEquals(SportType.ROWING, entry.sportType)
        assertTrue(entry.stateLabel.startsWith("Concept2 PM5 execution="))
        // The piece's elapsed time runs 1 to 3 s, so the duration is 3 000 ms.
        assertEquals(3_000L, entry.durationMillis)
        // bundleOf reads the execution id from the end of stateLabel.
        val bundle = bundleOf(entry)
        assertEquals(1, bundle.efforts.size)
        assertEquals(12.0, bundle.efforts.single().distanceMeters, 0.0)
        assertEquals(listOf(WorkoutEventType.START, WorkoutEventType.COMPLETE_STEP, WorkoutEventType.FINISH), bundle.events.map { it.type })
        // The stored samples carry the analysis anchors and the analytics the upload sends.
        assertTrue(bundle.samples.any { it.sampleType == "analysis_time_1s" })
        // The check holds for every stored sample, not just the analysis anchors.
        assertTrue(bundle.samples.all { it.rawJson.orEmpty().contains("\"erg_analytics\"") })

        // The save asked for a background sync; SyncWorker sends the execution to /api/workouts.php.
        waitUntil { runBlocking { app.container.repository.sessionEntity(entry.id) }?.portalActivityId != null }
        assertTrue(runBlocking { app.container.workoutRepository.pendingUploads(WorkoutSyncTarget.BRAVIFEN) }.isEmpty())
    }

    @Test
    fun withTheLogbookConnectedTheWorkoutGoesThereAndAFailureIsTheMessage() {
        // The server is reached through StandInApp rather than created per test, so results are
        // counted from this baseline.
        val results = StandInApp.server.concept2Results().size
        rowPanel { screen, activity ->
            val monitor = screen.connect(ROW)
            screen.click("Start workout")
            screen.waitForText(WAITING)
            (1..3).forEach { monitor.stroke(screen, it, it * 4.0) }
            screen.click("Finish piece")
            waitForSession { it.title == "RowErg 12 m" }
            // Without a Logbook token nothing is sent.
            assertEquals(results, StandInApp.server.concept2Results().size)

            val redirectUri = "bravifen://concept2-auth"
            val authorize = (URL(Concept2LogbookAuthManager().authorizationUrl("bravifen-app", redirectUri, Concept2LogbookAuthManager.DEFAULT_SCOPE)).openConnection() as HttpURLConnection)
                .apply { instanceFollowRedirects = false }
            val code = URI(authorize.getHeaderField("Location")).query.split('&').first { it.startsWith("code=") }.substringAfter('=')
            // The code goes through the view model, which stores the exchanged token in the user
            // settings.
            activity.getViewModel().completeConcept2Authorization("bravifen-app", "app-secret", code, redirectUri, Concept2LogbookAuthManager.DEFAULT_SCOPE)
            waitUntil { app.container.userSettingsStore.settings.value.concept2AccessToken.isNotBlank() }

            // The second piece reuses the connection from the first one.
            screen.click("Start workout")
            screen.waitForText(WAITING)
            (4..8).forEach { monitor.stroke(screen, it, it * 4.0, elapsed = it - 3) }
            screen.click("Finish piece")
            val logged = waitForSession { it.title == "RowErg 20 m" }
            // The upload runs after the save, so the test waits for the server's count to grow by
            // one.
            waitUntil { StandInApp.server.concept2Results().size == results + 1 }
            val result = StandInApp.server.concept2Results().last()
            assertEquals(20, result.getInt("distance"))
            assertEquals(result.get("id").toString(), bundleOf(logged).concept2LogbookResultId)

            // Only the next request to the results path gets a 500.
            StandInApp.server.failNext("/api/users/me/results", status = 500)
            screen.click("Start workout")
            screen.waitForText(WAITING)
            (9..10).forEach { monitor.stroke(screen, it, it * 4.0, elapsed = it - 8) }
            screen.click("Finish piece")
            // The failure is appended to the save message, and the session is saved anyway.
            waitUntil { activity.getViewModel().exportMessage.value.orEmpty().startsWith("Saved RowErg 8 m; Concept2 Logbook upload failed") }
            assertNull(bundleOf(waitForSession { it.title == "RowErg 8 m" }).concept2LogbookResultId)
        }
    }

    @Test
    fun rowErgAndSkiErgPiecesAreMergedOrKeptSeparateAsAsked() {
        rowPanel { screen, activity ->
            screen.click("Distance")
            ComposeScreen(activity.window.decorView).typeInto("Meters", "12")
            rowAndSki(screen)
            // Merging joins the kept RowErg piece and the SkiErg piece into one session with 12 +
            // 9 = 21 m.
            dialog().click("Merge")
            val merged = waitForSession { it.title == "RowErg + SkiErg 21 m" }
            assertTrue(merged.stateLabel, merged.stateLabel.startsWith("Concept2 PM5 merged=ROW_ERG+SKI_ERG execution="))
            assertEquals(2, bundleOf(merged).efforts.size)

            // Disconnecting the SkiErg lets rowAndSki connect the RowErg again.
            screen.click("Disconnect")
            screen.click("Distance")
            rowAndSki(screen)
            dialog().click("Keep separate")
            waitForSession { it.title == "SkiErg 9 m" }
            waitForSession { it.title == "RowErg 12 m" }
        }
        // One merged session plus two separate ones make the three sessions expected.
        assertEquals(3, runBlocking { app.container.repository.observeSessions().first() }.size)
    }

    /** A 12 m RowErg piece that ends at its target, then a Just-ski piece of 9 m finished by hand. */
    private fun rowAndSki(screen: ComposeScreen) {
        // The RowErg piece is ended by its 12 m target, with no Finish click.
        val row = screen.connect(ROW)
        screen.click("Start workout")
        screen.waitForText(WAITING)
        (1..3).forEach { row.stroke(screen, it, it * 4.0) }
        // The piece is held, not saved, until the next piece ends. That is what leads to the merge
        // dialog.
        screen.waitForText("Kept RowErg 12 m until the workout is saved.")
        screen.click("Disconnect")
        // The SkiErg has its own name and address, so it needs a separate scan and connect.
        val ski = screen.connect(SKI)
        screen.click("Just ski")
        screen.click("Start workout")
        screen.waitForText("SkiErg ready: Just ski. Start on the PM5; the piece begins with your first stroke.")
        screen.waitForText(WAITING)
        (1..3).forEach { ski.stroke(screen, it, it * 3.0) }
        screen.click("Finish piece")
    }

    @Test
    fun aTwoStepPlanIsMadeSavedAndRunInOrder() {
        rowPanel { screen, activity ->
            screen.connect(ROW).let { monitor ->
                val decorView = activity.window.decorView
                screen.click("Distance")
                ComposeScreen(decorView).typeInto("Meters", "12")
                // The step is added and then Cancel clears the list, as the wait below confirms.
                screen.click("Add step")
                screen.waitForText("1. 12 m")
                screen.click("Cancel")
                screen.waitFor { "1. 12 m" !in it }

                // Three steps are added in all, the last two being 8 m with a note and 20 m.
                screen.click("Add step")
                ComposeScreen(decorView).typeInto("Meters", "8")
                ComposeScreen(decorView).typeInto("Step note", "steady")
                screen.click("Add step")
                ComposeScreen(decorView).typeInto("Meters", "20")
                screen.click("Add step")
                // Remove takes the first step out; the other two move up.
                screen.click("Remove")
                screen.waitFor { "1. 8 m \u2022 steady" in it && "2. 20 m" in it && "3. 20 m" !in it }

                // Make workout saves the plan and starts it, and the title joins the step
                // distances as "8 m + 20 m".
                screen.click("Make workout")
                screen.waitForText(WAITING)
                monitor.stroke(screen, 1, 4.0)
                // The 8 m reading completes step one. The panel then moves to the next step
                // instead of showing 0:02, so the timer wait is skipped.
                monitor.stroke(screen, 2, 8.0, endsStep = true)
                // The second step is armed once the first is done, and counts from there.
                screen.waitForText(WAITING)
                (3..7).forEach { monitor.stroke(screen, it, it * 4.0, elapsed = it - 2) }
            }
            // The wait stays inside rowPanel, so the activity is still alive while the save
            // finishes.
            waitForSession { it.title == "RowErg 28 m" }
        }
        val bundle = bundleOf(waitForSession { it.title == "RowErg 28 m" })
        val plan = bundle.plan!!
        assertEquals(plan.id, bundle.execution.planId)
        assertEquals("8 m + 20 m", bundle.execution.title)
        assertEquals(listOf(8.0, 20.0), plan.steps.map { it.target.distanceMeters })
        assertEquals("steady", plan.steps.first().instruction)
        // The efforts follow the plan's step order, one effort per step.
        assertEquals(plan.steps.map { it.id }, bundle.efforts.map { it.stepId })
        assertEquals(listOf(8.0, 20.0), bundle.efforts.map { it.distanceMeters })
    }

    @Test
    fun ergAnalyticsShowFromTheStrokesOnlyWhileEnabled() {
        rowPanel { screen, _ ->
            val monitor = screen.connect(ROW)
            screen.click("Start workout")
            screen.waitForText(WAITING)
            // 30 strokes a minute: a 0.68 s drive in a 2 s stroke.
            (1..3).forEach { monitor.stroke(screen, it, it * 4.0, strokeRate = 30) }
            val texts = screen.waitForText("Erg analytics")
            // A drive of 0.68 s and a recovery of 2 − 0.68 = 1.32 s show as 0.7 s and 1.3 s. The
            // ratio is 1.32 / 0.68 ≈ 1.94, shown as "1 : 1.9".
            assertTrue(texts.toString(), "Drive 0.7s" in texts && "Recovery 1.3s" in texts && "1 : 1.9" in texts)
            assertTrue(texts.toString(), "30.0 spm/rpm" in texts)

            val settings = app.container.userSettingsStore.settings.value
            // The settings store is changed directly, and the panel hides analytics while the
            // timer stays.
            app.container.userSettingsStore.update(settings.copy(ergAnalyticsEnabled = false))
            val hidden = screen.waitFor { "Erg analytics" !in it }
            assertFalse(hidden.toString(), "Drive 0.7s" in hidden)
            assertTrue(hidden.toString(), "0:03" in hidden)
        }
    }

    // ---------------------------------------------------------------- the app and the monitor

    private fun rowPanel(block: (ComposeScreen, MainActivity) -> Unit) {
        // use closes the activity controller once the block returns, even when an assertion fails
        // inside it.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            // Waits for the home screen, then goes through the Row tab and Start Row to reach the
            // PM5 panel.
            screen.waitForText("Start Run")
            screen.click("Row")
            screen.click("Start Row")
            screen.waitForText("PM5")
            screen.click("PM5")
            block(screen, controller.get())
        }
    }

    /** Scans, connects [pm5] and offers its rowing and control services as the monitor does. */
    private fun ComposeScreen.connect(pm5: Pm5): Monitor {
        // The name is set on the shadow device so the scan result shows it, and the Connect
        // button's label includes it.
        val device = adapter.getRemoteDevice(pm5.address)
        shadowOf(device).setName(pm5.name)
        click("Scan for PM5")
        // Clicking Scan registers exactly one callback, and single() enforces that. The result's
        // RSSI of −60 is why the button reads "(-60 dBm)".
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -60, 0L))
        click("Connect ${pm5.name} (-60 dBm)")
        // The newest GATT is the one that the Connect click opened.
        val gatt = shadowOf(device).bluetoothGatts.last()
        val (generalStatus, status1) = offerPm5Services(gatt, device.address)
        // The panel reports a connection only once services are discovered and notifications are
        // on.
        waitForText("${pm5.label} connected. Live data notifications enabled.")
        return Monitor(gatt, generalStatus, status1)
    }

    /**
     * name and address identify the device; label is the machine name that the panel shows in its
     * messages.
     */
    private class Pm5(val name: String, val address: String, val label: String)

    /**
     * Holds the GATT and the two status characteristics that offerPm5Services returned. stroke
     * sends its packets through them.
     */
    private class Monitor(val gatt: BluetoothGatt, val generalStatus: BluetoothGattCharacteristic, val status1: BluetoothGattCharacteristic) {
        /**
         * The monitor at [second] and [meters] (with a stroke rate when given); returns once the
         * panel shows the piece at [elapsed] seconds, unless the stroke ends a plan step.
         */
        fun stroke(screen: ComposeScreen, second: Int, meters: Double, elapsed: Int = second, strokeRate: Int? = null, endsStep: Boolean = false) {
            // Seconds are sent as centiseconds and metres as decimetres. For example, stroke 3 at
            // 12.0 m sends 300 and 120.
            notify(generalStatus, generalStatus(second * 100, (meters * 10).toInt()))
            // Additional status is sent only with a stroke rate: 4 000 mm/s, 150 bpm, and a 12 500
            // centisecond (2:05.0) pace.
            strokeRate?.let { notify(status1, additionalStatus1(second * 100, 4_000, it, 150, 12_500)) }
            // The timer text is zero-padded to two digits, so elapsed 5 waits for "0:05".
            if (!endsStep) screen.waitForText("0:%02d".format(elapsed))
        }

        private fun notify(characteristic: BluetoothGattCharacteristic, value: ByteArray) = notifyPm5(gatt, characteristic, value)
    }

    /**
     * Waits for the latest dialog to show, then for its merge question, before returning a screen
     * scoped to that dialog's window.
     */
    private fun dialog(): ComposeScreen {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ComposeScreen((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView).also { it.waitForText("Merge ERG workouts?") }
    }

    /**
     * The part of stateLabel after "execution=" must be exactly a UUID, or the parse throws. A
     * missing bundle fails on the !!.
     */
    private fun bundleOf(entry: SessionSummary): WorkoutExecutionBundle {
        val executionId = UUID.fromString(entry.stateLabel.substringAfter("execution="))
        return runBlocking { app.container.workoutRepository.workoutExecutionBundle(executionId) }!!
    }

    /**
     * The session list is read again on each poll, and the first summary that matches is returned.
     */
    private fun waitForSession(match: (SessionSummary) -> Boolean): SessionSummary {
        var found: SessionSummary? = null
        waitUntil {
            found = runBlocking { app.container.repository.observeSessions().first() }.firstOrNull(match)
            found != null
        }
        return found!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        // The 30 s limit uses the wall clock. On timeout, the error includes the state of the
        // unique "bravifen.sync" work.
        val deadline = System.currentTimeMillis() + 30_000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) {
                "Timed out; sync work: ${WorkManager.getInstance(app).getWorkInfosForUniqueWork("bravifen.sync").get()}"
            }
            // The clock moves as it would between frames, so delayed main-thread work runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Sleeping lets background threads, such as sync work and HTTP calls, make progress
            // between polls.
            Thread.sleep(20)
        }
    }


    /**
     * The two monitors differ in name, address and the label that the panel shows.
     */
    private companion object {
        val ROW = Pm5("PM5 430000 Row", "C2:00:00:00:00:01", "RowErg")
        val SKI = Pm5("PM5 430001 Ski", "C2:00:00:00:00:02", "SkiErg")
        /**
         * The text ends in a single ellipsis character, not three dots.
         */
        const val WAITING = "Waiting for the first stroke\u2026"
    }
}
