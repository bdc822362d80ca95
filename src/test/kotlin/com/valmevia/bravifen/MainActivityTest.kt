/*
 * Drives MainActivity under Robolectric with StandInApp and reads and taps its Compose UI through
 * ComposeScreen. The tests cover the first-start onboarding path, opening straight onto the start
 * screen when a session already exists, rejecting Strava and Smashrun OAuth redirects whose state
 * the phone did not issue or has already used, storing a Smashrun token taken from the redirect
 * fragment, the SHOW_RECORDING intent, and not handling a redirect a second time after the
 * activity is recreated. Persisted results are checked through the app container's preference and
 * settings stores.
 */
package com.valmevia.bravifen

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.SportType
import kotlinx.coroutines.flow.first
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
class MainActivityTest {
    /**
     * getApplicationContext casts to the requested type, so the configured application must be a
     * BraviFenApp for the container to be reached.
     */
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun firstStartGoesThroughOnboardingToTheStartScreen() {
        // setup drives the activity through create, start and resume. use tears the controller
        // down once the block ends.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Get Started")
            screen.click("Get Started")
            screen.waitForText("Choose Your Mode")
            // Offline is chosen unless the immersive card is tapped.
            screen.click("Continue")
            screen.click("Enter Offline Mode")

            val start = screen.waitForText("Start Run")
            // Passing the screen texts as the message shows what was on screen if the assertion
            // fails.
            assertTrue(start.toString(), "Choose an activity" in start)
            screen.click("Bike")
            screen.waitForText("Start Bike")
            // Onboarding must have left a persisted record: it is marked complete and the chosen
            // mode is OFFLINE.
            val preferences = runBlocking { app.container.appPreferencesStore.preferences.first() }
            assertTrue(preferences.onboardingComplete)
            assertEquals(AppMode.OFFLINE, preferences.appMode)
        }
    }

    @Test
    fun anInstallThatAlreadyHoldsASessionOpensOnStart() {
        // The session is stored before the activity starts, so the first screen is chosen with a
        // session already present.
        runBlocking {
            app.container.repository.createSession(
                ActivitySessionEntity(title = "Morning run", sportType = SportType.RUN, startTimeEpochMs = 1_000L, endTimeEpochMs = 61_000L, durationMillis = 60_000L, stateLabel = "saved"),
            )
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val start = ComposeScreen(controller.get().window.decorView).waitForText("Start Run")
            assertFalse(start.toString(), "Get Started" in start)
            // Skipping onboarding because a session exists does not mark onboarding complete in
            // preferences.
            assertFalse(runBlocking { app.container.appPreferencesStore.preferences.first() }.onboardingComplete)
        }
    }

    @Test
    fun oauthRedirectsWithAStateThisPhoneDidNotIssueAreRejected() {
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
        // The app never issued the state "not-ours", so the redirect is refused even though it
        // carries a code.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("bravifen://strava-auth?state=not-ours&code=abc&scope=read"))
        Robolectric.buildActivity(MainActivity::class.java, redirect).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Strava authorization expired or did not match this phone's request. Connect again.")

            // A state the phone did issue is used up by its redirect, so replaying it fails too.
            val model = controller.get().getViewModel()
            // Asking for the authorization URL makes the view model issue a state. It is read back
            // from the URL's query.
            val url = Uri.parse(model.stravaAuthorizationUrl())
            val state = url.getQueryParameter("state")
            // access_denied with a valid state gives the cancelled message. Sending the same
            // redirect again finds the state already used and gives the mismatch message.
            val denied = "bravifen://strava-auth?state=$state&error=access_denied"
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(denied)))
            screen.waitForText("Strava authorization was cancelled.")
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(denied)))
            screen.waitForText("Strava authorization expired or did not match this phone's request. Connect again.")

            // Smashrun redirects put their parameters in the fragment after "#", not in the query.
            // An unissued state there is refused in the same way.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("bravifen://smashrun-auth#access_token=t&state=not-ours")))
            screen.waitForText("Smashrun authorization expired or did not match this phone's request. Connect again.")
        }
    }

    @Test
    fun smashrunRedirectStoresItsTokenAndShowRecordingOpensTheDashboard() {
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            val state = Uri.parse(controller.get().getViewModel().smashrunAuthorizationUrl()).getQueryParameter("state")
            // The %20 is decoded to a space, so the stored token reads "abc def". expires_in of
            // 3,600 gives an expiry in epoch seconds that lies after the current time.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("bravifen://smashrun-auth#access_token=abc%20def&expires_in=3600&state=$state")))
            screen.waitForText("Connected Smashrun.")
            val settings = app.container.userSettingsStore.settings.value
            assertEquals("abc def", settings.smashrunAccessToken)
            assertTrue(settings.smashrunAccessTokenExpiresAtEpochSeconds!! > System.currentTimeMillis() / 1000)

            // A repeated key makes the whole fragment invalid.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("bravifen://smashrun-auth#access_token=a&access_token=b")))
            screen.waitForText("Smashrun returned an invalid authorization response. Connect again.")

            // An intent with only the SHOW_RECORDING action opens the dashboard, which shows its
            // "Exit dashboard" control.
            controller.newIntent(Intent("com.valmevia.bravifen.SHOW_RECORDING"))
            screen.waitForText("Exit dashboard")
        }
    }

    @Test
    fun aHandledRedirectIsNotHandledAgainWhenTheActivityIsRecreated() {
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
        // The first activity is used only to issue a Smashrun state and is closed. The state then
        // arrives in the second activity's launch intent.
        val state = Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            Uri.parse(controller.get().getViewModel().smashrunAuthorizationUrl()).getQueryParameter("state")
        }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("bravifen://smashrun-auth#access_token=abc&state=$state"))
        Robolectric.buildActivity(MainActivity::class.java, redirect).setup().use { controller ->
            assertEquals("Connected Smashrun.", controller.get().getViewModel().exportMessage.value)
            // A rotation keeps the redirect as the intent; its state is used up, so it is not read again.
            controller.recreate()
            // After recreation the message is unchanged rather than replaced by a mismatch error,
            // so the relaunched intent was not handled a second time.
            assertEquals("Connected Smashrun.", controller.get().getViewModel().exportMessage.value)
        }
    }
}
