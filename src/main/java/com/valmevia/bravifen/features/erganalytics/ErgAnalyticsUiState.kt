/*
 * Holds everything the analytics screen draws, built in one piece by buildErgAnalyticsUiState; the
 * curve lists stay empty when there is no force data.
 */
package com.valmevia.bravifen.features.erganalytics

data class ErgAnalyticsUiState(
    val sportType: ErgSportType,
    val latestSample: ErgStrokeSample?,
    val latestAnalytics: ErgStrokeAnalytics?,
    val currentCurve: List<Double> = emptyList(),
    val averageCurve: List<Double> = emptyList(),
    val hints: List<String> = emptyList(),
    val confidence: AnalyticsConfidence = AnalyticsConfidence.UNAVAILABLE,
)
