package com.valmevia.bravifen.social

import java.net.URLEncoder
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Locale
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONObject

private fun toPortalChallenges(array: JSONArray?): List<PortalChallenge> {
    if (array == null) return emptyList()
    val result = mutableListOf<PortalChallenge>()
    for (i in 0 until array.length()) {
        // Entries that are not objects are skipped, and entries without an id are dropped by
        // toPortalChallenge.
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
    // The first non-empty array wins, so an empty top-level "challenges" still lets a nested one
    // be used.
    val array = arrays.filterNotNull().firstOrNull { it.length() > 0 }
    return toPortalChallenges(array)
}

internal fun toJoinedPortalChallenge(obj: JSONObject?): PortalChallenge? {
    if (obj == null) return null
    obj.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    obj.optJSONObject("data")?.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    obj.optJSONObject("portal")?.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    obj.optJSONObject("payload")?.optJSONObject("challenge")?.let { toPortalChallenge(it) }?.let { return it }
    // When no nested "challenge" object parses, the first challenge in the list that counts as
    // joined is returned, or null if none does.
    return toPortalChallenges(obj).firstOrNull { it.joined }
}

fun toPortalChallenge(obj: JSONObject): PortalChallenge? {
    val id = obj.optString("id")
    // A blank id returns null so list builders drop the entry.
    if (id.isBlank()) return null
    // A challenge counts as completed either by flag or by any non-blank completion timestamp.
    // Being completed or rewarded also marks it joined.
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
        completionMedalTier = optFirstPresentString(obj, "medal_tier", "medaltier"),
        completionMedalColor = optFirstPresentString(obj, "medal_color", "medalcolor"),
        completionMedalUrl = optFirstPresentString(obj, "medal_url", "medalurl"),
        completionMedalAt = optFirstPresentString(obj, "completed_at", "completedAt", "log_created_at")
    )
}

private fun optFirstPresentString(obj: JSONObject, vararg names: String): String? =
    names.asSequence()
        .map { obj.optString(it) }
        .firstOrNull { it.isNotBlank() && it != "null" }

private fun toPortalChallengeBuckets(array: JSONArray?): List<PortalChallengeBucket> {
    if (array == null) return emptyList()
    val buckets = mutableListOf<PortalChallengeBucket>()
    for (index in 0 until array.length()) {
        val item = array.optJSONObject(index) ?: continue
        // Without any usable label, the bucket is named by its 1-based position, so the third
        // entry becomes "3".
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
 * Closed challenges stay visible while the user has joined, completed or been rewarded. Expired
 * ones are hidden under the same conditions.
 */
internal fun shouldHideFromChallengeList(challenge: PortalChallenge): Boolean =
    (challenge.closed && !challenge.joined && !challenge.completed && !challenge.rewarded) ||
        isExpiredNow(challenge)

private fun isExpiredNow(challenge: PortalChallenge): Boolean {
    if (challenge.completed || challenge.rewarded || challenge.joined) return false
    // A missing or unparseable end time keeps the challenge visible.
    val endInstant = parseChallengeInstant(challenge.endAt ?: return false) ?: return false
    return endInstant.isBefore(Instant.now())
}

internal fun parseChallengeInstant(value: String?): Instant? {
    val raw = value?.takeIf { it.isNotBlank() && it != "null" } ?: return null
    // Parse failures return null instead of throwing. The offset form is tried first, then the
    // plain instant form.
    return runCatching { OffsetDateTime.parse(raw).toInstant() }.getOrNull()
        ?: runCatching { Instant.parse(raw) }.getOrNull()
}

// Accepts booleans, numbers (non-zero is true) and common textual flags; the first recognised key wins.
internal fun optFlexibleBoolean(obj: JSONObject, vararg names: String): Boolean {
    for (name in names) {
        if (!obj.has(name) || obj.isNull(name)) continue
        // Numbers are truncated before the zero test, so 0.5 reads as false. Unrecognised strings
        // such as "maybe" yield null, and the next key is tried.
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

private fun optPresentTimestamp(obj: JSONObject, vararg names: String): Boolean {
    for (name in names) {
        // The literal text "null" is treated as absent, just like a JSON null or a blank value.
        if (obj.has(name) && !obj.isNull(name) && obj.optString(name).isNotBlank() && obj.optString(name) != "null") {
            return true
        }
    }
    return false
}

/**
 * Only the first line is kept, at most 180 characters. The status code is shown only when that
 * line is blank and the code is 500 or higher.
 */
fun sanitizePortalChallengeMessage(message: String, code: Int? = null): String {
    val firstLine = message
        .trim()
        .lineSequence()
        .firstOrNull()
        .orEmpty()
        .take(180)
    val normalized = firstLine.lowercase(Locale.ROOT)
    val looksLikeServerFault =
        normalized.contains("sqlstate") ||
        normalized.contains("insufficient privilege") ||
        normalized.contains("must be owner") ||
        normalized.contains("schema creation")
    // Database-level error text is replaced with a fixed retry message rather than being shown as
    // is.
    if (looksLikeServerFault) return "BraviFen.top challenges are being prepared. Try Refresh again shortly."
    return when {
        firstLine.isNotBlank() -> firstLine
        code != null && code >= 500 -> "BraviFen.top server error ($code)."
        else -> "BraviFen.top challenges failed."
    }
}

/**
 * Form encoding turns spaces into "+", so "a b" becomes "a+b".
 */
internal fun urlEncode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
