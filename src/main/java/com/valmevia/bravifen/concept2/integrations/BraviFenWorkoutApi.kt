/*
 * Uploads one recorded workout execution to the BraviFen workout endpoint as a fixed sequence of
 * JSON POST calls: create, start, one save-effort per effort, samples in chunks of 200, events if
 * there are any, then finish. Each call goes through post, which adds an action query parameter
 * and turns the HTTP reply into a BraviFenWorkoutUploadResult through parseResponse. The first
 * failing step stops the sequence, and its result is returned. Extension functions on
 * WorkoutExecutionBundle build each payload. They match efforts to plan steps and to standard
 * distance or time segments. When the bundle has no efforts, the efforts are derived by grouping
 * its samples.
 */
package com.valmevia.bravifen.concept2.integrations

import com.valmevia.bravifen.concept2.data.WorkoutExecutionBundle
import com.valmevia.bravifen.settings.ServiceEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.WorkoutEffort
import com.bravifen.core.model.WorkoutEffortType
import com.bravifen.core.model.WorkoutEvent
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.WorkoutStep
import com.bravifen.core.model.expandWorkoutSteps
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt
import org.json.JSONArray

/**
 * endpoint is the base address for every action. It may already carry a query string, and post
 * checks for one before it appends the action parameter.
 */
class BraviFenWorkoutApi(
    private val endpoint: String
) {
    /**
     * Runs entirely on the IO dispatcher. On full success it returns the finish call's result, so
     * the workoutId and activityId come from that reply.
     */
    suspend fun uploadExecution(
        bearerToken: String,
        bundle: WorkoutExecutionBundle,
        sourceApp: String = "BraviFen Android"
    ): BraviFenWorkoutUploadResult = withContext(Dispatchers.IO) {
        try {
            // The same effort list feeds both the save-effort calls and the finish totals, so
            // effort_count and the summed distance agree with what was actually sent.
            val efforts = bundle.efforts.ifEmpty { bundle.derivedEffortsFromSamples() }
            // takeUnless yields the result only when it failed, and return@withContext then ends
            // the upload. Start is never sent unless create succeeded, and the same rule chains
            // every later step.
            post(bearerToken, "create", bundle.toCreatePayload(sourceApp)).takeUnless { it.success }?.let { return@withContext it }
            post(bearerToken, "start", bundle.toStartPayload(sourceApp)).takeUnless { it.success }?.let { return@withContext it }
            efforts.forEachIndexed { index, effort ->
                post(bearerToken, "save-effort", bundle.toEffortPayload(effort, index, sourceApp)).takeUnless { it.success }?.let { return@withContext it }
            }
            // seqOffset is chunkIndex * 200, so sequence numbers keep counting across chunks. For
            // example, the second chunk's first sample gets seq 201.
            bundle.samples.chunked(200).forEachIndexed { chunkIndex, samples ->
                post(bearerToken, "upload-samples", bundle.toSamplesPayload(samples, chunkIndex * 200)).takeUnless { it.success }?.let { return@withContext it }
            }
            // No events request is made when the bundle has no events.
            if (bundle.events.isNotEmpty()) {
                post(bearerToken, "upload-events", bundle.toEventsPayload()).takeUnless { it.success }?.let { return@withContext it }
            }
            post(bearerToken, "finish", bundle.toFinishPayload(sourceApp, efforts))
        } catch (error: Throwable) {
            // Any thrown error, including a connection or JSON failure, becomes a failed result
            // marked shouldRetry = true. The exception message is used when present.
            BraviFenWorkoutUploadResult(
                success = false,
                message = error.message ?: "BraviFen workout upload failed.",
                shouldRetry = true
            )
        }
    }

    /**
     * Opens one connection per action and writes the payload as UTF-8 JSON. The connection is
     * disconnected in the finally block whether parsing succeeds or throws.
     */
    private fun post(
        bearerToken: String,
        action: String,
        payload: JSONObject
    ): BraviFenWorkoutUploadResult {
        // An endpoint like /api/workouts?v=1 becomes /api/workouts?v=1&action=create, and an
        // endpoint with no query becomes /api/workouts?action=create.
        val separator = if (endpoint.contains("?")) "&" else "?"
        // The joined string goes through ServiceEndpoints.resolve before it is parsed as a URL.
        val url = URL(ServiceEndpoints.resolve("$endpoint${separator}action=$action"))
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // The connect timeout is 10 s and the read timeout is 25 s. A timeout throws, which
            // uploadExecution turns into a retryable failure.
            connectTimeout = 10_000
            readTimeout = 25_000
            doInput = true
            doOutput = true
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }

        try {
            // use closes the writer, and with it the request body, before the response is read.
            OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                writer.write(payload.toString())
            }
            // parseResponse must run before the disconnect in finally, because it reads the status
            // and body from this connection.
            return parseResponse(connection)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Success needs a 2xx status, and the body must either not parse as JSON or not set success to
     * false. For example, a 200 reply with {"success":false,"error":"bad"} gives a failure with
     * message "bad", shouldRetry false and unauthorized false.
     */
    private fun parseResponse(connection: HttpURLConnection): BraviFenWorkoutUploadResult {
        val statusCode = connection.responseCode
        // errorStream can be null for some error replies. The safe calls then give an empty body.
        val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
        // An empty or non-JSON body leaves json null. With a 2xx status that still counts as
        // success, and no ids are extracted.
        val json = runCatching { JSONObject(body) }.getOrNull()
        val success = statusCode in 200..299 && (json == null || json.optBoolean("success", true))
        // The workout id is taken from workout.id, then workout_id, then id at the top level, and
        // the first present one wins.
        val workoutId = json?.optJSONObject("workout")?.opt("id")?.toString()
            ?: json?.opt("workout_id")?.toString()
            ?: json?.opt("id")?.toString()
        // The activity id is taken from activity.id, then portal_activity_id, then activity_id.
        val activityId = json?.optJSONObject("activity")?.opt("id")?.toString()
            ?: json?.opt("portal_activity_id")?.toString()
            ?: json?.opt("activity_id")?.toString()
        // A server-supplied message or error text takes priority over the fixed status-based
        // messages. Those are used only when both are blank or absent.
        val message = when {
            success -> "Synced workout to BraviFen.top."
            !json?.optString("message").isNullOrBlank() -> json!!.optString("message")
            !json?.optString("error").isNullOrBlank() -> json!!.optString("error")
            statusCode == 401 -> "BraviFen.top token is invalid. Please sign in again."
            statusCode == 400 -> "BraviFen.top rejected this workout payload."
            statusCode >= 500 -> "BraviFen.top workout server error ($statusCode)."
            else -> "BraviFen.top workout upload failed ($statusCode)."
        }
        return BraviFenWorkoutUploadResult(
            success = success,
            message = message,
            workoutId = workoutId,
            activityId = activityId,
            shouldRetry = statusCode >= 500 || statusCode == 408 || statusCode == 409 || statusCode == 429,
            unauthorized = statusCode == 401
        )
    }
}

