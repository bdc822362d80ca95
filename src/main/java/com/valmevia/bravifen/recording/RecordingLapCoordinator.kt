/*
 * Turns raw lap detection results into lap families that are deduplicated and keep stable labels
 * over repeated calls during a recording. detect runs the automatic and manual detectors on the
 * current points. applyForLiveDisplay and applyForPersistence then merge that snapshot into the
 * retained manual and automatic families, keep automatic labels steady between calls, and hide
 * automatic families that repeat a manual circuit. Label assignments, issued labels and retained
 * families all carry over between calls, so reset must run before a new recording, or old labels
 * and families leak into it.
 */
package com.valmevia.bravifen.recording

import com.valmevia.bravifen.location.LocationMath
import com.bravifen.core.model.ActivityLapDetector
import com.bravifen.core.model.ActivityLapSet
import com.bravifen.core.model.TrackPoint
import kotlin.math.abs
import kotlin.math.max

class RecordingLapCoordinator {
    /**
     * Records the label a family key received, together with its anchor point and average
     * distance. A family whose key later changes can then still be matched to its old label by
     * position and length.
     */
    private data class LapLabelAssignment(
        val key: String,
        val label: String,
        val anchorLatitude: Double,
        val anchorLongitude: Double,
        val distanceMeters: Double
    )

    /**
     * Replaced wholesale at the end of each stabilizeLabels call. It holds only families from the
     * latest call that had an anchor point.
     */
    private var labelAssignments: List<LapLabelAssignment> = emptyList()
    /**
     * Every automatic label handed out since reset. It only grows, so nextLapLabel never gives a
     * freed letter to an unrelated new family.
     */
    private val issuedAutomaticLabels = linkedSetOf<String>()
    private var retainedAutomatic: List<ActivityLapSet> = emptyList()
    private var retainedManual: List<ActivityLapSet> = emptyList()

    fun reset() {
        labelAssignments = emptyList()
        issuedAutomaticLabels.clear()
        retainedAutomatic = emptyList()
        retainedManual = emptyList()
    }

    fun detect(
        points: List<TrackPoint>,
        toleranceMeters: Int,
        manualAnchors: List<Int>
    ): RecordingLapDetectionSnapshot {
        val automaticResult = ActivityLapDetector.detectRecent(points, toleranceMeters)
        // Only sets with at least one completed lap count as confirmed.
        val confirmed = automaticResult.filter { it.laps.isNotEmpty() }
        // Always empty, so provisionalAutomatic carries nothing from this method.
        val candidates = emptyList<ActivityLapSet>()
        val manualLaps = ActivityLapDetector.detectManual(points, toleranceMeters, manualAnchors)
        return RecordingLapDetectionSnapshot(confirmed, candidates, manualLaps)
    }

    fun applyForLiveDisplay(
        snapshot: RecordingLapDetectionSnapshot,
        points: List<TrackPoint>,
        toleranceMeters: Int
    ): RecordingLapDisplaySnapshot {
        // Manual families are merged first, so the final automatic list is filtered against the
        // up-to-date manual list.
        retainedManual = mergeManualFamilies(retainedManual, snapshot.manual)
        // stabilizeLabels reads the previous retainedAutomatic, so it must run before that field
        // is overwritten below.
        val stableAutomatic = stabilizeLabels(snapshot.confirmedAutomatic, points, toleranceMeters)
        retainedAutomatic = mergeRetainedFamilies(
            previous = retainedAutomatic,
            current = stableAutomatic,
            points = points,
            loopToleranceMeters = toleranceMeters,
            includeActiveLap = true
        )
        return RecordingLapDisplaySnapshot(
            automatic = withoutManualDuplicates(retainedAutomatic, retainedManual, points, toleranceMeters),
            manual = retainedManual
        )
    }

    fun applyForPersistence(
        snapshot: RecordingLapDetectionSnapshot,
        points: List<TrackPoint>,
        toleranceMeters: Int,
        previousLive: List<ActivityLapSet>
    ): List<ActivityLapSet> {
        retainedManual = mergeManualFamilies(retainedManual, snapshot.manual)
        val stableAutomatic = stabilizeLabels(snapshot.confirmedAutomatic, points, toleranceMeters)
        // previousLive is folded into the previous families, so sets shown live but absent from
        // this snapshot are still saved.
        retainedAutomatic = mergeRetainedFamilies(
            previous = retainedAutomatic + previousLive,
            current = stableAutomatic,
            points = points,
            loopToleranceMeters = toleranceMeters,
            includeActiveLap = false
        )
        // Manual sets come first. Every returned set has at least one lap and no active lap.
        return (retainedManual + withoutManualDuplicates(retainedAutomatic, retainedManual, points, toleranceMeters))
            .filter { it.laps.isNotEmpty() }
            .map { it.copy(activeLap = null) }
    }

