package com.valmevia.bravifen.integrations

import java.time.Instant
import java.time.ZoneId
import kotlin.math.roundToLong

fun sessionStepsFromCounter(carriedSteps: Long, total: Float, sessionOffset: Float): Long {
    // A total below the offset adds nothing instead of eating into the carried steps.
    return carriedSteps + (total - sessionOffset).toLong().coerceAtLeast(0)
}

fun counterOffsetAfterSameDayReset(knownTodaySteps: Long): Float {
    // Example: with 1,200 steps already known today, the offset is -1200, so a counter total of
    // 300 yields 1,500.
    return -knownTodaySteps.coerceAtLeast(0).toFloat()
}

fun allocateUnobservedStepsByDay(
    unseenSteps: Long,
    fromEpochMs: Long,
    toEpochMs: Long,
    zoneId: ZoneId
): Map<String, Long> {
    if (unseenSteps <= 0L || fromEpochMs >= toEpochMs) return emptyMap()
    val firstDate = Instant.ofEpochMilli(fromEpochMs).atZone(zoneId).toLocalDate()
    val lastDate = Instant.ofEpochMilli(toEpochMs).atZone(zoneId).toLocalDate()

    val dayParts = mutableListOf<Pair<String, Long>>()
    var date = firstDate
    // Visits every calendar day the window touches; a day with a clock change simply has more or
    // fewer milliseconds.
    while (!date.isAfter(lastDate)) {
        val dayStart = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        val nextDayStart = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli()
        val overlapStart = maxOf(fromEpochMs, dayStart)
        val overlapEnd = minOf(toEpochMs, nextDayStart)
        val millis = overlapEnd - overlapStart
        if (millis > 0L) dayParts += date.toString() to millis
        date = date.plusDays(1)
    }

    val totalMillis = dayParts.sumOf { it.second }
    if (totalMillis <= 0L) return emptyMap()

    val rawShares = dayParts.map { (_, millis) ->
        unseenSteps.toDouble() * millis.toDouble() / totalMillis.toDouble()
    }
    val stepShares = rawShares.map { kotlin.math.floor(it).toLong() }.toMutableList()
    // Hand out the steps lost to rounding to the days with the largest fractional remainders
    var remaining = unseenSteps - stepShares.sum()
    // Example: 10 steps over three equal days floor to 3, 3, 3, and the stable sort gives the tied
    // leftover step to the first day.
    rawShares
        .indices
        .sortedByDescending { index -> rawShares[index] - stepShares[index] }
        .forEach { index ->
            if (remaining > 0L) {
                stepShares[index] += 1L
                remaining -= 1L
            }
        }

    return dayParts.mapIndexed { index, (day, _) -> day to stepShares[index] }.toMap()
}

fun estimateUnobservedTodaySteps(
    unseenSteps: Long,
    elapsedTodayMillis: Long,
    elapsedSinceLastSampleMillis: Long?
): Long {
    if (unseenSteps <= 0L || elapsedTodayMillis <= 0L) return 0L

    val unseenWindow = elapsedSinceLastSampleMillis?.takeIf { it > 0L }
    // If the unseen window began before today, only today's share is kept: 600 steps over 4 h,
    // with 1 h today, gives 150.
    if (unseenWindow != null && unseenWindow >= elapsedTodayMillis) {
        val proportionalSteps = unseenSteps.toDouble() *
            (elapsedTodayMillis.toDouble() /
            unseenWindow.toDouble())
        return proportionalSteps.roundToLong().coerceIn(0L, unseenSteps)
    }

    // Otherwise today's unseen steps are capped at 2 per elapsed minute, with a floor of 250:
    // after 90 minutes, the cap is 250.
    return unseenSteps.coerceAtMost((elapsedTodayMillis / 60_000L * 2L).coerceAtLeast(250L))
}
