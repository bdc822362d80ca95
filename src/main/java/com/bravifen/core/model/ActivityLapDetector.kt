/*
 * Finds repeated laps in a GPS track by using track points as anchors and watching the route come
 * back to them. detect builds running along-track distances and drops anchors that sit on ground
 * the track already covered at least a minimum lap earlier. For each remaining anchor,
 * detectAtAnchor collects laps that match the first lap's length and corridor. The sets then lose
 * duplicates, multiples and contained sub-loops, and at most four are kept, labelled A, B and so
 * on. Shape tests go through RouteGeometry, which flattens latitude and longitude to metres around
 * the track's first point and projects points onto polylines; the other public functions reuse
 * these stages, and each one that takes a tolerance snaps it to 10, 20, 50 or 100 m first.
 */
package com.bravifen.core.model

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Approximate metres per degree of latitude; longitude offsets are scaled by the cosine of
 * latitude before this is applied.
 */
private const val METERS_PER_DEGREE = 111_320.0

/**
 * Ranks a snapshot by, in argument order, the number of sets with two or more laps, the total lap
 * count and the largest lap count in any one set; an empty list gives 0, 0, 0.
 * preferConfirmedSnapshot compares these ranks with >=.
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
 * Entry i is the along-track distance from point 0 to point i, so subtracting two entries gives
 * the distance covered between those indices; the first entry is 0.0 and an empty list gives an
 * empty result. Callers index it with point indices, so it must stay the same length as the
 * points.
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
    // Latitude midpoint in radians; its cosine shrinks longitude degrees, e.g. at 60° latitude one
    // degree of longitude counts as about 55,660 m instead of 111,320 m.
    val latitudeAverage = ((latitude + other.latitude) * 0.5) * PI / 180.0
    val dx = (other.longitude - longitude) * METERS_PER_DEGREE * cos(latitudeAverage)
    val dy = (other.latitude - latitude) * METERS_PER_DEGREE
    return hypot(dx, dy)
}

/**
 * Stateless object: each detection call keeps its working state in local variables, so calls do
 * not affect one another.
 */
object ActivityLapDetector {
    /**
     * Snap targets for incoming tolerances; on a tie coerceToSupportedLapTolerance takes the
     * earlier entry, so 15 becomes 10.
     */
    val supportedTolerancesMeters: List<Int> = listOf(10, 20, 50, 100)

    /**
     * Floor for automatic lap length; detect uses the larger of this and five times the tolerance,
     * so 10 or 20 m gives 100 m, 50 m gives 250 m and 100 m gives 500 m.
     */
    private const val MINIMUM_AUTO_LAP_DISTANCE_METERS = 100.0
    /**
     * Lower bound of the in-progress distance threshold for manual anchors; the threshold is the
     * larger of the tolerance and this value.
     */
    private const val MINIMUM_MANUAL_ACTIVE_LAP_METERS = 10.0
    /**
     * The same bound for automatic detection and refreshActiveLap: with a 20 m tolerance a new lap
     * shows after 40 m, with 100 m after 100 m.
     */
    private const val MINIMUM_ACTIVE_LAP_METERS = 40.0
    /**
     * Point budget for detectRecent before it thins the track.
     */
    private const val DEFAULT_RECENT_POINT_LIMIT = 1_000
    /**
     * Progress below 3% of the reference lap yields no lap in progress.
     */
    private const val MINIMUM_ACTIVE_LAP_PROGRESS = 0.03

    /**
     * Runs the full automatic pipeline: per-anchor lap search, duplicate and multiple removal,
     * same-circuit merge, sub-loop suppression and display selection. Returned point indices refer
     * to the given list.
     */
    fun detect(
        points: List<TrackPoint>,
        toleranceMeters: Int
    ): List<ActivityLapSet> {
        // Fewer than three points cannot leave an anchor and come back.
        if (points.size < 3) return emptyList()

        val tolerance = toleranceMeters.coerceToSupportedLapTolerance().toDouble()
        val minimumLapDistance = max(
            MINIMUM_AUTO_LAP_DISTANCE_METERS,
            tolerance * 5.0
        )
        val cumulative = points.runningCumulativeDistanceMeters()
        // A track shorter in total than one minimum lap cannot contain a lap, so detection stops
        // before any anchor is scanned.
        if (cumulative.last() < minimumLapDistance) return emptyList()

        // Skip anchors that return near an earlier point lying at least a
        // minimum lap distance back along the track.
        val nonContainedAnchors = points.indices.filterNot { anchorIndex ->
            anchorIndex != 0 &&
                isPriorNearReturnAnchor(
                    points = points,
                    cumulative = cumulative,
                    anchorIndex = anchorIndex,
                    toleranceMeters = tolerance,
                    minimumLapDistance = minimumLapDistance
                )
        }

        // Each remaining anchor is scanned on its own, so nearby anchors on the same circuit can
        // yield near-identical sets; the steps below collapse them.
        val detectedSets = nonContainedAnchors
            .mapNotNull { anchorIndex ->
                detectAtAnchor(
                    points = points,
                    cumulative = cumulative,
                    anchorIndex = anchorIndex,
                    toleranceMeters = tolerance,
                    minimumLapDistance = minimumLapDistance
                )
            }
        // Order decides which near-identical set survives, because the first one accepted becomes
        // the family that later ones are checked against: sets with a lap in progress come first,
        // then more laps, then the shorter average distance.
        val familyCandidates = detectedSets
            .sortedWith(
                compareByDescending<ActivityLapSet> { it.activeLap != null }
                    .thenByDescending { it.laps.size }
                    .thenBy { it.averageDistanceMeters }
            )
        val families = mutableListOf<ActivityLapSet>()

        familyCandidates.forEach { candidate ->
            val duplicate = families.any { family ->
                val distanceTolerance = max(
                    tolerance * 2.0,
                    family.averageDistanceMeters * 0.12
                )
                // Both geometries are the first lap of each set, rebuilt for every pair compared.
                val familyGeometry = representativeGeometry(points, family)
                val candidateGeometry = representativeGeometry(points, candidate)
                // A duplicate runs along the same corridor within twice the tolerance in both
                // directions and has an average distance close to the family's, e.g. tolerance 20
                // m and a 1,000 m family allow max(40, 120) = 120 m of difference.
                familyGeometry?.matchesCorridor(
                    candidateGeometry ?: return@any false,
                    tolerance * 2.0
                ) == true &&
                    abs(family.averageDistanceMeters - candidate.averageDistanceMeters) <=
                    distanceTolerance
            }

            // Also rejected: a candidate that is a whole 2 to 8 times multiple of an accepted
            // family, such as a double lap counted as one.
            val isRedundantMultiple = families.any { family ->
                isLongerMultipleOf(
                    longer = candidate,
                    shorter = family,
                    points = points,
                    toleranceMeters = tolerance
                )
            }

            if (!duplicate && !isRedundantMultiple) families.add(candidate)
        }

        // Later stages merge sets on the same circuit, drop sub-loops contained in longer
        // multi-lap sets, then choose at most four for display; labels follow the final order,
        // starting at A.
        return selectDisplayLapSets(
            suppressContainedSubLoops(
                sets = mergeSameCircuitFamilies(
                    sets = families,
                    points = points,
                    toleranceMeters = tolerance
                ),
                points = points,
                toleranceMeters = tolerance
            )
        )
            .mapIndexed { index, set -> set.copy(label = ('A' + index).toString()) }
    }

