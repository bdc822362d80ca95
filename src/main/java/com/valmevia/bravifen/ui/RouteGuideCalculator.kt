/*
 * Builds the live guidance shown while following a saved route: how far along it the recording is,
 * whether it is ahead of or behind the saved pace, how far it is off the path and which way to
 * turn. buildRouteGuideState is the entry point and uses buildRouteNavigationState for the
 * geometry. That function combines three things: the nearest route segment to the last live point,
 * a replay of the whole live track that counts laps, and the bearing of recent movement. Distances
 * come from the haversine formula, and segment projection uses a flat local approximation around
 * the current position.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.ActiveRecording
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.TrackPoint
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

internal fun buildRouteGuideState(
    active: ActiveRecording,
    route: SessionDetail?,
    liveRoutePoints: List<TrackPoint>,
    currentHeartRateBpm: Int?,
): RouteGuideState? {
    // With no route, or a route with zero distance or duration, no guide is produced, which also
    // keeps the divisions below from dividing by zero.
    val routeSummary = route?.summary ?: return null
    if (routeSummary.distanceMeters <= 0.0 || routeSummary.durationMillis <= 0) return null

    // This is null when there are no live points or the route has fewer than two points; the state
    // then shows zero progress and "Select a route".
    val navigation = buildRouteNavigationState(route.points, liveRoutePoints)
    val distance = active.distanceMeters.coerceAtLeast(0.0)
    val durationSeconds = active.movingDurationMillis / 1000.0
    val targetSeconds = routeSummary.durationMillis / 1000.0
    val startedForProgress = navigation?.started == true
    // Laps count as whole route lengths. For example, 1 finished lap of a 5000 m route plus 1000 m
    // along the current lap gives 6000 m, so distanceProgress is 1.2 and progressPercent is 120.
    val routeProgressMeters = if (startedForProgress) {
        (navigation?.completedRepetitions ?: 0) * routeSummary.distanceMeters + (navigation?.progressMeters ?: 0.0)
    } else {
        0.0
    }
    val distanceProgress = (routeProgressMeters / routeSummary.distanceMeters).coerceIn(0.0, 1.5)
    val timeProgress = (active.movingDurationMillis.toDouble() / routeSummary.durationMillis).coerceIn(0.0, 1.5)
    // Distance the saved route had covered after the same moving time.
    val targetDistance = routeSummary.distanceMeters * timeProgress
    // The saved moving time at which the route reached the current progress point; timeGapMillis
    // is negative when the recording got there sooner.
    val targetElapsed = (routeSummary.durationMillis * distanceProgress.coerceIn(0.0, 1.0)).toLong()
    // Routes with 1 m of climb or less get 0 rather than an inflated ratio.
    val elevationProgress = if (routeSummary.elevationGainMeters > 1.0) {
        ((active.elevationGainMeters / routeSummary.elevationGainMeters) * 100).roundToInt().coerceIn(0, 150)
    } else {
        0
    }
    return RouteGuideState(
        routeSessionId = routeSummary.id,
        routeTitle = routeSummary.title.ifBlank { "${routeSummary.sportType.name.lowercase()} route" },
        sportType = routeSummary.sportType,
        progressPercent = (distanceProgress * 100).roundToInt().coerceIn(0, 150),
        verticalPercent = elevationProgress,
        distanceGapMeters = distance - targetDistance,
        timeGapMillis = active.movingDurationMillis - targetElapsed,
        currentDistanceMeters = distance,
        currentDurationMillis = active.movingDurationMillis,
        targetDistanceMeters = routeSummary.distanceMeters,
        targetDurationMillis = routeSummary.durationMillis,
        targetElevationGainMeters = routeSummary.elevationGainMeters,
        routeStarted = startedForProgress,
        routeProgressMeters = routeProgressMeters,
        routeRepetitions = navigation?.completedRepetitions ?: 0,
        currentAverageSpeedMps = distance.takeIf { durationSeconds > 0.0 && it > 0.0 }?.let { it / durationSeconds },
        previousAverageSpeedMps = routeSummary.distanceMeters.takeIf { targetSeconds > 0.0 }?.let { it / targetSeconds },
        currentHeartRateBpm = currentHeartRateBpm?.takeIf { it > 0 },
        previousAverageHeartRateBpm = route.heartRateSamples
            .map { it.bpm }
            .filter { it in 35..230 }
            .takeIf { it.isNotEmpty() }
            ?.average()
            ?.roundToInt(),
        pathOffsetMeters = navigation?.offsetMeters,
        pathOffsetSide = navigation?.offsetSide,
        routeBearingDegrees = navigation?.routeBearingDegrees,
        routeDirectionLabel = navigation?.instruction ?: "Select a route",
    )
}

/**
 * Local east (x) and north (y) offsets in meters from the projection origin.
 */
