package com.bravifen.core.model

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot

/**
 * Metres per degree of latitude; longitude is scaled by cos(latitude) at use.
 */
private const val METERS_PER_DEGREE = 111_320.0

/**
 * Sets with at least two laps, total laps, largest set; an empty list gives 0, 0, 0.
 */
internal fun List<ActivityLapSet>.snapshotRank(): LapSnapshotRank =
    LapSnapshotRank(
        count { it.laps.size >= 2 },
        sumOf { it.laps.size },
        maxOfOrNull { it.laps.size } ?: 0,
    )

// Nearest supported tolerance; falls back to 20 m when none are supported.
fun Int.coerceToSupportedLapTolerance(): Int =
    ActivityLapDetector.supportedTolerancesMeters.minByOrNull { abs(it - this) } ?: 20

/**
 * One entry per point, starting at 0.0, so indices match the track; empty input gives an empty
 * list.
 */
internal fun List<TrackPoint>.runningCumulativeDistanceMeters(): List<Double> {
    val cumulative = ArrayList<Double>(size)
    var total = 0.0
    forEachIndexed { index, point ->
        if (index > 0) total += this[index - 1].distanceTo(point)
        cumulative.add(total)
    }
    return cumulative
}

// Equirectangular approximation, adequate for the short gaps between consecutive track points.
internal fun TrackPoint.distanceTo(other: TrackPoint): Double {
    val latitudeAverage = ((latitude + other.latitude) * 0.5) * PI / 180.0
    // At 60° latitude cos is 0.5, so 0.001° of longitude is about 55.7 m.
    val dx = (other.longitude - longitude) * METERS_PER_DEGREE * cos(latitudeAverage)
    val dy = (other.latitude - latitude) * METERS_PER_DEGREE
    return hypot(dx, dy)
}
