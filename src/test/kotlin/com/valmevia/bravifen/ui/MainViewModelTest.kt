/*
 * Unit tests of MainViewModel, built from the real dependencies in StandInApp's container. The
 * tests call its public methods and then check the results in uiState and exportMessage, in the
 * preference and settings stores, or on StandInApp's server. Many of these methods return before
 * their work is done, so waitUntil polls a condition and idles the main looper between checks.
 * Each test gets a new view model in setUp, whose uiState is kept collected, and tearDown cancels
 * its scope.
 */
package com.valmevia.bravifen.ui

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.BikeDrivetrain
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.reporting.AppReportClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class MainViewModelTest {
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()
    /**
     * Set in setUp before every test.
     */
    private lateinit var model: MainViewModel

    @Before
    fun setUp() {
        val container = app.container
        // Named arguments let the list be matched against the constructor regardless of parameter
        // order.
        model = MainViewModel(
            repository = container.repository,
            recordingManager = container.recordingManager,
            appPreferencesStore = container.appPreferencesStore,
            billingRepository = container.billingRepository,
            userSettingsStore = container.userSettingsStore,
            stepRepository = container.stepRepository,
            walletRepository = container.walletRepository,
            syncQueueRepository = container.syncQueueRepository,
            workoutRepository = container.workoutRepository,
            syncCoordinator = container.syncCoordinator,
            authService = container.bravifenTopAuthService,
            socialService = container.bravifenTopSocialService,
            challengeService = container.bravifenTopChallengeService,
            activityRestoreService = container.bravifenTopActivityRestoreService,
            liveService = container.bravifenTopLiveService,
            feedbackSubmissionService = container.feedbackSubmissionService,
            antHeartRateSource = container.antHeartRateSource,
            bleHeartRateMonitor = container.bleHeartRateMonitor,
            variaRadarMonitor = container.variaRadarMonitor,
            motionSensor = container.cyclingCrankMotionSensor,
            stepSensor = container.runningStepSensor,
            backgroundWalkingController = container.backgroundWalkingController,
            rowingStrokeSensor = container.rowingStrokeSensor,
        )
        // uiState runs while someone collects it, as the activity does.
        model.viewModelScope.launch { model.uiState.collect {} }
    }

    @After
    fun tearDown() {
        // Tests never clear the view model, so its scope is cancelled by hand. This stops the
        // uiState collector and any work the test left running.
        model.viewModelScope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }

    /**
     * The condition is checked, the main looper is drained so posted work runs, and the loop
     * sleeps 20 ms to let background threads progress. With the default 10 000 ms this makes about
     * 500 polls; a timeout fails with the current uiState in the message.
     */
    private fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out; state is ${model.uiState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun gearShiftsPickTheNeighbouringRingAndClampTheCassette() {
        // The chainrings are deliberately out of order: index 1 is 34 teeth and cog index 0 is the
        // 11-tooth cog.
        model.updateBikeSetup(BikeDrivetrain(chainrings = listOf(50, 34, 39), cassette = listOf(11, 13, 15), wheelCircumferenceMeters = 2.1, selectedChainringIndex = 1, selectedCogIndex = 0))
        // Waiting here makes sure the shifts below act on this setup and not on the previous one.
        waitUntil { model.uiState.value.bikeSetup.chainrings == listOf(50, 34, 39) }

        // From 34 teeth the next larger ring is 39, not the first larger one in the list.
        model.shiftFrontChainringLarger()
        waitUntil { model.uiState.value.bikeSetup.selectedChainringIndex == 2 }
        model.shiftFrontChainringSmaller()
        waitUntil { model.uiState.value.bikeSetup.selectedChainringIndex == 1 }
        // The smallest ring has nothing smaller; the wheel of rings wraps around.
        model.shiftFrontChainringSmaller()
        // Cycling goes up by size, from 34 to 39 at index 2.
        model.cycleFrontChainring()
        waitUntil { model.uiState.value.bikeSetup.selectedChainringIndex == 2 }
        // From 39 the next larger ring is 50 at index 0.
        model.cycleFrontChainring()
        waitUntil { model.uiState.value.bikeSetup.selectedChainringIndex == 0 }

        // Cog 0 (11 teeth) is the hardest gear, so shifting harder stays at 0. The three easier
        // shifts go to 1, then 2, then stay at 2, the last cassette index.
        model.shiftRearGearHarder()
        model.shiftRearGearEasier()
        model.shiftRearGearEasier()
        model.shiftRearGearEasier()
        waitUntil { model.uiState.value.bikeSetup.selectedCogIndex == 2 }
        // The chosen gear is kept in the profile, so the next start uses it.
        assertEquals(2, app.container.userSettingsStore.settings.value.bikeSelectedCogIndex)
        assertEquals(0, app.container.userSettingsStore.settings.value.bikeSelectedChainringIndex)
    }

    @Test
    fun registeringConnectsTheAccountAndAnnouncesEachActivityOnce() {
        // registerOnBravifenTop suspends, so runBlocking waits for it to finish. The first
        // attempt, with password "short", must leave the portal disconnected and put a non-blank
        // reason in exportMessage.
        runBlocking { model.registerOnBravifenTop("ana@example.org", "Ana_Runs", "Ana", "short", "short") }
        assertFalse(runBlocking { app.container.appPreferencesStore.preferences.first() }.portalConnection.isConnected)
        assertTrue(model.exportMessage.value.orEmpty(), model.exportMessage.value.orEmpty().isNotBlank())

        runBlocking { model.registerOnBravifenTop("ana@example.org", "Ana_Runs", "Ana", "long-enough-1", "long-enough-1") }
        val preferences = runBlocking { app.container.appPreferencesStore.preferences.first() }
        assertTrue(preferences.portalConnection.isConnected)
        // The username is stored in lower case: "Ana_Runs" becomes "ana_runs".
        assertEquals("ana_runs", preferences.portalConnection.username)
        // A successful registration also switches the app to immersive mode.
        assertEquals(AppMode.IMMERSIVE, preferences.appMode)

        runBlocking {
            // The same session id (41) is announced twice, but only one post must come of it.
            model.postPortalActivityStatusIfAllowed(41L, SportType.RUN, started = true)
            model.postPortalActivityStatusIfAllowed(41L, SportType.RUN, started = true)
        }
        // Read the feed itself: the stream refreshes that registering started may still be in flight.
        val feed = runBlocking { app.container.bravifenTopSocialService.fetchFeed(preferences.portalConnection.authToken!!) }
        val posts = feed.posts.map { it.body }
        // The post body uses the display name "Ana" and the sport's label "Run".
        assertEquals(listOf("Ana started a new Run on BraviFen."), posts)
    }

    @Test
    fun signingInNeedsBothFieldsAndSigningOutForgetsTheAccount() {
        // loginToBravifenTop does not suspend, so its result is awaited through exportMessage. A
        // blank login is rejected before any portal call is made.
        model.loginToBravifenTop(" ", "secret")
        waitUntil { model.exportMessage.value == "Enter your BraviFen.top login and password first." }

        // Registering signs Bo in, so that signing out below has an account to forget.
        runBlocking { model.registerOnBravifenTop("bo@example.org", "bo_rides", "Bo", "long-enough-2", "long-enough-2") }
        model.logoutFromBravifenTop()
        waitUntil { model.exportMessage.value == "Signed out of BraviFen.top." }
        assertFalse(runBlocking { app.container.appPreferencesStore.preferences.first() }.portalConnection.isConnected)
        // Signing in with the registered username and password connects again and restores the
        // username in uiState.
        model.loginToBravifenTop("bo_rides", "long-enough-2")
        waitUntil { model.uiState.value.portalConnection.isConnected }
        assertEquals("bo_rides", model.uiState.value.portalConnection.username)
    }

    @Test
    fun freeBackupSendsOnlyTheLatestFiveActivities() {
        // Seven runs start one day apart, each with one track point. The returned ids are in
        // creation order, which is also the order of their start times.
        val ids = runBlocking {
            (1..7).map { day ->
                val start = 1_700_000_000_000L + day * 86_400_000L
                app.container.repository.createSession(
                    ActivitySessionEntity(sportType = SportType.RUN, startTimeEpochMs = start, endTimeEpochMs = start + 600_000L, durationMillis = 600_000L, distanceMeters = 2_000.0, stateLabel = "Saved"),
                ).also { id ->
                    app.container.repository.insertTrackPoints(
                        listOf(TrackPointEntity(sessionId = id, timestampEpochMs = start, latitude = 46.05, longitude = 14.5, altitudeMeters = 300.0, accuracyMeters = 5f, speedMps = 3f)),
                    )
                }
            }
        }
        model.backupAllActivities()
        // Waiting for either outcome lets a failed backup show up in the assertions below instead
        // of as a timeout.
        waitUntil { model.exportMessage.value?.startsWith("Backup stored") == true || model.exportMessage.value?.startsWith("Backup failed") == true }
        // StandInApp's server stores the backup under the install id, and the "sessions" object is
        // keyed by session id.
        val backup = StandInApp.server.backup(AppReportClient.currentInstallId()!!)!!
        val stored = backup.getJSONObject("sessions").keys().asSequence().map { it.toLong() }.toSet()
        // Only the five newest runs (days 3 to 7) are sent; the two oldest ids are left out.
        assertEquals(ids.takeLast(5).toSet(), stored)
    }

    @Test
    fun deletingTheOpenActivityReturnsToHistoryWithoutIt() {
        val id = runBlocking {
            app.container.repository.createSession(
                ActivitySessionEntity(sportType = SportType.WALKING, startTimeEpochMs = 1_700_000_000_000L, stateLabel = "Saved"),
            )
        }
        model.openDetail(id)
        // deleteSession is called only once the detail is open, so the test covers deleting the
        // activity that is currently shown.
        waitUntil { model.uiState.value.selectedSessionDetail?.summary?.id == id }
        model.deleteSession(id)
        // After deleting, the screen returns to History, and the list no longer contains the
        // deleted id.
        waitUntil { model.uiState.value.currentScreen == Screen.History && model.uiState.value.sessions.none { it.id == id } }
        assertEquals(null, model.uiState.value.selectedSessionId)
    }
}