private data class ProjectedPoint(val x: Double, val y: Double)

private fun buildRouteNavigationState(
    savedRoute: List<TrackPoint>,
    liveRoutePoints: List<TrackPoint>,
): RouteNavigationState? {
    val current = liveRoutePoints.lastOrNull() ?: return null
    if (savedRoute.size < 2) return null

    /**
     * Uses the last pair among the final six live points that are at least 4 m apart, so GPS
     * jitter while standing still gives no heading.
     */
    val movement = liveRoutePoints
        .takeLast(6)
        .zipWithNext()
        .lastOrNull { (first, second) -> haversineMeters(first, second) >= 4.0 }
    val movementBearing = movement?.let { (first, second) -> bearingDegrees(first, second) }

    val nearest = nearestRouteSegment(current, savedRoute) ?: return null
    val passes = routePasses(savedRoute, liveRoutePoints)
    /**
     * Being within 35 m of the path also counts as started, even if the start region was never
     * reached.
     */
    val started = passes.started || nearest.distanceMeters <= ON_PATH_STARTED_MAX_METERS
    return RouteNavigationState(
        offsetMeters = abs(nearest.signedOffsetMeters),
        offsetSide = when {
            // Offsets under 5 m are shown as on the path, with no side given.
            abs(nearest.signedOffsetMeters) < 5.0 -> "on path"
            nearest.signedOffsetMeters > 0 -> "left"
            else -> "right"
        },
        routeBearingDegrees = nearest.bearingDegrees,
        started = started,
        progressMeters = if (started) nearest.progressMeters else 0.0,
        completedRepetitions = passes.completedRepetitions,
        instruction = routeInstruction(nearest.bearingDegrees, movementBearing),
    )
}

// Projects the route around the current position (the origin) and finds the closest segment.
private fun nearestRouteSegment(
    current: TrackPoint,
    route: List<TrackPoint>,
): NearestRouteSegment? {
    var best: NearestRouteSegment? = null
    var bestDistance = Double.POSITIVE_INFINITY
    var cumulativeMeters = 0.0
    // Each segment is reduced to a parameter t, clamped to [0,1], along it. For example, with
    // start (-10,0) and end (10,0) the origin projects to t = 0.5 at distance 0.
    route.zipWithNext().forEach { (start, end) ->
        val segmentLength = haversineMeters(start, end)
        // Segments shorter than 2 m are skipped before cumulativeMeters grows, so they add nothing
        // to progressMeters.
        if (segmentLength < 2.0) return@forEach

        val projectedStart = projectToMeters(start, current.latitude, current.longitude)
        val projectedEnd = projectToMeters(end, current.latitude, current.longitude)
        val projectedCurrent = ProjectedPoint(0.0, 0.0)
        val dx = projectedEnd.x - projectedStart.x
        val dy = projectedEnd.y - projectedStart.y
        val denominator = dx * dx + dy * dy
        if (denominator <= 0.0) return@forEach
        val projection = (((projectedCurrent.x - projectedStart.x) * dx) + ((projectedCurrent.y - projectedStart.y) * dy)) / denominator
        val clampedProjection = projection.coerceIn(0.0, 1.0)
        val projectedX = projectedStart.x + dx * clampedProjection
        val projectedY = projectedStart.y + dy * clampedProjection
        val distance = sqrt((projectedCurrent.x - projectedX).let { it * it } + (projectedCurrent.y - projectedY).let { it * it })
        if (distance < bestDistance) {
            bestDistance = distance
            // Example: for an eastward segment from (-10,-3) to (10,-3), the offset is 20·3/20 =
            // 3, positive, so the position is north of it, which is left.
            best = NearestRouteSegment(
                // Cross product sign: positive when the current position lies left of the segment.
                signedOffsetMeters = ((dx * (projectedCurrent.y - projectedStart.y)) - (dy * (projectedCurrent.x - projectedStart.x))) / sqrt(denominator),
                distanceMeters = distance,
                bearingDegrees = bearingDegrees(start, end),
                progressMeters = cumulativeMeters + segmentLength * clampedProjection,
            )
        }
        // Running length of earlier segments, so progressMeters is the distance from the route
        // start to the projected foot point.
        cumulativeMeters += segmentLength
    }
    return best
}

