/*
 * Summarises workout samples as work pieces and the rests between them. ergPieceDelta measures the
 * distance and time one group of samples covers. ergPieceRows groups the samples by effort and
 * step id and sorts each group by time. It summarises each non-rest group with ergPieceDelta and
 * adds a rest row when the gap before the next work piece lasts 2 to 3600 seconds. Groups whose
 * step id, or effort id if there is no step id, starts with "rest-" count as rests.
 */
package com.bravifen.core.model

fun List<WorkoutSample>.ergPieceDelta(): ErgPieceDelta {
    // Prefer the fractional clock when it is set; otherwise fall back to whole seconds.
    val timeValues = map { it.elapsedSecExact.takeIf { v -> v > 0.0 } ?: it.elapsedSec.toDouble() }
    val firstTime = timeValues.minOrNull() ?: 0.0
    val lastTime = timeValues.maxOrNull()?.takeIf { it > 0.0 }
    // Uses the span between earliest and latest time, but a span of 0.5 s or less falls back to
    // the latest time, e.g. a single sample at 30 s gives 30, while samples at 10 and 70 give 60.
    val durationSec = if (lastTime != null) (lastTime - firstTime).takeIf { it > 0.5 } ?: lastTime else 0.0
    // Distance works the same way, except samples without a distance are ignored for the minimum
    // but count as 0 for the maximum.
    val firstDistance = mapNotNull { it.distanceMeters }.minOrNull() ?: 0.0
    val lastDistance = maxOfOrNull { it.distanceMeters ?: 0.0 } ?: 0.0
    val distanceMeters = (lastDistance - firstDistance).takeIf { it > 0.5 } ?: lastDistance
    return ErgPieceDelta(distanceMeters, durationSec)
}

fun List<WorkoutSample>.ergPieceRows(): List<ErgPieceRow> {
    // Drops the start-zero samples, and samples without ids share the "piece" key; groupBy keeps
    // first-appearance order.
    val raw = filterNot { it.sampleType == "pm5_start_zero" }
        .groupBy { Pair(it.effortId ?: "piece", it.stepId ?: "piece") }
        .values
        .map { rows -> rows.sortedWith(compareBy<WorkoutSample> { it.timestamp }.thenBy { it.elapsedSecExact }) }
    val rows = mutableListOf<ErgPieceRow>()
    // The index counts only work pieces, so the fallback rest id "rest-1" follows the first work
    // piece.
    raw.filter { !(it.first().stepId ?: it.first().effortId ?: "").startsWith("rest-") }.forEachIndexed { index, pieceRows ->
        val next = raw.filter { !(it.first().stepId ?: it.first().effortId ?: "").startsWith("rest-") }.getOrNull(index + 1)
        val delta = pieceRows.ergPieceDelta()
        // Pieces under 1 m and 1 s are not listed, but the rest after them is still checked.
        if (delta.distanceMeters >= 1.0 || delta.durationSec >= 1.0) {
            rows += ErgPieceRow(
                stepId = pieceRows.first().stepId,
                isRest = false,
                distanceMeters = delta.distanceMeters,
                durationSec = delta.durationSec,
                paceSecPer500m = delta.paceSecPer500m,
                averageStrokeRate = pieceRows.mapNotNull { it.cadence ?: it.strokeRate }.filter { it > 0.0 }.averageOrNull(),
            )
        }
        if (next != null) {
            // Rest group that starts between the end of this piece and the start of the next one.
            val restRows = raw.firstOrNull { candidate ->
                val stepId = candidate.first().stepId ?: candidate.first().effortId ?: ""
                // Takes the first rest group whose first sample lies inside this gap, or no rows
                // if there is none.
                stepId.startsWith("rest-") &&
                    candidate.first().timestamp >= pieceRows.last().timestamp &&
                    candidate.first().timestamp <= next.first().timestamp
            }.orEmpty()
            val start = pieceRows.last()
            val end = next.first()
            // The gap runs from this piece's last sample to the next piece's first, e.g. 90,500 ms
            // apart gives 90.5 s.
            val restDuration = (end.timestamp.toEpochMilli() - start.timestamp.toEpochMilli()) / 1000.0
            if (restDuration in 2.0..3600.0) {
                val allRestRows = restRows + end
                // Prefers the largest rest distance reported by the samples; otherwise uses the
                // distance change across the gap, never below zero.
                val restDistance = allRestRows.mapNotNull { it.pm5RestDistanceMeters }.maxOrNull()
                    ?: ((end.distanceMeters ?: 0.0) - (start.distanceMeters ?: 0.0)).coerceAtLeast(0.0)
                val exactRestDuration = allRestRows.mapNotNull { it.pm5RestTimeSec }.maxOrNull() ?: restDuration
                rows += ErgPieceRow(
                    stepId = restRows.firstOrNull()?.stepId ?: "rest-${index + 1}",
                    isRest = true,
                    distanceMeters = restDistance,
                    durationSec = exactRestDuration,
                    paceSecPer500m = if (restDistance > 1.0) 500.0 * exactRestDuration / restDistance else null,
                    averageStrokeRate = null,
                )
            }
        }
    }
    return rows
}

private fun List<Double>.averageOrNull(): Double? = if (isEmpty()) null else average()
