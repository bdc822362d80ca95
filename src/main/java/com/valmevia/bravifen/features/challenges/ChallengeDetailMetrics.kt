/*
 * Builds the daily, weekly and monthly chart data for a challenge from local sessions and daily
 * step summaries, but takes every total and average from the portal's own progress figures.
 * buildChallengeActivityBreakdown works out the challenge window and keeps only sessions in the
 * community and window. It sums a metric chosen by target type for each local date and adds GPS
 * walking distance for walking distance challenges. It then groups these daily sums into bars
 * through dayBars, weekBars and monthBars. challengeBreakdownBars later shows the portal's own
 * buckets when it has any, and the locally built bars otherwise.
 */
package com.valmevia.bravifen.features.challenges

import com.valmevia.bravifen.social.PortalChallenge
import com.valmevia.bravifen.social.PortalChallengeBucket
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale
import kotlin.math.max

/**
 * A fixed English locale keeps labels the same whatever the device locale is.
 */
private val DAY_LABEL: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)
private val DAY_DETAIL: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)
private val MONTH_LABEL: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)
private val MONTH_DETAIL: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)
private val WEEK_FIELDS = WeekFields.ISO
private const val DEFAULT_WALKING_STEP_LENGTH_METERS = 0.72

fun buildChallengeActivityBreakdown(
    challenge: PortalChallenge,
    sessions: List<SessionSummary>,
    dailyStepSummaries: List<DailyStepSummary> = emptyList(),
    walkingStepLengthMeters: Double = DEFAULT_WALKING_STEP_LENGTH_METERS,
    zoneId: ZoneId = ZoneId.systemDefault(),
    today: LocalDate = LocalDate.now(zoneId)
): ChallengeActivityBreakdown {
    // If startAt is missing or cannot be parsed, the window starts on the earliest matching
    // session's date, or today if there is none.
    val start = parseChallengeDate(challenge.startAt, zoneId)
        ?: sessions.filter { it.matchesChallengeCommunity(challenge.community) }.minOfOrNull { it.sessionDate(zoneId) }
        ?: today
    val end = parseChallengeDate(challenge.endAt, zoneId) ?: today
    // The last charted day is capped at today, so future days of a running challenge get no bars,
    // and is never before start; a start three days ahead of today gives latest equal to start.
    val latest = minOf(end, today).coerceAtLeast(start)
    val scoped = sessions
        .filter { session ->
            val date = session.sessionDate(zoneId)
            // Both ends are inclusive and the check uses end, not latest, so sessions dated after
            // today but inside the window still count here even though no bar reaches them.
            session.matchesChallengeCommunity(challenge.community) && date >= start && date <= end
        }
        .sortedByDescending { it.startTimeEpochMs }
    val metricByDate = scoped
        .groupBy { it.sessionDate(zoneId) }
        .mapValues { (_, daySessions) -> daySessions.sumOf { challengeMetricValue(challenge, it) } }
    val countByDate = scoped.groupingBy { it.sessionDate(zoneId) }.eachCount()
    val backgroundDistanceByDate = backgroundWalkingDistanceByDate(challenge, dailyStepSummaries, start, end)
    // Uses the union of keys so a day with only background walking distance still gets a value.
    val combinedMetricByDate = (metricByDate.keys + backgroundDistanceByDate.keys).associateWith { date ->
        (metricByDate[date] ?: 0.0) + (backgroundDistanceByDate[date] ?: 0.0)
    }
    val authoritativeProgressValue = challenge.authoritativeProgressValue()
    // Inclusive day count: a start and latest six days apart give 7 days.
    val totalDays = ChronoUnit.DAYS.between(start, latest).coerceAtLeast(0L) + 1
    // Never below 1, so a 3-day window divides by 1 and a 14-day window divides by 2.0.
    val weekCount = max(1.0, totalDays.toDouble() / 7.0)
    // Each day with positive background distance counts as one activity, just like each session.
    val activityCount = scoped.size + backgroundDistanceByDate.values.count { it > 0.0 }
    // A positive portal count wins; a null or zero count falls back to the local count.
    val totalActivityCount = challenge.activityCount
        ?.takeIf { it > 0 }
        ?: activityCount
    val backgroundDistanceKm = backgroundDistanceByDate.values.sum()
    return ChallengeActivityBreakdown(
        matchingSessions = scoped,
        backgroundWalkingDistanceKm = backgroundDistanceKm,
        totalValue = authoritativeProgressValue,
        activityCount = totalActivityCount,
        averagePerActivity = authoritativeProgressValue / totalActivityCount.coerceAtLeast(1),
        averagePerDay = authoritativeProgressValue / totalDays.toDouble(),
        averagePerWeek = authoritativeProgressValue / weekCount,
        barsByMode = mapOf(
            ChallengeBucketMode.DAY to fallbackIntoLatestBar(
                activityCount = activityCount,
                authoritativeProgressValue = authoritativeProgressValue,
                bars = dayBars(start, latest, combinedMetricByDate, countByDate)
            ),
            ChallengeBucketMode.WEEK to fallbackIntoLatestBar(
                activityCount = activityCount,
                authoritativeProgressValue = authoritativeProgressValue,
                bars = weekBars(start, latest, combinedMetricByDate, countByDate)
            ),
            ChallengeBucketMode.MONTH to fallbackIntoLatestBar(
                activityCount = activityCount,
                authoritativeProgressValue = authoritativeProgressValue,
                bars = monthBars(start, latest, combinedMetricByDate, countByDate)
            )
        )
    )
}