    /**
     * Merges lap sets that describe the same circuit, keeping the one with more
     * laps or, on equal lap counts, the one with a clearly lower average closure
     * error.
     */
    internal fun mergeSameCircuitFamilies(
        sets: List<ActivityLapSet>,
        points: List<TrackPoint>,
        toleranceMeters: Double
    ): List<ActivityLapSet> {
        val result = mutableListOf<ActivityLapSet>()
        // Sorting by lap count, stable for ties, puts the set with most laps first in each
        // circuit. As a result a candidate never has more laps than the family it joins, so only
        // the equal-count closure-error test in preferCanonicalPhase can swap it in.
        sets
            .sortedByDescending { it.laps.size }
            .forEach { candidate ->
                val existing = result.firstOrNull { family ->
                    sameCircuit(
                        a = family,
                        b = candidate,
                        points = points,
                        toleranceMeters = toleranceMeters
                    )
                }
                // Only the first matching family is considered, and sameCircuit receives the
                // family as a, so its distance allowance is based on the family's average.
                if (existing == null) {
                    result += candidate
                } else {
                    val preferred = preferCanonicalPhase(existing, candidate)
                    // The preferred set replaces the family in place, keeping result order.
                    result[result.indexOf(existing)] = preferred
                }
            }
        return result
    }

    /**
     * Picks the set with more laps; on equal counts the candidate wins only if its mean closure
     * error is more than 0.25 m lower. E.g. existing 3.0 m against candidate 2.8 m keeps existing
     * (2.8 + 0.25 = 3.05), while 2.7 m switches (2.95 < 3.0).
     */
    private fun preferCanonicalPhase(
        existing: ActivityLapSet,
        candidate: ActivityLapSet
    ): ActivityLapSet {
        if (candidate.laps.size > existing.laps.size) return candidate
        if (candidate.laps.size < existing.laps.size) return existing
        val existingError = existing.laps.map { it.closureErrorMeters }.average()
        val candidateError = candidate.laps.map { it.closureErrorMeters }.average()
        return if (candidateError + CANONICAL_PHASE_ERROR_EPSILON_METERS < existingError) {
            candidate
        } else {
            existing
        }
    }

    /**
     * Decides whether two sets describe one circuit: similar average distance, matching first-lap
     * corridors, and for two single-lap sets also some sign that the route was a deliberate loop.
     */
    private fun sameCircuit(
        a: ActivityLapSet,
        b: ActivityLapSet,
        points: List<TrackPoint>,
        toleranceMeters: Double
    ): Boolean {
        // The allowed distance gap is based on a alone, so the test is not symmetric: tolerance 20
        // m with a at 800 m allows max(60, 160) = 160 m.
        val distanceTolerance = max(
            toleranceMeters * 3.0,
            a.averageDistanceMeters * 0.20
        )
        if (abs(a.averageDistanceMeters - b.averageDistanceMeters) >
            distanceTolerance
        ) return false

        // A set without laps has no shape to compare and is never the same circuit.
        val geometryA = representativeGeometry(points, a) ?: return false
        val geometryB = representativeGeometry(points, b) ?: return false
        // Corridor test with four times the tolerance, looser than the twice-tolerance duplicate
        // check in detect.
        if (!geometryA.matchesCorridor(geometryB, toleranceMeters * 4.0)) {
            return false
        }

        // First and last sampled points of both first laps lie within twice the tolerance of each
        // other.
        val looksIntentionallyClosed =
            geometryA.closesWithin(toleranceMeters * 2.0) &&
                geometryB.closesWithin(toleranceMeters * 2.0)
        val hasSharedLoopShape =
            geometryA.hasLoopShape() && geometryB.hasLoopShape()
        // Sets start, from their first lap or else their lap in progress, within twice the
        // tolerance.
        val startsTogether = anchorsNear(points, a, b, toleranceMeters)

        // Two single-lap sets are only one circuit when both close, both enclose
        // a loop, or they start close together.
        if ((a.laps.size < 2 && b.laps.size < 2) &&
            !looksIntentionallyClosed &&
            !hasSharedLoopShape &&
            !startsTogether
        ) {
            return false
        }
        // When either set has two or more laps, matching distance and corridor are enough.
        return true
    }

    /**
     * Public form of sameCircuit with a snapped tolerance; argument order matters because the
     * distance allowance is based on first.
     */
    fun areSameCircuit(
        first: ActivityLapSet,
        second: ActivityLapSet,
        points: List<TrackPoint>,
        toleranceMeters: Int
    ): Boolean = sameCircuit(
        a = first,
        b = second,
        points = points,
        toleranceMeters = toleranceMeters.coerceToSupportedLapTolerance().toDouble()
    )

    /**
     * Drops a set whose path lies inside a multi-lap set that is at least
     * [SUB_LOOP_DISTANCE_RATIO] times longer and has at least as many laps.
     * A set contained in the dominant multi-lap set is kept when it has more laps
     * and a substantial share of the dominant distance.
     */
    private fun suppressContainedSubLoops(
        sets: List<ActivityLapSet>,
        points: List<TrackPoint>,
        toleranceMeters: Double
    ): List<ActivityLapSet> {
        // With fewer than two sets nothing can contain anything.
        if (sets.size < 2) return sets
        // The longest multi-lap set; maxByOrNull keeps the first on ties, and it is null when
        // every set has a single lap.
        val dominantMultiLapSet = sets
            .filter { it.laps.size >= 2 }
            .maxByOrNull { it.averageDistanceMeters }
        val dominantGeometry = dominantMultiLapSet?.let {
            representativeGeometry(points, it)
        }

        return sets
            .filter { candidate ->
                val candidateGeometry = representativeGeometry(points, candidate)
                    ?: return@filter true
                // Reference identity, so an equal copy elsewhere in the list is not mistaken for
                // the dominant set.
                val isDominantSet = candidate === dominantMultiLapSet
                // Exception: keep a set whose path lies inside the dominant one when it has more
                // laps and at least 20% of its average distance, e.g. five 400 m laps inside a
                // two-lap 1,500 m set (400 ≥ 300).
                val isPlausibleSubstantialCircuit =
                    dominantMultiLapSet != null &&
                        !isDominantSet &&
                        candidate.laps.size > dominantMultiLapSet.laps.size &&
                        candidate.averageDistanceMeters >=
                            dominantMultiLapSet.averageDistanceMeters *
                            CROSSING_COMPONENT_MIN_RATIO &&
                        dominantGeometry?.containsPath(
                            candidateGeometry,
                            toleranceMeters = toleranceMeters * 2.0
                        ) == true
                if (isPlausibleSubstantialCircuit) return@filter true

                // Otherwise drop the set when another multi-lap set at least 1.3 times longer,
                // with at least as many laps, contains its first lap within twice the tolerance;
                // containment is one-way, so the longer route may extend beyond it. E.g. a single
                // 500 m lap inside a two-lap 700 m set goes (700 ≥ 650).
                val isContainedDuplicate = sets.any { replacement ->
                    replacement !== candidate &&
                        replacement.laps.size >= 2 &&
                        replacement.averageDistanceMeters >=
                            candidate.averageDistanceMeters *
                            SUB_LOOP_DISTANCE_RATIO &&
                        candidate.laps.size <= replacement.laps.size &&
                        representativeGeometry(points, replacement)
                            ?.containsPath(
                                candidateGeometry,
                                toleranceMeters = toleranceMeters * 2.0
                            ) == true
                }
                !isContainedDuplicate
            }
    }