// A repetition counts when the live track reaches the end region after covering enough distance since the last pass.
private fun routePasses(
    savedRoute: List<TrackPoint>,
    liveRoutePoints: List<TrackPoint>,
): RoutePasses {
    // Replays the whole live track on every call, so the cost grows with track length times the
    // number of region samples.
    if (savedRoute.size < 2) return RoutePasses(started = false, completedRepetitions = 0)
    val startRegion = routeEdgeRegion(savedRoute, fromStart = true)
    val endRegion = routeEdgeRegion(savedRoute, fromStart = false)
    val routeLength = savedRoute.zipWithNext().sumOf { (first, second) -> haversineMeters(first, second) }
    // Example: a 2000 m route needs at least 1000 m of live travel since the start or the last lap
    // before a new lap counts.
    val minimumRepLength = routeLength * MIN_REP_COVERAGE_FRACTION

    var previous: TrackPoint? = null
    var started = false
    var inEnd = false
    var completed = 0
    var pathSinceStart = 0.0

    liveRoutePoints.forEach { point ->
        if (previous != null && started) {
            // Distance accumulates only after the start was detected, so the segment that first
            // enters the start region is not counted.
            pathSinceStart += haversineMeters(previous!!, point)
        }

        val nearStart = startRegion.any { sample -> haversineMeters(point, sample) <= PASS_THRESHOLD_METERS }
        val nearEnd = endRegion.any { sample -> haversineMeters(point, sample) <= PASS_THRESHOLD_METERS }

        // Once started, coming back to the start region does not reset pathSinceStart; only a
        // counted lap does.
        if (!started && nearStart) {
            started = true
            pathSinceStart = 0.0
            inEnd = false
        }
        // inEnd keeps a lap from being counted again on each point while the track stays in the
        // end region.
        if (started && nearEnd && !inEnd && pathSinceStart >= minimumRepLength) {
            completed += 1
            inEnd = true
            pathSinceStart = 0.0
        }
        if (inEnd && !nearEnd) {
            inEnd = false
        }
        previous = point
    }
    return RoutePasses(started = started, completedRepetitions = completed)
}

private fun routeEdgeRegion(
    route: List<TrackPoint>,
    fromStart: Boolean,
): List<TrackPoint> {
    // The reversed view walks the route backwards from its last point, so both edge regions are
    // built by the same loop.
    val orderedRoute = if (fromStart) route else route.asReversed()
    val region = mutableListOf(orderedRoute.first())
    var walked = 0.0
    orderedRoute.zipWithNext().forEach { (first, second) ->
        walked += haversineMeters(first, second)
        // Once walked passes 80 m it stays past it, so every later point is skipped as well.
        if (walked > EDGE_REGION_METERS) return@forEach
        region += second
    }
    if (region.size <= MAX_EDGE_REGION_SAMPLES) return region
    // Ceiling division gives the thinning step. For 30 points the step is 3, which keeps indices
    // 0, 3 … 27 plus the last index 29, 11 samples in all.
    val step = ((region.size + MAX_EDGE_REGION_SAMPLES - 1) / MAX_EDGE_REGION_SAMPLES)
    return region.filterIndexed { index, _ -> index % step == 0 || index == region.lastIndex }
}

