/*
 * Loads and joins challenges on a portal HTTP endpoint and turns its loosely shaped JSON into
 * PortalChallenge values. listChallenges runs on the IO dispatcher. It requests the active list,
 * then tries the history actions in turn, and merges, filters and sorts the two sets.
 * joinChallenge posts one challenge id. Both read replies through the same scheme: success needs a
 * 2xx code and a truthy success or ok flag, and the status code alone sets the retry and
 * unauthorized flags. The top-level helpers accept several key spellings, nesting under data,
 * portal, state or payload, and booleans sent as numbers or text.
 */
package com.valmevia.bravifen.social

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder
import java.time.OffsetDateTime
import java.util.Locale
import org.json.JSONArray
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * challengesEndpoint is the base address; challengesUrl appends the action query, and each request
 * passes the result through ServiceEndpoints.resolve before opening it.
 */
class BravifenTopChallengeService(private val challengesEndpoint: String) {
    /**
     * Any exception thrown along the way, including from the history requests, is caught by
     * runCatching and becomes a failed result with shouldRetry set.
     */
    suspend fun listChallenges(bearerToken: String): PortalChallengeListResult = withContext(Dispatchers.IO) {
        runCatching {
            val activeResult = requestChallengeList(bearerToken, action = "list")
            // A failed active list is returned as is, and no history request is made.
            if (!activeResult.success) return@runCatching activeResult
            // A failed history request does not fail the call; only its retry and unauthorized
            // flags are merged in.
            val completedResult = requestChallengeHistory(bearerToken)
            // History entries come first in the concatenation, so distinctBy keeps the history
            // copy when both sets share an id. The sort puts entries that are joined, completed or
            // rewarded first (true sorts before false when descending), then orders by the
            // earliest end; an absent or unparseable endAt maps to Instant.MAX and sorts last.
            val merged = (completedResult.takeIf { it.success }?.challenges.orEmpty() + activeResult.challenges)
                .distinctBy { it.id }
                .filterNot { shouldHideFromChallengeList(it) }
                .sortedWith(compareByDescending<PortalChallenge> { it.joined || it.completed || it.rewarded }
                    .thenBy { parseChallengeInstant(it.endAt) ?: Instant.MAX })
            // The result keeps the active list's success flag. The history note is added only when
            // history failed without a 401 and the active list was empty.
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
        // Holds the most recent failed result so that the caller receives a concrete reason.
        var lastFailure: PortalChallengeListResult? = null
        // A non-retryable failure such as a 404 moves on to the next action. A retryable one (5xx,
        // 408, 429) stops the loop and is returned.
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

    /**
     * Throws on connection or I/O errors rather than returning a failed result; the runCatching in
     * listChallenges handles them.
     */
    private fun requestChallengeList(bearerToken: String, action: String): PortalChallengeListResult {
        val connection = (URL(ServiceEndpoints.resolve(challengesUrl(action))).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            // Ten seconds to connect and twenty to read, the same limits joinChallenge uses.
            connectTimeout = 10_000
            readTimeout = 20_000
            doInput = true
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Accept", "application/json")
        }
        // The body is parsed inside try so that disconnect runs only after it has been read,
        // whether or not parsing throws.
        return try {
            connection.parseListResponse()
        } finally {
            connection.disconnect()
        }
    }

    suspend fun joinChallenge(bearerToken: String, challengeId: String): PortalChallengeJoinResult = withContext(Dispatchers.IO) {
        runCatching {
            // The request body is the JSON object {"challenge_id": challengeId}, sent as UTF-8.
            val connection = (URL(ServiceEndpoints.resolve(challengesUrl("join"))).openConnection() as HttpURLConnection).apply {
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
                // The writer and stream are closed by use before responseCode is read, so the
                // whole body is flushed before the reply is awaited.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(JSONObject().put("challenge_id", challengeId).toString())
                    }
                }
                connection.parseJoinResponse()
            } finally {
                connection.disconnect()
            }
        }.getOrElse { error ->
            PortalChallengeJoinResult(
                success = false,
                message = error.message ?: "BraviFen.top challenge join failed.",
                shouldRetry = true
            )
        }
    }