// Without any local activity, the portal's progress is shown on the most recent bar.
private fun fallbackIntoLatestBar(
    activityCount: Int,
    authoritativeProgressValue: Double,
    bars: List<ChallengeBreakdownBar>
): List<ChallengeBreakdownBar> {
    // Example: with activityCount 0, progress 12.5 and three bars, the last bar's value becomes
    // 12.5 and its activityCount stays unchanged.
    if (activityCount > 0 || authoritativeProgressValue <= 0.0 || bars.isEmpty()) return bars
    val lastIndex = bars.lastIndex
    return bars.mapIndexed { index, bar ->
        if (index == lastIndex) bar.copy(value = authoritativeProgressValue) else bar
    }
}

fun challengeBreakdownBars(
    challenge: PortalChallenge,
    breakdown: ChallengeActivityBreakdown,
    mode: ChallengeBucketMode
): List<ChallengeBreakdownBar> {
    val portalBuckets = when (mode) {
        ChallengeBucketMode.DAY -> challenge.dayBuckets
        ChallengeBucketMode.WEEK -> challenge.weekBuckets
        ChallengeBucketMode.MONTH -> challenge.monthBuckets
    }
    // Keeps only the most recent mode.maxBars bars, which matters for DAY bars because the builder
    // does not trim them.
    val localBuckets = breakdown.barsByMode[mode].orEmpty().takeLast(mode.maxBars)
    val remoteBuckets = portalBuckets.takeLast(mode.maxBars).map { bucket -> bucket.toBreakdownBar(mode) }
    // When the portal has any buckets they replace the local bars entirely; the two are never
    // merged.
    return if (remoteBuckets.isNotEmpty()) remoteBuckets else localBuckets
}

// The portal's progress is authoritative; the local value is ignored.
fun PortalChallenge.effectiveProgressValue(localProgressValue: Double = 0.0): Double {
    return authoritativeProgressValue()
}

private fun PortalChallenge.authoritativeProgressValue(): Double {
    // Negative values count as absent; target 50 with 40 percent gives 20.0.
    if (progressValue > 0.0) return progressValue
    if (targetValue > 0.0 && progressPercent > 0.0) return targetValue * (progressPercent / 100.0)
    return 0.0
}

