/*
 * Bundles a session summary with its track points, optional heart-rate and erg samples, and an
 * optional logbook result id.
 */
package com.bravifen.core.model

data class SessionDetail(
    val summary: SessionSummary,
    val points: List<TrackPoint>,
    val heartRateSamples: List<HeartRateSample> = emptyList(),
    val ergSamples: List<WorkoutSample> = emptyList(),
    val concept2LogbookResultId: String? = null,
)
