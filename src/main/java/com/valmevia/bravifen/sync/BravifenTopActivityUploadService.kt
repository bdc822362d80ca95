/*
 * Builds JSON upload bodies for recorded sessions and daily step totals, POSTs them with a bearer
 * token, and turns the HTTP reply into an ActivityUploadResult. A session payload branches on what
 * the session holds: route points produce a polyline, track points and lap sets, erg samples
 * produce sample arrays and per-piece segments, and otherwise only summary fields are sent. Which
 * optional fields and alternate layouts go out depends on the portal connection's capability list,
 * and a missing connection or capability list is treated as a legacy portal. Each request opens,
 * writes, reads and disconnects its own connection, so no state is shared between calls.
 */
package com.valmevia.bravifen.sync

import com.valmevia.bravifen.identity.InstallationIdentityStore
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.UserProfileSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import com.valmevia.bravifen.recording.ActivityLapSetJsonCodec
import com.bravifen.core.model.ActivityLapDetector
import com.bravifen.core.model.ActivityLapProgress
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.PortalSportVocabulary
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.TrackPoint
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.ergPieceDelta
import com.bravifen.core.model.walkingStepCount
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.max
import org.json.JSONArray
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * Holds only the endpoint key and an optional identity store, so one instance can serve many
 * uploads. Each call resolves the endpoint again through ServiceEndpoints.resolve.
 */