/**
 * Builds the create body. JSONObject.put with a null value leaves the key out, so an absent plan
 * drops planned_start_at and makes kind "free" and visibility "private".
 */
internal fun WorkoutExecutionBundle.toCreatePayload(
    sourceApp: String
): JSONObject {
    return JSONObject().apply {
        put("client_workout_id", execution.id.toString())
        put("external_id", "bravifen-workout-${execution.id}")
        put("source", "app")
        put("source_app", sourceApp)
        concept2LogbookResultId?.let { put("concept2_logbook_result_id", it) }
        put("title", execution.title)
        put("kind", plan?.kind?.name?.lowercase(Locale.ROOT) ?: "free")
        put("visibility", plan?.visibility ?: "private")
        put("planned_start_at", plan?.plannedStartAt?.toIsoString())
        put("started_at", execution.startedAt.toIsoString())
        val stepsArray = JSONArray()
        // Steps are sent as stored in the plan, not expanded. Nesting is carried by parent_step_id
        // and repeat_count.
        for (step in plan?.steps.orEmpty()) {
            stepsArray.put(
                JSONObject().apply {
                    put("client_step_id", step.id)
                    put("parent_step_id", step.parentStepId)
                    put("index", step.index)
                    put("type", step.type.name.lowercase(Locale.ROOT))
                    put("sport_type", step.sportType?.name?.lowercase(Locale.ROOT))
                    put("label", step.label)
                    put("repeat_count", step.repeatCount)
                    put(
                        "target",
                        JSONObject().apply {
                            put("duration_seconds", step.target.durationSeconds)
                            put("distance_meters", step.target.distanceMeters)
                            put("pace_sec_per_500m", step.target.paceSecPer500m)
                            put("power_watts", step.target.powerWatts)
                            put("stroke_rate", step.target.strokeRateSpm)
                            put("free_text", step.target.freeText)
                        }
                    )
                    put("instruction", step.instruction)
                }
            )
        }
        put("steps", stepsArray)
    }
}

