package com.valmevia.bravifen.social

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class BravifenTopChallengeService(private val challengesEndpoint: String) {
    /**
     * HttpURLConnection blocks, so the work runs on the IO dispatcher. Thrown errors become a
     * retryable failure.
     */
    suspend fun listChallenges(bearerToken: String): PortalChallengeListResult = withContext(Dispatchers.IO) {
        runCatching {
            val activeResult = requestChallengeList(bearerToken, action = "list")
            // If the active list fails, its result is returned as is and no history request is
            // sent.
            if (!activeResult.success) return@runCatching activeResult
            val completedResult = requestChallengeHistory(bearerToken)
            // History entries come first, so when an id appears in both lists distinctBy keeps the
            // history copy. A failed history request adds nothing, and the merge still uses the
            // active list alone.
            val merged = (completedResult.takeIf { it.success }?.challenges.orEmpty() + activeResult.challenges)
                .distinctBy { it.id }
                .filterNot { it.shouldHideFromChallengeList() }
                .sortedWith(compareByDescending<PortalChallenge> { it.joined || it.completed || it.rewarded }
                    .thenBy { it.endAt.parseChallengeInstant() ?: Instant.MAX })
            // Retry and unauthorized flags from either request carry over. The history note
            // appears only when history failed for a reason other than 401 and the active list
            // came back empty.
            activeResult.copy(
                challenges = merged,
                shouldRetry = activeResult.shouldRetry || completedResult.shouldRetry,
                unauthorized = activeResult.unauthorized || completedResult.unauthorized,
                message = "Loaded ${merged.size} challenge(s)." +
                    if (!completedResult.success && !completedResult.unauthorized && activeResult.challenges.isEmpty()) {
                        " Completed history unavailable."
                    } else {
                        ""
                    }
            )
        }.getOrElse { error ->
            PortalChallengeListResult(
                success = false,
                message = error.message ?: "BraviFen.top challenges failed.",
                shouldRetry = true
            )
        }
    }

    // Tries each history action until one succeeds, the token is rejected, or a retryable failure occurs.
    private fun requestChallengeHistory(bearerToken: String): PortalChallengeListResult {
        var lastFailure: PortalChallengeListResult? = null
        // Actions are tried in this order. Any success or a 401 ends the search. A retryable
        // failure (5xx, 408, 429) stops the search, and that failure is returned.
        for (action in listOf("fulfilled", "completed", "history")) {
            val result = requestChallengeList(bearerToken, action)
            if (result.success) return result
            if (result.unauthorized) return result
            lastFailure = result
            if (result.shouldRetry) break
        }
        return lastFailure ?: PortalChallengeListResult(
            success = false,
            message = "Completed challenge history unavailable."
        )
    }

    private fun requestChallengeList(bearerToken: String, action: String): PortalChallengeListResult {
        val connection = (URL(challengesUrl(action)).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 10_000
            readTimeout = 20_000
            doInput = true
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Accept", "application/json")
        }
        return connection.parseListResponse()
    }

    suspend fun joinChallenge(bearerToken: String, challengeId: String): PortalChallengeJoinResult = withContext(Dispatchers.IO) {
        runCatching {
            val connection = (URL(challengesUrl("join")).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            // The body must be fully written and closed before parseJoinResponse reads
            // responseCode, which sends the request.
            connection.outputStream.use { stream ->
                OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                    writer.write(JSONObject().put("challenge_id", challengeId).toString())
                }
            }
            connection.parseJoinResponse()
        }.getOrElse { error ->
            PortalChallengeJoinResult(
                success = false,
                message = error.message ?: "BraviFen.top challenge join failed.",
                shouldRetry = true
            )
        }
    }

    private fun HttpURLConnection.parseListResponse(): PortalChallengeListResult {
        val code = responseCode
        // errorStream may be null. The body then becomes empty, JSON parsing fails, root is null
        // and success is false.
        val body = (if (code in 200..299) inputStream else errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readText() }
            .orEmpty()
        val root = runCatching { JSONObject(body) }.getOrNull()
        // The body flag alone is not enough: a true "success" or "ok" under a non-2xx code still
        // counts as failure.
        val success = root?.optFlexibleBoolean("success", "ok") == true && code in 200..299
        val challenges = root.toPortalChallenges().filterNot { it.shouldHideFromChallengeList() }
        // org.json's optString gives an empty string for a missing key, so blanks are skipped. A
        // non-blank "error" wins over "message".
        val message = listOf(root?.optString("error"), root?.optString("message"))
            .firstOrNull { !it.isNullOrBlank() }
            .orEmpty()
        val cleanMessage = when {
            success -> "Loaded ${challenges.size} challenge(s)."
            message.isNotBlank() -> sanitizePortalChallengeMessage(message, code)
            code == 401 -> "BraviFen.top token is invalid. Please sign in again."
            code == 404 -> "BraviFen.top challenges are not available yet."
            code >= 500 -> "BraviFen.top server error ($code)."
            else -> "BraviFen.top challenges failed ($code)."
        }
        disconnect()
        // Only 5xx, 408 and 429 are marked retryable. A 401 sets unauthorized instead.
        return PortalChallengeListResult(
            success = success,
            message = cleanMessage,
            challenges = challenges,
            shouldRetry = code >= 500 || code == 408 || code == 429,
            unauthorized = code == 401
        )
    }

    private fun HttpURLConnection.parseJoinResponse(): PortalChallengeJoinResult {
        val code = responseCode
        val body = (if (code in 200..299) inputStream else errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readText() }
            .orEmpty()
        val root = runCatching { JSONObject(body) }.getOrNull()
        val success = root?.optFlexibleBoolean("success", "ok") == true && code in 200..299
        val message = listOf(root?.optString("error"), root?.optString("message"))
            .firstOrNull { !it.isNullOrBlank() }
            .orEmpty()
        val cleanMessage = when {
            success -> "Challenge accepted."
            message.isNotBlank() -> sanitizePortalChallengeMessage(message, code)
            code == 401 -> "BraviFen.top token is invalid. Please sign in again."
            code == 404 -> "Challenge not found."
            code >= 500 -> "BraviFen.top server error ($code)."
            else -> "Challenge could not be accepted ($code)."
        }
        disconnect()
        return PortalChallengeJoinResult(
            success = success,
            message = cleanMessage,
            challenge = root.toJoinedPortalChallenge(),
            shouldRetry = code >= 500 || code == 408 || code == 429,
            unauthorized = code == 401
        )
    }

    private fun challengesUrl(action: String): String {
        // An endpoint that already has a query gets "&". For example "/api/c?v=1" becomes
        // "/api/c?v=1&action=list".
        val separator = if ("?" in challengesEndpoint) "&" else "?"
        val query = listOf("action" to action)
            .joinToString("&") { (key, value) -> "${key.urlEncode()}=${value.urlEncode()}" }
        return "$challengesEndpoint$separator$query"
    }
}
