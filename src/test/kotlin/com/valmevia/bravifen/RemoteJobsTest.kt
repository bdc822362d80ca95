package com.valmevia.bravifen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.LiveLocationPrecision
import com.bravifen.core.model.LiveLocationScope
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.feedback.FeedbackAttachment
import com.valmevia.bravifen.reporting.AppReportClient
import com.valmevia.bravifen.settings.SavedSegmentRecord
import com.valmevia.bravifen.settings.SavedSegmentSyncState
import com.valmevia.bravifen.settings.SavedSegmentsStore
import com.valmevia.bravifen.smashrun.SmashrunUploader
import com.valmevia.bravifen.sync.LiveStartRequest
import com.valmevia.bravifen.sync.LiveUpdateRequest
import com.valmevia.bravifen.sync.canSaveSegments
import com.valmevia.bravifen.ui.MainViewModel
import com.valmevia.bravifen.ui.deleteSegmentRecord
import com.valmevia.bravifen.ui.registerOnBravifenTop
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Each remote job of the phone app, from MainActivity's own model to the stand-in server and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class RemoteJobsTest {
    /**
     * A getter rather than a stored value, because each test gets a new application and this must
     * always return the current one.
     */
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()
    private val server get() = StandInApp.server
    /**
     * Two minutes in the past, so the five fixes (offsets 0 to 20 s) all carry timestamps before
     * now.
     */
    private val startedAt = System.currentTimeMillis() - 120_000L

    @Before
    fun onboarded() {
        // Every test starts from an onboarded app in offline mode; the feedback test relies on
        // this through the app_mode it expects.
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
    }

    private fun withApp(test: (ActivityController<MainActivity>, MainViewModel) -> Unit) {
        // setup() creates, starts and resumes the activity, and use closes the controller when the
        // test body returns or throws.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            test(controller, controller.get().getViewModel())
        }
    }

    /**
     * Polls a condition for up to 15 s and fails with an IllegalStateException that names what was
     * awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what" }
            // Each round runs the main looper's pending messages and then sleeps 20 ms, so work on
            // other threads can progress and post back before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The timeout label includes the current message, so a failure shows what the app said
     * instead.
     */
    private fun MainViewModel.awaitMessage(message: String) =
        waitUntil("\"$message\" (now \"${exportMessage.value}\")") { exportMessage.value == message }

    /**
     * Signs in, and waits for the background sync that starts to finish: while it runs, the app
     * keeps it instead of queueing another, so what a test saves meanwhile waits for a later sync.
     */
    private fun register(model: MainViewModel, username: String) {
        // The email is built from the username and the display name is its upper-case form, which
        // is why another athlete sees "RJ_BO" in the live-sharing test.
        runBlocking { model.registerOnBravifenTop("$username@example.org", username, username.uppercase(), PASSWORD, PASSWORD) }
        // The export message is the assertion's text, so a failed sign-in reports the app's
        // reason.
        assertTrue(model.exportMessage.value, runBlocking { app.container.appPreferencesStore.preferences.first() }.portalConnection.isConnected)
        val work = WorkManager.getInstance(app)
        // all() is true on an empty list, so this also passes at once if no sync was queued under
        // that name.
        waitUntil("the first sync") { work.getWorkInfosForUniqueWork("bravifen.sync").get().all { it.state.isFinished } }
    }

    private fun connection(): PortalConnectionState = runBlocking { app.container.appPreferencesStore.preferences.first() }.portalConnection

    /** Signs in; the first sync sends the profile, and the portal's answer says it keeps segments. */
    private fun registerForSegments(model: MainViewModel, username: String): PortalConnectionState {
        register(model, username)
        // The permission arrives only after the portal answers the first sync, so the connection
        // is read again on each poll and not once after register.
        waitUntil("the segments permission") { connection().canSaveSegments() }
        return connection()
    }

    private fun segment(name: String) =
        SavedSegmentRecord(UUID.randomUUID().toString(), name, false, 400.0, System.currentTimeMillis(), listOf(LAT to LON, LAT + 0.0036 to LON))

    /** Settings' "Two-way sync", waited for until it reports. */
    private fun twoWaySync(model: MainViewModel) {
        // Clearing the message first keeps the wait from matching a report left by an earlier
        // sync. The "Syncing..." text is skipped because it only marks that the sync is still
        // running.
        model.exportMessage.value = null
        model.requestPortalSyncNow()
        waitUntil("the sync's report") { model.exportMessage.value.let { it != null && it != "Syncing with BraviFen.top..." } }
    }

    // A run as RecordingService drives the recording manager: started, one GPS fix every 5 s, stopped.
    private fun startRun(): Long {
        runBlocking { app.container.recordingManager.onServiceRecordingStarted(SportType.RUN) }
        // checkNotNull fails the test if starting the recording left no active session.
        return checkNotNull(app.container.recordingManager.activeRecording.value.sessionId)
    }

    private fun fix(sessionId: Long, index: Int) {
        // Each fix lies 12 / 111,195 degrees, about 12 m, further north than the last, so five
        // fixes span about 48 m at 2.4 m/s.
        val point = TrackPointEntity(
            sessionId = sessionId, timestampEpochMs = startedAt + index * 5_000L, latitude = LAT + index * 12.0 / 111_195.0,
            longitude = LON, altitudeMeters = 300.0 + index, accuracyMeters = 5f, speedMps = 2.4f,
        )
        runBlocking { app.container.recordingManager.onLocationSample(point) }
        // Advances the looper clock by 5 s and runs what falls due, as the real gap between GPS
        // fixes would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    private fun stopRun() = runBlocking { app.container.recordingManager.onStopped() }

    /**
     * Fixes 0 to 4, so a recorded run always has exactly five points, as the upload and Smashrun
     * tests assert.
     */
    private fun recordRun(): Long = startRun().also { id -> (0 until 5).forEach { fix(id, it) }; stopRun() }

    /** The browser's part of a partner sign-in: the stand-in's page signs in at once and redirects to the app. */
    private fun browserSignIn(authorizationUrl: String): String {
        assertTrue(authorizationUrl, authorizationUrl.startsWith(server.baseUrl + "/"))
        val connection = URL(authorizationUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            assertEquals(302, connection.responseCode)
            return connection.getHeaderField("Location")
        } finally {
            // Disconnects in finally, so a failed status assertion still releases the connection.
            connection.disconnect()
        }
    }

    @Test
    fun aRecordedRunIsUploadedAndRestoredWithItsTrackOnAFreshInstall() = withApp { _, model ->
        register(model, "rj_ana")
        val sessionId = recordRun()
        val recorded = checkNotNull(runBlocking { app.container.repository.sessionDetail(sessionId) })
        // Five fixes were sent, so five points must be stored locally before the upload is
        // checked.
        assertEquals(5, recorded.points.size)
        // Saving queues the run for the portal and the background sync sends it.
        waitUntil("the upload") { runBlocking { app.container.repository.sessionEntity(sessionId) }?.portalActivityId != null }
        val portalId = runBlocking { app.container.repository.sessionEntity(sessionId) }!!.portalActivityId!!

        // Nothing local and no account, as on a new phone; signing in restores the portal's copy.
        model.deleteSession(sessionId)
        // Signing out together with the deletion above leaves the app with no local run and no
        // account, as on a new phone.
        model.logoutFromBravifenTop()
        waitUntil("an empty, signed-out app") { model.uiState.value.sessions.isEmpty() && !model.uiState.value.portalConnection.isConnected }
        model.loginToBravifenTop("rj_ana", PASSWORD)
        waitUntil("the restored run") { model.uiState.value.sessions.isNotEmpty() }
        val restored = model.uiState.value.sessions.single()
        // The restored run is matched to the uploaded one through the portal activity id, not the
        // local session id, which changes on restore.
        assertEquals(portalId, runBlocking { app.container.repository.sessionEntity(restored.id) }!!.portalActivityId)
        assertEquals(SportType.RUN, restored.sportType)
        model.openDetail(restored.id)
        waitUntil("the restored detail") { model.uiState.value.selectedSessionDetail?.summary?.id == restored.id }
        val points = model.uiState.value.selectedSessionDetail!!.points
        // Timestamps and latitudes must survive the round trip exactly. Distance may differ by up
        // to half a metre, since it can be computed again from the points.
        assertEquals(recorded.points.map { it.timestampEpochMs }, points.map { it.timestampEpochMs })
        assertEquals(recorded.points.map { it.latitude }, points.map { it.latitude })
        assertEquals(recorded.summary.distanceMeters, restored.distanceMeters, 0.5)
    }

    @Test
    fun liveSharingStartsWithTheRunShowsWhoIsNearAndStopsWithIt() = withApp { _, model ->
        // Another athlete already shares a run in public where this one starts.
        val live = app.container.bravifenTopLiveService
        // Cy is registered through the auth service directly, not through the model, so the app's
        // own account stays free for rj_bo.
        val cy = runBlocking { app.container.bravifenTopAuthService.register("rj_cy@example.org", "rj_cy", "Cy Runs", PASSWORD) }.token!!
        runBlocking {
            val id = live.startSession(cy, LiveStartRequest(1L, SportType.RUN, "Cy", null, LiveLocationScope.PUBLIC, LiveLocationPrecision.EXACT)).liveSessionId!!
            assertTrue(live.updateLocation(cy, LiveUpdateRequest(id, 1L, System.currentTimeMillis(), LAT, LON, 5f, 800.0, 300L, 2.6)).success)
        }
        register(model, "rj_bo")
        // Sharing turned on with auto-start, so starting the run below begins live sharing without
        // any further call.
        app.container.userSettingsStore.update(
            app.container.userSettingsStore.settings.value.copy(liveLocationEnabled = true, liveLocationAutoStart = true, liveLocationScope = LiveLocationScope.PUBLIC),
        )

        val sessionId = startRun()
        fix(sessionId, 0)
        // A single fix is enough to send the first live update and fetch the group.
        waitUntil("the live update") { model.uiState.value.liveGroup.message == "Live group updated." }
        val group = model.uiState.value.liveGroup
        assertTrue(group.isSharing)
        assertEquals("Sharing with public", group.statusLabel)
        assertEquals(listOf("Cy Runs"), group.members.map { it.displayName })
        // Cy's side sees the newcomer under the upper-cased display name register gave it.
        assertEquals(listOf("RJ_BO"), runBlocking { live.nearby(cy, SportType.RUN) }.members.map { it.displayName })

        model.discoverNearbyAthletes()
        waitUntil("the nearby list") { model.uiState.value.socialLookup.message == "Nearby: Cy Runs" }

        (1 until 4).forEach { fix(sessionId, it) }
        stopRun()
        waitUntil("live sharing off") { !model.uiState.value.liveGroup.isSharing }
        assertEquals("Live sharing off", model.uiState.value.liveGroup.statusLabel)
        // After the run stops, Cy's nearby list is empty, so stopping also ends the session on the
        // server.
        assertEquals(emptyList<String>(), runBlocking { live.nearby(cy, SportType.RUN) }.members.map { it.displayName })
    }

    @Test
    fun stravaConnectsThroughItsDeepLinkAndTakesAnUpload() = withApp { controller, model ->
        // The built-in client: Strava sends the browser to the app's callback page, which hands on to the deep link.
        val redirect = browserSignIn(browserSignIn(checkNotNull(model.stravaAuthorizationUrl())))
        assertTrue(redirect, redirect.startsWith("bravifen://strava-auth?code="))
        // Hands the deep link to the running activity as a new intent, as the browser's redirect
        // would.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        model.awaitMessage("Connected Strava for Athlete.")
        val settings = app.container.userSettingsStore.settings.value
        assertTrue(settings.stravaAccessToken.isNotBlank() && settings.stravaRefreshToken.isNotBlank())
        assertEquals("activity:write,read", settings.stravaScope)

        val sessionId = recordRun()
        model.uploadSessionToStrava(app, sessionId)
        model.awaitMessage("Imported into Strava.")
        assertNotNull(runBlocking { app.container.repository.sessionEntity(sessionId) }!!.uploadedToStravaAtEpochMs)
        // The last upload is taken because the shared server also keeps uploads from earlier
        // tests.
        val upload = server.stravaUploads().last()
        assertEquals("gpx", upload.getString("data_type"))
        assertEquals("Recorded with BraviFen", upload.getString("description"))
        assertTrue(upload.getString("file_name").endsWith(".gpx"))
    }

    @Test
    fun smashrunSignInGivesTheTokenTheExportUses() = withApp { controller, model ->
        val redirect = browserSignIn(model.smashrunAuthorizationUrl())
        // Smashrun's redirect carries the token in the fragment, not a code in the query, so no
        // token exchange follows.
        assertTrue(redirect, redirect.startsWith("bravifen://smashrun-auth#access_token="))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        model.awaitMessage("Connected Smashrun.")

        val sessionId = recordRun()
        model.exportSessionToSmashrun(app, sessionId)
        model.awaitMessage("Uploaded to Smashrun.")
        assertNotNull(runBlocking { app.container.repository.sessionEntity(sessionId) }!!.uploadedToSmashrunAtEpochMs)
        val upload = server.smashrunUploads().last()
        // The server counted the five points that recordRun sent.
        assertEquals(5, upload.getInt("point_count"))
        assertEquals("Recorded with BraviFen", upload.getString("notes"))

        // A line break cannot travel in a header, so the upload fails with a message instead of throwing.
        val gpx = File(app.cacheDir, "notes.gpx").apply { writeText("<gpx/>") }
        assertFalse(runBlocking { SmashrunUploader().uploadGpx("token", gpx, "Run", "Felt good\nWindy") }.success)
    }

    @Test
    fun feedbackWithAScreenshotReachesTheIntake() = withApp { _, model ->
        val note = "The map froze after the tunnel (rj)."
        // The screenshot is 64 bytes (values 0 to 63), and the intake reports that same length.
        model.submitFeedback(note, FeedbackAttachment("screen.png", "image/png", ByteArray(64) { it.toByte() }))
        model.awaitMessage("Feedback sent. Thank you.")
        // Matched by message, because the shared server keeps other tests' feedback too.
        val received = server.feedback().single { it.getString("message") == note }
        assertEquals("feedback", received.getString("source"))
        assertEquals("offline", received.getString("app_mode"))
        assertEquals(AppReportClient.currentInstallId(), received.getString("install_id"))
        assertEquals(64, received.getInt("screenshot_bytes"))
    }

    @Test
    fun aWrongPasswordShowsTheServersAnswerAndStaysSignedOut() = withApp { _, model ->
        register(model, "rj_di")
        model.logoutFromBravifenTop()
        // The wrong-password attempt starts from a signed-out app with a known account.
        model.awaitMessage("Signed out of BraviFen.top.")

        model.loginToBravifenTop("rj_di", "not-the-password")
        model.awaitMessage("Wrong username/email or password.")
        // Stored preferences are checked, not just the message, to prove the failed login kept no
        // connection.
        assertFalse(runBlocking { app.container.appPreferencesStore.preferences.first() }.portalConnection.isConnected)
    }

    @Test
    fun aSegmentSavedWhileThePortalFailsReachesItWithTheNextSync() = withApp { _, model ->
        val portal = registerForSegments(model, "rj_eve")
        val store = SavedSegmentsStore(app)
        val service = app.container.savedSegmentsSyncService
        // Only the next request to the segments endpoint fails, so the save below fails and the
        // later sync succeeds.
        server.failNext("/api/segments.php")
        // As the detail screen saves one: on the portal first, then here.
        store.save(runBlocking { service.saveImmediately(segment("Hill"), portal) })
        assertEquals(SavedSegmentSyncState.FAILED, store.list().single().syncState)

        twoWaySync(model)
        val saved = store.list().single()
        assertEquals(SavedSegmentSyncState.SYNCED, saved.syncState)
        // The portal now holds exactly this one segment, with the id the store recorded.
        assertEquals(listOf(saved.portalId), runBlocking { service.list(portal) }.map { it.portalId })
    }

    @Test
    fun aDeleteThePortalRefusedIsFinishedByTheNextSync() = withApp { _, model ->
        val portal = registerForSegments(model, "rj_fay")
        val store = SavedSegmentsStore(app)
        val service = app.container.savedSegmentsSyncService
        store.save(runBlocking { service.saveImmediately(segment("Bridge"), portal) })
        server.failNext("/api/segments.php")
        // With the portal refusing the delete, the record stays locally as ORPHANED instead of
        // disappearing.
        runBlocking { deleteSegmentRecord(app, store.list().single(), portal, store, mutableStateOf(store.list())) }
        assertEquals(SavedSegmentSyncState.ORPHANED, store.list().single().syncState)

        twoWaySync(model)
        assertEquals(emptyList<SavedSegmentRecord>(), store.list())
        // The sync both removed the local record and finished the delete on the portal.
        assertEquals(0, runBlocking { service.list(portal) }.size)
    }

    @Test
    fun aSegmentSavedByTheAccountsOtherInstallArrivesWithTheArchiveRepair() = withApp { _, model ->
        val portal = registerForSegments(model, "rj_gus")
        // A second login to the same account yields another token and stands in for a second
        // install.
        val otherInstall = portal.copy(authToken = runBlocking { app.container.bravifenTopAuthService.login("rj_gus", PASSWORD) }.token)
        val saved = runBlocking { app.container.savedSegmentsSyncService.saveImmediately(segment("Ridge"), otherInstall) }

        model.requestPortalFullHistorySync()
        // The segment reaches this install only through the full-history sync, because this store
        // never saved it.
        waitUntil("the restored segment") { SavedSegmentsStore(app).list().isNotEmpty() }
        val restored = SavedSegmentsStore(app).list().single()
        assertEquals(saved.portalId, restored.portalId)
        assertEquals("Ridge", restored.name)
        assertEquals(SavedSegmentSyncState.SYNCED, restored.syncState)
    }

    @Test
    fun eachSyncOfTheDayKeepsTheDaysRewardedStepsAndAmount() = withApp { _, model ->
        register(model, "rj_hal")
        app.container.userSettingsStore.update(app.container.userSettingsStore.settings.value.copy(walkingAllDayStepTracking = true))
        // The day is keyed by its epoch day number, and the same day is written again on each
        // sync.
        val today = LocalDate.now().toEpochDay()
        fun syncedDay(steps: Int): Pair<Int, Double> {
            runBlocking { app.container.stepRepository.recordStepsForDay(today, steps) }
            twoWaySync(model)
            val day = checkNotNull(runBlocking { app.container.stepRepository.getByEpochDay(today) })
            return day.rewardedSteps to day.projectedRewardSado
        }
        // The expected pairs show one unit of reward per 1,000 rewarded steps: 5,000 steps give
        // 5.0 and 7,400 give 7.4.
        assertEquals(5_000 to 5.0, syncedDay(5_000))
        assertEquals(7_400 to 7.4, syncedDay(7_400))
        // No new steps: the portal answers with the day as it stands and credits nothing more.
        assertEquals(7_400 to 7.4, syncedDay(7_400))
        // The balance is 7.4, not 5.0 + 7.4 + 7.4 = 19.8, so each sync replaces the day's credit
        // instead of adding to it.
        assertEquals(7.4, runBlocking { app.container.walletRepository.observeSummary().first() }.verifiedBalanceSado!!, 0.001)
    }

    private companion object {
        /**
         * Thirteen characters, above the 8-character minimum the registration check enforces.
         */
        const val PASSWORD = "long-enough-1"
        const val LAT = 46.05
        const val LON = 14.5
    }
}
