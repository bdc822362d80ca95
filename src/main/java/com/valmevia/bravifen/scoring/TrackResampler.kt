/*
 * Cuts a raw GPS track into fixed-length segments with speed, pace, elevation change, grade and
 * heart rate for each. Points are first cleaned, then given running distances, then sampled every
 * segmentMeters by linear interpolation between the two surrounding raw points. A final sample is
 * taken at the total distance. Sampled elevations are smoothed, and each pair of neighbouring
 * samples becomes one SegmentMetrics. Any input too short or without distance yields an empty
 * list.
 */
package com.valmevia.bravifen.scoring

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

fun resampleTrackToSegments(
    points: List<RawTrackPoint>,
    segmentMeters: Double = ScoreConfig.SEGMENT_METERS,
    maxHr: Int? = null,
): List<SegmentMetrics> {
    if (segmentMeters <= 0.0 || points.size < 2) {
        return emptyList()
    }

    val cleaned = cleanTrack(points)
    if (cleaned.size < 2) {
        return emptyList()
    }

    val cumulativeDistances = cumulativeDistance(cleaned)
    val totalDistance = cumulativeDistances.lastOrNull() ?: return emptyList()
    if (totalDistance <= 0.0) {
        return emptyList()
    }

    val sampledPoints = mutableListOf<InterpolatedTrackPoint>()
    var nextDistance = 0.0
    while (nextDistance < totalDistance) {
        sampledPoints += interpolatePointAtDistance(cleaned, cumulativeDistances, nextDistance)
        nextDistance += segmentMeters
    }
    // The extra sample keeps the last partial stretch; with a 250 m track and 100 m segments,
    // samples fall at 0, 100, 200 and 250, giving a final 50 m segment.
    sampledPoints += interpolatePointAtDistance(cleaned, cumulativeDistances, totalDistance)

    if (sampledPoints.size < 2) {
        return emptyList()
    }

    // The window is the grade window divided by segment length, rounded, at least 3 and made odd;
    // a ratio of 4 becomes 5.
    val smoothedElevations = smoothElevation(
        values = sampledPoints.map { it.elevationMeters },
        windowSize = (ScoreConfig.GRADE_WINDOW_METERS / segmentMeters).roundToInt().coerceAtLeast(3).let { window ->
            if (window % 2 == 0) window + 1 else window
        },
    )
    // Half the rounded ratio, at least 1; a ratio of 4 gives a radius of 2 samples on each side.
    val smoothingRadiusSegments = ((ScoreConfig.GRADE_WINDOW_METERS / segmentMeters).roundToInt() / 2).coerceAtLeast(1)

    return sampledPoints.zipWithNext().mapIndexedNotNull { index, (startPoint, endPoint) ->
        val distanceMeters = endPoint.cumulativeDistanceMeters - startPoint.cumulativeDistanceMeters
        val durationSeconds = (endPoint.timestampMillis - startPoint.timestampMillis) / 1000.0
        // Dropped segments still use up their index, so the indices in the result can have gaps.
        if (
            !distanceMeters.isFinite() ||
            !durationSeconds.isFinite() ||
            distanceMeters <= 0.0 ||
            durationSeconds <= 0.0
        ) {
            return@mapIndexedNotNull null
        }

        val speedKmh = (distanceMeters / durationSeconds) * 3.6
        // 100 m in 30 s gives 12 km/h and 300 s/km.
        val paceSecondsPerKm = if (speedKmh > 0.0) (durationSeconds * 1000.0) / distanceMeters else null

        // Grade is measured over a window of neighbouring samples around this segment.
        val windowStartIndex = max(0, index - smoothingRadiusSegments)
        // For index 0 with radius 2 the window spans samples 0 to 3, clamped at both ends of the
        // sample list.
        val windowEndIndex = min(sampledPoints.lastIndex, index + 1 + smoothingRadiusSegments)
        val startElevation = smoothedElevations.getOrNull(windowStartIndex)
        val endElevation = smoothedElevations.getOrNull(windowEndIndex)
        val windowDistance = sampledPoints[windowEndIndex].cumulativeDistanceMeters -
            sampledPoints[windowStartIndex].cumulativeDistanceMeters
        val elevationDelta = if (startElevation != null && endElevation != null) {
            endElevation - startElevation
        } else {
            null
        }
        // A 6 m rise over a 300 m window gives a grade of 2.0.
        val grade = if (elevationDelta != null && windowDistance > 0.0) {
            elevationDelta / windowDistance * 100.0
        } else {
            null
        }

        SegmentMetrics(
            index,
            distanceMeters,
            durationSeconds,
            speedKmh,
            paceSecondsPerKm,
            elevationDelta,
            grade,
            startPoint.hr.safeAverage(endPoint.hr),
            computeHrZone(startPoint.hr.safeAverage(endPoint.hr), maxHr),
        )
    }
}

