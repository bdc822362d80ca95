/*
 * Drives MainActivity's Compose screens under Robolectric, with runs stored straight into the
 * app's repository before launch so the screens read them at start. @Before completes onboarding
 * in offline mode, so the activity opens on the main screen with its Start Run button, which
 * launch waits for. ComposeScreen works the UI by clicking text and waiting for text. Results are
 * checked in the share intent and the file it points to, the view model's ui state, and the saved
 * segment store.
 */
package com.valmevia.bravifen.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.model.ActivityLap
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.SportType
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.ComposeScreen
import com.valmevia.bravifen.MainActivity
import com.valmevia.bravifen.StandInApp
import com.valmevia.bravifen.recording.ActivityLapSetJsonCodec
import com.valmevia.bravifen.settings.SavedSegmentSource
import com.valmevia.bravifen.settings.SavedSegmentsStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import kotlin.math.cos
import kotlin.math.sin

// A tall screen, so the history list shows its first activities under the summary cards.
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w411dp-h1400dp")
class HistoryScreensTest {
    /**
     * A getter, so each read fetches the application context again; it is always the same app.
     */
    private val app: BraviFenApp get() = ApplicationProvider.getApplicationContext()
    private val start = 1_700_000_000_000L

    @Before
    fun onboarded() {
        runBlocking { app.container.appPreferencesStore.completeOnboarding(AppMode.OFFLINE) }
    }

    // A 31-point run around a small loop, 20 s apart, with two heart-rate readings.
    private fun storeRun(title: String, lapSetsJson: String? = null): Long = runBlocking {
        val repository = app.container.repository
        val id = repository.createSession(
            ActivitySessionEntity(
                title = title, sportType = SportType.RUN, startTimeEpochMs = start, endTimeEpochMs = start + 600_000L,
                durationMillis = 600_000L, distanceMeters = 2_000.0, stateLabel = "Saved", lapSetsJson = lapSetsJson,
            ),
        )
        repository.insertTrackPoints(
            (0..30).map { i ->
                val angle = i * Math.PI / 5
                TrackPointEntity(
                    sessionId = id, timestampEpochMs = start + i * 20_000L, latitude = 46.05 + 0.001 * sin(angle),
                    longitude = 14.5 + 0.0015 * cos(angle), altitudeMeters = 300.0 + i, accuracyMeters = 5f, speedMps = 3.3f,
                )
            },
        )
        // HeartRateSampleEntity takes bpm before time; 130 and 150 give the "avg 140 • max 150"
        // shown in the detail screen.
        repository.insertHeartRateSamples(listOf(HeartRateSampleEntity(id, 130, start + 60_000L), HeartRateSampleEntity(id, 150, start + 120_000L)))
        id
    }