    /**
     * Recomputes the lap in progress for an existing set after new points arrive, measuring from
     * the end of its latest lap against the shape of its first lap; the finished laps are left as
     * they are.
     */
    fun refreshActiveLap(
        set: ActivityLapSet,
        points: List<TrackPoint>,
        toleranceMeters: Int
    ): ActivityLapSet {
        // No laps means no reference shape, so any lap in progress is cleared.
        val firstLap = set.laps.firstOrNull() ?: return set.copy(activeLap = null)
        // Latest by end index rather than by list position.
        val latestLap = set.laps.maxByOrNull { it.endPointIndex }
            ?: return set.copy(activeLap = null)
        // Stored indices that fall outside the given points clear the lap in progress instead of
        // reading out of range.
        if (firstLap.startPointIndex !in points.indices ||
            firstLap.endPointIndex !in points.indices ||
            latestLap.endPointIndex !in points.indices
        ) return set.copy(activeLap = null)
        // Cumulative distances are rebuilt over the whole track on every call.
        val cumulative = points.runningCumulativeDistanceMeters()
        val referenceGeometry = RouteGeometry.from(
            source = points,
            startIndex = firstLap.startPointIndex,
            endIndex = firstLap.endPointIndex
        )
        // Uses the default 40 m lower bound, not the manual 10 m one, whatever produced the set.
        return set.copy(
            activeLap = detectActiveLap(
                points = points,
                cumulative = cumulative,
                startIndex = latestLap.endPointIndex,
                reference = referenceGeometry,
                toleranceMeters = toleranceMeters.coerceToSupportedLapTolerance().toDouble()
            )
        )
    }

    /** Applies the contained sub-loop rule to the given sets. */
    fun suppressContainedFamilies(
        sets: List<ActivityLapSet>,
        points: List<TrackPoint>,
        toleranceMeters: Int
    ): List<ActivityLapSet> = suppressContainedSubLoops(
        sets = sets,
        points = points,
        toleranceMeters = toleranceMeters.coerceToSupportedLapTolerance().toDouble()
    )

    /** Drops every set that is a longer multiple of another set in the list. */
    fun suppressLongerMultipleFamilies(
        sets: List<ActivityLapSet>,
        points: List<TrackPoint>,
        toleranceMeters: Int
    ): List<ActivityLapSet> {
        val tolerance = toleranceMeters.coerceToSupportedLapTolerance().toDouble()
        // Checks each set against every other set regardless of order, so with 1 km, 2 km and 4 km
        // sets whose other conditions hold, both longer ones go, even though the 2 km set is
        // itself dropped.
        return sets.filterNot { candidate ->
            sets.any { shorter ->
                shorter !== candidate &&
                    isLongerMultipleOf(
                        longer = candidate,
                        shorter = shorter,
                        points = points,
                        toleranceMeters = tolerance
                    )
            }
        }
    }

    /**
     * Runs detect on an evenly thinned copy of long tracks and maps lap indices back to the full
     * list.
     */
    fun detectRecent(
        points: List<TrackPoint>,
        toleranceMeters: Int,
        maximumPoints: Int = DEFAULT_RECENT_POINT_LIMIT
    ): List<ActivityLapSet> {
        // Short tracks go through detect unchanged.
        if (points.size <= maximumPoints) return detect(points, toleranceMeters)
        // Stride grows with track length; coerceAtLeast(3) keeps a zero or tiny budget from
        // dividing by zero. E.g. 2,500 points with a 1,000 budget gives stride 2,500 / 1,000 + 1 =
        // 3 and keeps 834 points.
        val stride = (points.size / maximumPoints.coerceAtLeast(3)) + 1
        // The last point is kept even off-stride so a lap in progress reaches the newest sample.
        val selectedIndices = buildList {
            points.indices.forEach { index ->
                if (index % stride == 0 || index == points.lastIndex) add(index)
            }
        }
        val source = selectedIndices.map(points::get)
        // Only indices are mapped back; distances stay as measured along the thinned points, which
        // can be shorter than along every sample.
        return detect(source, toleranceMeters).map { set ->
            set.copy(
                laps = set.laps.map { lap ->
                    lap.copy(
                        startPointIndex = selectedIndices[lap.startPointIndex],
                        endPointIndex = selectedIndices[lap.endPointIndex]
                    )
                },
                activeLap = set.activeLap?.copy(
                    startPointIndex = selectedIndices[set.activeLap.startPointIndex],
                    currentPointIndex = selectedIndices[set.activeLap.currentPointIndex]
                )
            )
        }
    }

    /**
     * Detects laps from user-chosen anchor indices. Laps still have to close at
     * the anchor and match the first lap's distance and corridor, but the forward
     * overlap confirmation is skipped.
     */
    fun detectManual(
        points: List<TrackPoint>,
        toleranceMeters: Int,
        anchorIndices: List<Int>
    ): List<ActivityLapSet> {
        // No anchors, or too few points, means nothing to detect.
        if (points.size < 3 || anchorIndices.isEmpty()) return emptyList()
        val tolerance = toleranceMeters.coerceToSupportedLapTolerance().toDouble()
        // Unlike detect, there is no 100 m floor: tolerance 10 m allows laps from 50 m.
        val minimumLapDistance = tolerance * 5.0
        val cumulative = points.runningCumulativeDistanceMeters()
        if (cumulative.last() < minimumLapDistance) return emptyList()
        // Duplicates and out-of-range anchors are dropped first; labels number the sets that were
        // found, so "Manual 2" need not come from the second anchor given.
        return anchorIndices
            .distinct()
            .filter { it in points.indices }
            .mapNotNull { anchorIndex ->
                detectAtAnchor(
                    points = points,
                    cumulative = cumulative,
                    anchorIndex = anchorIndex,
                    toleranceMeters = tolerance,
                    minimumLapDistance = minimumLapDistance,
                    // Manual anchors skip the overlap confirmation and accept a
                    // shorter active lap.
                    requireOverlapConfirmation = false,
                    minimumActiveLapMeters = MINIMUM_MANUAL_ACTIVE_LAP_METERS
                )
            }
            .mapIndexed { index, set -> set.copy(label = "Manual ${index + 1}") }
    }

