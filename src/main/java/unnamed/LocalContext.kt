/*
 * Collects small helpers for geometry, key events, scrolling, string lookup, a cached vector icon,
 * challenge JSON parsing, error messages and protobuf map merging. Challenge data flows from
 * parseChallenges, which picks one array, through parseChallenge for each object, which leans on
 * optFlexibleBoolean, hasAnyValue, optFirstString and parseBuckets to accept several key
 * spellings. isExpired later reads the parsed endAt through parseInstant. The only shared state is
 * the watchIcon cache, which getWatchIcon fills on its first call and reuses after that.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.protobuf.MapFieldLite
import java.time.Instant
import java.time.OffsetDateTime
import org.json.JSONArray
import org.json.JSONObject

// Cached Filled.Watch icon.
private var watchIcon: ImageVector? = null

/**
 * Creates a Rect from offset and size.
 */
internal fun toRect(offset: Offset, size: Size): Rect = Rect(
    left = offset.x,
    top = offset.y,
    right = offset.x + size.width,
    bottom = offset.y + size.height
)

/** Returns true if the event's keyCode matches the specified keyCode. */
internal fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean = event.nativeKeyEvent.keyCode == keyCode

/**
 * Picks the largest measured value of [searchKeysPoints] when [currentKeysPointsHandle] is true,
 * otherwise the smallest; returns [default] if the result is NaN.
 */
internal fun MeasuredContainer.selectBest(
    currentKeysPointsHandle: Boolean,
    searchKeysPoints: Array<Box>,
    default: Float
): Float {
    // NaN marks "nothing seen yet", so the first measured value is always taken.
    var best = Float.NaN
    searchKeysPoints.forEach {
        val points = measureKeys(it)
        // With the flag true, a value replaces best only when strictly larger (max). With it
        // false, it replaces best when not larger, so ties go to the later key (min). For measures
        // 3, 7, 5: true gives 7 and false gives 3.
        if (best.isNaN() || currentKeysPointsHandle == (points > best)) {
            best = points
        }
    }
    // An empty array leaves best as NaN, so default is returned.
    return if (best.isNaN()) default else best
}

/** True for a closed challenge the user never took part in, or one whose end time has passed. */
fun isExpired(challenge: PortalChallenge): Boolean {
    // Closed with no participation counts as expired whatever the end time is.
    if (challenge.closed && !challenge.joined && !challenge.completed && !challenge.rewarded) return true
    // Any join, completion or reward means the challenge is never expired.
    if (challenge.completed || challenge.rewarded || challenge.joined) return false
    // A missing or unparseable end time means the challenge is not expired.
    val end = challenge.endAt?.let { parseInstant(it) } ?: return false
    return end.isBefore(Instant.now())
}

/** Animates a scroll by [value] and returns the distance actually scrolled. */
internal suspend fun ScrollableState.animateScrollByAmount(value: Float, animationSpec: AnimationSpec<Float>): Float {
    // Holds the total distance consumed so far, so each animation frame asks only for the gap
    // between the animated value and what has already scrolled.
    var previousValue = 0f
    scroll(MutatePriority.Default) {
        // If a frame consumes less than asked, for example near an edge, the shortfall is added to
        // the next frame's request. For target 100, frame 40 consuming 30 makes frame 70 ask for
        // 40.
        animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
            previousValue += scrollBy(currentValue - previousValue)
        }
    }
    // Can be less than value when the content stops scrolling before the target.
    return previousValue
}

@Composable
internal fun stringResource(@StringRes id: Int): String {
    // Read so the string is looked up again when the configuration changes.
    LocalConfiguration.current

    // Resolves through the current context's resources, so the string follows that context's
    // locale and configuration.
    val context = LocalContext.current
    return context.resources.getString(id)
}

/**
 * Builds the icon once, stores it in watchIcon, and returns that same instance on every later
 * call.
 */
internal fun getWatchIcon(): ImageVector {
    if (watchIcon != null) return watchIcon!!
    watchIcon = ImageVector.Builder(
            name = "Filled.Watch",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // The path is filled black with no stroke, so the stroke settings do not change what
            // is drawn.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f
            ) {
                // The first closed subpath is the outer outline, spanning x 4 to 20 and the full 0
                // to 24 height of the viewport.
                moveTo(20.0f, 12.0f)
                curveToRelative(0.0f, -2.54f, -1.19f, -4.81f, -3.04f, -6.27f)
                lineTo(16.0f, 0.0f)
                horizontalLineTo(8.0f)
                lineToRelative(-0.95f, 5.73f)
                curveTo(5.19f, 7.19f, 4.0f, 9.45f, 4.0f, 12.0f)
                reflectiveCurveToRelative(1.19f, 4.81f, 3.05f, 6.27f)
                lineTo(8.0f, 24.0f)
                horizontalLineToRelative(8.0f)
                lineToRelative(0.96f, -5.73f)
                curveTo(18.81f, 16.81f, 20.0f, 14.54f, 20.0f, 12.0f)
                close()
                // The second closed subpath traces a circle of radius 6 centred at (12, 12).
                moveTo(6.0f, 12.0f)
                curveToRelative(0.0f, -3.31f, 2.69f, -6.0f, 6.0f, -6.0f)
                reflectiveCurveToRelative(6.0f, 2.69f, 6.0f, 6.0f)
                reflectiveCurveToRelative(-2.69f, 6.0f, -6.0f, 6.0f)
                reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f)
                close()
            }
        }.build()
    return watchIcon!!
}