/**
 * Carries the same identifying fields as the create body, but without the plan, kind or steps.
 */
internal fun WorkoutExecutionBundle.toStartPayload(
    sourceApp: String
): JSONObject {
    return JSONObject().apply {
        put("client_workout_id", execution.id.toString())
        put("external_id", "bravifen-workout-${execution.id}")
        put("source", "app")
        put("source_app", sourceApp)
        concept2LogbookResultId?.let { put("concept2_logbook_result_id", it) }
        put("started_at", execution.startedAt.toIsoString())
        put("title", execution.title)
    }
}

/**
 * Builds the body for one effort. pieceLabel prefers the matched step's label, then the comparison
 * segment's label, then a numbered fallback; with no labels, effortIndex 0 gives "Piece 1".
 * Averages are sent under both short and avg_ keys.
 */
internal fun WorkoutExecutionBundle.toEffortPayload(
    effort: WorkoutEffort,
    effortIndex: Int,
    sourceApp: String
): JSONObject {
    val step = stepForEffort(effort)
    val comparisonSegment = comparisonSegmentForEffort(effort, step)
    val pieceLabel = step?.label?.takeIf { it.isNotBlank() }
        ?: comparisonSegment?.optString("label")?.takeIf { it.isNotBlank() }
        ?: "Piece ${effortIndex + 1}"
    return JSONObject().apply {
        put("client_workout_id", execution.id.toString())
        put("client_effort_id", effort.id.toString())
        put("client_step_id", effort.stepId)
        // The index is zero-based in code but one-based on the wire.
        put("effort_index", effortIndex + 1)
        put("piece_label", pieceLabel)
        put("source_app", sourceApp)
        concept2LogbookResultId?.let { put("concept2_logbook_result_id", it) }
        put("sport_type", effort.sportType.name.lowercase(Locale.ROOT))
        put("effort_type", effort.effortType.name.lowercase(Locale.ROOT))
        put("started_at", effort.startedAt.toIsoString())
        put("ended_at", effort.endedAt?.toIsoString())
        put("duration_seconds", effort.durationSeconds)
        put("distance_meters", effort.distanceMeters)
        put("pace_sec_per_500m", effort.avgPaceSecPer500m)
        put("avg_pace_sec_per_500m", effort.avgPaceSecPer500m)
        put("power_watts", effort.avgPowerWatts)
        put("avg_power_watts", effort.avgPowerWatts)
        put("stroke_rate", effort.avgStrokeRate)
        put("avg_stroke_rate", effort.avgStrokeRate)
        put("stroke_count", effort.strokeCount)
        put("calories", effort.calories)
        put(
            "piece_summary",
            JSONObject().apply {
                put("index", effortIndex + 1)
                put("label", pieceLabel)
                put("sport_type", effort.sportType.name.lowercase(Locale.ROOT))
                put("duration_seconds", effort.durationSeconds)
                put("distance_meters", effort.distanceMeters)
                put("avg_pace_sec_per_500m", effort.avgPaceSecPer500m)
                put("avg_power_watts", effort.avgPowerWatts)
                put("avg_stroke_rate", effort.avgStrokeRate)
            }
        )
        // The key is sent only when the effort matched a planned or standard distance or time.
        comparisonSegment?.let { put("comparison_segment", it) }
    }
}

/**
 * These are candidate distances in meters, checked in this order by comparisonSegmentForEffort.
 * The first one within tolerance wins.
 */
private val standardDistanceSegmentMeters = listOf(
    100,
    200,
    500,
    1000,
    2000,
    5000,
    6000,
    10000,
    21097,
    42195
)