    /**
     * Keeps the previous snapshot unless the candidate is non-empty and ranks at
     * least as high.
     */
    fun preferConfirmedSnapshot(
        previous: List<ActivityLapSet>,
        candidate: List<ActivityLapSet>
    ): List<ActivityLapSet> {
        // An empty previous snapshot is replaced even by an empty candidate, an empty candidate
        // never replaces a non-empty previous one, and equal ranks favour the candidate.
        if (previous.isEmpty()) return candidate
        if (candidate.isEmpty()) return previous
        return if (candidate.snapshotRank() >= previous.snapshotRank()) candidate else previous
    }

    /**
     * Scans forward from one anchor. Each time the track leaves 1.5 times the tolerance around the
     * anchor and comes back, the closest sample of that approach becomes a candidate end;
     * finishLap checks it and, if accepted, the next lap starts there, so laps are back-to-back.
     * The first accepted lap sets the reference distance and shape for the rest. Returns null when
     * no lap is accepted, otherwise the laps plus any lap in progress after the last one.
     */
    private fun detectAtAnchor(
        points: List<TrackPoint>,
        cumulative: List<Double>,
        anchorIndex: Int,
        toleranceMeters: Double,
        minimumLapDistance: Double,
        requireOverlapConfirmation: Boolean = true,
        minimumActiveLapMeters: Double = MINIMUM_ACTIVE_LAP_METERS
    ): ActivityLapSet? {
        val anchor = points[anchorIndex]
        val laps = mutableListOf<ActivityLap>()
        // Shape of the first accepted lap; null until then.
        var activeGeometry: RouteGeometry? = null
        // Distance of the first accepted lap, the yardstick for later laps and for resets.
        var referenceDistance = 0.0
        // Start index of the lap being measured; moves to each accepted end point.
        var activeStart = anchorIndex
        // A return only counts after the track has been clearly outside the anchor zone.
        var hasLeftAnchor = false
        // Closest sample, as index and distance to the anchor, of the approach now under way.
        var nearestAfterExit: Pair<Int, Double>? = null

        // The closest sample of each return to the anchor becomes a pending
        // candidate. Away from the first point, a candidate only closes a lap when
        // the lap has a loop shape or the route after it retraces the lap's start.
        val lapClosureTolerance = lapClosureToleranceMeters(toleranceMeters)
        // Track length compared after a candidate and after the lap start, e.g. 40 m at tolerance
        // 20 m.
        val overlapConfirmationDistance = toleranceMeters * 2.0

        // Holds one candidate until it is accepted or rejected.
        var pendingCandidate: Pair<Int, Double>? = null
        var pendingCandidateHasLoopShape = false
        // -1 never equals a point index, so the first check always computes the loop shape.
        var pendingCandidateLoopCheckIndex = -1

        // Called on every sample while a candidate waits, so the result is cached per candidate
        // index; a lap shorter than the minimum never counts as a loop.
        fun pendingCandidateIncludesLoopShape(candidateIndex: Int): Boolean {
            if (candidateIndex != pendingCandidateLoopCheckIndex) {
                val candidateLapDistance =
                    cumulative[candidateIndex] - cumulative[activeStart]
                pendingCandidateLoopCheckIndex = candidateIndex
                pendingCandidateHasLoopShape =
                    candidateLapDistance >= minimumLapDistance &&
                        RouteGeometry.from(points, activeStart, candidateIndex)
                            .hasLoopShape()
            }
            return pendingCandidateHasLoopShape
        }

        // Returns true only when a lap was appended. Tests run in order: closure within tolerance,
        // minimum lap distance, positive duration, then loop shape or forward overlap for
        // automatic anchors other than point 0, then distance and corridor agreement with the
        // first lap.
        fun finishLap(endIndex: Int, endDistance: Double): Boolean {
            // Candidates between the tolerance and the 1.5 times exit radius are tracked but
            // rejected here.
            if (endDistance > lapClosureTolerance) return false
            val currentLapDistance = cumulative[endIndex] - cumulative[activeStart]
            if (currentLapDistance < minimumLapDistance) return false

            val startTime = points[activeStart].timestampEpochMs
            val endTime = points[endIndex].timestampEpochMs
            val elapsedMs = endTime - startTime
            // Equal or backwards timestamps cannot form a lap.
            if (elapsedMs <= 0L) return false
            val currentGeometry = RouteGeometry.from(points, activeStart, endIndex)
            // A loop-shaped lap closes directly; any other lap needs the route
            // after the candidate to retrace the start of the lap.
            val hasDistinctLoopShape = currentGeometry.hasLoopShape()
            // The overlap check uses the track from the candidate to the newest point, so it needs
            // at least twice the tolerance recorded after the candidate; anchor 0 and manual
            // anchors skip it.
            if (requireOverlapConfirmation &&
                anchorIndex != 0 &&
                !hasDistinctLoopShape &&
                !hasConfirmedLapOverlap(
                    points = points,
                    cumulative = cumulative,
                    startIndex = activeStart,
                    candidateIndex = endIndex,
                    confirmationIndex = points.lastIndex,
                    toleranceMeters = lapClosureTolerance,
                    confirmationDistanceMeters = overlapConfirmationDistance
                )
            ) return false
            val geometry = activeGeometry
            // The first accepted lap becomes the reference and is not compared with anything.
            if (geometry == null) {
                activeGeometry = currentGeometry
                referenceDistance = currentLapDistance
                laps += ActivityLap(
                    index = 1,
                    startPointIndex = activeStart,
                    endPointIndex = endIndex,
                    distanceMeters = currentLapDistance,
                    durationMillis = elapsedMs,
                    closureErrorMeters = endDistance,
                    closureToleranceMeters = lapClosureTolerance
                )
            } else if (
                matches(currentLapDistance, referenceDistance, toleranceMeters) &&
                currentGeometry.matchesCorridor(
                    geometry,
                    lapClosureTolerance
                )
            ) {
                // Later laps need a distance within max(2 × tolerance, 15%) of the first lap and a
                // corridor match within the tolerance both ways.
                laps += ActivityLap(
                    index = laps.size + 1,
                    startPointIndex = activeStart,
                    endPointIndex = endIndex,
                    distanceMeters = currentLapDistance,
                    durationMillis = elapsedMs,
                    closureErrorMeters = endDistance,
                    closureToleranceMeters = lapClosureTolerance
                )
            } else {
                // A mismatching lap that still covers most of the reference
                // distance restarts the lap at this point.
                if (currentLapDistance >= referenceDistance * MISSED_LAP_RESET_DISTANCE_FRACTION) {
                    // E.g. reference 1,000 m: a mismatching 700 m lap restarts measuring here (700
                    // ≥ 650), while a 500 m one leaves the start where it was, so the next return
                    // is measured from the older start.
                    activeStart = endIndex
                    hasLeftAnchor = false
                    nearestAfterExit = null
                }
                return false
            }
            // Resetting hasLeftAnchor makes the next lap wait for a fresh exit from the anchor
            // zone.
            activeStart = endIndex
            hasLeftAnchor = false
            nearestAfterExit = null
            pendingCandidate = null
            return true
        }

        // Moves the finished approach's closest sample into the pending slot; if a candidate is
        // already waiting, the new approach is discarded.
        fun queueApproachCandidate() {
            val nearest = nearestAfterExit ?: return
            if (pendingCandidate == null) pendingCandidate = nearest
            nearestAfterExit = null
        }

        fun finishPendingCandidate(currentIndex: Int) {
            val candidateIndex = pendingCandidate?.first ?: return
            val candidateDistance = pendingCandidate?.second ?: return
            // Track distance covered since the candidate, used to wait for the overlap check.
            val distanceSinceCandidate = cumulative[currentIndex] - cumulative[candidateIndex]
            // Shortly after the candidate, wait until the overlap can be checked
            // unless the lap already has a loop shape.
            val looksLikeLocalReturn =
                requireOverlapConfirmation && anchorIndex != 0 &&
                    distanceSinceCandidate < overlapConfirmationDistance &&
                    !pendingCandidateIncludesLoopShape(candidateIndex)
            // A rejected candidate is dropped; an accepted one is cleared by finishLap.
            if (!looksLikeLocalReturn && !finishLap(candidateIndex, candidateDistance)) {
                // Rejected candidates are dropped; a candidate still waiting stays pending for the
                // next sample.
                pendingCandidate = null
            }
        }

        // Each sample first settles any waiting candidate, then updates the approach tracking.
        for (index in anchorIndex + 1 until points.size) {
            finishPendingCandidate(index)

            // Distance to the anchor point itself, so each lap in this set closes within the
            // tolerance of the same spot.
            val distance = points[index].distanceTo(anchor)
            // Hysteresis prevents noisy exact-boundary samples from becoming laps.
            val clearlyOutside = 1.5 * toleranceMeters
            // E.g. tolerance 20 m: beyond 30 m the track is outside, and leaving ends the current
            // approach.
            if (distance > clearlyOutside) {
                queueApproachCandidate()
                hasLeftAnchor = true
                continue
            }
            // Samples near the anchor before the first exit, such as those right after the anchor,
            // are ignored.
            if (!hasLeftAnchor) continue

            val nearest = nearestAfterExit
            if (nearest == null || distance < nearest.second) {
                // Track the closest sample of the current approach.
                nearestAfterExit = index to distance
            } else if (distance > nearest.second + CLOSURE_LOCAL_MIN_AWAY_METERS) {
                // Moving more than 1 m away again ends the approach.
                queueApproachCandidate()
            }
        }

        // End of track: the last approach becomes a candidate and gets one final attempt; a
        // candidate still short of the overlap distance stays unclosed.
        queueApproachCandidate()
        finishPendingCandidate(points.lastIndex)

        val currentGeometry = activeGeometry
        // No lap means no set for this anchor.
        if (laps.isEmpty() || currentGeometry == null) return null
        // The lap in progress is measured from the end of the last accepted lap, or from the last
        // reset point.
        val activeLap = detectActiveLap(
            points = points,
            cumulative = cumulative,
            startIndex = activeStart,
            reference = currentGeometry,
            toleranceMeters = lapClosureTolerance,
            minimumActiveLapMeters = minimumActiveLapMeters
        )
        // The label stays empty here; detect and detectManual assign labels.
        return ActivityLapSet(
            label = "",
            averageDistanceMeters = laps.map { it.distanceMeters }.average(),
            laps = laps.mapIndexed { index, lap -> lap.copy(index = index + 1) },
            activeLap = activeLap
        )
    }