    /**
     * Folds previous and current families together by circuit, suppresses overlapping or contained
     * families, and drops single-lap repeats of multi-lap circuits. It then ranks the rest:
     * families with an active lap come first, then multi-lap families, then those matching a
     * current family, then more laps, then a longer average distance. At most 26 families are
     * kept.
     */
    private fun mergeRetainedFamilies(
        previous: List<ActivityLapSet>,
        current: List<ActivityLapSet>,
        points: List<TrackPoint>,
        loopToleranceMeters: Int,
        includeActiveLap: Boolean
    ): List<ActivityLapSet> {
        // Previous families are visited before current ones, and mergeFamilyVersions keeps the
        // existing label, so the older family's label survives a merge.
        val merged = mutableListOf<ActivityLapSet>()
        (previous + current).forEach { candidate ->
            val existingIndex = merged.indexOfFirst {
                ActivityLapDetector.areSameCircuit(
                    it,
                    candidate,
                    points,
                    loopToleranceMeters
                )
            }
            if (existingIndex < 0) {
                merged += candidate
            } else {
                merged[existingIndex] = mergeFamilyVersions(merged[existingIndex], candidate)
            }
        }
        val currentFamilies = current.toSet()
        val reconciled = ActivityLapDetector.suppressContainedFamilies(
            ActivityLapDetector.suppressLongerMultipleFamilies(
                merged,
                points,
                loopToleranceMeters
            ),
            points,
            loopToleranceMeters
        )
        val multiLapFamilies = reconciled.filter { it.laps.size >= 2 }

        // Single-lap families that repeat a multi-lap circuit are dropped.
        return reconciled
            .filterNot { family ->
                family.laps.size == 1 && multiLapFamilies.any {
                    ActivityLapDetector.areSameCircuit(family, it, points, loopToleranceMeters)
                }
            }
            .map { family ->
                if (includeActiveLap) {
                    ActivityLapDetector.refreshActiveLap(family, points, loopToleranceMeters)
                } else {
                    family.copy(activeLap = null)
                }
            }
            .sortedWith(
                compareByDescending<ActivityLapSet> { it.activeLap != null }
                    .thenByDescending { family -> family.laps.size >= 2 }
                    .thenByDescending { family ->
                        currentFamilies.any {
                            ActivityLapDetector.areSameCircuit(
                                family,
                                it,
                                points,
                                loopToleranceMeters
                            )
                        }
                    }
                    .thenByDescending { it.laps.size }
                    .thenByDescending { it.averageDistanceMeters }
            )
            .take(MAX_RETAINED_AUTOMATIC_FAMILIES)
    }

    /**
     * Keeps whichever version has more laps but always the existing label. For example, existing B
     * with 2 laps and candidate D with 3 laps gives D's laps labeled B. With equal or fewer
     * candidate laps, the candidate's active lap replaces the existing one only when both first
     * laps start at the same point index, or when both sets have no laps.
     */
    private fun mergeFamilyVersions(
        existing: ActivityLapSet,
        candidate: ActivityLapSet
    ): ActivityLapSet =
        if (candidate.laps.size > existing.laps.size) {
            candidate.copy(label = existing.label)
        } else {
            existing.copy(
                activeLap = if (existing.laps.firstOrNull()?.startPointIndex == candidate.laps.firstOrNull()?.startPointIndex) {
                    candidate.activeLap
                } else {
                    existing.activeLap
                }
            )
        }

    /**
     * Manual families are matched by label only, not by circuit. Labels from previous keep their
     * order, and new labels are appended.
     */
    private fun mergeManualFamilies(
        previous: List<ActivityLapSet>,
        current: List<ActivityLapSet>
    ): List<ActivityLapSet> {
        val byLabel = linkedMapOf<String, ActivityLapSet>()
        previous.forEach { byLabel[it.label] = it }
        current.forEach { family ->
            byLabel[family.label] = byLabel[family.label]?.let { mergeFamilyVersions(it, family) } ?: family
        }
        return byLabel.values.toList()
    }

    private fun withoutManualDuplicates(
        candidates: List<ActivityLapSet>,
        manual: List<ActivityLapSet>,
        points: List<TrackPoint>,
        loopToleranceMeters: Int
    ): List<ActivityLapSet> =
        candidates.filter { automatic ->
            manual.none { manualFamily ->
                ActivityLapDetector.areSameCircuit(automatic, manualFamily, points, loopToleranceMeters)
            }
        }