/**
 * Byte is signed, so 0xBF becomes -65. Bytes 0x80 to 0xBF (-128 to -65) return false, while ASCII
 * and 0xC0 to 0xFF return true.
 */
fun isNotUtf8ContinuationByte(byte: Byte): Boolean = byte > 0xBF.toByte()
fun JSONObject.optFirstString(vararg keys: String): String? {
    for (key in keys) {
        // A missing key yields an empty string, which is skipped. The literal text "null" is
        // skipped as well.
        val value = optString(key)
        if (!value.isNullOrBlank() && value != "null") return value
    }
    return null
}

// Reads the first key holding a boolean, a number or a yes/no style string.
fun JSONObject.optFlexibleBoolean(vararg keys: String): Boolean {
    for (key in keys) {
        // Missing keys and JSON null values are skipped so that later keys get a chance.
        if (!has(key) || isNull(key)) continue

        // Numbers are truncated before the check, so 0.5 reads as false. An unrecognised string
        // gives null and moves on to the next key. For example, "maybe" then 1 gives true.
        val parsed = when (val value = opt(key)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when (value.trim().lowercase()) {
                "1", "true", "yes", "y", "on" -> true
                "0", "false", "no", "n", "off", "" -> false
                else -> null
            }
            else -> null
        }
        if (parsed != null) return parsed
    }
    // Returns false when no key holds a recognised value.
    return false
}

fun JSONObject.hasAnyValue(vararg keys: String): Boolean {
    for (key in keys) {
        // Unlike optFlexibleBoolean, this only tests that a value exists. A stored false or 0
        // still counts as present.
        if (!has(key) || isNull(key)) continue
        val value = optString(key)
        if (!value.isNullOrBlank() && value != "null") return true
    }
    return false
}

fun parseInstant(raw: String?): Instant? {
    // Blank input and the text "null" both give null without any parse attempt.
    val value = raw?.takeIf { it.isNotBlank() && it != "null" } ?: return null
    // Tries an offset date-time first, then a plain instant. If both fail, the result is null.
    return runCatching { OffsetDateTime.parse(value).toInstant() }
        .recoverCatching { Instant.parse(value) }
        .getOrNull()
}

/** Turns a raw server error into a short message for the challenges screen. */
fun challengeErrorMessage(raw: String, statusCode: Int?): String {
    // Only the first line is kept, cut to 180 characters, so stack traces or long bodies stay
    // short.
    val firstLine = raw.trim().lineSequence().firstOrNull()
    val message = (firstLine ?: "").take(180)
    val lower = message.lowercase()
    // Database permission or schema errors are shown as a "being prepared" notice.
    if (lower.contains("sqlstate") || lower.contains("insufficient privilege") ||
        lower.contains("must be owner") || lower.contains("schema creation")
    ) {
        // The database-error check runs before the raw message is used, so such errors never reach
        // the screen verbatim.
        return "acme.example challenges are being prepared. Try Refresh again shortly."
    }
    if (message.isNotBlank()) return message
    // The status code is used only when the message is blank, and only for 500 and above.
    if (statusCode != null && statusCode >= 500) return "acme.example server error ($statusCode)."
    return "acme.example challenges failed."
}

/** Scrolls by [value] and returns the distance actually consumed. */
internal suspend fun ScrollableState.scrollByAmount(value: Float): Float {
    var consumed = 0f
    scroll(MutatePriority.Default) {
        // Makes a single scrollBy call, so the result is whatever that one call consumed.
        consumed = scrollBy(value)
    }
    return consumed
}