/**
 * Keeps points with a positive timestamp and finite coordinates, sorted by time. A point is also
 * dropped if its timestamp is not later than the last kept point's, if it is closer than the
 * minimum distance to that point, or if isTeleportJump flags the move. Each distance is measured
 * from the last kept point, so small steps add up until one gets past the minimum.
 */
private fun cleanTrack(points: List<RawTrackPoint>): List<RawTrackPoint> {
    if (points.isEmpty()) {
        return emptyList()
    }

    val deduped = mutableListOf<RawTrackPoint>()
    points
        .asSequence()
        .filter { point ->
            point.timestampMillis > 0L &&
                point.lat.isFinite() &&
                point.lon.isFinite()
        }
        .sortedBy { it.timestampMillis }
        .forEach { point ->
            if (deduped.isEmpty()) {
                deduped += point
                return@forEach
            }

            val previous = deduped.last()
            if (point.timestampMillis <= previous.timestampMillis) {
                return@forEach
            }

            val deltaDistance = haversineMeters(
                lat1 = previous.lat,
                lon1 = previous.lon,
                lat2 = point.lat,
                lon2 = point.lon,
            )
            if (
                deltaDistance < ScoreConfig.MIN_POINT_DISTANCE_METERS ||
                isTeleportJump(
                    distanceMeters = deltaDistance,
                    durationSeconds = (point.timestampMillis - previous.timestampMillis) / 1_000.0,
                )
            ) {
                return@forEach
            }

            deduped += point
        }

    return deduped
}

/**
 * With running distances 100 and 160 around a target of 130, fraction is 0.5. When both distances
 * are equal, fraction is 0 and the lower point is copied. The target is stored as the sample's
 * distance, not recomputed from the coordinates.
 */
private fun interpolatePointAtDistance(
    points: List<RawTrackPoint>,
    cumulative: List<Double>,
    targetDistanceMeters: Double,
): InterpolatedTrackPoint {
    val lowIndex = cumulative.nearestLowerIndex(targetDistanceMeters)
    val highIndex = min(lowIndex + 1, points.lastIndex)
    val distanceLow = cumulative[lowIndex]
    val distanceHigh = cumulative[highIndex]
    val startPoint = points[lowIndex]
    val endPoint = points[highIndex]
    val fraction = if (distanceHigh <= distanceLow) {
        0.0
    } else {
        ((targetDistanceMeters - distanceLow) / (distanceHigh - distanceLow)).coerceIn(0.0, 1.0)
    }

    return InterpolatedTrackPoint(
        timestampMillis = (
            startPoint.timestampMillis + ((endPoint.timestampMillis - startPoint.timestampMillis) * fraction)
            ).roundToLong(),
        lat = startPoint.lat + ((endPoint.lat - startPoint.lat) * fraction),
        lon = startPoint.lon + ((endPoint.lon - startPoint.lon) * fraction),
        elevationMeters = interpolateNullable(startPoint.elevationMeters, endPoint.elevationMeters, fraction),
        hr = interpolateNullable(startPoint.hr, endPoint.hr, fraction),
        cumulativeDistanceMeters = targetDistanceMeters,
    )
}

/**
 * If only one value is present it is returned unchanged, and if both are missing the result is
 * null.
 */
private fun interpolateNullable(start: Double?, end: Double?, ratio: Double): Double? {
    return when {
        start != null && end != null -> start + ((end - start) * ratio)
        start != null -> start
        else -> end
    }
}

private fun interpolateNullable(start: Int?, end: Int?, ratio: Double): Int? {
    return when {
        // 140 and 150 at ratio 0.3 give 143.
        start != null && end != null -> (start + ((end - start) * ratio)).roundToInt()
        start != null -> start
        else -> end
    }
}
