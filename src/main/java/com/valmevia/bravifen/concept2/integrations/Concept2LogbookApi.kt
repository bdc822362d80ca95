/*
 * Uploads one WorkoutSession to the Concept2 Logbook results endpoint on the IO dispatcher and
 * returns the new result id wrapped in a Result. The flow has four steps. It checks the token,
 * builds a JSON payload with Concept2WorkoutMapper, POSTs it with a bearer token, then reads the
 * status and the body. Errors come back as Result.failure and are not thrown.
 */
package com.valmevia.bravifen.concept2.integrations

import com.bravifen.core.model.WorkoutSession
import com.valmevia.bravifen.settings.ServiceEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class Concept2LogbookApi {
    suspend fun uploadWorkoutToConcept2(
        accessToken: String,
        workoutSession: WorkoutSession,
        useDevelopmentServer: Boolean = false,
    ): Result<String> = withContext(Dispatchers.IO) {
        // A blank token returns failure before any payload is built or connection opened.
        if (accessToken.isBlank()) {
            return@withContext Result.failure(IllegalStateException("Connect Concept2 Logbook before uploading."))
        }

        var connection: HttpURLConnection? = null
        try {
            // The payload is built inside try, so a mapping exception becomes a failure result.
            val payload = Concept2WorkoutMapper.toLogbookPayload(workoutSession).toString()
            val baseUrl = if (useDevelopmentServer) DEV_BASE_URL else PROD_BASE_URL
            connection = (URL(ServiceEndpoints.resolve("$baseUrl/api/users/me/results")).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Authorization", "Bearer $accessToken")
            }

            // The writer is closed before responseCode is read, which completes the request body.
            OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                writer.write(payload)
            }

            val status = connection.responseCode
            // errorStream can be null, and orEmpty then turns that into an empty body.
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader(Charsets.UTF_8)?.use { reader ->
                reader.readText()
            }.orEmpty()

            if (status !in 200..299) {
                // A 401 with an empty body gives "Concept2 upload failed (401)."
                val message = body.ifBlank { "Concept2 upload failed ($status)." }
                return@withContext Result.failure(IllegalStateException(message))
            }

            // The id may come nested under "result" or at the top level.
            val resultId = runCatching { JSONObject(body) }.getOrNull()?.let { json ->
                json.optJSONObject("result")?.opt("id")?.toString()
                    ?: json.opt("result_id")?.toString()
                    ?: json.opt("id")?.toString()
            }

            // A 2xx response whose body is not JSON, or has none of the three id keys, still ends
            // as a failure.
            if (resultId.isNullOrBlank()) {
                Result.failure(IllegalStateException("Concept2 upload succeeded but returned no result id."))
            } else {
                Result.success(resultId)
            }
        } catch (error: Exception) {
            Result.failure(error)
        } finally {
            // The finally block runs on every exit after the connection opens, including the early
            // returns inside withContext.
            connection?.disconnect()
        }
    }

    companion object {
        const val PROD_BASE_URL = "https://log.concept2.com"
        const val DEV_BASE_URL = "https://log-dev.concept2.com"
    }
}