fun parseChallenge(item: JSONObject): PortalChallenge? {
    // An object without a non-blank id is dropped, and the caller skips it.
    val id = item.optString("id").takeIf { it.isNotBlank() } ?: return null
    // A completion flag or any completion timestamp marks the challenge completed. The reward
    // check works the same way.
    val completed = item.optFlexibleBoolean("completed", "is_completed", "complete") ||
            item.hasAnyValue("completed_at", "completedAt", "log_created_at")
    val awarded = item.optFlexibleBoolean("rewarded", "is_rewarded", "reward_paid") ||
            item.hasAnyValue("rewarded_at", "rewardedAt", "reward_paid_at")
    // joined is forced true when the challenge is completed or rewarded. The activity count falls
    // back from activity_count to activities_count to matching_activities, then to 0.
    return PortalChallenge(
        id = id,
        title = item.optString("title").ifBlank { "Acme challenge" },
        subtitle = item.optString("subtitle"),
        community = item.optString("community").ifBlank { "all" },
        entryFeeSado = item.optDouble("entry_fee_sado", 0.0),
        rewardSado = item.optDouble("reward_sado", 0.0),
        targetType = item.optString("target_type"),
        targetValue = item.optDouble("target_value", 0.0),
        progressValue = item.optDouble("progress_value", 0.0),
        progressPercent = item.optDouble("progress_percent", 0.0),
        startAt = item.optString("start_at").takeIf { it.isNotBlank() && it != "null" },
        endAt = item.optString("end_at").takeIf { it.isNotBlank() && it != "null" },
        timeLabel = item.optString("time_label").takeIf { it.isNotBlank() && it != "null" },
        joinable = item.optFlexibleBoolean("joinable", "can_join", "is_joinable"),
        closed = item.optFlexibleBoolean("closed", "is_closed"),
        future = item.optFlexibleBoolean("future", "is_future"),
        joined = item.optFlexibleBoolean("joined", "is_joined") || completed || awarded,
        completed = completed,
        rewarded = awarded,
        justRewarded = item.optFlexibleBoolean("just_rewarded", "justRewarded", "reward_unlocked"),
        activityCount = item.optInt(
            "activity_count",
            item.optInt("activities_count", item.optInt("matching_activities", 0))
        ),
        avgPerActivity = item.optDouble("avg_per_activity", 0.0),
        avgPerDay = item.optDouble("avg_per_day", 0.0),
        avgPerWeek = item.optDouble("avg_per_week", 0.0),
        dayBuckets = item.optJSONArray("day_buckets").parseBuckets(),
        weekBuckets = item.optJSONArray("week_buckets").parseBuckets(),
        monthBuckets = item.optJSONArray("month_buckets").parseBuckets(),
        trendLabel = listOf(
            item.optString("trend_label"),
            item.optString("trend"),
            item.optString("projected_completion")
        ).firstOrNull { !it.isNullOrBlank() && it != "null" },
        // Medal fields accept both snake_case and joined keys.
        medalTier = item.optFirstString("medal_tier", "medaltier"),
        medalColor = item.optFirstString("medal_color", "medalcolor"),
        medalUrl = item.optFirstString("medal_url", "medalurl"),
        // Falls back to the log's creation time when no completion time is given.
        completedAt = item.optFirstString("completed_at", "completedAt", "log_created_at"),
    )
}

fun JSONArray?.parseBuckets(): List<ChallengeBucket> {
    // A null array gives an empty list rather than an error.
    if (this == null) return emptyList()
    return buildList {
        for (i in 0 until length()) {
            // Non-object entries are skipped, but i still advances, so fallback numbering can have
            // gaps.
            val item = optJSONObject(i) ?: continue
            // The first usable label key wins; otherwise buckets are numbered from 1.
            val label = listOf(
                item.optString("label"),
                item.optString("period"),
                item.optString("date"),
                item.optString("week"),
                item.optString("month")
            ).firstOrNull { it.isNotBlank() && it != "null" } ?: (i + 1).toString()
            // Falls back to progress_value and then to 0.0 when value is absent.
            val value = item.optDouble("value", item.optDouble("progress_value", 0.0))
            val activityCount = item.optInt("activity_count", item.optInt("activities_count", 0))
            add(ChallengeBucket(label, value, activityCount))
        }
    }
}

/** Reads the first non-empty "challenges" array from the root or one of its known wrapper objects. */
fun parseChallenges(root: JSONObject?): List<PortalChallenge> {
    if (root != null) {
        val candidates = listOfNotNull(
            root.optJSONArray("challenges"),
            root.optJSONObject("data")?.optJSONArray("challenges"),
            root.optJSONObject("portal")?.optJSONArray("challenges"),
            root.optJSONObject("state")?.optJSONArray("challenges"),
            root.optJSONObject("payload")?.optJSONArray("challenges")
        )
        // Empty arrays are passed over, so an empty top-level array does not hide a filled array
        // under data.
        val items = candidates.firstOrNull { it.length() > 0 }
        if (items != null) {
            return buildList {
                for (i in 0 until items.length()) {
                    val item = items.optJSONObject(i) ?: continue
                    // Objects that parseChallenge rejects, such as those without an id, are left
                    // out.
                    parseChallenge(item)?.let { add(it) }
                }
            }
        }
    }
    return emptyList()
}

/** Merges the source map field into the destination, copying the destination first if it is immutable. */
@Suppress("UNCHECKED_CAST")
fun mergeMapFields(destMapField: Any, srcMapField: Any): MapFieldLite<Any?, Any?> {
    // Both casts throw if the arguments are not MapFieldLite instances.
    var mine = destMapField as MapFieldLite<Any?, Any?>
    val other = srcMapField as MapFieldLite<Any?, Any?>
    // An empty source returns the destination unchanged, even when it is immutable.
    if (!other.isEmpty()) {
        if (!mine.isMutable) {
            // The copy may be a new object, so callers must use the returned map and not the
            // argument.
            mine = mine.mutableCopy()
        }
        mine.mergeFrom(other)
    }
    return mine
}

/**
 * Only the first count entries are checked. A count larger than the array throws an index error
 * before any null is found.
 */
fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
    for (index in 0 until count) {
        if (elements[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}
