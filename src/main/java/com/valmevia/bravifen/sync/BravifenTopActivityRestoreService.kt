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
import com.bravifen.core.model.SportType
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.OffsetDateTime
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * Restores the user's portal history into local storage page by page. Each portal activity becomes
 * either a daily step total through stepRepository or a session, with its track points and
 * heart-rate samples, through repository.
 */
class BravifenTopActivityRestoreService(
    private val endpoint: String,
    private val repository: SessionRepository,
    private val stepRepository: StepRepository,
) {
    /**
     * Offset starts at 0 and advances by the server's next_offset. The counters add up across
     * pages, and failure results still report what was written before the failure. Paging stops
     * when next_offset is missing (success), on any failed page, on a cursor that does not move
     * forward, or after MAX_PAGES pages.
     */
    suspend fun restoreAll(bearerToken: String): ActivityRestoreResult = withContext(Dispatchers.IO) {
        var offset = 0
        var page = 0
        var imported = 0
        var enriched = 0
        var steps = 0
        var portalTotal = 0

        while (page < MAX_PAGES) {
            val response = fetchPage(bearerToken, offset)
            when {
                // This result carries no counters, although sessions and step totals from earlier
                // pages have already been written.
                response.unauthorized -> return@withContext ActivityRestoreResult(
                    success = false,
                    message = response.message,
                    unauthorized = true,
                )

                !response.success -> return@withContext ActivityRestoreResult(
                    success = false,
                    importedActivities = imported,
                    enrichedActivities = enriched,
                    restoredDailyTotals = steps,
                    totalOnPortal = portalTotal,
                    message = response.message,
                )
            }

            // This is overwritten on every page, so the result reports the total sent with the
            // last page that was read.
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

            // A null next_offset marks the last page and ends the restore as a success.
            val nextOffset = response.nextOffset
                ?: return@withContext successResult(imported, enriched, steps, portalTotal)
            // A cursor that is equal to or behind the current offset would fetch the same page
            // again. For example, offset 20 with next_offset 20 stops here instead of looping.
            if (nextOffset <= offset) {
                return@withContext ActivityRestoreResult(
                    success = false,
                    importedActivities = imported,
                    enrichedActivities = enriched,
                    restoredDailyTotals = steps,
                    totalOnPortal = portalTotal,
                    message = "BraviFen.top returned an invalid restore cursor.",
                )
            }
            offset = nextOffset
            page += 1
        }

        // Reached only when all 200 allowed pages returned a forward-moving cursor. At 10 per
        // page, that is up to 2,000 entries.
        ActivityRestoreResult(
            success = false,
            importedActivities = imported,
            enrichedActivities = enriched,
            restoredDailyTotals = steps,
            totalOnPortal = portalTotal,
            message = "BraviFen.top restore exceeded the safety page limit.",
        )
    }

    /**
     * The counts choose the plural. imported 1 gives "activity" and any other value gives
     * "activities", and steps 1 drops the trailing "s".
     */
    private fun successResult(imported: Int, enriched: Int, steps: Int, total: Int): ActivityRestoreResult =
        ActivityRestoreResult(
            success = true,
            importedActivities = imported,
            enrichedActivities = enriched,
            restoredDailyTotals = steps,
            totalOnPortal = total,
            message = "Restored ${imported} activit${if (imported == 1) "y" else "ies"}, enriched $enriched, and synced $steps daily total${if (steps == 1) "" else "s"} from BraviFen.top.",
        )

    /**
     * The day comes from the text after the last colon of externalId when it parses as an ISO
     * date. Otherwise, or when there is no externalId, it is the UTC day of startedAtMs. The
     * return value is the repository's answer and is passed through unchanged.
     */
    private suspend fun restoreDailyTotal(activity: PortalActivity): Boolean {
        val localDate = activity.externalId
            ?.let { runCatching { LocalDate.parse(it.substringAfterLast(':')) }.getOrNull() }
            ?: Instant.ofEpochMilli(activity.startedAtMs).atZone(ZoneOffset.UTC).toLocalDate()
        // The reward is the step count clamped to 0..15,000. A count of 18,200 stores 18,200 total
        // and 15,000 rewarded, and a missing count stores 0 for both.
        val steps = activity.stepCount
        return stepRepository.restorePortalSteps(
            epochDay = localDate.toEpochDay(),
            totalSteps = steps ?: 0,
            rewardedSteps = steps?.coerceIn(0, 15_000) ?: 0,
            rewardSado = activity.verifiedScoreSado,
        )
    }

    /**
     * Finds the local session by portal id, then by the external-id state marker. Only when both
     * miss does it look for a same-sport session starting within 90 seconds. It then merges or
     * creates the session and adds any new samples.
     */
    private suspend fun restoreActivity(activity: PortalActivity): RestoreMutation {
        val marker = activity.externalId?.takeIf { it.isNotBlank() }?.let { "portal-external=$it" }
        val existingByPortal = repository.findByPortalActivityId(activity.id)
        val existingByMarker = marker?.let { repository.findSessionByStateMarker(it) }
        val existingByOverlap = if (existingByPortal == null && existingByMarker == null) {
            repository.findOverlappingSession(
                sportType = activity.sportType,
                startedAtMs = activity.startedAtMs,
                endedAtMs = activity.endedAtMs,
                startToleranceMs = 90_000L,
            )
        } else null
        // An overlapping session only counts when its duration and distance agree within about 3%.
        val existing = existingByPortal
            ?: existingByMarker
            ?: existingByOverlap?.takeIf { candidate ->
            val duration = kotlin.math.max(5_000L, (activity.durationMs * 0.03).toLong())
            // The tolerances are the larger of a floor and 3%. A 1-hour activity (3,600,000 ms)
            // allows 108,000 ms of difference, and 10 km allows 300 m. A 400 m activity still
            // allows the 20 m floor.
            val distance = kotlin.math.max(20.0, activity.distanceMeters * 0.03)
            kotlin.math.abs(candidate.durationMillis - activity.durationMs) <= duration &&
                kotlin.math.abs(candidate.distanceMeters - activity.distanceMeters) <= distance
        }
        // Gives "Saved" followed by each non-null marker in brackets, ending with
        // "[portal-restored]". It is used only as the label of a newly created session.
        val origin = appendPortalStateMarkers(
            "Saved",
            activity.originMarker(),
            marker,
            "portal-restored",
        )
        val summaryChanged: Boolean
        // A session matched only by overlap is merged with applyPortalSummary false. Its title,
        // times, distance and other summary fields therefore stay local, and only score, sync
        // state, portal id and markers change.
        val sessionId = if (existing != null) {
            val merged = mergePortalActivitySummary(
                existing = existing,
                activity = activity,
                applyPortalSummary = existingByPortal != null || existingByMarker != null,
            )
            // mergePortalActivitySummary returns an entity equal to the input when nothing
            // changed, so no update is written in that case.
            summaryChanged = merged != existing
            if (summaryChanged) repository.updateSession(merged)
            existing.id
        } else {
            // The verified score is stored only when it is positive, and it also decides VERIFIED
            // versus SYNCED. The projected score takes the portal value even when it is 0.
            summaryChanged = true
            repository.createSession(
                ActivitySessionEntity(
                    title = activity.title,
                    sportType = activity.sportType,
                    startTimeEpochMs = activity.startedAtMs,
                    endTimeEpochMs = activity.endedAtMs,
                    durationMillis = activity.durationMs,
                    distanceMeters = activity.distanceMeters,
                    stepCount = activity.stepCount,
                    elevationGainMeters = activity.elevationGainMeters,
                    elevationLossMeters = activity.elevationLossMeters,
                    projectedScoreSado = activity.verifiedScoreSado,
                    verifiedScoreSado = activity.verifiedScoreSado.takeIf { it > 0.0 },
                    portalActivityId = activity.id,
                    syncState = if (activity.verifiedScoreSado > 0.0) SyncState.VERIFIED else SyncState.SYNCED,
                    stateLabel = origin,
                    createdAtEpochMs = activity.createdAtMs,
                    updatedAtEpochMs = System.currentTimeMillis(),
                ),
            )
        }

        // Track points are skipped when their timestamp is not positive or already stored for the
        // session. A missing session detail gives an empty set, so every positive-timestamp point
        // is inserted.
        val existingTimes = repository.sessionDetail(sessionId)?.points
            ?.map { it.timestampEpochMs }
            ?.toHashSet()
            .orEmpty()
        val points = activity.points
            .filter { it.timestampMs > 0L && it.timestampMs !in existingTimes }
            .map {
                // The portal sends no accuracy or speed, so accuracy is fixed at 20 m and speed is
                // left null.
                TrackPointEntity(
                    sessionId = sessionId,
                    timestampEpochMs = it.timestampMs,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    altitudeMeters = it.altitudeMeters,
                    accuracyMeters = 20f,
                    speedMps = null,
                    cadenceRpm = it.cadenceRpm,
                    powerWatts = it.powerWatts,
                )
            }
        repository.insertTrackPoints(points)
        // HashSet.add returns false for a timestamp that is already stored or already taken
        // earlier in this list. This keeps at most one heart-rate sample per timestamp.
        val existingHeart = repository.heartRateSampleTimestamps(sessionId).toHashSet()
        val heart = buildList {
            activity.points.forEach { point ->
                val bpm = point.heartRate?.takeIf { it > 0 } ?: return@forEach
                if (existingHeart.add(point.timestampMs)) {
                    add(HeartRateSampleEntity(0L, sessionId, point.timestampMs, bpm))
                }
            }
        }
        repository.insertHeartRateSamples(heart)
        // CREATED wins for a new session. An existing one counts as ENRICHED if its summary
        // changed or any track point or heart sample was added, and NONE otherwise.
        return when {
            existing == null -> RestoreMutation.CREATED
            summaryChanged || points.isNotEmpty() || heart.isNotEmpty() -> RestoreMutation.ENRICHED
            else -> RestoreMutation.NONE
        }
    }

    /**
     * Requests one page of PAGE_SIZE entries at the given offset through the resolved endpoint,
     * with 15 s connect and 45 s read timeouts. Every outcome becomes a PortalRestorePage, and the
     * connection is disconnected in all cases.
     */
    private fun fetchPage(token: String, offset: Int): PortalRestorePage {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(ServiceEndpoints.resolve("$endpoint?action=restore&limit=$PAGE_SIZE&offset=$offset")).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 15_000
                readTimeout = 45_000
                doInput = true
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Accept", "application/json")
            }
            val status = connection.responseCode
            // Error bodies are read from errorStream. A null stream yields an empty string, which
            // then fails JSON parsing.
            val response = (if (status in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader()
                ?.use { it.readText() }
                .orEmpty()
            // A 401 is checked before the body is parsed, so it is reported as unauthorized
            // whatever the body contains.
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
                                // Entries that are not objects, or that lack an id or a parseable
                                // start, are skipped. A page can therefore yield fewer activities
                                // than it lists.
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
            // Only IOException is caught here. The message depends on its subtype.
            PortalRestorePage(success = false, message = portalRestoreNetworkFailureMessage(error))
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * PAGE_SIZE sets the limit query parameter, and MAX_PAGES bounds how many pages restoreAll
     * fetches.
     */
    private companion object {
        private const val PAGE_SIZE = 10
        private const val MAX_PAGES = 200
    }
}

/**
 * An unknown host is reported as unreachable and a socket timeout as no reply in time. Any other
 * IOException is reported as an interrupted connection.
 */
internal fun portalRestoreNetworkFailureMessage(error: IOException): String {
    return when (error) {
        is UnknownHostException ->
            "portal.example could not be reached. Check your internet connection and try syncing again."
        is SocketTimeoutException ->
            "portal.example did not respond in time. Your local data is safe; try syncing again later."
        else ->
            "The portal.example connection was interrupted. Your local data is safe; try syncing again later."
    }
}

/**
 * Appends each non-blank marker in brackets to the trimmed base label, unless it is already present.
 */
internal fun appendPortalStateMarkers(base: String, vararg markers: String?): String {
    // A blank base trims to "", and the blank filter below then drops it. Base "  " with marker
    // "x" gives "[x]" with no leading space.
    var result = base.trim()

    markers.filterNotNull().filter { it.isNotBlank() }.forEach { marker ->
        val bracketed = "[$marker]"
        // This is a substring check, so a marker already present anywhere in the label, such as
        // from an earlier restore, is not added twice.
        if (result.contains(bracketed)) return@forEach
        result = listOf(result, bracketed)
            .filter { it.isNotBlank() }
            .joinToString(" ")
    }

    return result
}

/**
 * Merges portal summary fields into a local activity.
 *
 * Summary fields (title, sport type, start/end time, duration, distance, step count and
 * elevation) are only taken from the portal when [applyPortalSummary] is set and the local
 * activity has no pending local changes; a missing portal step count keeps the local value.
 * The stored projected score is raised to the portal verified value when that is larger.
 * `updatedAtEpochMs` is set to [nowEpochMs] only when the merge changes the entity.
 */
internal fun mergePortalActivitySummary(
    existing: ActivitySessionEntity,
    activity: PortalActivity,
    applyPortalSummary: Boolean,
    nowEpochMs: Long = System.currentTimeMillis(),
): ActivitySessionEntity {
    // These four states mark a session whose local copy has not settled with the portal. The
    // summary is never overwritten for them.
    val pendingLocalSport = existing.syncState == SyncState.LOCAL_ONLY ||
        existing.syncState == SyncState.PENDING_UPLOAD ||
        existing.syncState == SyncState.SYNCING ||
        existing.syncState == SyncState.FAILED
    val applySummary = applyPortalSummary && !pendingLocalSport
    val originMarker = activity.originMarker()
    val externalId = activity.externalId?.takeIf { it.isNotBlank() }
    val externalMarker = externalId?.let { "portal-external=$it" }
    val stateLabel = appendPortalStateMarkers(
        existing.stateLabel,
        originMarker,
        externalMarker,
        "portal-restored",
    )
    // A positive portal score always gives VERIFIED, and an existing VERIFIED is never downgraded.
    // For example, a FAILED session with portal score 12.0 becomes VERIFIED, while with score 0 it
    // stays FAILED.
    val syncState = when {
        activity.verifiedScoreSado > 0.0 -> SyncState.VERIFIED
        existing.syncState == SyncState.VERIFIED -> SyncState.VERIFIED
        pendingLocalSport -> existing.syncState
        else -> SyncState.SYNCED
    }
    // Scores merge even when the summary is skipped. Local projected 8.0 with portal 12.0 gives
    // 12.0, and portal 0.0 keeps the local verified score.
    val updated = existing.copy(
        title = if (applySummary) activity.title else existing.title,
        sportType = if (applySummary) activity.sportType else existing.sportType,
        startTimeEpochMs = if (applySummary) activity.startedAtMs else existing.startTimeEpochMs,
        endTimeEpochMs = if (applySummary) activity.endedAtMs else existing.endTimeEpochMs,
        durationMillis = if (applySummary) activity.durationMs else existing.durationMillis,
        distanceMeters = if (applySummary) activity.distanceMeters else existing.distanceMeters,
        stepCount = if (applySummary) activity.stepCount ?: existing.stepCount else existing.stepCount,
        elevationGainMeters = if (applySummary) activity.elevationGainMeters else existing.elevationGainMeters,
        elevationLossMeters = if (applySummary) activity.elevationLossMeters else existing.elevationLossMeters,
        projectedScoreSado = maxOf(existing.projectedScoreSado, activity.verifiedScoreSado),
        verifiedScoreSado = activity.verifiedScoreSado.takeIf { it > 0.0 }
            ?: existing.verifiedScoreSado,
        portalActivityId = activity.id,
        syncState = syncState,
        stateLabel = stateLabel,
    )
    // An unchanged entity is returned as-is; otherwise the update time is stamped.
    return if (updated == existing) existing else updated.copy(updatedAtEpochMs = nowEpochMs)
}

/**
 * A clock moving backwards forces a pull instead of silently waiting out the interval.
 */
internal fun isPortalActivityPullDue(
    lastSuccessfulPullAtEpochMs: Long,
    nowEpochMs: Long,
    minimumIntervalMs: Long = 30 * 60 * 1_000L,
): Boolean {
    // A last pull at or below 0 counts as never pulled. With the default 30 minutes, last
    // 1,000,000 and now 2,800,000 differ by exactly 1,800,000 ms, so the pull is due.
    return lastSuccessfulPullAtEpochMs <= 0L ||
        nowEpochMs < lastSuccessfulPullAtEpochMs ||
        nowEpochMs - lastSuccessfulPullAtEpochMs >= minimumIntervalMs
}

/**
 * Returns null when id is blank or started_at is missing or unparseable. A negative
 * duration_seconds is clamped to 0 before scaling, and a missing ended_at is derived: 1,800
 * seconds gives an end 1,800,000 ms after the start.
 */
internal fun JSONObject.toPortalActivity(): PortalActivity? {
    val id = optString("id").takeIf { it.isNotBlank() } ?: return null
    val startedAtMs = optInstantMs("started_at") ?: return null
    val durationMs = optLong("duration_seconds", 0L).coerceAtLeast(0L) * 1_000L
    val endedAtMs = optInstantMs("ended_at") ?: (startedAtMs + durationMs)
    val trackPoints = buildList {
        val array = optJSONArray("track_points") ?: return@buildList
        for (index in 0 until array.length()) {
            // A track point is dropped if it is not an object, has no parseable recorded_at, or
            // lacks a finite lat or lng. The NaN default catches both missing and non-numeric
            // coordinates.
            val point = array.optJSONObject(index) ?: continue
            val recordedAtMs = point.optInstantMs("recorded_at") ?: continue
            val latitude = point.optDouble("lat", Double.NaN)
            val longitude = point.optDouble("lng", Double.NaN)
            if (!latitude.isFinite() || !longitude.isFinite()) continue
            add(
                PortalTrackPoint(
                    timestampMs = recordedAtMs,
                    latitude = latitude,
                    longitude = longitude,
                    altitudeMeters = point.optNullableDouble("elevation_m"),
                    heartRate = point.optInt("hr", 0).takeIf { it > 0 },
                    cadenceRpm = point.optNullableDouble("cadence"),
                    powerWatts = point.optNullableDouble("power_w"),
                )
            )
        }
    }

    // A blank title becomes "Restored activity". A zero or missing step_count becomes null,
    // distances, elevations and score are clamped to at least 0, and created_at falls back to the
    // start time.
    return PortalActivity(
        id = id,
        externalId = optString("external_id").takeIf { it.isNotBlank() },
        sportType = portalSportType(optString("sport_type"), optString("title")),
        sourceApp = optString("source_app"),
        sourceMode = optString("source_mode"),
        title = optString("title").ifBlank { "Restored activity" },
        startedAtMs = startedAtMs,
        endedAtMs = endedAtMs,
        durationMs = durationMs,
        distanceMeters = optDouble("distance_meters", 0.0).coerceAtLeast(0.0),
        stepCount = optInt("step_count", 0).takeIf { it > 0 },
        elevationGainMeters = optDouble("elevation_gain_m", 0.0).coerceAtLeast(0.0),
        elevationLossMeters = optDouble("elevation_loss_m", 0.0).coerceAtLeast(0.0),
        verifiedScoreSado = optDouble("verified_score_sado", 0.0).coerceAtLeast(0.0),
        createdAtMs = optInstantMs("created_at") ?: startedAtMs,
        points = trackPoints,
    )
}

private fun JSONObject.optInstantMs(name: String): Long? {
    val value = optString(name).takeIf { it.isNotBlank() } ?: return null
    return parsePortalInstantMs(value)
}

/**
 * Tries a strict ISO instant first, then normalizes the text and tries an offset date-time, then a
 * local date-time read as UTC. It returns null when all three fail. Each return inside runCatching
 * exits the function, and parse exceptions are swallowed.
 */
internal fun parsePortalInstantMs(value: String): Long? {
    val raw = value.trim()
    if (raw.isBlank()) return null
    runCatching { return Instant.parse(raw).toEpochMilli() }
    // Only the first space becomes 'T'. An offset "+05" becomes "+05:00" and "+0530" becomes
    // "+05:30", so OffsetDateTime accepts both short forms.
    val normalized = raw
        .replaceFirst(' ', 'T')
        .let { candidate ->
            when {
                Regex("[+-]\\d{2}$").containsMatchIn(candidate) -> "$candidate:00"
                Regex("[+-]\\d{4}$").containsMatchIn(candidate) ->
                    "${candidate.dropLast(2)}:${candidate.takeLast(2)}"
                else -> candidate
            }
        }
    runCatching { return OffsetDateTime.parse(normalized).toInstant().toEpochMilli() }
    runCatching {
        return LocalDateTime.parse(normalized).toInstant(ZoneOffset.UTC).toEpochMilli()
    }
    return null
}

/**
 * Returns null for an absent key, a JSON null, text that is not a number, NaN or infinity. Numeric
 * strings such as "12.5" are accepted.
 */
private fun JSONObject.optNullableDouble(name: String): Double? =
    opt(name)
        ?.takeUnless { it == JSONObject.NULL }
        ?.toString()
        ?.toDoubleOrNull()
        ?.takeIf { it.isFinite() }

/**
 * Matching ignores case and surrounding spaces, and the branches are checked in order. A plain
 * "erg" becomes CYCLING if the title contains "bike", XC_SKI if it contains "ski", and ROWING
 * otherwise. A title such as "bike and ski" therefore gives CYCLING.
 */
internal fun portalSportType(token: String, title: String = ""): SportType {
    val normalized = token.trim().lowercase()
    val titleToken = title.trim().lowercase()
    return when {
        normalized == "run" || normalized == "running" -> SportType.RUN
        normalized == "walk" || normalized == "walking" || normalized == "hike" -> SportType.WALKING
        normalized in setOf("bike", "cycling", "ride", "mtb", "road", "gravel", "bikeerg") ->
            SportType.CYCLING
        normalized in setOf("xcski", "xc_ski", "xc_skiing", "skierg", "ski_erg") ->
            SportType.XC_SKI
        normalized == "erg" && titleToken.contains("bike") -> SportType.CYCLING
        normalized == "erg" && titleToken.contains("ski") -> SportType.XC_SKI
        // Any token starting with "row_" is also rowing, and every unmatched token falls back to
        // GENERIC.
        normalized == "erg" ||
            normalized in setOf("row", "rowing", "rowerg", "row_erg", "rowing_erg") ||
            normalized.startsWith("row_") -> SportType.ROWING
        else -> SportType.GENERIC
    }
}