    /**
     * Reads inputStream for 2xx and errorStream otherwise. A null errorStream gives an empty body,
     * and a body that is not JSON leaves root null, so success is false and the list is empty.
     */
    private fun HttpURLConnection.parseListResponse(): PortalChallengeListResult {
        val code = responseCode
        val body = (if (code in 200..299) inputStream else errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readText() }
            .orEmpty()
        val root = runCatching { JSONObject(body) }.getOrNull()
        // Both conditions are needed. A 200 with {"ok":"yes"} succeeds, while a 200 with {} fails
        // and falls through to "challenges failed (200)".
        val success = root?.let { optFlexibleBoolean(it, "success", "ok") } == true && code in 200..299
        // Challenges are parsed even when success is false, and hidden ones are dropped here
        // before any merge.
        val challenges = toPortalChallenges(root).filterNot { shouldHideFromChallengeList(it) }
        // optString yields an empty string for missing keys, and "error" is preferred over
        // "message".
        val message = listOf(root?.optString("error"), root?.optString("message"))
            .firstOrNull { !it.isNullOrBlank() }
            .orEmpty()
        // A server message outranks the status-code text. A 401 with a message body shows the
        // sanitized message, while unauthorized is still set below.
        val cleanMessage = when {
            success -> "Loaded ${challenges.size} challenge(s)."
            message.isNotBlank() -> sanitizePortalChallengeMessage(message, code)
            code == 401 -> "BraviFen.top token is invalid. Please sign in again."
            code == 404 -> "BraviFen.top challenges are not available yet."
            code >= 500 -> "BraviFen.top server error ($code)."
            else -> "BraviFen.top challenges failed ($code)."
        }
        return PortalChallengeListResult(
            success = success,
            message = cleanMessage,
            challenges = challenges,
            shouldRetry = code >= 500 || code == 408 || code == 429,
            unauthorized = code == 401
        )
    }

    /**
     * Mirrors parseListResponse with join wording. The returned challenge is extracted from root
     * even when success is false.
     */
    private fun HttpURLConnection.parseJoinResponse(): PortalChallengeJoinResult {
        val code = responseCode
        val body = (if (code in 200..299) inputStream else errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readText() }
            .orEmpty()
        val root = runCatching { JSONObject(body) }.getOrNull()
        val success = root?.let { optFlexibleBoolean(it, "success", "ok") } == true && code in 200..299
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
        return PortalChallengeJoinResult(
            success = success,
            message = cleanMessage,
            challenge = toJoinedPortalChallenge(root),
            shouldRetry = code >= 500 || code == 408 || code == 429,
            unauthorized = code == 401
        )
    }

    /**
     * For example, an endpoint of "/api/challenges?v=2" with action "list" gives
     * "/api/challenges?v=2&action=list"; without an existing "?" the query starts with "?".
     */
    private fun challengesUrl(action: String): String {
        val separator = if ("?" in challengesEndpoint) "&" else "?"
        val query = listOf("action" to action)
            .joinToString("&") { (key, value) -> "${urlEncode(key)}=${urlEncode(value)}" }
        return "$challengesEndpoint$separator$query"
    }
}

/**
 * Skips array items that are not objects and items that toPortalChallenge rejects for lacking an
 * id.
 */
private fun toPortalChallenges(array: JSONArray?): List<PortalChallenge> {
    if (array == null) return emptyList()
    val result = mutableListOf<PortalChallenge>()
    for (i in 0 until array.length()) {
        val item = array.optJSONObject(i) ?: continue
        toPortalChallenge(item)?.let { result += it }
    }
    return result
}

private fun toPortalChallenges(obj: JSONObject?): List<PortalChallenge> {
    if (obj == null) return emptyList()
    val arrays = listOf(
        obj.optJSONArray("challenges"),
        obj.optJSONObject("data")?.optJSONArray("challenges"),
        obj.optJSONObject("portal")?.optJSONArray("challenges"),
        obj.optJSONObject("state")?.optJSONArray("challenges"),
        obj.optJSONObject("payload")?.optJSONArray("challenges")
    )
    // Empty arrays are skipped, so an empty top-level "challenges" does not hide a populated
    // "data.challenges". When every candidate is missing or empty, the result is an empty list.
    val array = arrays.filterNotNull().firstOrNull { it.length() > 0 }
    return toPortalChallenges(array)
}