    /**
     * Reports the lap under way from startIndex to the newest point, or null when it is too short,
     * leaves the reference corridor, has made less than 3% progress or has no elapsed time.
     */
    private fun detectActiveLap(
        points: List<TrackPoint>,
        cumulative: List<Double>,
        startIndex: Int,
        reference: RouteGeometry,
        toleranceMeters: Double,
        minimumActiveLapMeters: Double = MINIMUM_ACTIVE_LAP_METERS
    ): ActivityLapProgress? {
        // Nothing after the start point means no lap in progress.
        if (startIndex >= points.lastIndex) return null
        val currentDistance = cumulative.last() - cumulative[startIndex]
        // The threshold is the larger of tolerance and the minimum, e.g. 40 m at 20 m tolerance,
        // 100 m at 100 m.
        if (currentDistance < toleranceMeters
                .coerceAtLeast(minimumActiveLapMeters)) return null
        val current = RouteGeometry.from(points, startIndex, points.lastIndex)
        // Follows the reference within three times the tolerance; null when progressOn gives up.
        val movingProgress = current.progressOn(reference, toleranceMeters * ACTIVE_LAP_CORRIDOR_MULTIPLIER) ?: return null
        // On densely sampled tracks the geometric progress is also capped by the
        // distance actually covered since the lap started.
        val displayedProgress =
            (currentDistance + toleranceMeters) / reference.totalDistance.coerceAtLeast(1.0)
        // With vertices at most 50 m apart, progress is capped by distance covered plus one
        // tolerance, e.g. 300 m covered with 20 m tolerance on a 1,000 m reference caps at 0.32
        // even if the geometry gives 0.5. Sparser vertices use the geometric value alone.
        val progress = if (current.maximumSegmentDistance <= SPARSE_SAMPLE_DISTANCE_METERS) {
            minOf(movingProgress, displayedProgress.coerceIn(0.0, 1.0))
        } else {
            movingProgress
        }
        if (progress < MINIMUM_ACTIVE_LAP_PROGRESS) return null
        val startTime = points[startIndex].timestampEpochMs
        val endTime = points.last().timestampEpochMs
        val elapsedMs = endTime - startTime
        if (elapsedMs <= 0L) return null
        // Capped at 0.98 so a lap in progress never shows as complete.
        return ActivityLapProgress(
            startPointIndex = startIndex,
            currentPointIndex = points.lastIndex,
            distanceMeters = currentDistance,
            durationMillis = elapsedMs,
            progressFraction = progress.coerceIn(0.0, 0.98)
        )
    }

    /**
     * Distance agreement, e.g. reference 1,000 m at tolerance 20 m allows max(40, 150) = 150 m, so
     * 850 to 1,150 m pass; short laps fall back to twice the tolerance.
     */
    private fun matches(
        value: Double,
        referenceDistance: Double,
        toleranceMeters: Double
    ): Boolean {
        val allowed = max(toleranceMeters * 2.0, referenceDistance * 0.15)
        return abs(value - referenceDistance) <= allowed
    }

