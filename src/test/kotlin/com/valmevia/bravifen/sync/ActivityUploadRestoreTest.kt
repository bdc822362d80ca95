/*
 * Checks that a session survives the round trip through the portal's JSON form. toUploadPayload
 * builds the object sent on upload, and toPortalActivity reads that same object back as a restored
 * activity once an id is added to it. A second test checks that every SportType has one portal
 * token, carried by live-start requests and mapped back by portalSportType.
 */
package com.valmevia.bravifen.sync

import android.app.Application
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.LiveLocationPrecision
import com.bravifen.core.model.LiveLocationScope
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.UserProfileSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityUploadRestoreTest {
    private val start = 1_700_000_000_000L

    private fun recordedRide(): SessionDetail {
        // Five points 10 s apart, 0.001° further north-east each; heart-rate samples fall 2 s
        // after each point.
        val points = (0 until 5).map { index ->
            TrackPoint(
                sessionId = 7L,
                timestampEpochMs = start + index * 10_000L,
                latitude = 46.05 + index * 0.001,
                longitude = 14.50 + index * 0.001,
                altitudeMeters = 300.0 + index,
                accuracyMeters = 4f,
                speedMps = 6f,
            )
        }
        return SessionDetail(
            summary = SessionSummary(
                id = 7L,
                title = "Morning ride",
                sportType = SportType.CYCLING,
                startTimeEpochMs = start,
                endTimeEpochMs = start + 40_000L,
                durationMillis = 40_000L,
                distanceMeters = 550.0,
                pointCount = points.size,
                elevationGainMeters = 4.0,
            ),
            points = points,
            heartRateSamples = points.map { HeartRateSample(7L, it.timestampEpochMs + 2_000L, 130) },
        )
    }

    @Test
    fun uploadedSessionComesBackFromRestoreWithItsRouteAndHeartRate() {
        val detail = recordedRide()
        val payload = detail.toUploadPayload(
            sourceApp = "BraviFen Android",
            sourceMode = detail.defaultSourceMode(),
            profileSettings = UserProfileSettings(),
            portalConnection = PortalConnectionState(isConnected = true, authToken = "t", installId = "install-1"),
        )
        // The portal stores the activity as sent and answers restore with it plus its own id.
        val restored = checkNotNull(payload.put("id", "portal-42").toPortalActivity())

        assertEquals("portal-42", restored.id)
        // The external id is built from the local session id 7.
        assertEquals("bravifen-session-7", restored.externalId)
        assertEquals(SportType.CYCLING, restored.sportType)
        assertEquals("Morning ride", restored.title)
        assertEquals(start, restored.startedAtMs)
        assertEquals(start + 40_000L, restored.endedAtMs)
        // The distance comes back as the summary's 550 m, not as a value recomputed from the five
        // points.
        assertEquals(550.0, restored.distanceMeters, 0.0)
        assertEquals(detail.points.map { it.timestampEpochMs }, restored.points.map { it.timestampMs })
        assertEquals(detail.points.map { it.latitude }, restored.points.map { it.latitude })
        assertEquals(detail.points.map { it.longitude }, restored.points.map { it.longitude })
        assertEquals(detail.points.map { it.altitudeMeters }, restored.points.map { it.altitudeMeters })
        // Each restored point carries 130 bpm although every sample is 2 s off its point, so
        // samples are matched to points, not required to share a time stamp.
        assertEquals(List(5) { 130 }, restored.points.map { it.heartRate })
    }

    @Test
    fun everySportTravelsUnderOneTokenForUploadLiveAndRestore() {
        SportType.values().forEach { sport ->
            val token = sport.toPortalSportType()
            // Only the sport matters here; the other arguments just fill the request.
            val live = LiveStartRequest(1L, sport, "Live", null, LiveLocationScope.FRIENDS, LiveLocationPrecision.EXACT).toJson()
            assertEquals(token, live.getString("sport_type"))
            // Mapping the token back must give the same sport, which also means no two sports
            // share a token: if they did, one of them would map back wrong.
            assertEquals(sport, portalSportType(token))
        }
    }
}
