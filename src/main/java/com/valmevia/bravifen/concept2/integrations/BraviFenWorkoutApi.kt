package com.valmevia.bravifen.concept2.integrations

import com.valmevia.bravifen.concept2.data.WorkoutExecutionBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class BraviFenWorkoutApi(
    private val endpoint: String
) {
    suspend fun uploadExecution(
        bearerToken: String,
        bundle: WorkoutExecutionBundle,
        sourceApp: String = "BraviFen Android"
    ): BraviFenWorkoutUploadResult = withContext(Dispatchers.IO) {
        try {
            // When the bundle has no efforts, they are derived from the samples. The same list is
            // used for save-effort and finish, so both always see the same efforts.
            val efforts = bundle.efforts.ifEmpty { derivedEffortsFromSamples(bundle) }
            // Requests run in the order create, start, efforts, samples, events, finish. The first
            // non-success result is returned at once, and later steps are skipped.
            post(bearerToken, "create", bundle.toCreatePayload(sourceApp)).takeUnless { it.success }?.let { return@withContext it }
            post(bearerToken, "start", bundle.toStartPayload(sourceApp)).takeUnless { it.success }?.let { return@withContext it }
            efforts.forEachIndexed { index, effort ->
                post(bearerToken, "save-effort", bundle.toEffortPayload(effort, index, sourceApp)).takeUnless { it.success }?.let { return@withContext it }
            }
            // Samples go out in chunks of 200, each tagged with its starting offset. For example,
            // the third chunk starts at 400. With no samples, no request is sent.
            bundle.samples.chunked(200).forEachIndexed { chunkIndex, samples ->
                post(bearerToken, "upload-samples", bundle.toSamplesPayload(samples, chunkIndex * 200)).takeUnless { it.success }?.let { return@withContext it }
            }
            if (bundle.events.isNotEmpty()) {
                post(bearerToken, "upload-events", bundle.toEventsPayload()).takeUnless { it.success }?.let { return@withContext it }
            }
            post(bearerToken, "finish", bundle.toFinishPayload(sourceApp, efforts))
        } catch (error: Throwable) {
            BraviFenWorkoutUploadResult(
                success = false,
                message = error.message ?: "BraviFen workout upload failed.",
                shouldRetry = true
            )
        }
    }

    private fun post(
        bearerToken: String,
        action: String,
        payload: JSONObject
    ): BraviFenWorkoutUploadResult {
        // The action is appended as a query parameter, using "&" when the endpoint already has a
        // query string.
        val separator = if (endpoint.contains("?")) "&" else "?"
        val url = URL("$endpoint${separator}action=$action")
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 10_000
            readTimeout = 25_000
            doInput = true
            doOutput = true
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }

        OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
            writer.write(payload.toString())
        }
        return parseResponse(connection)
    }

    private fun parseResponse(connection: HttpURLConnection): BraviFenWorkoutUploadResult {
        val statusCode = connection.responseCode
        // Non-2xx bodies come from errorStream, which may be null; the body is then empty.
        val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()
        // A 2xx response counts as success unless its JSON says "success": false. A body that
        // isn't JSON does not block success.
        val success = statusCode in 200..299 && (json == null || json.optBoolean("success", true))
        // IDs are looked up from the nested object first, then from flat keys in order.
        val workoutId = json?.optJSONObject("workout")?.opt("id")?.toString()
            ?: json?.opt("workout_id")?.toString()
            ?: json?.opt("id")?.toString()
        val activityId = json?.optJSONObject("activity")?.opt("id")?.toString()
            ?: json?.opt("portal_activity_id")?.toString()
            ?: json?.opt("activity_id")?.toString()
        val message = when {
            success -> "Synced workout to BraviFen.top."
            // A server-supplied message or error takes priority over the status-based text.
            !json?.optString("message").isNullOrBlank() -> json!!.optString("message")
            !json?.optString("error").isNullOrBlank() -> json!!.optString("error")
            statusCode == 401 -> "BraviFen.top token is invalid. Please sign in again."
            statusCode == 400 -> "BraviFen.top rejected this workout payload."
            statusCode >= 500 -> "BraviFen.top workout server error ($statusCode)."
            else -> "BraviFen.top workout upload failed ($statusCode)."
        }
        connection.disconnect()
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