    /**
     * True when some earlier point, at least a minimum lap distance back along the track, lies
     * within the tolerance of this anchor; each anchor checks every earlier point.
     */
    private fun isPriorNearReturnAnchor(
        points: List<TrackPoint>,
        cumulative: List<Double>,
        anchorIndex: Int,
        toleranceMeters: Double,
        minimumLapDistance: Double
    ): Boolean {
        val anchor = points[anchorIndex]
        return (0 until anchorIndex).any { earlierIndex ->
            cumulative[anchorIndex] - cumulative[earlierIndex] >=
                minimumLapDistance &&
                anchor.distanceTo(points[earlierIndex]) <= toleranceMeters
        }
    }

    /**
     * Confirms a candidate by comparing the first confirmationDistanceMeters of track after the
     * lap start with the same length after the candidate; the later stretch must stay in the
     * earlier one's corridor and keep moving forward along it.
     */
    private fun hasConfirmedLapOverlap(
        points: List<TrackPoint>,
        cumulative: List<Double>,
        startIndex: Int,
        candidateIndex: Int,
        confirmationIndex: Int,
        toleranceMeters: Double,
        confirmationDistanceMeters: Double
    ): Boolean {
        // Fails when the indices are out of order or too little track follows the candidate.
        if (candidateIndex <= startIndex ||
            confirmationIndex <= candidateIndex ||
            cumulative[confirmationIndex] - cumulative[candidateIndex] <
            confirmationDistanceMeters
        ) return false

        // Null when the track never reaches the target distance.
        val firstEnd = indexAtDistance(
            cumulative = cumulative,
            startIndex = startIndex,
            targetDistance = cumulative[startIndex] + confirmationDistanceMeters
        ) ?: return false
        val candidateEnd = indexAtDistance(
            cumulative = cumulative,
            startIndex = candidateIndex,
            targetDistance = cumulative[candidateIndex] + confirmationDistanceMeters
        ) ?: return false
        if (firstEnd <= startIndex || candidateEnd <= candidateIndex) return false

        val firstGeometry = RouteGeometry.from(points, startIndex, firstEnd)
        val candidateGeometry = RouteGeometry.from(points, candidateIndex, candidateEnd)
        return candidateGeometry.matchesForwardCorridor(
            other = firstGeometry,
            toleranceMeters = toleranceMeters
        )
    }

    /**
     * Linear scan for the first index after startIndex whose cumulative distance reaches the
     * target; null if none does.
     */
    private fun indexAtDistance(
        cumulative: List<Double>,
        startIndex: Int,
        targetDistance: Double
    ): Int? = ((startIndex + 1) until cumulative.size)
        .firstOrNull { index -> cumulative[index] >= targetDistance }

