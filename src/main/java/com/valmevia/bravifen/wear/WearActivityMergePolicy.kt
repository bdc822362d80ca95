/*
 * Decides whether a phone recording and a watch recording describe the same activity, using start
 * gap, time overlap and distance agreement. It also checks a timestamp against its sorted
 * neighbours within a tolerance.
 */
package com.valmevia.bravifen.wear

import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.coerceAtLeast

private const val MAX_START_DIFFERENCE_MILLIS = 3 * 60 * 1_000L

internal fun isLikelySameRecordedActivity(
    phoneStartedAtMs: Long,
    phoneEndedAtMs: Long?,
    phoneDurationMs: Long,
    phoneDistanceMeters: Double,
    watchStartedAtMs: Long,
    watchEndedAtMs: Long,
    watchDurationMs: Long,
    watchDistanceMeters: Double
): Boolean {
    if (phoneStartedAtMs <= 0L || watchStartedAtMs <= 0L) return false
    if (kotlin.math.abs(phoneStartedAtMs - watchStartedAtMs) > MAX_START_DIFFERENCE_MILLIS) {
        return false
    }

    // A missing end falls back to start plus duration, clamped so an interval is never negative.
    // The watch end is also replaced when it is not after its start.
    val phoneEndMs = (phoneEndedAtMs ?: phoneStartedAtMs + phoneDurationMs)
        .coerceAtLeast(phoneStartedAtMs)
    val watchEndMs = watchEndedAtMs
        .takeIf { it > watchStartedAtMs }
        ?: (watchStartedAtMs + watchDurationMs).coerceAtLeast(watchStartedAtMs)
    val overlapMs = (min(phoneEndMs, watchEndMs) - max(phoneStartedAtMs, watchStartedAtMs))
        .coerceAtLeast(0L)
    // Clamped to 1 ms so the ratio below never divides by zero.
    val minDurationMs = min(
        (phoneEndMs - phoneStartedAtMs).coerceAtLeast(1L),
        (watchEndMs - watchStartedAtMs).coerceAtLeast(1L)
    )
    // Example: 10-minute sessions starting 60 s apart overlap 540 of 600 s, a ratio of 0.9, which
    // passes 0.6. Sessions under a minute need 0.8.
    val minimumOverlap = if (minDurationMs < 60_000L) 0.8 else 0.6
    if (overlapMs.toDouble() / minDurationMs < minimumOverlap) return false

    // A diverging distance is fatal only when both estimates are plausible enough to compare.
    if (phoneDistanceMeters >= 500.0 && watchDistanceMeters >= 500.0) {
        val distanceRatio = min(phoneDistanceMeters, watchDistanceMeters) /
            max(phoneDistanceMeters, watchDistanceMeters)
        // Example: 600 m against 5,000 m gives 0.12, which is rejected.
        if (distanceRatio < 0.15) return false
    }

    return true
}

internal fun hasNearbyTimestamp(
    sortedTimestamps: List<Long>,
    timestamp: Long,
    toleranceMillis: Long
): Boolean {
    if (sortedTimestamps.isEmpty()) return false
    val index = sortedTimestamps.binarySearch(timestamp)
    if (index >= 0) return true

    // The list must be in ascending order. Here -index is one past the insertion point, so the two
    // lookups are the nearest smaller and nearest larger entries, for example 100 and 200 when
    // looking up 150 in [100, 200].
    val insertionPoint = -index
    return listOfNotNull(
        sortedTimestamps.getOrNull(insertionPoint - 2),
        sortedTimestamps.getOrNull(insertionPoint - 1)
    ).any { existing ->
        kotlin.math.abs(existing - timestamp) <= toleranceMillis
    }
}