fun challengeMetricValue(challenge: PortalChallenge, session: SessionSummary): Double {
    // Any target type not listed here, including "distance_km", is measured in kilometres of
    // session distance; "activity_count" adds 1 per session, so the daily sums become counts.
    return when (challenge.targetType) {
        "elevation_m" -> session.elevationGainMeters
        "duration_minutes" -> session.durationMillis / 60_000.0
        "sado" -> session.verifiedScoreSado ?: session.projectedScoreSado
        "activity_count" -> 1.0
        else -> session.distanceMeters / 1000.0
    }
}

private fun dayBars(
    start: LocalDate,
    end: LocalDate,
    metricByDate: Map<LocalDate, Double>,
    countByDate: Map<LocalDate, Int>
): List<ChallengeBreakdownBar> {
    // One bar for each day from start to end inclusive.
    return datesBetween(start, end).map { date ->
        ChallengeBreakdownBar(
            label = date.format(DAY_LABEL),
            detailLabel = date.format(DAY_DETAIL),
            value = metricByDate[date] ?: 0.0,
            activityCount = countByDate[date] ?: 0,
            startDate = date,
            endDate = date
        )
    }
}

private fun weekBars(
    start: LocalDate,
    end: LocalDate,
    metricByDate: Map<LocalDate, Double>,
    countByDate: Map<LocalDate, Int>
): List<ChallengeBreakdownBar> {
    // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so a Wednesday (3) moves back 2 days
    // to its Monday.
    val startWeek = start.minusDays((start.dayOfWeek.value - 1).toLong())
    val endWeek = end.minusDays((end.dayOfWeek.value - 1).toLong())
    return generateSequence(startWeek) { it.plusWeeks(1) }
        .takeWhile { !it.isAfter(endWeek) }
        .takeLast(ChallengeBucketMode.WEEK.maxBars)
        .map { weekStart ->
            val weekEnd = minOf(weekStart.plusDays(6), end)
            // The first and last weeks are clipped to the window, so they sum only days in range
            // and their detail label shows the clipped span.
            val visibleStart = maxOf(weekStart, start)
            val dates = datesBetween(visibleStart, weekEnd)
            ChallengeBreakdownBar(
                label = "W${weekStart.get(WEEK_FIELDS.weekOfWeekBasedYear())}",
                detailLabel = "${visibleStart.format(DAY_DETAIL)} - ${weekEnd.format(DAY_DETAIL)}",
                value = dates.sumOf { metricByDate[it] ?: 0.0 },
                activityCount = dates.sumOf { countByDate[it] ?: 0 },
                startDate = visibleStart,
                endDate = weekEnd
            )
        }
}

private fun monthBars(
    start: LocalDate,
    end: LocalDate,
    metricByDate: Map<LocalDate, Double>,
    countByDate: Map<LocalDate, Int>
): List<ChallengeBreakdownBar> {
    val startMonth = YearMonth.from(start)
    val endMonth = YearMonth.from(end)
    return generateSequence(startMonth) { it.plusMonths(1) }
        .takeWhile { !it.isAfter(endMonth) }
        .takeLast(ChallengeBucketMode.MONTH.maxBars)
        .map { month ->
            val monthStart = maxOf(month.atDay(1), start)
            val monthEnd = minOf(month.atEndOfMonth(), end)
            val dates = datesBetween(monthStart, monthEnd)
            ChallengeBreakdownBar(
                label = month.format(MONTH_LABEL),
                detailLabel = month.format(MONTH_DETAIL),
                value = dates.sumOf { metricByDate[it] ?: 0.0 },
                activityCount = dates.sumOf { countByDate[it] ?: 0 },
                startDate = monthStart,
                endDate = monthEnd
            )
        }
}

private fun PortalChallengeBucket.toBreakdownBar(mode: ChallengeBucketMode): ChallengeBreakdownBar {
    // The portal's full label becomes the detail label, and a shortened form becomes the axis
    // label.
    return ChallengeBreakdownBar(
        label = compactPortalLabel(label, mode),
        detailLabel = label,
        value = value,
        activityCount = activityCount
    )
}