/**
 * These are candidate durations in seconds, from 1 minute to 1 hour, each matched within 1 s.
 */
private val standardTimeSegmentSeconds = listOf(
    60,
    120,
    180,
    300,
    600,
    1200,
    1800,
    3600
)

/**
 * Returns null without a stepId or a plan. It searches the expanded steps first, so ids created by
 * expansion can match, then falls back to the raw step list.
 */
private fun WorkoutExecutionBundle.stepForEffort(effort: WorkoutEffort): WorkoutStep? {
    val stepId = effort.stepId ?: return null
    val plan = plan ?: return null
    return plan.steps?.let { it.expandWorkoutSteps() }?.firstOrNull { it.id == stepId }
        ?: plan.steps.orEmpty().firstOrNull { it.id == stepId }
}

/**
 * A planned positive target distance takes precedence over any standard match, even if the
 * effort's real distance differs. Distance is tried before time, so an effort matching both is
 * labeled by distance.
 */
private fun WorkoutExecutionBundle.comparisonSegmentForEffort(
    effort: WorkoutEffort,
    step: WorkoutStep?
): JSONObject? {
    // The name is lowercased, so for example ROW_ERG becomes row_erg in the segment key.
    val sportType = effort.sportType.name.lowercase(Locale.ROOT)
    // A standard distance matches within 0.2%, but never less than 1 m.
    val plannedDistance = step?.target?.distanceMeters?.takeIf { it > 0.0 }
        ?: standardDistanceSegmentMeters.firstOrNull { target ->
            abs(effort.distanceMeters - target) <= maxOf(1.0, target * 0.002)
        }?.toDouble()
    if (plannedDistance != null) {
        // Rounding keeps the key stable. For example, a planned 2000.4 m becomes 2000m.
        val distanceMeters = plannedDistance.roundToInt()
        return JSONObject().apply {
            put("key", "$sportType:distance:${distanceMeters}m")
            put("kind", "distance")
            put("scope", "erg_piece")
            put("label", "$distanceMeters m")
            put("target_distance_meters", distanceMeters)
            put("eligible", true)
        }
    }

    // For example, an effort of 299 s matches 300 within 1 s and gives the key row_erg:time:300s
    // with the label "5 min".
    val plannedDuration = step?.target?.durationSeconds?.takeIf { it > 0 }
        ?: standardTimeSegmentSeconds.firstOrNull { target ->
            abs(effort.durationSeconds - target) <= 1
        }
    if (plannedDuration != null) {
        return JSONObject().apply {
            put("key", "$sportType:time:${plannedDuration}s")
            put("kind", "time")
            put("scope", "erg_piece")
            put("label", formatComparisonDurationLabel(plannedDuration))
            put("target_duration_seconds", plannedDuration)
            put("eligible", true)
        }
    }

    // Null here means the effort payload omits comparison_segment.
    return null
}

/**
 * Whole hours give "1 h" for 3600. Other whole minutes give "90 min" for 5400, and anything else
 * gives seconds, such as "90 s".
 */
private fun formatComparisonDurationLabel(seconds: Int): String {
    return when {
        seconds % 3600 == 0 -> "${seconds / 3600} h"
        seconds % 60 == 0 -> "${seconds / 60} min"
        else -> "$seconds s"
    }
}

/**
 * seq is one-based and continues from seqOffset. For example, an offset of 200 and index 0 give
 * seq 201.
 */
internal fun WorkoutExecutionBundle.toSamplesPayload(
    samples: List<WorkoutSample>,
    seqOffset: Int
): JSONObject {
    return JSONObject().apply {
        put("client_workout_id", execution.id.toString())
        val sampleArray = JSONArray()
        samples.forEachIndexed { index, sample ->
            sampleArray.put(sample.toPortalJson(index + seqOffset + 1))
        }
        put("samples", sampleArray)
    }
}

/**
 * Most values are written under both a long and a short key. Null-valued puts are dropped by
 * JSONObject.
 */
