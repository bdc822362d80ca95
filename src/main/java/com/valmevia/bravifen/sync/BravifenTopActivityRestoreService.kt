package com.valmevia.bravifen.sync

import com.valmevia.bravifen.data.StepRepository
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.SyncState
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BravifenTopActivityRestoreService(
    private val endpoint: String,
    private val repository: SessionRepository,
    private val stepRepository: StepRepository,
) {
    /**
     * Runs on the IO dispatcher because fetchPage blocks on the network.
     */
    suspend fun restoreAll(bearerToken: String): ActivityRestoreResult = withContext(Dispatchers.IO) {
        var offset = 0
        var page = 0
        var imported = 0
        var enriched = 0
        var steps = 0
        var portalTotal = 0

        // This caps a restore at MAX_PAGES × PAGE_SIZE = 200 × 10 = 2,000 portal entries, counting
        // daily summaries.
        while (page < MAX_PAGES) {
            val response = fetchPage(bearerToken, offset)
            when {
                // Earlier pages are already written and are not rolled back. Their counts are left
                // out of this result.
                response.unauthorized -> return@withContext ActivityRestoreResult(
                    success = false,
                    message = response.message,
                    needsLogin = true,
                )

                // Partial counts are reported, and sessions stored from earlier pages stay in
                // place.
                !response.success -> return@withContext ActivityRestoreResult(
                    success = false,
                    importedCount = imported,
                    enrichedCount = enriched,
                    stepDaysImported = steps,
                    total = portalTotal,
                    message = response.message,
                )
            }

            // Each page overwrites this, so the result carries the total from the last page read.
            portalTotal = response.total
            response.activities.forEach { activity ->
                if (activity.isDailyStepSummary) {
                    if (restoreDailyTotal(activity)) steps += 1
                    return@forEach
                }
                when (restoreActivity(activity)) {
                    RestoreMutation.CREATED -> imported += 1
                    RestoreMutation.ENRICHED -> enriched += 1
                    RestoreMutation.NONE -> Unit
                }
            }

            // A missing or unparseable next_offset marks the last page, which is the only path to
            // a successful result.
            val nextOffset = response.nextOffset
                ?: return@withContext successResult(imported, enriched, steps, portalTotal)
            // The cursor must strictly advance. A server that repeats or rewinds next_offset would
            // otherwise make the loop fetch the same pages until MAX_PAGES.
            if (nextOffset <= offset) {
                return@withContext ActivityRestoreResult(
                    success = false,
                    importedCount = imported,
                    enrichedCount = enriched,
                    stepDaysImported = steps,
                    total = portalTotal,
                    message = "BraviFen.top returned an invalid restore cursor.",
                )
            }
            offset = nextOffset
            page += 1
        }

        ActivityRestoreResult(
            success = false,
            importedCount = imported,
            enrichedCount = enriched,
            stepDaysImported = steps,
            total = portalTotal,
            message = "BraviFen.top restore exceeded the safety page limit.",
        )
    }

    private fun successResult(imported: Int, enriched: Int, steps: Int, total: Int): ActivityRestoreResult =
        ActivityRestoreResult(
            success = true,
            importedCount = imported,
            enrichedCount = enriched,
            stepDaysImported = steps,
            total = total,
            message = "Restored ${imported} activit${if (imported == 1) "y" else "ies"}, enriched $enriched, and synced $steps daily total${if (steps == 1) "" else "s"} from BraviFen.top.",
        )

    private suspend fun restoreDailyTotal(activity: PortalActivity): Boolean {
        // The date comes from the text after the last ':' in externalId, or the whole id if it has
        // no ':'. If that does not parse, the UTC date of the start time is used.
        val localDate = activity.externalId
            ?.let { runCatching { LocalDate.parse(it.substringAfterLast(':')) }.getOrNull() }
            ?: Instant.ofEpochMilli(activity.startedAtMs).atZone(ZoneOffset.UTC).toLocalDate()
        val steps = activity.stepCount
        return stepRepository.restorePortalSteps(
            epochDay = localDate.toEpochDay(),
            stepCount = steps ?: 0,
            goal = steps?.coerceIn(0, 15_000) ?: 0,
            verifiedSado = activity.verifiedScoreSado,
        )
    }

    private suspend fun restoreActivity(activity: PortalActivity): RestoreMutation {
        val marker = activity.externalId?.takeIf { it.isNotBlank() }?.let { "portal-external=$it" }
        val existingByPortal = repository.findByPortalActivityId(activity.id)
        val existingByMarker = marker?.let { repository.findSessionByStateMarker(it) }
        // Time overlap is only a fallback when neither the portal id nor the external marker finds
        // a session.
        val existingByOverlap = if (existingByPortal == null && existingByMarker == null) {
            repository.findOverlappingSession(
                sportType = activity.sportType,
                startedAtMs = activity.startedAtMs,
                endedAtMs = activity.endedAtMs,
                toleranceMs = 90_000L,
            )
        } else null
        // An overlapping session only counts when its duration and distance agree within about 3%.
        val existing = existingByPortal
            ?: existingByMarker
            ?: existingByOverlap?.takeIf { candidate ->
            val duration = kotlin.math.max(5_000L, (activity.durationMs * 0.03).toLong())
            // Tolerance is 3% with floors of 5 s and 20 m. For a 1 h, 10 km activity that allows
            // ±108,000 ms and ±300 m. For a 60 s, 200 m one, the floors of 5,000 ms and 20 m
            // apply.
            val distance = kotlin.math.max(20.0, activity.distanceMeters * 0.03)
            kotlin.math.abs(candidate.durationMillis - activity.durationMs) <= duration &&
                kotlin.math.abs(candidate.distanceMeters - activity.distanceMeters) <= distance
        }
        val origin = appendPortalStateMarkers(
            base = "Saved",
            originMarker = activity.originMarker(),
            externalMarker = marker,
            defaultMarker = "portal-restored",
        )
        val summaryChanged: Boolean
        val sessionId = if (existing != null) {
            val merged = mergePortalActivitySummary(
                local = existing,
                portal = activity,
                replaceSummary = existingByPortal != null || existingByMarker != null,
            )
            // The write is skipped when merging changes nothing, so a repeated restore leaves the
            // session untouched.
            summaryChanged = merged != existing
            if (summaryChanged) repository.updateSession(merged)
            existing.id
        } else {
            summaryChanged = true
            repository.createSession(
                ActivitySessionEntity(
                    title = activity.title,
                    sportType = activity.sportType,
                    startedAtEpochMs = activity.startedAtMs,
                    endedAtEpochMs = activity.endedAtMs,
                    durationMillis = activity.durationMs,
                    distanceMeters = activity.distanceMeters,
                    steps = activity.stepCount,
                    elevationGainMeters = activity.elevationGainMeters,
                    elevationLossMeters = activity.elevationLossMeters,
                    estimatedCalories = activity.verifiedScoreSado,
                    verifiedScoreSado = activity.verifiedScoreSado.takeIf { it > 0.0 },
                    portalActivityId = activity.id,
                    syncState = if (activity.verifiedScoreSado > 0.0) SyncState.VERIFIED else SyncState.SYNCED,
                    validationStatus = origin,
                    createdAtEpochMs = activity.createdAtMs,
                    updatedAtEpochMs = System.currentTimeMillis(),
                ),
            )
        }

        // Track points are deduplicated by timestamp against those already stored. Non-positive
        // timestamps are dropped.
        val existingTimes = repository.sessionDetail(sessionId)?.points
            ?.map { it.timestampEpochMs }
            ?.toHashSet()
            .orEmpty()
        val points = activity.points
            .filter { it.timestampMs > 0L && it.timestampMs !in existingTimes }
            .map {
                TrackPointEntity(
                    sessionId = sessionId,
                    timestampEpochMs = it.timestampMs,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    altitudeMeters = it.altitudeMeters,
                    horizontalAccuracyMeters = 20f,
                    speedMetersPerSecond = null,
                    cadenceRpm = it.cadenceRpm,
                    powerWatts = it.powerWatts,
                )
            }
        repository.insertTrackPoints(points)
        val existingHeart = repository.heartRateSampleTimestamps(sessionId).toHashSet()
        val heart = buildList {
            activity.points.forEach { point ->
                val bpm = point.heartRate?.takeIf { it > 0 } ?: return@forEach
                // add() returns false for a timestamp already present, so duplicate timestamps
                // within the same activity are also inserted only once.
                if (existingHeart.add(point.timestampMs)) {
                    add(HeartRateSampleEntity(0L, sessionId, point.timestampMs, bpm))
                }
            }
        }
        repository.insertHeartRateSamples(heart)
        return when {
            existing == null -> RestoreMutation.CREATED
            summaryChanged || points.isNotEmpty() || heart.isNotEmpty() -> RestoreMutation.ENRICHED
            else -> RestoreMutation.NONE
        }
    }

    private fun fetchPage(token: String, offset: Int): PortalRestorePage {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL("$endpoint?action=restore&limit=$PAGE_SIZE&offset=$offset").openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 15_000
                readTimeout = 45_000
                doInput = true
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Accept", "application/json")
            }
            val status = connection.responseCode
            // A null errorStream becomes an empty string, which fails JSON parsing and is reported
            // as unreadable with the status.
            val response = (if (status in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader()
                ?.use { it.readText() }
                .orEmpty()
            // 401 is checked before parsing, so an unreadable error body still yields a sign-in
            // prompt.
            if (status == 401) {
                PortalRestorePage(success = false, message = "Please sign in to BraviFen.top again.", unauthorized = true)
            } else {
                val json = runCatching { JSONObject(response) }.getOrNull()
                if (json == null) {
                    PortalRestorePage(success = false, message = "BraviFen.top returned an unreadable restore response ($status).")
                } else if (status !in 200..299 || !json.optBoolean("success")) {
                    val error = json.optString("error").ifBlank { "BraviFen.top restore failed ($status)." }
                    PortalRestorePage(success = false, message = error)
                } else {
                    val activities = buildList {
                        val array = json.optJSONArray("activities")
                        if (array != null) {
                            for (index in 0 until array.length()) {
                                array.optJSONObject(index)?.toPortalActivity()?.let { add(it) }
                            }
                        }
                    }
                    PortalRestorePage(
                        success = true,
                        activities = activities,
                        total = json.optInt("total", activities.size),
                        nextOffset = json.opt("next_offset")?.takeIf { it != JSONObject.NULL }?.toString()?.toIntOrNull(),
                    )
                }
            }
        } catch (error: IOException) {
            PortalRestorePage(success = false, message = error.portalRestoreNetworkFailureMessage())
        } finally {
            // Runs on success and on IOException alike, releasing the connection for every page.
            connection?.disconnect()
        }
    }

    private companion object {
        private const val PAGE_SIZE = 10
        private const val MAX_PAGES = 200
    }
}
