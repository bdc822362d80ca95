/*
 * Robolectric tests that drive the phone app's Compose screens through ComposeScreen, finding
 * nodes by their visible text or field label. Each test builds MainActivity and waits for "Start
 * Run" so it knows the home screen is up before it clicks anywhere. Settings, theme, bike type and
 * portal login are checked again after the activity closes, either through a second launch or by
 * reading UserSettingsStore and appPreferencesStore directly. The @Before step marks onboarding
 * done, which lets every launch skip onboarding.
 */
package com.valmevia.bravifen.ui

import android.Manifest
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.AppThemeMode
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.ComposeScreen
import com.valmevia.bravifen.MainActivity
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.settings.UserSettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * `app` is read as a BraviFenApp, so the configured StandInApp has to be one; otherwise the
 * property getter fails with a cast error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class SettingsScreensTest {
    /**
     * A getter, so every access fetches the current application instance and casts it again.
     */
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()

    /**
     * Runs before each test, so each one starts from an onboarded OFFLINE state; the registration
     * test later asserts that this mode changed to IMMERSIVE.
     */
    @Before
    fun onboarded() {
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
    }

    @Test
    fun aSavedNameAndAChosenThemeAreKeptForTheNextStart() {
        // setup() creates, starts and resumes the activity, and `use` closes the controller when
        // the block ends, so the second launch below only sees what was persisted.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            screen.click("Settings")
            screen.waitForText("Save settings")
            // Fills the field labelled "First name"; the value is stored only by the following
            // "Save settings" click.
            ComposeScreen(controller.get().window.decorView).typeInto("First name", "Ana")
            screen.click("Save settings")
            // Picking Dark turns the theme toggle's label into "Use light theme", and the test
            // waits for that label as proof that dark mode is active.
            screen.click("Dark")
            screen.waitForText("Use light theme")
        }
        // A new activity with a new model reads what was saved.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val decorView = controller.get().window.decorView
            val screen = ComposeScreen(decorView)
            // The light-theme label shows before Settings is opened, so the dark theme was read
            // back at start-up and not only on the settings screen.
            screen.waitForText("Use light theme")
            screen.click("Settings")
            screen.waitForText("Save settings")
            assertEquals("Ana", fieldText(decorView, "First name"))
        }
        // A new store instance still holds both values, so they were written out and not just kept
        // by the activity's model.
        val stored = UserSettingsStore(app).settings.value
        assertEquals("Ana", stored.firstName)
        assertEquals(AppThemeMode.DARK, stored.appThemeMode)
        // Live location sharing turned off for every sport stays off for the next start.
        UserSettingsStore(app).update(stored.copy(liveLocationAllowedSports = emptySet()))
        assertEquals(emptySet<SportType>(), UserSettingsStore(app).settings.value.liveLocationAllowedSports)
    }

    @Test
    fun registrationShowsTheFirstMissingFieldThenRegistersAndLogsInOnThePortal() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val decorView = controller.get().window.decorView
            val screen = ComposeScreen(decorView)
            screen.waitForText("Start Run")
            screen.click("Settings")
            screen.waitForText("Save settings")
            screen.click("Sync")
            // Entering an address that has no account moves the form into registration.
            ComposeScreen(decorView).typeInto("Username or email", "lena.settings@example.com")
            screen.click("Continue")
            screen.waitForText("No account found. Complete the registration details.")
            // The username is filled in from the part of the address before "@".
            assertEquals("lena.settings", fieldText(decorView, "Username"))

            // Clearing the display name brings up its error, and filling it moves the message on
            // to the password rule, so only the first missing field is reported at a time.
            ComposeScreen(decorView).typeInto("Display name", "")
            screen.waitForText("Enter a display name.")
            ComposeScreen(decorView).typeInto("Display name", "Lena S")
            screen.waitForText("Password must contain at least 8 characters.")
            ComposeScreen(decorView).typeInto("Password", "long-enough")
            ComposeScreen(decorView).typeInto("Confirm password", "long-enough")
            screen.click("Create account")
            // The service's own message comes last, after the history restore and sync steps.
            assertTrue("Connected: Lena S" in screen.waitForText("Connected to BraviFen.top as Lena S."))

            // After logging out, the username is still in the field, so "Continue" finds the
            // account that was just created and asks only for the password.
            screen.click("Log out")
            screen.waitForText("Signed out of BraviFen.top.")
            screen.click("Continue")
            screen.waitForText("Account found. Enter your password.")
            ComposeScreen(decorView).typeInto("Password", "long-enough")
            screen.click("Log in")
            assertTrue("Connected: Lena S" in screen.waitForText("Connected to BraviFen.top as Lena S."))
        }
        // Read after the activity is closed, so connection state and app mode were saved.
        val preferences = runBlocking { app.container.appPreferencesStore.preferences.first() }
        assertTrue(preferences.portalConnection.isConnected)
        assertEquals(AppMode.IMMERSIVE, preferences.appMode)
    }

    @Test
    fun aBikeTypeOfErgGivesTheBikeDashboardItsPm5Tab() {
        // Grants location, activity-recognition, notification and Bluetooth permissions before any
        // activity is built, so the later Start Bike path already holds them.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
        )
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            screen.click("Settings")
            screen.waitForText("Save settings")
            ComposeScreen(controller.get().window.decorView).typeInto("Bike type", "ERG")
            screen.click("Save settings")
        }
        // The bike type is in the store once the first activity is closed, before the second
        // launch reads it.
        assertEquals("ERG", UserSettingsStore(app).settings.value.bikeType)
        // The second launch reads the saved bike type and starts a Bike session; the ERG-specific
        // tab label appears only when that type is set.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            screen.click("Bike")
            screen.click("Start Bike")
            screen.waitForText("PM5")
        }
    }

    @Test
    fun helpOpensATopicsSections() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            screen.click("Open BraviFen help")
            screen.waitForText("Galaxy Watch")
            // The topic's section text stays hidden until the topic itself is opened.
            assertTrue("Helper mode" !in screen.texts())
            screen.click("Galaxy Watch")
            screen.waitForText("Helper mode")
        }
    }

    /**
     * The sw600dp qualifier gives a tablet-width configuration, so help and about are reached from
     * the navigation rail layout.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun aTabletsNavigationRailOpensHelpAndAbout() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            screen.click("Open BraviFen help")
            screen.waitForText("Galaxy Watch")
            screen.click("About BraviFen")
            // The version text confirms the About screen opened.
            screen.waitForText("1.4.20 (378)")
        }
    }

    @Test
    fun aboutsUpdateCheckReportsThePublishedRelease() {
        // Published on the StandInApp server before launch, with a tag and build number above the
        // installed "1.4.20 (378)" shown at the next check.
        StandInApp.server.publishRelease("v1.4.21", 379, byteArrayOf(1, 2, 3), "Faster sync")
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            screen.click("About BraviFen")
            screen.waitForText("1.4.20 (378)")
            screen.click("Check updates")
            val about = screen.waitForText("Download APK")
            // The joined screen texts serve as the failure message, so a mismatch shows what About
            // actually displayed.
            assertTrue(about.toString(), "Update available: v1.4.21" in about && "Faster sync" in about)
        }
    }



    /**
     * Finds the text field with the given label and returns its EditableText semantics value, or
     * null if the node has none.
     */
    private fun fieldText(decorView: View, label: String): String? =
        ComposeScreen(decorView).textField(label).config.getOrNull(SemanticsProperties.EditableText)?.text
}