private fun WorkoutSample.toPortalJson(seq: Int): JSONObject {
    val timestamp = timestamp.toIsoString()
    val exactElapsedSec = elapsedSecExact?.takeIf { it > 0.0 }
    // An exact elapsed time of zero or less falls back to whole seconds for t_s.
    val portalElapsedSec = exactElapsedSec ?: elapsedSec.toDouble()
    val derivedSpeedMps = speedMps
    // With no positive stored pace, the pace comes from speed. For example, 4 m/s gives 500 / 4 =
    // 125 s per 500 m, written as 250 s per km.
    val derivedPaceSecPer500m = paceSecPer500m
        ?.takeIf { it > 0.0 }
        ?: derivedSpeedMps
            ?.takeIf { it > 0.0 }
            ?.let { 500.0 / it }
    // spm uses stroke rate when it is positive, otherwise positive cadence. The raw cadence and
    // stroke_rate keys are still written separately.
    val derivedCadence = strokeRate
        ?.takeIf { it > 0.0 }
        ?: cadence?.takeIf { it > 0.0 }
    return JSONObject().apply {
        put("seq", seq)
        put("client_effort_id", effortId)
        put("client_step_id", stepId)
        put("recorded_at", timestamp)
        put("ts", timestamp)
        put("elapsed_seconds", elapsedSec)
        put("elapsed_seconds_exact", elapsedSecExact)
        put("t_s", portalElapsedSec)
        distanceMeters?.let {
            put("distance_meters", it)
            put("dist_m", it)
        }
        put("speed_mps", derivedSpeedMps)
        derivedPaceSecPer500m?.let {
            put("pace_sec_per_500m", it)
            put("pace_sp500m", it)
            put("pace_sec_per_km", it * 2.0)
            put("pace_spkm", it * 2.0)
        }
        powerWatts?.let {
            put("power_watts", it)
            put("pow_w", it)
        }
        cadence?.let { put("cadence", it) }
        strokeRate?.let { put("stroke_rate", it) }
        derivedCadence?.let { put("spm", it) }
        heartRate?.let {
            put("heart_rate", it)
            put("hr", it)
        }
        calories?.let {
            put("calories", it)
            put("cal", it)
        }
        strokeIndex?.let {
            put("stroke_index", it)
            put("stroke_idx", it)
        }
        put("sample_type", sampleType)
        put("raw_json", rawJson)
        // This is present only when the raw JSON has a finite erg_analytics.meters_per_stroke
        // value.
        rawJson.analyticsDouble("meters_per_stroke")?.let {
            put("drive_length_meters", it)
            put("meters_per_stroke", it)
            put("drive_m", it)
        }
        // This is the running average pace from cumulative distance and elapsed time, not the
        // instantaneous pace above.
        calculatedAveragePaceSecPer500m()?.let {
            put("average_pace_sec_per_500m", it)
            put("average_pace_sp500m", it)
            put("average_pace_sec_per_km", it * 2.0)
            put("average_pace_spkm", it * 2.0)
        }
    }
}

/**
 * For example, 1000 m after 210 s gives 210 * 500 / 1000 = 105 s per 500 m. It returns null when
 * either distance or elapsed time is not positive.
 */
private fun WorkoutSample.calculatedAveragePaceSecPer500m(): Double? {
    val distance = distanceMeters?.takeIf { it > 0.0 } ?: return null
    val elapsed = elapsedSecExact?.takeIf { it > 0.0 }
        ?: elapsedSec.toDouble().takeIf { it > 0.0 }
        ?: return null
    return elapsed * 500.0 / distance
}

/**
 * Parses the string as JSON and reads a number from its erg_analytics object. A missing field is
 * NaN from optDouble and is filtered out by isFinite, and a parse failure becomes null through
 * runCatching.
 */
private fun String?.analyticsDouble(name: String): Double? {
    return runCatching {
        this
            ?.let(::JSONObject)
            ?.optJSONObject("erg_analytics")
            ?.optDouble(name)
            ?.takeIf(Double::isFinite)
    }.getOrNull()
}

/**
 * All events go in one request, unlike the samples, which are chunked.
 */
internal fun WorkoutExecutionBundle.toEventsPayload(): JSONObject {
    return JSONObject().apply {
        put("client_workout_id", execution.id.toString())
        val eventArray = JSONArray()
        for (event in events) {
            eventArray.put(event.toPortalJson())
        }
        put("events", eventArray)
    }
}