    /**
     * Polyline in local metres with its total length. Each instance built by from uses the whole
     * track's first point as origin, so geometries from different parts of the same track share
     * one frame and can be compared directly.
     */
    private data class RouteGeometry(
        val points: List<PointMeters>,
        val totalDistance: Double
    ) {
        /** True when every point of each route lies within [toleranceMeters] of the other. */
        fun matchesCorridor(
            other: RouteGeometry,
            toleranceMeters: Double
        ): Boolean {
            // Only sampled vertices are tested against the other polyline, in both directions.
            return points.all { other.project(it).distanceMeters <= toleranceMeters } &&
                other.points.all { project(it).distanceMeters <= toleranceMeters }
        }

        /** True when every point of [other] lies within [toleranceMeters] of this route. */
        fun containsPath(
            other: RouteGeometry,
            toleranceMeters: Double
        ): Boolean = other.points.all { point ->
            project(point).distanceMeters <= toleranceMeters
        }

        /**
         * True when every point stays within the tolerance of other and never projects more than
         * the tolerance behind the furthest progress reached so far; e.g. at 20 m, having reached
         * 100 m, a point projecting at 75 m fails (95 < 100).
         */
        fun matchesForwardCorridor(
            other: RouteGeometry,
            toleranceMeters: Double
        ): Boolean {
            // -1 lets the first point pass the backwards test.
            var lastProgress = -1.0
            for (point in points) {
                val projection = other.project(point)
                if (projection.distanceMeters > toleranceMeters) return false
                if (projection.progressMeters + toleranceMeters < lastProgress) {
                    // Moving backwards along the other route breaks the match.
                    return false
                }
                lastProgress = maxOf(lastProgress, projection.progressMeters)
            }
            return true
        }

        /**
         * Returns progress along [reference] as 0...1, or null when more than three
         * consecutive points are off route.
         */
        fun progressOn(
            reference: RouteGeometry,
            toleranceMeters: Double
        ): Double? {
            var acceptedProgress = 0.0
            var outCount = 0
            // The first point is the lap start and is skipped.
            for (point in points.drop(1)) {
                // Restricts matching to segments at or past accepted progress minus the tolerance,
                // so where the route crosses itself a point is not matched to an earlier pass.
                val projection = reference.projectForward(
                    point,
                    minimumProgressMeters = acceptedProgress,
                    backwardsToleranceMeters = toleranceMeters
                )
                // Off-route points are counted but do not move progress; an on-route point resets
                // the count.
                if (projection.distanceMeters > toleranceMeters) {
                    outCount += 1
                    if (outCount > MAX_CONSECUTIVE_ACTIVE_LAP_OUTLIERS) return null
                } else {
                    acceptedProgress = maxOf(
                        acceptedProgress,
                        projection.progressMeters
                    )
                    outCount = 0
                }
            }
            // coerceAtLeast(1.0) avoids dividing by a zero-length reference.
            return (acceptedProgress / reference.totalDistance.coerceAtLeast(1.0))
                .coerceIn(0.0, 1.0)
        }

        /**
         * Longest straight gap between kept vertices; with subsampling each gap spans several
         * original samples. 0.0 with fewer than two vertices.
         */
        val maximumSegmentDistance: Double
            get() = points.zipWithNext { a, b -> hypot(b.x - a.x, b.y - a.y) }
                .maxOrNull() ?: 0.0

        /**
         * True when the closed polygon encloses an area that is large relative to
         * the squared route length, which an out-and-back corridor does not.
         */
        fun hasLoopShape(): Boolean {
            // Fewer than four vertices or zero length never counts as a loop.
            if (points.size < 4 || totalDistance <= 0.0) return false
            // Shoelace formula over the vertices plus the closing edge back to the first one;
            // translation does not change the area, so the track-wide origin does not affect it.
            val signedTwiceArea = points.zipWithNext { a, b ->
                (a.x * b.y) - (b.x * a.y)
            }.sum() + (points.last().x * points.first().y) -
                (points.first().x * points.last().y)
            val areaMeters = abs(signedTwiceArea) * 0.5
            // Area over squared length is scale-free: a circle scores about 0.08, while a 500 m
            // out-and-back 10 m wide (length about 1,000 m, area 5,000 m²) scores about 0.005 and
            // fails the 0.006 threshold.
            return areaMeters / (totalDistance * totalDistance) >=
                LOOP_AREA_RATIO_THRESHOLD
        }

        /**
         * Compares first and last vertices; an empty geometry never closes.
         */
        fun closesWithin(toleranceMeters: Double): Boolean {
            val first = points.firstOrNull() ?: return false
            val last = points.lastOrNull() ?: return false
            return hypot(last.x - first.x, last.y - first.y) <= toleranceMeters
        }

        /**
         * Nearest point anywhere on the route, with no progress limit.
         */
        private fun project(point: PointMeters): Projection =
            projectForward(
                point = point,
                minimumProgressMeters = 0.0,
                backwardsToleranceMeters = Double.POSITIVE_INFINITY
            )

        /**
         * Finds the nearest point on the polyline, considering only segments where the projected
         * progress plus backwardsToleranceMeters reaches minimumProgressMeters; ties prefer the
         * later progress. If no segment qualifies the distance stays infinite, which callers treat
         * as off route.
         */
        private fun projectForward(
            point: PointMeters,
            minimumProgressMeters: Double,
            backwardsToleranceMeters: Double
        ): Projection {
            // Zero or one vertex, or zero length: distance to the first vertex, or infinity when
            // there is none, at progress 0.
            if (points.size < 2 || totalDistance <= 0.0) {
                val startDistance = points.firstOrNull()?.let {
                    hypot(point.x - it.x, point.y - it.y)
                } ?: Double.POSITIVE_INFINITY
                return Projection(
                    distanceMeters = startDistance,
                    progressMeters = 0.0
                )
            }

            var leastDistance = Double.POSITIVE_INFINITY
            var progressAtLeastDistance = 0.0
            var traversedDistance = 0.0
            for (segmentIndex in 0 until points.lastIndex) {
                val a = points[segmentIndex]
                val b = points[segmentIndex + 1]
                val abX = b.x - a.x
                val abY = b.y - a.y
                val squaredLength = abX * abX + abY * abY
                val segmentLength = sqrt(squaredLength)
                // Position along the segment clamped to 0..1, so points beyond either end project
                // onto the endpoint; a zero-length segment projects onto a.
                val fraction = if (squaredLength > 0.0) {
                    (
                        ((point.x - a.x) * abX + (point.y - a.y) * abY) /
                            squaredLength
                        ).coerceIn(0.0, 1.0)
                } else 0.0
                val projectedX = a.x + abX * fraction
                val projectedY = a.y + abY * fraction
                val distance = hypot(
                    point.x - projectedX,
                    point.y - projectedY
                )
                // Progress is metres along the polyline up to the projected point.
                val progress = traversedDistance + segmentLength * fraction
                val reachesCurrentRoute =
                    progress + backwardsToleranceMeters >= minimumProgressMeters
                if (
                    reachesCurrentRoute &&
                    (
                        distance < leastDistance ||
                            (
                                distance == leastDistance &&
                                    progress > progressAtLeastDistance
                                )
                        )
                ) {
                    leastDistance = distance
                    progressAtLeastDistance = progress
                }
                // Added for every segment, qualifying or not, so progress stays measured from the
                // route start.
                traversedDistance += segmentLength
            }
            return Projection(
                distanceMeters = leastDistance,
                progressMeters = progressAtLeastDistance
            )
        }

        companion object {
            /**
             * Builds geometry for source[startIndex..endIndex] inclusive; subList throws when the
             * range is outside the list or reversed.
             */
            fun from(
                source: List<TrackPoint>,
                startIndex: Int,
                endIndex: Int
            ): RouteGeometry {
                val segment = source.subList(startIndex, endIndex + 1)
                // Subsample long segments to roughly MAX_GEOMETRY_POINTS points,
                // always keeping both endpoints.
                val stride = (segment.size / MAX_GEOMETRY_POINTS).coerceAtLeast(1)
                // E.g. 500 points gives stride 2 and keeps 251 vertices (every even index plus the
                // last), so the 180 target is approximate.
                val sampled = segment.filterIndexed { index, _ ->
                    index == 0 || index == segment.lastIndex || index % stride == 0
                }
                // The origin is the first point of the whole source, not of the segment.
                val reference = source.first()
                // Longitude scale is fixed at the origin's latitude.
                val metersPerLongitude =
                    METERS_PER_DEGREE * cos(reference.latitude * PI / 180.0)
                return fromMeters(
                    sampled.map { point ->
                        PointMeters(
                            x = (point.longitude - reference.longitude) *
                                metersPerLongitude,
                            y = (point.latitude - reference.latitude) * METERS_PER_DEGREE
                        )
                    }
                )
            }

            /**
             * The total is the length through the kept vertices, which can be less than the
             * along-track cumulative distance when points were skipped.
             */
            private fun fromMeters(points: List<PointMeters>): RouteGeometry {
                var total = 0.0
                points.zipWithNext { a, b -> hypot(b.x - a.x, b.y - a.y) }
                    .forEach { total += it }
                return RouteGeometry(points, total)
            }
        }
    }

    /**
     * Distance from a point to the route, and metres along the route at the nearest spot.
     */
    private data class Projection(
        val distanceMeters: Double,
        val progressMeters: Double
    )

    /**
     * Local coordinates in metres: x east and y north of the track's first point.
     */
    private data class PointMeters(
        val x: Double,
        val y: Double
    )

    /**
     * True when [longer] is roughly 2 to 8 times [shorter]'s distance and either
     * starts near it, shares its loop-shaped corridor, or contains at least two
     * of its laps.
     */
    private fun isLongerMultipleOf(
        longer: ActivityLapSet,
        shorter: ActivityLapSet,
        points: List<TrackPoint>,
        toleranceMeters: Double
    ): Boolean {
        /**
         * The longer set must have a strictly greater average distance.
         */
        if (longer.averageDistanceMeters <= shorter.averageDistanceMeters) {
            return false
        }
        val longerGeometry =
            representativeGeometry(points, longer) ?: return false
        val shorterGeometry =
            representativeGeometry(points, shorter) ?: return false
        /**
         * When longer has exactly one lap, counts shorter laps whose index ranges fall inside it;
         * with several laps this is 0.
         */
        val longerLeadingLoop =
            longer.laps.singleOrNull()?.let { leadingLoop ->
                shorter.laps.count {
                    it.startPointIndex >= leadingLoop.startPointIndex &&
                        it.endPointIndex <= leadingLoop.endPointIndex
                }
            } ?: 0
        val containsRepetitionOfLongerLap = longerLeadingLoop >= 2
        // A loop-shaped shorter set whose corridor matches the longer one counts
        // as repeated inside it.
        val containsLongerLoopAndShorterRepeats = shorterGeometry.hasLoopShape() &&
            longerGeometry.matchesCorridor(shorterGeometry, toleranceMeters * 4.0)
        /**
         * Needs at least one link between the sets: nearby starts, a matching loop corridor, or
         * two shorter laps inside the single longer lap.
         */
        if (!anchorsNear(points, longer, shorter, toleranceMeters) &&
            !containsLongerLoopAndShorterRepeats &&
            !containsRepetitionOfLongerLap
        ) return false

        /**
         * Example: shorter 400 m, longer 1,250 m gives ratio 3.125, rounded 3, expected 1,200 m;
         * at tolerance 20 m the allowance is max(60, 120) = 120 m, and the 50 m gap passes.
         */
        val ratio = longer.averageDistanceMeters /
            shorter.averageDistanceMeters.coerceAtLeast(1.0)
        val nearestWholeRatio = ratio.roundToInt()
        /**
         * Whole ratios outside 2..8 are not multiples, e.g. 1.4 rounds to 1 and fails.
         */
        if (nearestWholeRatio !in 2..8) return false

        val expectedDistance = shorter.averageDistanceMeters * nearestWholeRatio
        val multipleTolerance = maxOf(
            toleranceMeters * 3.0,
            expectedDistance * 0.10
        )
        return abs(longer.averageDistanceMeters - expectedDistance) <=
            multipleTolerance
    }

