/*
 * Bundles the projected total with per-segment scores and a summary.
 */
package com.valmevia.bravifen.scoring

data class ProjectedScoreResult(
    val totalSado: Double,
    val segments: List<ProjectedSegmentScore>,
    val summary: ProjectedScoreSummary,
)