    /**
     * Labels each set by preferring, in turn: a retained family on the same circuit, an assignment
     * with the same family key, a vanished assignment near the same anchor with a similar
     * distance, and finally the first free letter. It also rebuilds labelAssignments for the next
     * call.
     */
    private fun stabilizeLabels(
        sets: List<ActivityLapSet>,
        points: List<TrackPoint>,
        loopToleranceMeters: Int
    ): List<ActivityLapSet> {
        val remainingAssignments = labelAssignments.toMutableList()
        val currentKeys = sets.map { ActivityLapDetector.familyKey(it, points) }.toSet()
        val usedLabels = linkedSetOf<String>()
        val knownLabels = issuedAutomaticLabels.toMutableSet()
        knownLabels.addAll(labelAssignments.map { it.label })
        knownLabels.addAll(retainedAutomatic.map { it.label })
        val nextAssignments = mutableListOf<LapLabelAssignment>()

        val stableSets = sets.map { set ->
            val key = ActivityLapDetector.familyKey(set, points)
            val representative = set.laps.firstOrNull()?.startPointIndex ?: set.activeLap?.startPointIndex
            val anchor = representative?.let(points::getOrNull)
            val retainedSet = retainedAutomatic.firstOrNull {
                it.label !in usedLabels &&
                    ActivityLapDetector.areSameCircuit(it, set, points, loopToleranceMeters)
            }
            val exact = remainingAssignments.firstOrNull { it.key == key && it.label !in usedLabels }
            // Without an exact key match, reuse the closest vanished family near the same anchor and distance.
            val nearest = if (exact != null || anchor == null) {
                null
            } else {
                // Example with a 20 m tolerance: a 400 m assignment qualifies if its anchor lies
                // within 40 m and the set's average is within max(75, 140) = 140 m, so between 260
                // and 540 m.
                remainingAssignments
                    .filter {
                        it.key !in currentKeys &&
                            LocationMath.haversineMeters(
                                anchor.latitude,
                                anchor.longitude,
                                it.anchorLatitude,
                                it.anchorLongitude
                            ) <= loopToleranceMeters * 2.0 &&
                            abs(set.averageDistanceMeters - it.distanceMeters) <=
                            max(75.0, it.distanceMeters * 0.35)
                    }
                    .minByOrNull { abs(set.averageDistanceMeters - it.distanceMeters) }
            }
            val assignment = exact ?: nearest
            // An assignment's label is rejected if it was already used in this call, or if a
            // retained family on a different circuit still holds it. This keeps two circuits from
            // sharing a letter.
            val label = retainedSet?.label
                ?: assignment?.label?.takeIf {
                    it !in usedLabels && retainedAutomatic.none { other ->
                        other.label == it &&
                            !ActivityLapDetector.areSameCircuit(
                                other,
                                set,
                                points,
                                loopToleranceMeters
                            )
                    }
                }
                ?: nextLapLabel(knownLabels)
            // Removing the assignment stops a second set from claiming it in the same call.
            if (assignment != null) {
                remainingAssignments.remove(assignment)
            }
            usedLabels.add(label)
            knownLabels.add(label)
            issuedAutomaticLabels.add(label)
            // A set without a start index, or whose index falls outside points, gets a label but
            // no assignment. Next call can match it only through the retained families.
            if (anchor != null) {
                nextAssignments.add(
                    LapLabelAssignment(
                        key = key,
                        label = label,
                        anchorLatitude = anchor.latitude,
                        anchorLongitude = anchor.longitude,
                        distanceMeters = set.averageDistanceMeters
                    )
                )
            }
            set.copy(label = label)
        }
        labelAssignments = nextAssignments
        return stableSets
    }

    /**
     * Returns the first letter from A to Z that is not in used. Once all 26 are taken, it falls
     * back to L plus the set size plus one, so 26 used labels give L27.
     */
    private fun nextLapLabel(used: Set<String>): String {
        for (index in 0 until MAX_RETAINED_AUTOMATIC_FAMILIES) {
            val label = ('A'.code + index).toChar().toString()
            if (label !in used) return label
        }
        return "L${used.size + 1}"
    }

    private companion object {
        const val MAX_RETAINED_AUTOMATIC_FAMILIES = 26
    }
}

/**
 * Returns the anchors that no detected manual set uses as its first lap's start, in their original
 * order with duplicates kept.
 */
internal fun unresolvedManualLapAnchors(
    anchors: List<Int>,
    detectedManual: List<ActivityLapSet>,
): List<Int> {
    val resolvedAnchors = detectedManual.mapNotNull { it.laps.firstOrNull()?.startPointIndex }.toSet()
    return anchors.filterNot { anchor -> anchor in resolvedAnchors }
}