    /**
     * Start points, taken from the first lap or else the lap in progress, within twice the
     * tolerance.
     */
    private fun anchorsNear(
        points: List<TrackPoint>,
        first: ActivityLapSet,
        second: ActivityLapSet,
        toleranceMeters: Double
    ): Boolean {
        val firstAnchor = anchorPointIndex(first) ?: return false
        val secondAnchor = anchorPointIndex(second) ?: return false
        return points[firstAnchor].distanceTo(points[secondAnchor]) <=
            toleranceMeters * 2.0
    }

    private fun anchorPointIndex(set: ActivityLapSet): Int? = set.laps.firstOrNull()?.startPointIndex ?: set.activeLap?.startPointIndex

    /**
     * The first lap stands for the whole set in every shape comparison; null for a set without
     * laps.
     */
    private fun representativeGeometry(
        points: List<TrackPoint>,
        set: ActivityLapSet
    ): RouteGeometry? {
        val lap = set.laps.firstOrNull() ?: return null
        return RouteGeometry.from(points, lap.startPointIndex, lap.endPointIndex)
    }

    /**
     * Drops single-lap sets far longer than the longest multi-lap set (unless they
     * start at the first point) and single-lap sets far shorter than the longest
     * set, then keeps the highest ranked [MAX_LAP_SETS].
     */
    private fun selectDisplayLapSets(sets: List<ActivityLapSet>): List<ActivityLapSet> {
        // Longest average distance among multi-lap sets; null when every set has a single lap,
        // which disables the next filter.
        val dominant = sets
            .filter { it.laps.size >= 2 }
            .maxOfOrNull { it.averageDistanceMeters }
        val withoutHugeSingles = if (dominant == null) {
            sets
        } else {
            // E.g. longest multi-lap average 1,000 m: single-lap sets over 3,000 m go unless their
            // lap starts at point 0.
            sets.filter { set ->
                set.laps.size > 1 ||
                    set.laps.firstOrNull()?.startPointIndex == 0 ||
                    set.averageDistanceMeters <= dominant * SINGLE_LAP_GIANT_RATIO
            }
        }
        // Single-lap sets under 8% of the longest remaining average go, e.g. under 400 m when the
        // longest is 5,000 m; the longest may itself be a single lap.
        val assembliesWithoutTinySingles = withoutHugeSingles.filter { set ->
            val multilap = set.laps.size >= 2
            val strongestAssemblyDistance = withoutHugeSingles.maxOfOrNull {
                it.averageDistanceMeters
            } ?: return@filter true
            multilap ||
                set.averageDistanceMeters >=
                    strongestAssemblyDistance * SINGLE_LAP_DWARF_RATIO
        }
        // Display order: sets with a lap in progress first, then longer, then more laps; labels in
        // detect follow this order.
        return assembliesWithoutTinySingles
            .sortedWith(
                compareByDescending<ActivityLapSet> { it.activeLap != null }
                    .thenByDescending { it.averageDistanceMeters }
                    .thenByDescending { it.laps.size }
            )
            .take(MAX_LAP_SETS)
    }

    /** Key built from the rounded average distance and the rounded start coordinates. */
    fun familyKey(
        set: ActivityLapSet,
        points: List<TrackPoint>
    ): String {
        // Falls back to the start of the lap in progress, then to 0.
        val startIndex = set.laps.firstOrNull()?.startPointIndex
            ?: set.activeLap?.startPointIndex ?: 0
        // Rounded to the nearest 25 m, e.g. 1,012 m gives 40 buckets, i.e. 1,000.
        val distanceBucket = (
            set.averageDistanceMeters /
                25.0
            ).roundToInt() *
            25
        // An out-of-range start still gives a key from distance alone.
        val start = points.getOrNull(startIndex)
            ?: return "unknown:$distanceBucket"
        // Cells of 0.00015 degrees, about 16.7 m north-south; east-west cells get narrower away
        // from the equator.
        val latitudeCell =
            (start.latitude / 0.00015).roundToInt()
        val longitudeCell =
            (start.longitude / 0.00015).roundToInt()
        return "$distanceBucket:$latitudeCell:$longitudeCell"
    }

    /**
     * Lap closure uses the snapped tolerance unchanged.
     */
    private fun lapClosureToleranceMeters(toleranceMeters: Double): Double = toleranceMeters

    /**
     * Share of the dominant distance that a contained set with more laps needs in order to be
     * kept.
     */
    private const val CROSSING_COMPONENT_MIN_RATIO = 0.20
    /**
     * How much longer a containing multi-lap set must be to suppress a contained set.
     */
    private const val SUB_LOOP_DISTANCE_RATIO = 1.30

    /**
     * Minimum ratio of area to squared length for hasLoopShape.
     */
    private const val LOOP_AREA_RATIO_THRESHOLD = 0.006

    /**
     * Corridor width, in tolerances, for following a lap in progress.
     */
    private const val ACTIVE_LAP_CORRIDOR_MULTIPLIER = 3.0

    /**
     * Largest vertex gap at which progress is capped by distance covered.
     */
    private const val SPARSE_SAMPLE_DISTANCE_METERS = 50.0
    // Consecutive off-route points tolerated while following an active lap.
    private const val MAX_CONSECUTIVE_ACTIVE_LAP_OUTLIERS = 3

    /**
     * Share of the reference distance at which a mismatching lap restarts measurement.
     */
    private const val MISSED_LAP_RESET_DISTANCE_FRACTION = 0.65
    /**
     * Mean closure error margin needed to swap equal-count sets.
     */
    private const val CANONICAL_PHASE_ERROR_EPSILON_METERS = 0.25
    /**
     * How far past its closest sample an approach must move away before it ends.
     */
    private const val CLOSURE_LOCAL_MIN_AWAY_METERS = 1.0

    /**
     * Single-lap sets beyond this multiple of the longest multi-lap distance are hidden.
     */
    private const val SINGLE_LAP_GIANT_RATIO = 3.0
    /**
     * Single-lap sets below this share of the longest set are hidden.
     */
    private const val SINGLE_LAP_DWARF_RATIO = 0.08
    /**
     * Most sets that detect returns.
     */
    private const val MAX_LAP_SETS = 4

    /**
     * Target vertex count for RouteGeometry.from.
     */
    private const val MAX_GEOMETRY_POINTS = 180

}