private fun compactPortalLabel(label: String, mode: ChallengeBucketMode): String {
    val cleanLabel = label.trim()
    return when (mode) {
        ChallengeBucketMode.DAY -> runCatching {
            // Reads a yyyy-MM-dd prefix; if parsing fails, the first 6 characters of the trimmed
            // label are used instead.
            LocalDate.parse(cleanLabel.take(10)).format(DAY_LABEL)
        }.getOrElse { cleanLabel.take(6) }
        // Takes the first "W" followed by one or two digits, so "Week W7 total" becomes "W7".
        ChallengeBucketMode.WEEK -> Regex("W\\d{1,2}").find(cleanLabel)?.value ?: cleanLabel.take(6)
        ChallengeBucketMode.MONTH -> runCatching {
            // Reads a yyyy-MM prefix, with the same 6-character fallback.
            YearMonth.parse(cleanLabel.take(7)).format(MONTH_LABEL)
        }.getOrElse { cleanLabel.take(6) }
    }
}

private fun SessionSummary.sessionDate(zoneId: ZoneId): LocalDate {
    // Uses the end time when there is one, so a session that crosses midnight falls on the later
    // local day in zoneId.
    return Instant.ofEpochMilli(endTimeEpochMs ?: startTimeEpochMs).atZone(zoneId).toLocalDate()
}

private fun SessionSummary.matchesChallengeCommunity(community: String): Boolean {
    // Matching ignores case; "run" also covers cross-country skiing, and any other community,
    // including "all" or an empty string, matches every sport.
    return when (community.lowercase(Locale.ROOT)) {
        "row" -> sportType == SportType.ROWING
        "run" -> sportType == SportType.RUN || sportType == SportType.XC_SKI
        "bike" -> sportType == SportType.CYCLING
        "walk" -> sportType == SportType.WALKING
        else -> true
    }
}

private fun backgroundWalkingDistanceByDate(
    challenge: PortalChallenge,
    dailyStepSummaries: List<DailyStepSummary>,
    start: LocalDate,
    end: LocalDate
): Map<LocalDate, Double> {
    // Only distance_km challenges in the walk, all or empty community get background distance;
    // every other challenge gets none.
    if (challenge.targetType != "distance_km" || challenge.community.lowercase(Locale.ROOT) !in setOf("walk", "all", "")) return emptyMap()
    return dailyStepSummaries.mapNotNull { summary ->
        val date = LocalDate.ofEpochDay(summary.epochDay)
        val distanceMeters = summary.gpsWalkingDistanceMeters
        // Drops the day if it falls outside the window, has a distance that is not finite or not
        // positive, or has no GPS steps or samples.
        if (
            date < start ||
            date > end ||
            !distanceMeters.isFinite() ||
            distanceMeters <= 0.0 ||
            summary.gpsWalkingSteps <= 0 ||
            summary.gpsWalkingSampleCount <= 0
        ) {
            return@mapNotNull null
        }
        // Metres become kilometres; if a day appears more than once, toMap keeps the last entry.
        date to distanceMeters / 1000.0
    }.toMap()
}

private fun parseChallengeDate(value: String?, zoneId: ZoneId): LocalDate? {
    // The literal text "null" is treated as missing too.
    if (value.isNullOrBlank() || value == "null") return null
    // Tries an instant, then a date-time with offset, then the first 10 characters as a plain
    // date, and returns null if all three fail.
    return runCatching { Instant.parse(value).atZone(zoneId).toLocalDate() }
        .recoverCatching { OffsetDateTime.parse(value).atZoneSameInstant(zoneId).toLocalDate() }
        .recoverCatching { LocalDate.parse(value.take(10)) }
        .getOrNull()
}

private fun datesBetween(start: LocalDate, end: LocalDate): List<LocalDate> {
    // An inverted range gives no dates, so callers get empty sums.
    if (end.isBefore(start)) return emptyList()
    return generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.toList()
}

/**
 * Turns the whole sequence into a list and keeps the last count items; if count is larger than the
 * list, all items are kept.
 */
private fun <T> Sequence<T>.takeLast(count: Int): List<T> = toList().takeLast(count)
