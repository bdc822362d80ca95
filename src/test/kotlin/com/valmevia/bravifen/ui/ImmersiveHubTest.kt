/*
 * Robolectric tests of the hub screens MainActivity shows after immersive onboarding. Each test
 * first signs an athlete in through the portal services that StandInApp's container provides, then
 * opens the activity with hub and drives it through ComposeScreen clicks and text waits. Results
 * are checked twice: once in the rendered texts, and once by asking the portal services directly
 * with the athlete's token. The portal keeps its state across the tests of a run, so each test
 * registers usernames of its own, and the live-sharing test stops the sessions it started.
 */
package com.valmevia.bravifen.ui

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.LiveLocationPrecision
import com.bravifen.core.model.LiveLocationScope
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.ComposeScreen
import com.valmevia.bravifen.MainActivity
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.sync.LiveStartRequest
import com.valmevia.bravifen.sync.LiveUpdateRequest
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class ImmersiveHubTest {
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()

    /** Registers [username] on the stand-in portal and finishes onboarding in immersive mode with it. */
    private fun signedIn(username: String): String = runBlocking {
        // The display name is the username in upper case, so "hub_ed" becomes "HUB_ED", the name
        // the live-sharing test later expects in the nearby list.
        val auth = app.container.bravifenTopAuthService.register("$username@example.org", username, username.uppercase(), "long-enough-1")
        // A response without a token fails the test right away and shows the portal's message,
        // instead of letting a later screen wait time out.
        val token = checkNotNull(auth.token) { auth.message }
        // This must run before hub builds the activity, because the activity reads the stored mode
        // and connection when it starts.
        app.container.appPreferencesStore.completeOnboarding(
            AppMode.IMMERSIVE,
            PortalConnectionState(
                isConnected = true,
                accountId = auth.user?.id,
                username = auth.user?.username,
                displayName = auth.user?.displayName,
                authToken = token,
                installId = auth.installId,
                portalDeviceId = auth.portalDeviceId,
            ),
        )
        // The token is returned so tests can query the portal as this athlete, independently of
        // the UI.
        token
    }

    /**
     * setup() drives the activity to the resumed state, and use closes the controller even when
     * the test block throws.
     */
    private fun hub(test: (ComposeScreen, View) -> Unit) {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val decorView = controller.get().window.decorView
            val screen = ComposeScreen(decorView)
            // "Challenges" is taken as the sign that the hub has rendered; clicking before it
            // appears would race the first composition.
            screen.waitForText("Challenges")
            test(screen, decorView)
        }
    }

    @Test
    fun aPostShowsInTheStreamAndCanBeLiked() {
        signedIn("hub_ana")
        hub { screen, view ->
            screen.click("Activity")
            // Sharing with an empty box must show the prompt and post nothing.
            screen.click("Share")
            screen.waitForText("Write something to post first.")

            screen.typeInto("What did you do today?", "Tempo run along the river")
            screen.click("Share")
            // The block runs repeatedly over the current list of screen texts until both the post
            // and its Like button are shown, and returns that list.
            val stream = screen.waitFor { "Like" in it && "Tempo run along the river" in it }
            assertTrue(stream.toString(), "@hub_ana" in stream)

            screen.click("Like")
            val liked = screen.waitForText("Unlike")
            // `in` on the text list matches a whole element, so this needs a text that is exactly
            // "1", the like count.
            assertTrue(liked.toString(), "1" in liked)
        }
    }

    @Test
    fun anAthleteFoundByNameCanBeMadeAFriend() {
        val token = signedIn("hub_bo")
        // The second athlete exists only on the portal and is never onboarded in the app.
        runBlocking { app.container.bravifenTopAuthService.register("hub_cy@example.org", "hub_cy", "Cy Rides", "long-enough-1") }
        hub { screen, view ->
            screen.click("Social")
            screen.typeInto("Username, email, or id", "hub_cy")
            screen.click("Find / add")
            screen.waitForText("Cy Rides")

            // A friend is followed and made a teammate at once, on the portal as on screen.
            screen.click("Add friend")
            screen.waitForText("Remove friend")
            // The relationship is read from the portal with the first athlete's token, not from
            // the screen.
            val relationships = runBlocking { app.container.bravifenTopSocialService.lookupAthlete(token, "hub_cy") }.profile!!.relationships
            assertTrue(relationships.follow && relationships.teammate)
        }
    }

    @Test
    fun aChallengeJoinedFromItsDetailShowsAsJoined() {
        val token = signedIn("hub_di")
        hub { screen, _ ->
            screen.click("Details")
            screen.click("Accept challenge")
            screen.waitForText("Joined")
            screen.click("Close")
            // Home lists it by where it stands instead of its period.
            screen.waitForText("0% \u00b7 Joined")

            val challenges = runBlocking { app.container.bravifenTopChallengeService.listChallenges(token) }.challenges
            // Exactly one challenge is joined for this account, the one accepted above.
            assertEquals(1, challenges.count { it.joined })
        }
    }

    @Test
    fun stopLiveSharingEndsTheLiveSessionOfTheRunningActivity() {
        signedIn("hub_ed")
        // Another athlete shares a run where this one starts, and so sees who is live nearby.
        val live = app.container.bravifenTopLiveService
        // This athlete only watches, through the portal API, and never opens the app.
        val watcher = runBlocking { app.container.bravifenTopAuthService.register("hub_fa@example.org", "hub_fa", "Fa", "long-enough-1") }.token!!
        val watcherSession = runBlocking {
            // The watcher's session is placed at the same coordinates as the recording below, so
            // each athlete is near the other.
            val id = live.startSession(watcher, LiveStartRequest(1L, SportType.RUN, "Fa", null, LiveLocationScope.PUBLIC, LiveLocationPrecision.EXACT)).liveSessionId!!
            live.updateLocation(watcher, LiveUpdateRequest(id, 1L, System.currentTimeMillis(), 46.05, 14.5, 5f, 800.0, 300L, 2.6))
            id
        }
        val settingsStore = app.container.userSettingsStore
        // Auto-start and public scope are set before the activity starts, so that starting a
        // recording also starts live sharing.
        settingsStore.update(settingsStore.settings.value.copy(liveLocationEnabled = true, liveLocationAutoStart = true, liveLocationScope = LiveLocationScope.PUBLIC))
        hub { screen, _ ->
            val recordingManager = app.container.recordingManager
            // The recording is started through the manager rather than the Start screen, so no
            // service command has to be delivered.
            runBlocking { recordingManager.onServiceRecordingStarted(SportType.RUN) }
            val sessionId = checkNotNull(recordingManager.activeRecording.value.sessionId)
            runBlocking {
                // One fix at the watcher's location gives the live session a position that nearby
                // can match.
                recordingManager.onLocationSample(
                    TrackPointEntity(sessionId = sessionId, timestampEpochMs = System.currentTimeMillis(), latitude = 46.05, longitude = 14.5, altitudeMeters = 300.0, accuracyMeters = 5f, speedMps = 2.4f),
                )
            }
            screen.click("Social")
            screen.waitForText("Stop live sharing")
            // The watcher's own session does not appear in its nearby list; only HUB_ED does.
            assertEquals(listOf("HUB_ED"), runBlocking { live.nearby(watcher, SportType.RUN) }.members.map { it.displayName })

            screen.click("Stop live sharing")
            val after = screen.waitForText("Live sharing off")
            assertFalse(after.toString(), "Stop live sharing" in after)
            // Stopping from the Social screen also turns the stored live-location setting off, not
            // just the current session.
            assertFalse(settingsStore.settings.value.liveLocationEnabled)
            assertEquals(emptyList<String>(), runBlocking { live.nearby(watcher, SportType.RUN) }.members.map { it.displayName })
            // The stand-in serves every test of the run: nobody is left sharing where other tests look.
            runBlocking { recordingManager.onStopped(); live.stopSession(watcher, watcherSession, 1L) }
        }
    }

    @Test
    fun aCompletedChallengeShowsThePortalsMedalOnTheProfile() {
        val token = signedIn("hub_gu")
        val now = Instant.now()
        // The challenge window runs from an hour ago to a day ahead, so an activity from ten
        // minutes ago falls inside it.
        val challengeId = StandInApp.server.addChallenge("One walk today", "walking", "activity_count", 1.0, 1.0, now.minusSeconds(3_600), now.plusSeconds(86_400))
        runBlocking {
            assertTrue(app.container.bravifenTopChallengeService.joinChallenge(token, challengeId).success)
            val startedAt = now.minusSeconds(600).toEpochMilli()
            // The walk starts 600 s ago and lasts 300 000 ms (five minutes), so it ends five
            // minutes before now and lies within the challenge window.
            val walk = SessionSummary(id = 1L, sportType = SportType.WALKING, startTimeEpochMs = startedAt, endTimeEpochMs = startedAt + 300_000L, durationMillis = 300_000L, distanceMeters = 400.0, pointCount = 0)
            app.container.bravifenTopActivityUploadService.uploadActivity(token, SessionDetail(walk, emptyList()))
        }
        hub { screen, _ ->
            screen.click("Profile")
            // The medal is shown under the completed challenge's title.
            val profile = screen.waitForText("Medal")
            assertTrue(profile.toString(), "One walk today" in profile)
        }
    }

}
