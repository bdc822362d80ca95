/*
 * Pairs the summed SADO reward with the scored segments it was summed from.
 */
package com.valmevia.bravifen.scoring

data class ActivityScoreResult(
    val totalSado: Double,
    val segments: List<ScoredSegment>,
)
