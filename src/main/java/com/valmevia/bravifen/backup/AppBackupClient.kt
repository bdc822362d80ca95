/*
 * Uploads a batch of recorded sessions as one JSON document over HTTP POST and reports the
 * outcome. uploadActivityBackup builds a top-level payload with app metadata, the install ID and a
 * UTC timestamp. It then nests each SessionDetail, turned by the private toJson extensions into a
 * summary, a track point array and a heart-rate array. A non-2xx response is reported as an error
 * and thrown, while a 2xx is reported as an event and its body returned. Failures come back as a
 * failed Result instead of propagating to the caller.
 */
package com.valmevia.bravifen.backup

import com.valmevia.bravifen.reporting.AppReportClient
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.TrackPoint
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

object AppBackupClient {
    /**
     * Exceptions thrown inside, such as network errors, a missing install ID or the non-2xx
     * failure below, are caught by runCatching and returned as Result.failure.
     */
    suspend fun uploadActivityBackup(details: List<SessionDetail>): Result<String> = runCatching {
        // Blocking socket I/O runs on the IO dispatcher, so callers can invoke this from the main
        // thread.
        withContext(Dispatchers.IO) {
            // Without an install ID the upload stops before any network work, because error throws
            // IllegalStateException, which becomes the failed Result.
            val installId = AppReportClient.currentInstallId()
                ?: error("Install ID unavailable")
            // Collected once so both the error report and the success report list the same IDs
            // joined by commas, for example ids 3 and 7 give "3,7".
            val sessionIds = details.map { it.summary.id }
            val payload = JSONObject().apply {
                put("app", "BraviFen")
                put("version", "1.4.20")
                put("build", "378")
                put("install_id", installId)
                put("client_ts_utc", UTC_FORMATTER.format(Instant.now()))
                put("session_count", details.size)
                put(
                    "sessions",
                    JSONArray().apply {
                        details.forEach { put(it.toJson()) }
                    }
                )
            }
            // Timeouts are 10 s to connect and 15 s to read, and doOutput must be set before
            // writing a request body.
            val connection = (URL(ServiceEndpoints.resolve("https://backup.example/app/backup.php")).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 15_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                setRequestProperty("Accept", "application/json")
            }
            try {
                // Closing the writer flushes the whole JSON body before the response code is
                // requested.
                connection.outputStream.use { output ->
                    output.writer(Charsets.UTF_8).use { writer -> writer.write(payload.toString()) }
                }
                // On non-2xx the body comes from errorStream, which can be null; the safe calls
                // and orEmpty turn that into an empty string, so the error message still builds.
                val responseText = (if (connection.responseCode in 200..299) {
                    connection.inputStream
                } else {
                    connection.errorStream
                })?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                    .orEmpty()
                // HttpURLConnection caches the response code after the first read, so reading it
                // again sends no second request.
                if (connection.responseCode !in 200..299) {
                    val exception = IllegalStateException(
                        "Backup upload failed (${connection.responseCode}). $responseText"
                    )
                    AppReportClient.reportError(
                        source = "backup",
                        throwable = exception,
                        extras = mapOf(
                            "session_count" to details.size,
                            "session_ids" to sessionIds.joinToString(","),
                            "response_code" to connection.responseCode
                        )
                    )
                    // Thrown after reporting, so the failure is both logged and returned through
                    // runCatching.
                    throw exception
                }
                AppReportClient.reportEvent(
                    source = "backup",
                    event = "upload_success",
                    message = "Backup stored for ${details.size} activities.",
                    extras = mapOf(
                        "session_count" to details.size,
                        "session_ids" to sessionIds.joinToString(",")
                    )
                )
                // A blank 2xx body, such as a 204 response, yields the fixed confirmation text
                // instead of an empty string.
                responseText.ifBlank { "Backup stored." }
            } finally {
                // Runs on success and on failure, so the connection is released even when the
                // write or the read throws.
                connection.disconnect()
            }
        }
    }
}

/**
 * withZone is required because an Instant carries no zone, and formatting it with date fields and
 * no zone throws.
 */
private val UTC_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'")
    .withZone(ZoneOffset.UTC)

/**
 * Empty point or sample lists still produce empty arrays, so all three keys are always present.
 */
private fun SessionDetail.toJson(): JSONObject {
    return JSONObject().apply {
        put(
            "summary",
            JSONObject().apply {
                put("id", summary.id)
                put("sport_type", summary.sportType.name)
                put("start_time_epoch_ms", summary.startTimeEpochMs)
                put("end_time_epoch_ms", summary.endTimeEpochMs)
                put("duration_millis", summary.durationMillis)
                put("distance_meters", summary.distanceMeters)
                // step_count is left out when null rather than written as JSON null, and cadence
                // and power below are handled the same way.
                summary.stepCount?.let { put("step_count", it) }
                put("point_count", summary.pointCount)
            }
        )
        put(
            "track_points",
            JSONArray().apply {
                points.forEach { put(it.toJson()) }
            }
        )
        put(
            "heart_rate_samples",
            JSONArray().apply {
                heartRateSamples.forEach { put(it.toJson()) }
            }
        )
    }
}

private fun TrackPoint.toJson(): JSONObject {
    return JSONObject().apply {
        put("session_id", sessionId)
        put("timestamp_epoch_ms", timestampEpochMs)
        put("latitude", latitude)
        put("longitude", longitude)
        put("altitude_meters", altitudeMeters)
        put("accuracy_meters", accuracyMeters)
        // This put runs even when speed is null, and org.json removes the key for a null value, so
        // speed_mps is then absent too.
        put("speed_mps", speedMps?.toDouble())
        cadenceRpm?.let { put("cadence_rpm", it.toDouble()) }
        powerWatts?.let { put("power_watts", it.toDouble()) }
    }
}

/**
 * Each sample repeats session_id even though it is already nested under its session.
 */
private fun HeartRateSample.toJson(): JSONObject {
    return JSONObject().apply {
        put("session_id", sessionId)
        put("timestamp_epoch_ms", timestampEpochMs)
        put("bpm", bpm)
    }
}