class BravifenTopActivityUploadService(
    private val endpoint: String,
    private val installationIdentityStore: InstallationIdentityStore? = null,
) {
    /**
     * Runs on the IO dispatcher and never throws. Any exception from opening the connection,
     * building or writing the payload, or reading the reply becomes a failed result with
     * shouldRetry set to true. HTTP failures instead go through parseUploadResponse, which decides
     * retry and unauthorized from the status code.
     */
    suspend fun uploadActivity(
        bearerToken: String,
        detail: SessionDetail,
        sourceApp: String = "BraviFen Android",
        sourceMode: String = detail.defaultSourceMode(),
        profileSettings: UserProfileSettings? = null,
        portalConnection: PortalConnectionState? = null,
    ): ActivityUploadResult = withContext(Dispatchers.IO) {
        // Everything that can fail sits inside runCatching, so a malformed URL, a timeout or a
        // payload error all end in the getOrElse branch below.
        runCatching {
            // Allows 10 s to connect and 20 s per read. doOutput must be true so the request body
            // can be written before the response is read.
            val connection = (URL(ServiceEndpoints.resolve(endpoint)).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            try {
                // The body has to be fully written and both streams closed before responseCode is
                // read, because HttpURLConnection sends the request when the response is first
                // requested.
                connection.outputStream.use { output ->
                    OutputStreamWriter(output, Charsets.UTF_8).use { writer ->
                        writer.write(
                            detail.toUploadPayload(
                                sourceApp = sourceApp,
                                sourceMode = sourceMode,
                                fallbackInstallId = installationIdentityStore?.current()?.installId,
                                profileSettings = profileSettings,
                                portalConnection = portalConnection,
                            ).toString()
                        )
                    }
                }

                // The response is read only after the body writer has closed, and it yields
                // success, retry and unauthorized flags from the status and JSON body.
                connection.parseUploadResponse()
            } finally {
                // Runs even when parsing throws, so the connection is released before the failure
                // becomes a retryable result.
                connection.disconnect()
            }
        }.getOrElse { throwable ->
            ActivityUploadResult(
                success = false,
                message = throwable.message ?: "BraviFen.top upload failed.",
                shouldRetry = true,
            )
        }
    }

    /**
     * Uses the same request and response flow as uploadActivity but sends the daily step payload.
     * trackedWalkingStepsToExclude lets the caller remove steps already counted by tracked walking
     * sessions so they are not reported twice.
     */
    suspend fun uploadDailyStepSummary(
        bearerToken: String,
        summary: DailyStepSummary,
        profileSettings: UserProfileSettings? = null,
        portalConnection: PortalConnectionState? = null,
        sourceApp: String = "BraviFen Android",
        trackedWalkingStepsToExclude: Int = 0,
    ): ActivityUploadResult = withContext(Dispatchers.IO) {
        runCatching {
            val connection = (URL(ServiceEndpoints.resolve(endpoint)).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            try {
                connection.outputStream.use { output ->
                    OutputStreamWriter(output, Charsets.UTF_8).use { writer ->
                        writer.write(
                            summary.toDailyStepUploadPayload(
                                sourceApp = sourceApp,
                                profileSettings = profileSettings,
                                portalConnection = portalConnection,
                                trackedWalkingStepsToExclude = trackedWalkingStepsToExclude,
                            ).toString()
                        )
                    }
                }

                connection.parseUploadResponse()
            } finally {
                connection.disconnect()
            }
        }.getOrElse { throwable ->
            ActivityUploadResult(
                success = false,
                message = throwable.message ?: "BraviFen.top daily steps sync failed.",
                shouldRetry = true,
            )
        }
    }

    /**
     * Never throws on a missing or non-JSON body. Every JSON lookup is null-safe, so an empty
     * reply still yields a result built from the status code alone.
     */
    private fun HttpURLConnection.parseUploadResponse(): ActivityUploadResult {
        val statusCode = responseCode
        // Non-2xx replies carry their body on errorStream, and that stream may be null. The null
        // case falls through to an empty string below.
        val stream = if (statusCode in 200..299) inputStream else errorStream
        // use on a nullable reader still closes it when present. A null stream yields an empty
        // body.
        val responseBody = stream?.bufferedReader(Charsets.UTF_8).use { reader ->
            reader?.readText().orEmpty()
        }
        // An empty or non-JSON body makes JSONObject throw, and runCatching turns that into a null
        // json, which leaves every server field null.
        val json = runCatching { JSONObject(responseBody) }.getOrNull()

        val activity = json?.optJSONObject("activity")
        val activityId = activity?.opt("id")?.toString()?.takeIf { it.isNotBlank() }
        val reward = json?.optJSONObject("reward")
        val wallet = json?.optJSONObject("wallet")
        // Both the server flag and a 2xx status are required. For example, 200 with "success":
        // false, or 500 with "success": true, both count as failure.
        val success = json?.optBoolean("success") == true && statusCode in 200..299
        val messageFromServer = json?.optString("message")?.takeIf { it.isNotBlank() }
        val verifiedScoreSadoRaw = activity?.optDouble("verified_score_sado")
            ?: json?.optJSONObject("score")?.optDouble("total_sado")
        // org.json reports a missing or non-numeric value as NaN, so NaN and non-positive scores
        // are dropped to null.
        val verifiedScoreSado = verifiedScoreSadoRaw
            ?.takeIf { !it.isNaN() && it > 0.0 }
        // Server errors, 408, 409 and 429 are marked retryable. Any other 4xx, including 400 and
        // 401, is not, so the caller should not resend the same payload.
        val retryable = statusCode >= 500 ||
            statusCode == 408 ||
            statusCode == 409 ||
            statusCode == 429
        val authExpired = statusCode == 401
        // The message is chosen in order: fixed success text, then the server's own message, then
        // a status-specific fallback. A 503 with a server message returns that message and still
        // has shouldRetry true.
        return ActivityUploadResult(
            success = success,
            message = when {
                success -> "Synced to BraviFen.top."
                messageFromServer != null -> messageFromServer
                statusCode == 401 -> "BraviFen.top token is invalid. Please sign in again."
                statusCode == 400 -> "BraviFen.top rejected this activity payload."
                statusCode >= 500 -> "BraviFen.top server error ($statusCode)."
                else -> "BraviFen.top upload failed ($statusCode)."
            },
            activityId = activityId,
            verifiedScoreSado = verifiedScoreSado,
            netRewardedSteps = reward?.optIntOrNull("net_rewarded_steps"),
            rewardAmountSado = reward?.optDoubleOrNull("amount_sado"),
            walletBalanceSado = wallet?.optDoubleOrNull("balance_sado"),
            walletTodaySado = wallet?.optDoubleOrNull("today_sado"),
            shouldRetry = retryable,
            unauthorized = authExpired,
        )
    }
}

/**
 * Reference distances in meters for labelling erg pieces, checked in list order by
 * comparisonSegmentForErgPiece with a tolerance of the larger of 1 m and 0.2 % of the standard.
 */
private val standardDistanceSegmentMeters = listOf(100, 200, 500, 1_000, 2_000, 5_000, 6_000, 10_000, 21_097, 42_195)

/**
 * Reference durations in seconds for erg pieces that match no distance, matched within one second.
 */
private val standardTimeSegmentSeconds = listOf(60, 120, 180, 300, 600, 1_200, 1_800, 3_600)

/**
 * Builds the session body. Shared fields come first: identity, idempotency keys, timing and
 * summary metrics. Then exactly one of the route branch (points present) or the erg branch (no
 * points but erg samples) adds detail arrays. A session with neither gets summary fields only.
 * Optional blocks are gated by supportsOrLegacy, so a null connection receives every legacy field.
 */
fun SessionDetail.toUploadPayload(
    sourceApp: String,
    sourceMode: String,
    profileSettings: UserProfileSettings?,
    portalConnection: PortalConnectionState?,
    fallbackInstallId: String? = null
): JSONObject {
    val summary = summary
    val firstPoint = points.firstOrNull()
    val lastPoint = points.lastOrNull()
    // Integer mean of all samples, truncated. For example, 60 and 61 bpm average to 60.5, which is
    // sent as 60. This is null when there are no samples.
    val avgHr = heartRateSamples.map { it.bpm }.takeIf { it.isNotEmpty() }?.average()?.toInt()
    val maxHr = heartRateSamples.maxOfOrNull { it.bpm }
    // Upload mode and evidence level come from the session contents alone. Only the reported
    // source mode takes the caller's request into account.
    val uploadClassification = uploadClassification(
        detail = this,
        requestedSourceMode = sourceMode
    )
    // Stored lap sets win. Detection on the points runs only when none are stored, with a default
    // tolerance of 20 m, and only detected sets with at least two laps are kept.
    val lapSets = ActivityLapSetJsonCodec.decode(summary.lapSetsJson)
        .ifEmpty {
            if (points.isEmpty()) {
                emptyList()
            } else {
                ActivityLapDetector.detectRecent(
                    points = points,
                    toleranceMeters = profileSettings?.lapDetectionToleranceMeters ?: 20
                ).filter { it.laps.size >= 2 }
            }
        }
    val payload = JSONObject().apply {
        // Only walking sessions report steps, and a computed count of zero or less is omitted.
        val stepCount = if (summary.sportType == SportType.WALKING) {
            summary.walkingStepCount(profileSettings?.heightCm).takeIf { it > 0 }
        } else {
            null
        }
        // A blank or missing client id falls back to the fixed Android id, and that same value
        // feeds both idempotency keys below.
        val sourceClientId = portalConnection?.sourceClientId?.takeIf { it.isNotBlank() } ?: "bravifen_android"
        // The connection's install id is preferred. The identity store's id passed by
        // uploadActivity is used only when the connection has none.
        val installId = portalConnection?.installId?.takeIf { it.isNotBlank() } ?: fallbackInstallId
        put("sport_type", summary.sportType.toPortalSportType())
        // A blank title becomes the sport's display title followed by the start time in ISO UTC
        // form.
        put("title", summary.title.ifBlank { "${summary.sportType.displayTitle()} ${utcIso(summary.startTimeEpochMs)}" })
        put("source", "app")
        put("source_app", sourceApp)
        put("source_mode", uploadClassification.sourceMode)
        put("source_client_id", sourceClientId)
        put("upload_mode", uploadClassification.uploadMode)
        put("evidence_level", uploadClassification.evidenceLevel)
        // Built only from the client id and the local session id, so re-uploading the same session
        // from the same client repeats the same key and external_id.
        put("idempotency_key", "$sourceClientId:session:${summary.id}")
        put("external_id", "bravifen-session-${summary.id}")
        put("local_activity_id", summary.id.toString())
        // Install-scoped ids are sent only when install scoping is supported (or the portal is
        // legacy) and an install id exists. The scoped external id adds the install id between the
        // client id and the session id.
        if (portalConnection.supportsOrLegacy("install_scoping") && installId != null) {
            put("client_install_id", installId)
            put("install_id", installId)
            put("install_scoped_external_id", "$sourceClientId:$installId:session:${summary.id}")
        }
        portalConnection?.portalDeviceId?.takeIf { it.isNotBlank() }?.let { put("portal_device_id", it) }
        portalConnection?.tokenId?.takeIf { it.isNotBlank() }?.let { put("token_id", it) }
        concept2LogbookResultId?.takeIf { it.isNotBlank() }?.let { put("concept2_logbook_result_id", it) }
        // When the session already has a portal activity id, the upload targets that activity. The
        // reason is erg enrichment for erg mode, route repair when points exist, and plain
        // enrichment otherwise.
        if (portalConnection.supportsOrLegacy("portal_activity_id_merge")) {
            summary.portalActivityId?.takeIf { it.isNotBlank() }?.let { portalActivityId ->
                put("portal_activity_id", portalActivityId)
                put("activity_id", portalActivityId)
                put(
                    "upload_reason",
                    when (uploadClassification.uploadMode) {
                        "erg" -> "erg_detail_enrichment"
                        else -> if (points.isNotEmpty()) "route_geometry_repair" else "activity_enrichment"
                    }
                )
            }
        }
        put("route_payload_version", 2)
        put("visibility", "followers")
        put("detail_visibility", "followers")
        put("detail_unlock_price_sado", 0)
        put("started_at", utcIso(summary.startTimeEpochMs))
        summary.endTimeEpochMs?.let { put("ended_at", utcIso(it)) }
        // Milliseconds are floor-divided to whole seconds and clamped at zero. For example, 1,999
        // ms is sent as 1.
        put("duration_seconds", (summary.durationMillis / 1000L).coerceAtLeast(0L))
        // Zero or negative distance and elevation values are left out rather than sent as zeros.
        if (summary.distanceMeters > 0.0) put("distance_meters", summary.distanceMeters)
        if (summary.elevationGainMeters > 0.0) put("elevation_gain_m", summary.elevationGainMeters)
        if (summary.elevationLossMeters > 0.0) put("elevation_loss_m", summary.elevationLossMeters)
        stepCount?.let { put("step_count", it) }
        avgHr?.let { put("avg_hr", it) }
        maxHr?.let { put("max_hr", it) }
        // Heart-rate samples are withheld for erg uploads only when the portal explicitly lists
        // hr_sample_fallback. A null connection or a missing capability list keeps them, unlike
        // supportsOrLegacy.
        val suppressHrForErg = uploadClassification.uploadMode == "erg" &&
            portalConnection?.capabilities?.supports("hr_sample_fallback") == true
        if (heartRateSamples.isNotEmpty() && !suppressHrForErg) {
            put(
                "hr_samples",
                JSONArray().apply {
                    heartRateSamples.forEach { sample ->
                        put(
                            JSONObject().apply {
                                put("ts", utcIso(sample.timestampEpochMs))
                                put("time", utcIso(sample.timestampEpochMs))
                                put("hr", sample.bpm)
                            }
                        )
                    }
                }
            )
        }
        // An empty point list encodes to an empty string, so no polyline key is added.
        toEncodedPolyline(points).takeIf { it.isNotBlank() }?.let { put("polyline", it) }
        firstPoint?.let {
            put("start_lat", it.latitude)
            put("start_lng", it.longitude)
        }
        lastPoint?.let {
            put("end_lat", it.latitude)
            put("end_lng", it.longitude)
        }
        // The route branch. Each point repeats its time, longitude and altitude under several key
        // names, and borrows heart rate from the nearest sample within 30 s.
        if (points.isNotEmpty()) {
            put(
                "track_points",
                JSONArray().apply {
                    points.forEach { point ->
                        put(
                            JSONObject().apply {
                                // This searches all heart-rate samples for each point, so the cost
                                // grows with points times samples.
                                val pointHr = heartRateSamples.nearestBpm(point.timestampEpochMs)
                                put("ts", utcIso(point.timestampEpochMs))
                                put("time", utcIso(point.timestampEpochMs))
                                // Restore reads each point's time back from recorded_at.
                                put("recorded_at", utcIso(point.timestampEpochMs))
                                put("lat", point.latitude)
                                put("lng", point.longitude)
                                put("lon", point.longitude)
                                point.altitudeMeters?.let {
                                    put("altitude_m", it)
                                    put("elevation_m", it)
                                    put("ele", it)
                                }
                                point.speedMps?.let {
                                    put("speed_mps", it)
                                    // Converts m/s to km/h. For example, 2.5 m/s becomes 9.0 km/h.
                                    put("speed_kmh", it * 3.6f)
                                }
                                // Zero or negative cadence and power are omitted per point.
                                point.cadenceRpm?.takeIf { it > 0.0 }?.let { put("cadence", it) }
                                point.powerWatts?.takeIf { it > 0.0 }?.let { put("power_w", it) }
                                put("accuracy_m", point.accuracyMeters)
                                pointHr?.let { put("hr", it) }
                            }
                        )
                    }
                }
            )
            // Lap sets are sent only with route points, because their laps refer to point indexes.
            // Detected and uploaded counts are equal since every set is included.
            if (lapSets.isNotEmpty()) {
                put("lap_detection_tolerance_meters", profileSettings?.lapDetectionToleranceMeters ?: 20)
                put("detected_lap_set_count", lapSets.size)
                put("uploaded_lap_set_count", lapSets.size)
                put("lap_sets_truncated", false)
                put(
                    "lap_sets",
                    lapSets.toLapSetsJson(
                        points = points,
                        includeLapFamilyKey = portalConnection.supportsOrLegacy("lap_family_key")
                    )
                )
            }
        } else if (ergSamples.isNotEmpty()) {
            // The erg branch runs only when there are no route points. Samples go out as
            // track-point-shaped objects, with the raw per-sample JSON included in the sample and
            // workout arrays.
            val ergSamples = ergSamples
            val ergTrackPoints = ergSamples.toErgTrackPoints(summary.id, includeRaw = true)
            // When the capability list is present and does not reject erg_sample_storage, only
            // workout_samples is sent. When the connection or its capability list is null, or the
            // capability is rejected, the legacy trio is sent instead: track_points without raw
            // data, plus erg_samples and workout_samples with it.
            if (portalConnection.supportsOrLegacy("erg_sample_storage")) {
                if (portalConnection?.capabilities != null) {
                    put("workout_samples", ergTrackPoints)
                } else {
                    put("track_points", ergSamples.toErgTrackPoints(summary.id, includeRaw = false))
                    put("erg_samples", ergTrackPoints)
                    put("workout_samples", ergTrackPoints)
                }
            } else {
                put("track_points", ergSamples.toErgTrackPoints(summary.id, includeRaw = false))
                put("erg_samples", ergTrackPoints)
                put("workout_samples", ergTrackPoints)
            }
            // Per-piece segments are attached only when at least one non-rest piece exists. The
            // same array goes out under two keys.
            if (portalConnection.supportsOrLegacy("erg_pieces")) {
                val activitySegments = ergSamples
                    .toErgActivitySegments(summary.id, summary.sportType)
                    .takeIf { it.length() > 0 }
                if (activitySegments != null) {
                    put("activity_segments", activitySegments)
                    put("workout_segments", activitySegments)
                }
            }
            // Session-wide power and stroke figures come from all erg samples, with stroke rate
            // falling back to cadence per sample.
            val powers = ergSamples.mapNotNull { it.powerWatts }
            val strokes = ergSamples.mapNotNull { it.strokeRate ?: it.cadence }
            if (powers.isNotEmpty()) put("avg_power_w", powers.average())
            if (powers.isNotEmpty()) powers.maxOrNull()?.let { put("max_power_w", it) }
            if (strokes.isNotEmpty()) put("avg_stroke_rate", strokes.average())
            if (strokes.isNotEmpty()) strokes.maxOrNull()?.let { put("max_stroke_rate", it) }
        }
        // Profile data rides along only when both settings and a connection exist, and is skipped
        // when it builds an empty object.
        if (profileSettings != null && portalConnection != null) {
            val sync = profileSettings.toActivityProfileSyncPayload(portalConnection)
            if (sync.length() > 0) {
                put("profile_sync", sync)
            }
        }
    }
    return payload
}

/**
 * Serializes lap sets with per-lap start and end coordinates looked up by point index. Every lap
 * in a set is written as closed, and the set's in-progress lap is added separately as active_lap.
 */
private fun List<ActivityLapSet>.toLapSetsJson(
    points: List<TrackPoint>,
    includeLapFamilyKey: Boolean
): JSONArray =
    JSONArray().apply {
        this@toLapSetsJson.forEach { set ->
            put(
                JSONObject().apply {
                    put("label", set.label)
                    if (includeLapFamilyKey) {
                        // The family key is computed from the set and the full point list, and is
                        // sent only when the portal supports it or is legacy.
                        put("lap_family_key", ActivityLapDetector.familyKey(set, points))
                    }
                    put("average_distance_meters", set.averageDistanceMeters)
                    put("lap_count", set.laps.size)
                    put(
                        "laps",
                        JSONArray().apply {
                            set.laps.forEach { lap ->
                                put(
                                    JSONObject().apply {
                                        put("lap_label", set.label)
                                        put("lap_index", lap.index)
                                        put("start_point_index", lap.startPointIndex)
                                        put("end_point_index", lap.endPointIndex)
                                        put("distance_meters", lap.distanceMeters)
                                        // Milliseconds become fractional seconds. For example,
                                        // 95,500 ms is sent as 95.5.
                                        put("duration_seconds", lap.durationMillis / 1000.0)
                                        put("closed", true)
                                        put("closure_error_meters", lap.closureErrorMeters)
                                        put("closure_tolerance_meters", lap.closureToleranceMeters)
                                        lap.paceSecondsPerKm?.let { put("pace_seconds_per_km", it) }
                                        // An index outside the point list silently drops that
                                        // end's timestamp and coordinates instead of failing the
                                        // upload.
                                        points.getOrNull(lap.startPointIndex)?.let { point ->
                                            put("start_ts", utcIso(point.timestampEpochMs))
                                            put("start_lat", point.latitude)
                                            put("start_lng", point.longitude)
                                        }
                                        points.getOrNull(lap.endPointIndex)?.let { point ->
                                            put("end_ts", utcIso(point.timestampEpochMs))
                                            put("end_lat", point.latitude)
                                            put("end_lng", point.longitude)
                                        }
                                    }
                                )
                            }
                        }
                    )
                    // The unfinished lap is serialized with the set's label so the portal can tie
                    // it back to its set.
                    set.activeLap?.let { put("active_lap", it.toJson(points, set.label)) }
                }
            )
        }
    }

/**
 * Describes an in-progress lap from its start point to the current point. Either end's coordinates
 * are skipped when its index falls outside the points.
 */
private fun ActivityLapProgress.toJson(points: List<TrackPoint>, label: String): JSONObject =
    JSONObject().apply {
        put("lap_set_label", label)
        put("start_point_index", startPointIndex)
        put("current_point_index", currentPointIndex)
        put("distance_meters", distanceMeters)
        put("duration_seconds", durationMillis / 1000.0)
        put("progress_fraction", progressFraction)
        paceSecondsPerKm?.let { put("pace_seconds_per_km", it) }
        points.getOrNull(startPointIndex)?.let { point ->
            put("start_ts", utcIso(point.timestampEpochMs))
            put("start_lat", point.latitude)
            put("start_lng", point.longitude)
        }
        points.getOrNull(currentPointIndex)?.let { point ->
            put("current_ts", utcIso(point.timestampEpochMs))
            put("current_lat", point.latitude)
            put("current_lng", point.longitude)
        }
    }

// A missing connection or capability list counts as a legacy portal that accepts every feature.
private fun PortalConnectionState?.supportsOrLegacy(name: String): Boolean =
    this == null || capabilities?.supports(name) != false

/**
 * Evidence level follows upload mode one to one: route gives route, erg gives workout_samples, and
 * summary gives summary.
 */
private fun uploadClassification(
    detail: SessionDetail,
    requestedSourceMode: String
): ActivityUploadClassification {
    val uploadMode = defaultUploadMode(detail)
    val evidenceLevel = when (uploadMode) {
        "route" -> "route"
        "erg" -> "workout_samples"
        else -> "summary"
    }
    // The requested source modes erg and route both map to immerse, and summary or a blank request
    // fall back to the session default. Any other non-blank value passes through unchanged; for
    // example, a request of manual is sent as manual.
    val sourceMode = when (requestedSourceMode) {
        "erg" -> "immerse"
        "summary" -> detail.defaultSourceMode()
        "route" -> "immerse"
        else -> requestedSourceMode.ifBlank { detail.defaultSourceMode() }
    }
    return ActivityUploadClassification(
        sourceMode = sourceMode,
        uploadMode = uploadMode,
        evidenceLevel = evidenceLevel
    )
}

/**
 * A session counts as manual only when it has no points, no erg samples and no erg markers in its
 * summary. Everything else is immerse.
 */
internal fun SessionDetail.defaultSourceMode(): String = when {
    points.isEmpty() && ergSamples.isEmpty() && !summary.looksLikeErgSummary() -> "manual"
    else -> "immerse"
}

/**
 * Points take precedence, so a session holding both points and erg samples uploads as route and
 * skips the erg branch of the payload.
 */
private fun defaultUploadMode(detail: SessionDetail): String = when {
    detail.points.isNotEmpty() -> "route"
    detail.ergSamples.isEmpty() && !detail.summary.looksLikeErgSummary() -> "summary"
    else -> "erg"
}

/**
 * Case-insensitive substring checks on the state label and title. Any single hit marks the summary
 * as erg-like even without samples.
 */
private fun SessionSummary.looksLikeErgSummary(): Boolean =
    stateLabel.contains("Concept2", ignoreCase = true) ||
        stateLabel.contains("PM5", ignoreCase = true) ||
        stateLabel.contains("execution=", ignoreCase = true) ||
        title.contains("RowErg", ignoreCase = true) ||
        title.contains("SkiErg", ignoreCase = true) ||
        title.contains("BikeErg", ignoreCase = true)

/**
 * Builds one walk entry per UTC calendar day from background step counts. Its external id is keyed
 * by date, so the same day re-sent replaces rather than duplicates. Distance is claimed only when
 * GPS walking data backs it.
 */
fun DailyStepSummary.toDailyStepUploadPayload(
    sourceApp: String,
    profileSettings: UserProfileSettings?,
    portalConnection: PortalConnectionState?,
    trackedWalkingStepsToExclude: Int = 0
): JSONObject {
    // The window runs from midnight UTC to one second before the next midnight, which matches the
    // fixed 86,399 s duration below.
    val date = LocalDate.ofEpochDay(epochDay)
    val startedAt = date.atStartOfDay().toInstant(ZoneOffset.UTC)
    val endedAt = date.plusDays(1).atStartOfDay().minusSeconds(1).toInstant(ZoneOffset.UTC)
    // A negative exclusion is treated as zero, so it can never add steps.
    val excludedTrackedSteps = trackedWalkingStepsToExclude.coerceAtLeast(0)
    val backgroundSteps = backgroundStepCountAfterExcludingTrackedWalking(excludedTrackedSteps)
    return JSONObject().apply {
        val sourceClientId = portalConnection?.sourceClientId?.takeIf { it.isNotBlank() } ?: "bravifen_android"
        put("sport_type", "walk")
        put("title", "Daily background steps $date")
        put("source", "app")
        put("source_app", sourceApp)
        put("source_mode", "general-steps")
        put("source_client_id", sourceClientId)
        // Unlike session uploads, there is no fallback install id and no install_scoping
        // capability check here. Install fields appear only when the connection carries an id.
        portalConnection?.installId?.takeIf { it.isNotBlank() }?.let { installId ->
            put("install_id", installId)
            put("client_install_id", installId)
            put("install_scoped_external_id", "$sourceClientId:$installId:general-steps:$date")
        }
        portalConnection?.portalDeviceId?.takeIf { it.isNotBlank() }?.let { put("portal_device_id", it) }
        put("external_id", "bravifen-general-steps-$date")
        put("visibility", "followers")
        put("detail_visibility", "followers")
        put("detail_unlock_price_sado", 0)
        put("started_at", DateTimeFormatter.ISO_INSTANT.format(startedAt))
        put("ended_at", DateTimeFormatter.ISO_INSTANT.format(endedAt))
        put("duration_seconds", 86_399)
        // The clamped total is reported twice, while background_step_count is the total minus
        // tracked walking. Reward is based on steps, and pace scoring is off.
        put("step_count", totalSteps.coerceAtLeast(0))
        put("total_step_count", totalSteps.coerceAtLeast(0))
        put("tracked_activity_step_count", excludedTrackedSteps)
        put("background_step_count", backgroundSteps)
        put("reward_basis", "steps")
        put("pace_scoring_eligible", false)
        // All three GPS walking figures must be positive before distance is sent and the day
        // counts for distance challenges.
        if (gpsWalkingDistanceMeters > 0.0 && gpsWalkingSampleCount > 0 && gpsWalkingSteps > 0) {
            put("distance_meters", gpsWalkingDistanceMeters)
            put("gps_walking_distance_meters", gpsWalkingDistanceMeters)
            put("gps_walking_step_count", gpsWalkingSteps)
            put("gps_walking_sample_count", gpsWalkingSampleCount)
            put("distance_source", "gps-step-corroborated")
            put("challenge_distance_eligible", true)
        } else {
            put("challenge_distance_eligible", false)
        }
        if (profileSettings != null && portalConnection != null) {
            val sync = profileSettings.toActivityProfileSyncPayload(portalConnection)
            if (sync.length() > 0) {
                put("profile_sync", sync)
            }
        }
    }
}

/**
 * Subtracts the clamped exclusion from the clamped total and floors at zero. For example, 8,000 −
 * 3,000 gives 5,000, 8,000 − 9,000 gives 0, and a negative total gives 0.
 */
fun DailyStepSummary.backgroundStepCountAfterExcludingTrackedWalking(
    trackedWalkingStepsToExclude: Int
): Int = (totalSteps.coerceAtLeast(0) - trackedWalkingStepsToExclude.coerceAtLeast(0)).coerceAtLeast(0)

// Heart rate of the sample closest in time, if it lies within 30 seconds.
private fun List<HeartRateSample>.nearestBpm(timestampEpochMs: Long): Int? {
    // Returns null when there are no samples. Otherwise the closest sample is returned, even if it
    // is not close enough.
    if (isEmpty()) return null
    val nearest = minByOrNull { kotlin.math.abs(it.timestampEpochMs - timestampEpochMs) } ?: return null
    // For example, with samples at 0 s and 40 s, a point at 25 s gets the 40 s reading (15 s
    // away), while a point at 80 s is 40 s from its nearest sample and gets null.
    return nearest.bpm.takeIf { kotlin.math.abs(nearest.timestampEpochMs - timestampEpochMs) <= 30_000L }
}

/**
 * Turns erg samples into ordered JSON objects that repeat each value under several alias keys.
 * Each object carries derived pace and average pace, and optionally the raw sample JSON.
 */
private fun List<WorkoutSample>.toErgTrackPoints(
    sessionId: Long,
    includeRaw: Boolean = false
): JSONArray = JSONArray().apply {
    // Samples with negative elapsed time or distance are dropped before sorting by timestamp. seq
    // therefore counts from 1 over the kept samples only.
    this@toErgTrackPoints
        .filter { it.elapsedSec >= 0 && (it.distanceMeters ?: 0.0) >= 0.0 }
        .sortedBy { it.timestamp }
        .forEachIndexed { index, sample ->
            val seq = index + 1
            val recordedAt = utcIso(sample.timestamp.toEpochMilli())
            // The exact elapsed time is preferred. A zero or negative exact value falls back to
            // the whole-second counter.
            val elapsedSeconds = sample.elapsedSecExact.takeIf { it > 0.0 } ?: sample.elapsedSec.toDouble()
            // A missing pace is derived from speed. For example, 4 m/s gives 500 / 4 = 125 s per
            // 500 m, sent as 250 s per km.
            val paceSecPer500m = sample.paceSecPer500m?.takeIf { it > 0.0 }
                ?: sample.speedMps?.takeIf { it > 0.0 }?.let { 500.0 / it }
            // Stroke rate falls back to cadence, and only positive values are used.
            val strokeRate = sample.strokeRate?.takeIf { it > 0.0 }
                ?: sample.cadence?.takeIf { it > 0.0 }
            put(
                JSONObject().apply {
                    put("session_id", sessionId)
                    put("seq", seq)
                    put("recorded_at", recordedAt)
                    put("ts", recordedAt)
                    put("time", recordedAt)
                    put("elapsed_sec", sample.elapsedSec)
                    put("elapsed_seconds", sample.elapsedSec)
                    put("t_s", elapsedSeconds)
                    put("elapsed_sec_exact", sample.elapsedSecExact)
                    put("elapsed_seconds_exact", sample.elapsedSecExact)
                    sample.distanceMeters?.let {
                        put("distance_meters", it)
                        put("distance_m", it)
                        put("dist_m", it)
                    }
                    sample.speedMps?.takeIf { it > 0.0 }?.let {
                        put("speed_mps", it)
                        put("speed_kmh", it * 3.6)
                    }
                    paceSecPer500m?.let {
                        put("pace_sec_per_500m", it)
                        put("pace_500m_sec", it)
                        put("pace_sp500m", it)
                        // Pace per km is twice pace per 500 m.
                        put("pace_sec_per_km", it * 2.0)
                        put("pace_spkm", it * 2.0)
                    }
                    // A cumulative pace from the sample's total distance and elapsed time, as
                    // opposed to the instantaneous pace above.
                    calculatedAveragePaceSecPer500m(sample)?.let {
                        put("average_pace_sec_per_500m", it)
                        put("avg_pace_sec_per_500m", it)
                        put("average_pace_sp500m", it)
                        put("average_pace_sec_per_km", it * 2.0)
                        put("average_pace_spkm", it * 2.0)
                    }
                    sample.powerWatts?.takeIf { it > 0.0 }?.let {
                        put("power_w", it)
                        put("pow_w", it)
                        put("power_watts", it)
                    }
                    strokeRate?.let {
                        put("stroke_rate", it)
                        put("cadence", it)
                        put("spm", it)
                        put("cadence_rpm", it)
                    }
                    sample.heartRate?.let {
                        put("hr", it)
                        put("heart_rate", it)
                    }
                    sample.calories?.let {
                        put("calories", it)
                        put("cal", it)
                    }
                    sample.strokeIndex?.let {
                        put("stroke_index", it)
                        put("stroke_idx", it)
                    }
                    // Reads one value from the raw JSON's erg_analytics object and sends it under
                    // three names when present.
                    analyticsDouble(sample.rawJson, "meters_per_stroke")?.let {
                        put("drive_length_meters", it)
                        put("meters_per_stroke", it)
                        put("drive_m", it)
                    }
                    sample.effortId?.let { put("effort_id", it) }
                    sample.stepId?.let { put("step_id", it) }
                    sample.pm5TargetDistanceMeters?.let { put("target_distance_meters", it) }
                    sample.pm5TargetDurationSec?.let { put("target_duration_sec", it) }
                    put("source", "concept2_pm5")
                    // Raw JSON that does not parse is still kept, wrapped as an object with a
                    // single text field.
                    if (includeRaw) {
                        sample.rawJson?.takeIf { it.isNotBlank() }?.let { raw ->
                            put(
                                "raw",
                                runCatching { JSONObject(raw) }.getOrElse { JSONObject().put("text", raw) }
                            )
                        }
                    }
                }
            )
        }
}

/**
 * Splits erg samples into pieces and summarizes each piece with duration, distance, pace, power,
 * stroke, heart rate and an optional comparison segment. Pieces are numbered from 1 in the order
 * their first sample appears.
 */
private fun List<WorkoutSample>.toErgActivitySegments(
    sessionId: Long,
    sportType: SportType
): JSONArray {
    // Grouping uses effort id, then step id, then a single session-wide key, and groups whose key
    // starts with rest- are dropped. groupBy keeps first-appearance order, which fixes pieceIndex.
    val groups = this
        .filter { it.elapsedSec >= 0 && (it.distanceMeters ?: 0.0) >= 0.0 }
        .sortedWith(compareBy<WorkoutSample> { it.timestamp }.thenBy { it.elapsedSecExact })
        .groupBy { sample ->
            sample.effortId?.takeIf { it.isNotBlank() }
                ?: sample.stepId?.takeIf { it.isNotBlank() }
                ?: "session-$sessionId"
        }
        .filterKeys { !it.startsWith("rest-") }
        .values
    return JSONArray().apply {
        groups.forEachIndexed { index, rawPieceSamples ->
            val pieceIndex = index + 1
            val pieceSamples = rawPieceSamples
            // Groups from groupBy are never empty, so this return only guards the type.
            val first = pieceSamples.firstOrNull() ?: return@forEachIndexed
            val last = pieceSamples.lastOrNull() ?: first
            val delta = pieceSamples.ergPieceDelta()
            // The piece delta's duration is used first, then the wall-clock span between the first
            // and last samples, and finally zero when both are non-positive.
            val duration = delta.durationSec.takeIf { it > 0.0 }
                ?: ((last.timestamp.toEpochMilli() - first.timestamp.toEpochMilli()) / 1000.0).takeIf { it > 0.0 }
                ?: 0.0
            val distance = delta.distanceMeters
            // Pace is computed only when distance and duration are both positive. For example,
            // 2,000 m in 420 s gives 105 s per 500 m.
            val paceSecPer500m = if (distance > 0.0 && duration > 0.0) 500.0 * duration / distance else null
            val powers = pieceSamples.mapNotNull { it.powerWatts }
            val strokes = pieceSamples.mapNotNull { it.strokeRate ?: it.cadence }
            val hearts = pieceSamples.mapNotNull { it.heartRate }
            val effortId = last.effortId ?: first.effortId
            val stepId = last.stepId ?: first.stepId
            // The segment id prefers a non-blank effort id, then a step id. Failing both, the
            // session id plus piece number keeps it unique within the upload.
            val sourceSegmentId = effortId?.takeIf { it.isNotBlank() }
                ?: stepId?.takeIf { it.isNotBlank() }
                ?: "session-$sessionId-$pieceIndex"
            // The last sample supplies any PM5 targets, since it reflects the piece's final state.
            val comparisonSegment = comparisonSegmentForErgPiece(
                sportType = sportType,
                distanceMeters = distance,
                durationSeconds = duration,
                sample = last
            )
            // A matched comparison label such as "2000 m" names the piece. Otherwise it is "Piece"
            // plus its index.
            val pieceLabel = comparisonSegment?.optString("label")?.takeIf { it.isNotBlank() }
                ?: "Piece $pieceIndex"
            put(
                JSONObject().apply {
                    put("client_segment_id", sourceSegmentId)
                    put("external_id", "bravifen-session-$sessionId-segment-$sourceSegmentId")
                    put("activity_external_id", "bravifen-session-$sessionId")
                    put("segment_index", pieceIndex)
                    put("piece_index", pieceIndex)
                    put("kind", "erg_piece")
                    put("scope", "erg_piece")
                    put("label", pieceLabel)
                    put("piece_label", pieceLabel)
                    put("sport_type", sportType.toPortalSportType())
                    effortId?.let { put("client_effort_id", it) }
                    stepId?.let { put("client_step_id", it) }
                    put("started_at", utcIso(first.timestamp.toEpochMilli()))
                    put("ended_at", utcIso(last.timestamp.toEpochMilli()))
                    put("duration_seconds", duration)
                    put("distance_meters", distance)
                    paceSecPer500m?.let {
                        put("pace_sec_per_500m", it)
                        put("avg_pace_sec_per_500m", it)
                        put("pace_sp500m", it)
                        put("pace_sec_per_km", it * 2.0)
                        put("pace_spkm", it * 2.0)
                    }
                    if (powers.isNotEmpty()) {
                        val avgPower = powers.average()
                        put("avg_power_w", avgPower)
                        put("avg_power_watts", avgPower)
                        put("pow_w", avgPower)
                    }
                    if (strokes.isNotEmpty()) {
                        val avgStroke = strokes.average()
                        put("avg_stroke_rate", avgStroke)
                        put("spm", avgStroke)
                    }
                    if (hearts.isNotEmpty()) put("avg_hr", hearts.average())
                    hearts.maxOrNull()?.let { put("max_hr", it) }
                    // Stroke count is the highest stroke index in the piece. Missing indexes count
                    // as zero, and a result of zero is omitted.
                    pieceSamples.maxOfOrNull { it.strokeIndex ?: 0 }
                        ?.takeIf { it > 0 }
                        ?.let {
                            put("stroke_count", it)
                            put("stroke_idx", it)
                        }
                    // Calories come from the last sample alone, as the value reached at the end of
                    // the piece.
                    last.calories?.let {
                        put("calories", it)
                        put("cal", it)
                    }
                    last.pm5TargetDistanceMeters?.takeIf { it > 0.0 }?.let { put("target_distance_meters", it) }
                    last.pm5TargetDurationSec?.takeIf { it > 0 }?.let { put("target_duration_sec", it) }
                    put("sample_count", pieceSamples.size)
                    comparisonSegment?.let { put("comparison_segment", it) }
                }
            )
        }
    }
}

/**
 * Picks one comparison bucket for a piece, with distance before time. A PM5 target takes priority
 * over matching against the standard lists, and null is returned when nothing fits.
 */
private fun comparisonSegmentForErgPiece(
    sportType: SportType,
    distanceMeters: Double,
    durationSeconds: Double,
    sample: WorkoutSample
): JSONObject? {
    val portalSport = sportType.toPortalSportType()
    // A positive PM5 target distance is used as is, even if the rowed distance differs. Otherwise
    // the first standard within tolerance is used; for example, 2,003 m matches 2,000 (tolerance 4
    // m), while 103 m misses 100 (tolerance 1 m).
    val targetDistance = sample.pm5TargetDistanceMeters?.takeIf { it > 0.0 }?.toInt()
        ?: standardDistanceSegmentMeters.firstOrNull { standard ->
            kotlin.math.abs(distanceMeters - standard.toDouble()) <= max(1.0, standard * 0.002)
        }
    // A piece that matches both a distance and a time is always keyed by distance.
    if (targetDistance != null) {
        return JSONObject().apply {
            put("key", "$portalSport:distance:${targetDistance}m")
            put("kind", "distance")
            put("scope", "erg_piece")
            put("label", "$targetDistance m")
            put("target_distance_meters", targetDistance)
            put("eligible", true)
        }
    }
    // This is reached only without a distance match. For example, a duration of 1,199.5 s matches
    // 1,200 s and yields the key suffix time:1200s.
    val targetDuration = sample.pm5TargetDurationSec?.takeIf { it > 0 }
        ?: standardTimeSegmentSeconds.firstOrNull { standard ->
            kotlin.math.abs(durationSeconds - standard.toDouble()) <= 1.0
        }
    return targetDuration?.let { durationSec ->
        JSONObject().apply {
            put("key", "$portalSport:time:${durationSec}s")
            put("kind", "time")
            put("scope", "erg_piece")
            put("label", formatComparisonDurationLabel(durationSec))
            put("target_duration_seconds", durationSec)
            put("eligible", true)
        }
    }
}

/**
 * Picks the largest whole unit. For example, 3,600 gives "1 h", 1,200 gives "20 min", and 90 gives
 * "90 s".
 */
private fun formatComparisonDurationLabel(seconds: Int): String =
    when {
        seconds % 3_600 == 0 -> "${seconds / 3_600} h"
        seconds % 60 == 0 -> "${seconds / 60} min"
        else -> "$seconds s"
    }

/**
 * Cumulative average pace per 500 m. For example, 1,000 m after 240 s gives 120 s. This is null
 * when distance or both elapsed values are not positive.
 */
private fun calculatedAveragePaceSecPer500m(sample: WorkoutSample): Double? {
    val distance = sample.distanceMeters?.takeIf { it > 0.0 } ?: return null
    val elapsed = sample.elapsedSecExact.takeIf { it > 0.0 } ?: sample.elapsedSec.toDouble().takeIf { it > 0.0 } ?: return null
    return 500.0 * elapsed / distance
}

/**
 * Returns null for missing raw JSON, parse failures, a missing analytics object or key (seen as
 * NaN), and infinite values. The absolute-value test rejects infinity.
 */
private fun analyticsDouble(rawJson: String?, name: String): Double? =
    runCatching {
        rawJson?.let { JSONObject(it).optJSONObject("erg_analytics")?.optDouble(name) }
    }.getOrNull()?.takeIf { !it.isNaN() && kotlin.math.abs(it) <= Double.MAX_VALUE }

/**
 * Collects identity and optional body metrics for profile_sync. Only non-blank ids and non-null
 * settings are added, apart from the source client id, which is always put.
 */
private fun UserProfileSettings.toActivityProfileSyncPayload(
    portalConnection: PortalConnectionState
): JSONObject {
    // A blank result, with no names set and no portal display name, leaves display_name out.
    val fullName = fullName(portalConnection).takeIf { it.isNotBlank() }
    return JSONObject().apply {
        portalConnection.installId?.takeIf { it.isNotBlank() }?.let {
            put("install_id", it)
            put("client_install_id", it)
        }
        portalConnection.portalDeviceId?.takeIf { it.isNotBlank() }?.let { put("portal_device_id", it) }
        put("source_client_id", portalConnection.sourceClientId)
        fullName?.let { put("display_name", it) }
        heightCm?.let { put("height_cm", it) }
        weightKg?.let { put("weight_kg", it) }
        restingHeartRate?.let { put("resting_hr", it) }
        maxHeartRate?.let { put("max_hr", it) }
        primarySportForSync()?.let { put("primary_sport", it) }
    }
}

/**
 * Joins the trimmed first name and surname, skipping blank parts. When both are blank it falls
 * back to the portal's trimmed display name.
 */
private fun UserProfileSettings.fullName(portalConnection: PortalConnectionState): String =
    listOf(firstName.trim(), surname.trim())
        .filter { it.isNotBlank() }
        .joinToString(" ")
        .ifBlank { portalConnection.displayName.orEmpty().trim() }

/**
 * A non-generic primary sport wins. A generic profile is inferred as bike when a bike type is set,
 * then as run when running shoes are set, and otherwise no sport is sent.
 */
private fun UserProfileSettings.primarySportForSync(): String? =
    if (primarySport != SportType.GENERIC) {
        primarySport.toPortalSportType()
    } else if (bikeType.isNotBlank()) {
        "bike"
    } else if (runningShoes.isNotBlank()) {
        "run"
    } else {
        null
    }

// Encoded polyline format with five decimal places per coordinate.
private fun toEncodedPolyline(points: List<TrackPoint>): String {
    if (points.isEmpty()) return ""
    val encoded = StringBuilder()
    var lastLat = 0
    var lastLng = 0
    points.forEach { point ->
        val lat = (point.latitude * 1E5).toInt()
        val lng = (point.longitude * 1E5).toInt()
        // Each coordinate is stored as the difference from the previous point, starting from zero,
        // so the first point encodes its absolute value.
        encoded.appendEncodedCoordinate(lat - lastLat)
        encoded.appendEncodedCoordinate(lng - lastLng)
        lastLat = lat
        lastLng = lng
    }
    return encoded.toString()
}

/**
 * Appends one signed delta using five-bit chunks, lowest first. Each chunk is offset by 63 so it
 * lands in printable ASCII.
 */
private fun StringBuilder.appendEncodedCoordinate(delta: Int) {
    // Shifting left and inverting negatives puts the sign in the lowest bit. For example, 1
    // becomes 2 and -1 becomes 1.
    var coordinate = if (delta < 0) (delta shl 1).inv() else (delta shl 1)
    // Every chunk except the last sets the 0x20 continuation bit. For example, a delta of 16
    // becomes 32, which encodes as '_' then '@', while a delta of 1 is the single character 'A'.
    while (coordinate >= 0x20) {
        append(((0x20 or (coordinate and 0x1f)) + 63).toChar())
        coordinate = coordinate shr 5
    }
    append((coordinate + 63).toChar())
}

/**
 * org.json gives NaN for a missing or non-numeric value, and this helper maps that to null.
 */
internal fun JSONObject.optDoubleOrNull(name: String): Double? =
    optDouble(name).takeUnless { it.isNaN() }

/**
 * A present non-null value that is not numeric still yields 0 from optInt rather than null.
 */
internal fun JSONObject.optIntOrNull(name: String): Int? =
    if (has(name) && !isNull(name)) optInt(name) else null

/**
 * Sport names on the wire all come from PortalSportVocabulary, shared with comparison keys and
 * segments.
 */
internal fun SportType.toPortalSportType(): String = PortalSportVocabulary.wireToken(this)

/**
 * Used only for default session titles. The when must cover every SportType, so a new sport type
 * needs a title here.
 */
private fun SportType.displayTitle(): String =
    when (this) {
        SportType.RUN -> "Run"
        SportType.WALKING -> "Walk"
        SportType.CYCLING -> "Bike"
        SportType.ROWING -> "Rowing"
        SportType.XC_SKI -> "XCSki"
        SportType.GENERIC -> "Gym"
    }

/**
 * Formats in ISO-8601 with a Z suffix. Whole seconds carry no fraction, and 1,500 ms past a second
 * prints as .500.
 */
private fun utcIso(epochMs: Long): String =
    DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(epochMs).atOffset(ZoneOffset.UTC))