/**
 * Tries a single "challenge" object at the top level, then under data, portal and payload. An
 * object that toPortalChallenge rejects falls through to the next location. The last resort is the
 * first joined entry from a challenges array.
 */
internal fun toJoinedPortalChallenge(obj: JSONObject?): PortalChallenge? {
    if (obj == null) return null
    obj.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    obj.optJSONObject("data")?.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    obj.optJSONObject("portal")?.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    obj.optJSONObject("payload")?.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    return toPortalChallenges(obj).firstOrNull { it.joined }
}

/**
 * Returns null when the id is blank. Completion is true if any completion flag is truthy or any
 * completion timestamp key holds non-blank text; rewarded is derived the same way.
 */
fun toPortalChallenge(obj: JSONObject): PortalChallenge? {
    val id = obj.optString("id")
    if (id.isBlank()) return null
    val completed = optFlexibleBoolean(obj, "completed", "is_completed", "complete") ||
        optPresentTimestamp(obj, "completed_at", "completedAt", "log_created_at")

    val rewarded = optFlexibleBoolean(obj, "rewarded", "is_rewarded", "reward_paid") ||
        optPresentTimestamp(obj, "rewarded_at", "rewardedAt", "reward_paid_at")
    return PortalChallenge(
        id = id,
        title = obj.optString("title").ifBlank { "BraviFen challenge" },
        subtitle = obj.optString("subtitle"),
        community = obj.optString("community").ifBlank { "all" },
        entryFeeSado = obj.optDouble("entry_fee_sado", 0.0),
        rewardSado = obj.optDouble("reward_sado", 0.0),
        targetType = obj.optString("target_type"),
        targetValue = obj.optDouble("target_value", 0.0),
        progressValue = obj.optDouble("progress_value", 0.0),
        progressPercent = obj.optDouble("progress_percent", 0.0),
        startAt = obj.optString("start_at").takeIf { it.isNotBlank() && it != "null" },
        endAt = obj.optString("end_at").takeIf { it.isNotBlank() && it != "null" },
        timeLabel = obj.optString("time_label").takeIf { it.isNotBlank() && it != "null" },
        joinable = optFlexibleBoolean(obj, "joinable", "can_join", "is_joinable"),
        closed = optFlexibleBoolean(obj, "closed", "is_closed"),
        future = optFlexibleBoolean(obj, "future", "is_future"),
        joined = optFlexibleBoolean(obj, "joined", "is_joined") || completed || rewarded,
        completed = completed,
        rewarded = rewarded,
        justRewarded = optFlexibleBoolean(obj, "just_rewarded", "justRewarded", "reward_unlocked"),
        activityCount = obj.optInt("activity_count", obj.optInt("activities_count", obj.optInt("matching_activities", 0))),
        avgPerActivity = obj.optDouble("avg_per_activity", 0.0),
        avgPerDay = obj.optDouble("avg_per_day", 0.0),
        avgPerWeek = obj.optDouble("avg_per_week", 0.0),
        dayBuckets = toPortalChallengeBuckets(obj.optJSONArray("day_buckets")),
        weekBuckets = toPortalChallengeBuckets(obj.optJSONArray("week_buckets")),
        monthBuckets = toPortalChallengeBuckets(obj.optJSONArray("month_buckets")),
        trendLabel = listOf(
            obj.optString("trend_label"),
            obj.optString("trend"),
            obj.optString("projected_completion")
        ).firstOrNull { it.isNotBlank() && it != "null" },
        medalTier = optFirstPresentString(obj, "medal_tier", "medaltier"),
        medalColor = optFirstPresentString(obj, "medal_color", "medalcolor"),
        medalUrl = optFirstPresentString(obj, "medal_url", "medalurl"),
        completedAt = optFirstPresentString(obj, "completed_at", "completedAt", "log_created_at")
    )
}

/**
 * Returns null when no key holds usable text, so callers can tell absence from an empty value.
 */
private fun optFirstPresentString(obj: JSONObject, vararg names: String): String? =
    names.asSequence()
        .map { obj.optString(it) }
        .firstOrNull { it.isNotBlank() && it != "null" }