private fun projectToMeters(
    point: TrackPoint,
    originLat: Double,
    originLon: Double,
): ProjectedPoint {
    val metersPerDegreeLat = 111_320.0
    // A degree of longitude shrinks with the cosine of the latitude, so the projection holds only
    // near the origin and gets worse toward the poles.
    val metersPerDegreeLon = 111_320.0 * cos(Math.toRadians(originLat))
    return ProjectedPoint(
        x = (point.longitude - originLon) * metersPerDegreeLon,
        y = (point.latitude - originLat) * metersPerDegreeLat,
    )
}

private fun haversineMeters(a: TrackPoint, b: TrackPoint): Double {
    // This multiplier is twice the Earth's mean radius, so it folds the factor 2 of the usual
    // 2R·asin form into a single constant.
    val earthRadiusMeters = 12_742_000.0
    val lat1 = Math.toRadians(a.latitude)
    val lat2 = Math.toRadians(b.latitude)
    val dLat = Math.toRadians(b.latitude - a.latitude)
    val dLon = Math.toRadians(b.longitude - a.longitude)
    val value = sin(dLat / 2).let { it * it } +
        cos(lat1) * cos(lat2) * sin(dLon / 2).let { it * it }
    // The clamp keeps rounding error from pushing the asin argument above 1.
    return earthRadiusMeters * asin(sqrt(value.coerceIn(0.0, 1.0)))
}

private fun bearingDegrees(from: TrackPoint, to: TrackPoint): Double {
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val deltaLon = Math.toRadians(to.longitude - from.longitude)
    val y = sin(deltaLon) * cos(lat2)
    val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLon)
    // This is the initial great-circle bearing, normalised from atan2's (-180,180] to [0,360).
    return normalizeDegrees(Math.toDegrees(atan2(y, x)))
}

private fun routeInstruction(
    routeBearingDegrees: Double,
    movementBearingDegrees: Double?,
): String {
    val routeDirection = compassDirectionLabel(routeBearingDegrees)
    if (movementBearingDegrees == null) return "Head $routeDirection"

    // A positive delta means the route heads clockwise of the current movement. For example, route
    // 90 and movement 30 give 60, which is "Bear right E".
    val delta = normalizeDeltaDegrees(routeBearingDegrees - movementBearingDegrees)
    return when {
        // The checks run in order, so a boundary such as exactly 70 falls into the earlier "Bear
        // right" case and exactly -25 into "Bear left".
        abs(delta) < 25.0 -> "Continue $routeDirection"
        delta in 25.0..70.0 -> "Bear right $routeDirection"
        delta in 70.0..140.0 -> "Turn right $routeDirection"
        delta > 140.0 -> "Turn back $routeDirection"
        delta in -70.0..-25.0 -> "Bear left $routeDirection"
        delta in -140.0..-70.0 -> "Turn left $routeDirection"
        else -> "Turn back $routeDirection"
    }
}

private fun normalizeDeltaDegrees(value: Double): Double {
    // Example: 10 − 350 = −340 becomes 20, so the result always lies in (-180,180].
    val normalized = (value % 360.0 + 360.0) % 360.0
    return if (normalized > 180.0) normalized - 360.0 else normalized
}

private fun compassDirectionLabel(degrees: Double): String {
    val normalized = normalizeDegrees(degrees)
    val labels = listOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
    // Adding 22.5 centres each 45° sector on its label, and the modulo wraps 337.5–360 back to N.
    // For example, 350 gives 8 % 8 = 0, which is "N".
    val index = (((normalized + 22.5) / 45.0).toInt()) % labels.size
    return labels[index]
}

private fun normalizeDegrees(value: Double): Double = (value % 360.0 + 360.0) % 360.0

/**
 * Radius around each edge-region sample within which a live point counts as reaching the start or
 * end.
 */
private const val PASS_THRESHOLD_METERS = 25.0
private const val EDGE_REGION_METERS = 80.0
private const val MIN_REP_COVERAGE_FRACTION = 0.5
private const val ON_PATH_STARTED_MAX_METERS = 35.0
private const val MAX_EDGE_REGION_SAMPLES = 12