    private fun launch(block: (ComposeScreen, ActivityController<MainActivity>) -> Unit) {
        // use closes the controller when the block ends, even if an assertion throws.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = ComposeScreen(controller.get().window.decorView)
            screen.waitForText("Start Run")
            block(screen, controller)
        }
    }

    @Test
    fun aStoredRunShowsInHistoryAndItsDetailShowsItsMetrics() {
        storeRun("Lunch loop")
        launch { screen, _ ->
            screen.click("History")
            screen.waitForText("Lunch loop")
            screen.click("Details")
            val detail = screen.waitForText("Avg pace")
            // Each value follows from the stored run: 2,000 m is "2.00 km", 600,000 ms is "10:00",
            // 600 s over 2 km is "5:00/km", and 130 and 150 bpm average 140.
            assertTrue(detail.toString(), listOf("2.00 km", "10:00", "5:00/km", "avg 140 \u2022 max 150 bpm", "Speed", "Heart rate", "Route").all { it in detail })
            assertTrue(detail.toString(), "Pull watch HR into this activity" in detail)
        }
    }

    @Test
    fun exportSharesTheGpxAndSmashrunAsksToConnectFirst() {
        storeRun("Morning hills")
        launch { screen, _ ->
            screen.click("History")
            screen.waitForText("Morning hills")
            screen.click("Export")
            screen.waitForText("Share GPX")
            screen.click("Share GPX")
            // The status line starting "GPX ready: " marks the moment the share intent has been
            // started.
            screen.waitFor { texts -> texts.any { it.startsWith("GPX ready: ") } }

            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/gpx+xml", send.type)
            @Suppress("DEPRECATION")
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.valmevia.bravifen.fileprovider", uri.authority)
            // The provider shares the app's cache folder "exports/" under the same path.
            val gpx = File(app.cacheDir, uri.path!!.removePrefix("/")).readText()
            // One trkpt per stored point, 31 in all.
            assertEquals(31, Regex("<trkpt\\b").findAll(gpx).count())

            screen.click("Upload to Smashrun")
            screen.waitForText("Connect Smashrun in Settings first.")
            // Nothing is uploaded under this title when the connection is missing.
            assertTrue(StandInApp.server.smashrunUploads().none { it.optString("name") == "Morning hills" })
        }
    }

    @Test
    fun aRouteChosenInRoutesGuidesTheNextStartUntilCleared() {
        val id = storeRun("River path")
        launch { screen, controller ->
            screen.click("Routes")
            screen.waitForText("River path")
            screen.click("Follow")
            screen.waitForText("Route guide: River path")
            // The chosen guide route id is the stored session's id.
            assertEquals(id, controller.get().getViewModel().uiState.value.selectedGuideRouteId)

            screen.click("Routes")
            screen.waitForText("Following")
            screen.click("Clear route guide")
            screen.waitForText("Route guide cleared.")
            // Clearing the guide sets the id back to null.
            assertEquals(null, controller.get().getViewModel().uiState.value.selectedGuideRouteId)
        }
    }

    @Test
    fun lapsSortByDistanceAndTheChosenLapIsSavedAsASegment() {
        // Lap distances are 410, 398 and 402 m, so sorting by distance puts A2 (398) first, then
        // A3 (402) and A1 (410).
        val laps = listOf(
            ActivityLap(1, 0, 10, 410.0, 100_000L, 3.0, 20.0),
            ActivityLap(2, 10, 20, 398.0, 95_000L, 4.0, 20.0),
            ActivityLap(3, 20, 30, 402.0, 90_000L, 2.0, 20.0),
        )
        // The set is labelled "A", so its laps show as A1 to A3.
        storeRun("Track repeats", ActivityLapSetJsonCodec.encode(listOf(ActivityLapSet("A", 402.0, laps))))
        launch { screen, _ ->
            screen.click("History")
            screen.waitForText("Track repeats")
            screen.click("Details")
            screen.waitForText("A3")
            fun lapOrder() = screen.texts().filter { it in listOf("A1", "A2", "A3") }
            assertEquals(listOf("A1", "A2", "A3"), lapOrder())
            screen.click("Distance")
            assertEquals(listOf("A2", "A3", "A1"), lapOrder())
            // The same column again reverses the order.
            screen.click("Distance \u2191")
            assertEquals(listOf("A1", "A3", "A2"), lapOrder())

            screen.click("A2")
            // Lap 2 is 398 m, shown as 0.40 km, and 95,000 ms, shown as 01:35.
            screen.waitForText("Lap 2 of 3 in set A: 0.40 km \u2022 01:35")
            screen.click("New")
            screen.waitFor { ShadowDialog.getLatestDialog() != null }
            // The dialog has its own window, so a second ComposeScreen is read from that window's
            // decor view.
            val dialog = ComposeScreen((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView)
            dialog.waitForText("Segment name")
            // The name field starts with a name for the lap, so it can be saved at once.
            dialog.click("Save")
            screen.waitForText("0.40 km \u2022 lap \u2022 unsynced")
            val saved = SavedSegmentsStore(app).list().single()
            assertEquals("Track repeats lap A2", saved.name)
            assertEquals(SavedSegmentSource.LAP, saved.sourceType)
            // The segment holds 11 points, matching lap 2's 10 to 20 range counted with both ends.
            assertEquals(11, saved.points.size)
        }
    }
}