private fun WorkoutEvent.toPortalJson(): JSONObject {
    return JSONObject().apply {
        put("client_event_id", id.toString())
        put("client_effort_id", effortId?.toString())
        put("client_step_id", stepId)
        put("type", type.name.lowercase(Locale.ROOT))
        put("recorded_at", timestamp.toIsoString())
        put("note", note)
        put("raw_json", rawJson)
    }
}

/**
 * When the execution has no end time, ended_at falls back to the latest event timestamp, and is
 * omitted if there are no events. Totals are sums over the efforts that were uploaded.
 */
internal fun WorkoutExecutionBundle.toFinishPayload(
    sourceApp: String,
    uploadEfforts: List<WorkoutEffort>
): JSONObject {
    return JSONObject().apply {
        put("client_workout_id", execution.id.toString())
        put("source_app", sourceApp)
        concept2LogbookResultId?.let { put("concept2_logbook_result_id", it) }
        put("started_at", execution.startedAt.toIsoString())
        put(
            "ended_at",
            execution.endedAt?.toIsoString()
                ?: events.maxByOrNull { it.timestamp }?.timestamp?.toIsoString()
        )
        put("distance_meters", uploadEfforts.sumOf { it.distanceMeters })
        put("duration_seconds", uploadEfforts.sumOf { it.durationSeconds })
        put("effort_count", uploadEfforts.size)
    }
}

/**
 * Instant.toString gives ISO-8601 in UTC with a trailing Z.
 */
private fun Instant.toIsoString(): String = toString()

/**
 * Used only when the bundle has no recorded efforts. It builds one WORK effort per effort id found
 * in the samples, and samples without an effort id are grouped under the execution id.
 */
internal fun WorkoutExecutionBundle.derivedEffortsFromSamples(): List<WorkoutEffort> {
    // Samples with zero elapsed time and no positive distance are dropped before grouping, so
    // empty leading samples don't set the start time.
    return samples
        .filter { it.elapsedSec > 0 || (it.distanceMeters ?: 0.0) > 0.0 }
        .groupBy { it.effortId ?: execution.id.toString() }
        .map { (effortKey, samples) ->
            val firstSample = samples.minByOrNull { it.timestamp } ?: samples.first()
            // Start and end come from the earliest and latest timestamps, not from list order.
            val lastSample = samples.maxByOrNull { it.timestamp } ?: samples.last()
            // Distance and duration use the maximum values, so they rely on samples carrying
            // cumulative totals.
            val maxDistance = samples.maxOfOrNull { it.distanceMeters ?: 0.0 } ?: 0.0
            val maxElapsed = samples.maxOfOrNull { it.elapsedSec } ?: 0
            // A non-UUID key gets a name-based UUID from its bytes, so repeated uploads give the
            // same id. For example, 2000 m in 420 s gives a pace of 105 s per 500 m, and pace
            // stays null at 1 m or less. Sport type comes only from an unexpanded plan step
            // matching the last sample.
            WorkoutEffort(
                id = runCatching { UUID.fromString(effortKey) }.getOrElse {
                    UUID.nameUUIDFromBytes(effortKey.toByteArray())
                },
                executionId = execution.id,
                stepId = lastSample.stepId,
                sportType = plan?.steps?.firstOrNull { it.id == lastSample.stepId }?.sportType
                    ?: ActivityType.OTHER,
                effortType = WorkoutEffortType.WORK,
                startedAt = firstSample.timestamp,
                endedAt = lastSample.timestamp,
                durationSeconds = maxElapsed,
                distanceMeters = maxDistance,
                avgPaceSecPer500m = if (maxDistance > 1.0 && maxElapsed > 0) maxElapsed * 500.0 / maxDistance else null,
                avgPowerWatts = samples.mapNotNull { it.powerWatts }.takeIf { it.isNotEmpty() }?.average(),
                avgStrokeRate = samples.mapNotNull { sample -> sample.strokeRate ?: sample.cadence }.takeIf { it.isNotEmpty() }?.average(),
                strokeCount = samples.mapNotNull { it.strokeIndex }.maxOrNull(),
                calories = lastSample.calories
            )
        }
}