private fun toPortalChallengeBuckets(array: JSONArray?): List<PortalChallengeBucket> {
    if (array == null) return emptyList()
    val buckets = mutableListOf<PortalChallengeBucket>()
    for (index in 0 until array.length()) {
        val item = array.optJSONObject(index) ?: continue
        // Without any label key, the label is the one-based position; for example, the third item
        // becomes "3".
        val label = listOf(
            item.optString("label"),
            item.optString("period"),
            item.optString("date"),
            item.optString("week"),
            item.optString("month")
        ).firstOrNull { it.isNotBlank() && it != "null" } ?: (index + 1).toString()
        buckets += PortalChallengeBucket(
            label = label,
            value = item.optDouble("value", item.optDouble("progress_value", 0.0)),
            activityCount = item.optInt("activity_count", item.optInt("activities_count", 0))
        )
    }
    return buckets
}

/**
 * Hides closed challenges the user has no stake in, and any challenge isExpiredNow reports as past
 * its end.
 */
internal fun shouldHideFromChallengeList(challenge: PortalChallenge): Boolean =
    (challenge.closed && !challenge.joined && !challenge.completed && !challenge.rewarded) ||
        isExpiredNow(challenge)

private fun isExpiredNow(challenge: PortalChallenge): Boolean {
    // Challenges the user joined, completed or was rewarded for never count as expired.
    if (challenge.completed || challenge.rewarded || challenge.joined) return false
    // A missing or unparseable end time also counts as not expired.
    val endInstant = parseChallengeInstant(challenge.endAt ?: return false) ?: return false
    return endInstant.isBefore(Instant.now())
}

/**
 * Tries an offset timestamp such as "...T10:00+02:00" first, then Instant's "Z" form. A local time
 * without an offset matches neither and gives null.
 */
internal fun parseChallengeInstant(value: String?): Instant? {
    val raw = value?.takeIf { it.isNotBlank() && it != "null" } ?: return null
    return runCatching { OffsetDateTime.parse(raw).toInstant() }.getOrNull()
        ?: runCatching { Instant.parse(raw) }.getOrNull()
}

// Accepts booleans, numbers (non-zero is true) and common textual flags; the first recognised key wins.
internal fun optFlexibleBoolean(obj: JSONObject, vararg names: String): Boolean {
    for (name in names) {
        // Missing keys, JSON null and unrecognized strings such as "maybe" leave direct null, so
        // the next name is checked; if none match, the result is false.
        if (!obj.has(name) || obj.isNull(name)) continue
        val direct: Boolean? = when (val value = obj.opt(name)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when (value.trim().lowercase(Locale.ROOT)) {
                "1", "true", "yes", "y", "on" -> true
                "0", "false", "no", "n", "off", "" -> false
                else -> null
            }
            else -> null
        }
        if (direct != null) return direct
    }
    return false
}

/**
 * Only checks that some key holds non-blank text other than "null". The value is not parsed, so
 * any text counts as a timestamp.
 */
private fun optPresentTimestamp(obj: JSONObject, vararg names: String): Boolean {
    for (name in names) {
        if (obj.has(name) && !obj.isNull(name) && obj.optString(name).isNotBlank() && obj.optString(name) != "null") {
            return true
        }
    }
    return false
}

/**
 * Keeps only the first line of the trimmed message, capped at 180 characters, so multi-line server
 * dumps are cut short.
 */
fun sanitizePortalChallengeMessage(message: String, code: Int? = null): String {
    val firstLine = message
        .trim()
        .lineSequence()
        .firstOrNull()
        .orEmpty()
        .take(180)
    val normalized = firstLine.lowercase(Locale.ROOT)
    // Text that looks like a database or permission error is swapped for a generic "being
    // prepared" message.
    val looksLikeServerFault =
        normalized.contains("sqlstate") ||
        normalized.contains("insufficient privilege") ||
        normalized.contains("must be owner") ||
        normalized.contains("schema creation")
    if (looksLikeServerFault) return "BraviFen.top challenges are being prepared. Try Refresh again shortly."
    // A blank message falls back to a server-error text for codes of 500 and above, and otherwise
    // to a general failure text.
    return when {
        firstLine.isNotBlank() -> firstLine
        code != null && code >= 500 -> "BraviFen.top server error ($code)."
        else -> "BraviFen.top challenges failed."
    }
}

/**
 * Uses form encoding, so a space becomes "+" and "&" becomes "%26".
 */
internal fun urlEncode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
