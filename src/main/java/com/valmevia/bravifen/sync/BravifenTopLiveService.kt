/*
 * Sends authenticated JSON requests to a live-sharing endpoint to start, update and stop a shared
 * session and to fetch a session or nearby members, and turns each reply into a LiveServiceResult.
 * Every public call picks an action name and goes through post or get, which run on the IO
 * dispatcher and open a connection with a bearer token and fixed timeouts. Both hand the response
 * to parse, which reads the body and derives success, message, ids, interval, members and retry or
 * auth flags from the status code and JSON. Thrown exceptions never escape: they become a failed,
 * retryable result.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.SportType
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

class BravifenTopLiveService(
    private val endpoint: String,
) {
    suspend fun startSession(bearerToken: String, request: LiveStartRequest): LiveServiceResult =
        post("start", bearerToken, request.toJson())

    suspend fun updateLocation(bearerToken: String, request: LiveUpdateRequest): LiveServiceResult =
        post("update", bearerToken, request.toJson())

    /**
     * The stop payload is built inline here, unlike start and update, which build theirs in
     * toJson.
     */
    suspend fun stopSession(
        bearerToken: String,
        liveSessionId: String,
        localSessionId: Long?,
    ): LiveServiceResult = post(
        "stop",
        bearerToken,
        JSONObject().apply {
        put("live_session_id", liveSessionId)
        // The local id key is left out of the payload entirely when it is null, rather than sent
        // as null.
        localSessionId?.let { put("local_session_id", it) }
            put("status", "stopped")
        },
    )

    /**
     * The session id rides in the action string, so it becomes a second query parameter after
     * "action=session"; urlParam encodes it so characters like & cannot split the query.
     */
    suspend fun session(bearerToken: String, liveSessionId: String): LiveServiceResult =
        get("session&live_session_id=${liveSessionId.urlParam()}", bearerToken)

    suspend fun nearby(bearerToken: String, sportType: SportType?): LiveServiceResult =
        get(
            "nearby" + (sportType?.let { "&sport_type=${it.toPortalSportType().urlParam()}" }.orEmpty()),
            bearerToken,
        )

    private suspend fun post(
        action: String,
        bearerToken: String,
        payload: JSONObject,
    ): LiveServiceResult = withContext(Dispatchers.IO) {
        // Any failure in opening, writing or parsing, such as a timeout or DNS error, lands in
        // getOrElse below instead of propagating.
        runCatching {
            val connection = openConnection("$endpoint?action=$action", bearerToken, "POST")
            try {
                // Closing the writer flushes the body before parse asks for the response code;
                // without it the server could see a truncated payload.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(payload.toString())
                    }
                }
                connection.parse()
            } finally {
                // Disconnect runs even when writing or parsing throws, so the connection is
                // released on every path.
                connection.disconnect()
            }
        }.getOrElse {
            // Transport errors are marked retryable with no status code, unlike parse, which only
            // retries on 5xx, 408 and 429.
            LiveServiceResult(
                success = false,
                message = it.message ?: "Live sharing failed.",
                shouldRetry = true,
            )
        }
    }

    private suspend fun get(actionQuery: String, bearerToken: String): LiveServiceResult =
        withContext(Dispatchers.IO) {
            runCatching {
                val connection = openConnection("$endpoint?action=$actionQuery", bearerToken, "GET")
                try {
                    connection.parse()
                } finally {
                    connection.disconnect()
                }
            }.getOrElse {
                LiveServiceResult(
                    success = false,
                    message = it.message ?: "Live sharing failed.",
                    shouldRetry = true,
                )
            }
        }

    private fun openConnection(url: String, bearerToken: String, method: String): HttpURLConnection =
        (URL(ServiceEndpoints.resolve(url)).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 8_000
            readTimeout = 12_000
            doInput = true
            // Output is enabled only for POST, so GET requests never open a request body.
            doOutput = method == "POST"
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }

    private fun HttpURLConnection.parse(): LiveServiceResult {
        val code = responseCode
        // A 2xx reply is read from inputStream and anything else from errorStream, which can be
        // null; a null stream or read error yields an empty body.
        val body = runCatching {
            (if (code in 200..299) inputStream else errorStream)?.bufferedReader().use { reader ->
                reader?.readText().orEmpty()
            }
        }.getOrDefault("")
        // An empty or non-JSON body makes this null, and every field below then falls back to its
        // default.
        val json = runCatching { JSONObject(body) }.getOrNull()
        // A 2xx with an unparseable body still counts as success, because null != false; a 200
        // with {"success":false} fails.
        val success = code in 200..299 && json?.optBoolean("success", true) != false
        return LiveServiceResult(
            success = success,
            message = json?.optString("message")?.takeIf { it.isNotBlank() }
                ?: if (success) "Live sharing updated." else "Live sharing failed ($code).",
            // Falls back to the nested session object's id.
            liveSessionId = json?.optString("live_session_id")?.takeIf { it.isNotBlank() }
                ?: json?.optJSONObject("session")?.optString("id")?.takeIf { it.isNotBlank() },
            updateIntervalSeconds = json?.optLong("update_interval_seconds")?.takeIf { it > 0 } ?: 10L,
            members = json?.optJSONArray("members")?.let { array ->
                (0 until array.length()).mapNotNull { index -> array.optJSONObject(index)?.toLiveMember() }
            }.orEmpty(),
            shouldRetry = code >= 500 || code == 408 || code == 429,
            unauthorized = code == 401,
        )
    }

}
