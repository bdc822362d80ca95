package com.valmevia.bravifen.scoring

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

// ======================
// Utils & Shared Logic
// ======================

/**
 * Clamp a [value] into the closed interval [[min], [max]].
 */
fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

/**
 * Linearly interpolate a factor for [value] using monotonic breakpoints.
 *
 * @param anchors list of pairs (x, y) where x is the condition value and y is the factor
 */
fun interpolateFactor(value: Double, anchors: List<Pair<Double, Double>>): Double {
    if (anchors.isEmpty()) return 1.0
    if (value <= anchors.first().first) return anchors.first().second
    if (value >= anchors.last().first) return anchors.last().second
    // Find segment and interpolate
    for (i in 0 until anchors.lastIndex) {
        val (x0, y0) = anchors[i]
        val (x1, y1) = anchors[i + 1]
        // Anchors must be sorted by x ascending; a NaN value matches no segment and falls through
        // to the last factor.
        if (value in x0..x1) {
            if (x1 == x0) return y1
            val t = (value - x0) / (x1 - x0)
            return y0 + t * (y1 - y0)
        }
    }
    return anchors.last().second
}

/**
 * Compute the haversine distance in meters between two WGS84 coordinates.
 */
fun haversineMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val R = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2) * sin(dLat / 2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
        (sin(dLon / 2) * sin(dLon / 2))
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    return R * c
}

/**
 * Compute cumulative distances (ECEF-free) for a list of raw points.
 */
fun cumulativeDistance(points: List<RawTrackPoint>): List<Double> {
    if (points.isEmpty()) return emptyList()
    val dist = MutableList(points.size) { 0.0 }
    for (i in 1 until points.size) {
        dist[i] = dist[i - 1] + haversineMeters(
            points[i - 1].lat, points[i - 1].lon, points[i].lat, points[i].lon,
        )
    }
    return dist
}

/**
 * Simple moving average smoothing for elevation with a window size.
 */
fun smoothElevation(values: List<Double?>, windowSize: Int): List<Double?> {
    if (values.isEmpty()) return emptyList()
    // Odd window sizes are centred; an even size rounds down, so 4 gives half 2 and a 5-point
    // window. Sizes of 1 or less disable smoothing.
    val half = max(1, windowSize) / 2
    val result = ArrayList<Double?>(values.size)
    for (i in values.indices) {
        val start = max(0, i - half)
        val end = min(values.lastIndex, i + half)
        val slice = values.subList(start, end + 1)
        val nonNull = slice.filterNotNull()
        result.add(if (nonNull.isEmpty()) null else nonNull.average())
    }
    return result
}

/**
 * Map a heart rate to a zone by its ratio to the maximum heart rate.
 */
fun computeHrZone(hr: Int?, maxHr: Int?): HrZone {
    if (hr == null || maxHr == null || maxHr <= 0) return HrZone.UNKNOWN
    val ratio = hr.toDouble() / maxHr.toDouble()
    return when {
        ratio < 0.5 -> HrZone.UNKNOWN // Below Z1, mostly warm-up / noise
        ratio < 0.6 -> HrZone.Z1
        ratio < 0.7 -> HrZone.Z2
        ratio < 0.8 -> HrZone.Z3
        ratio < 0.9 -> HrZone.Z4
        ratio <= 1.05 -> HrZone.Z5 // allow small overshoot
        else -> HrZone.UNKNOWN
    }
}

fun sexFactorFor(sportType: SportType, sex: Sex): Double {
    // Sports without a configured entry use 1.0 for male and 1.12 for female.
    val factors = ScoreConfig.sexFactors[sportType] ?: (1.0 to 1.12)
    return when (sex) {
        Sex.MALE -> factors.first
        Sex.FEMALE -> factors.second
    }
}

// ======================
// Helper wrappers
// ======================
fun cleanedTrustFactor(value: Double): Double = clamp(value, 0.0, 1.0)

fun isFiniteAndPositive(value: Double?): Boolean = value != null && value.isFinite() && value > 0.0

/**
 * Nearest lower bound index for a sorted [List] by [target] using binary search.
 */
fun List<Double>.nearestLowerIndex(target: Double): Int {
    if (isEmpty()) return -1
    var lo = 0
    var hi = lastIndex
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        if (this[mid] <= target) lo = mid + 1 else hi = mid - 1
    }
    // After the loop, hi is the last index whose value is at most target, or -1 when target is
    // below every element; the coercion maps that case to 0. For [0, 10, 20], target 15 gives 1
    // and target -5 gives 0.
    return hi.coerceIn(0, lastIndex)
}

fun Double?.safeAverage(other: Double?): Double? {
    if (this == null || other == null) return this ?: other
    return (this + other) / 2.0
}

fun Int?.safeAverage(other: Int?): Int? {
    if (this == null || other == null) return this ?: other
    // Halves round up, so 150 and 151 give 151.
    return ((this + other) / 2.0).roundToInt()
}

fun elevationFactorForGrade(gradePercent: Double?, maxClamp: Double): Double {
    if (gradePercent == null) return 1.0
    // Grade 4 gives 1.2 and grade -10 gives 0.7; the 0.6 floor is reached at about -13.3%.
    val f = if (gradePercent >= 0) 1.0 + 0.05 * gradePercent else 1.0 + 0.03 * gradePercent
    return clamp(f, 0.6, maxClamp)
}

fun isTeleportJump(distanceMeters: Double, durationSeconds: Double): Boolean {
    // Zero or negative duration is always treated as a jump, whatever the distance.
    if (durationSeconds <= 0) return true
    val speedMps = distanceMeters / durationSeconds
    // More than 300 km/h is not trustworthy
    return distanceMeters >= 200.0 && speedMps > ScoreConfig.TELEPORT_SPEED_MPS
}
