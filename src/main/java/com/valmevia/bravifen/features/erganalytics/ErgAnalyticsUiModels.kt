/*
 * Turns a list of stroke samples into the screen state. The engine analyses every sample, then the
 * newest sample and the newest analytics are picked, and the newest sample's force curve is
 * normalised. The last ten non-empty normalised curves are averaged point by point. Hints come
 * only from the newest analytics, and confidence falls back to UNAVAILABLE when the analysis list
 * is empty.
 */
package com.valmevia.bravifen.features.erganalytics

fun buildErgAnalyticsUiState(
    sportType: ErgSportType,
    samples: List<ErgStrokeSample>,
    engine: ErgAnalyticsEngine = ErgAnalyticsEngine(),
): ErgAnalyticsUiState {
    val analyticsHistory = engine.analyze(samples)
    val latestSample = samples.lastOrNull()
    val latestAnalytics = analyticsHistory.lastOrNull()
    val currentCurve = ErgForceCurveAnalyzer.normalizeForceCurve(latestSample?.forceCurve.orEmpty())
    val stableCurves = samples.takeLast(10).mapNotNull { sample ->
        ErgForceCurveAnalyzer.normalizeForceCurve(sample.forceCurve.orEmpty())
            .takeIf(List<Double>::isNotEmpty)
    }
    // Every normalised curve has 100 points, so index i averages up to ten stored curves at that
    // position; with no usable curve the average stays an empty list.
    val averageCurve = if (stableCurves.isEmpty()) emptyList() else (0 until 100).map { index ->
        stableCurves.mapNotNull { it.getOrNull(index) }.average()
    }

    return ErgAnalyticsUiState(
        sportType = sportType,
        latestSample = latestSample,
        latestAnalytics = latestAnalytics,
        currentCurve = currentCurve,
        averageCurve = averageCurve,
        hints = generateTechniqueHints(latestAnalytics),
        confidence = latestAnalytics?.confidence ?: AnalyticsConfidence.UNAVAILABLE,
    )
}

fun generateTechniqueHints(analytics: ErgStrokeAnalytics?): List<String> {
    if (analytics == null) return listOf("Analytics will appear after the first PM5 samples.")
    val hints = buildList {
        analytics.recoveryToDriveRatio?.let { ratio ->
            if (ratio < 1.4) add("Recovery getting rushed")
            if (ratio in 1.8..2.6) add("Good drive/recovery rhythm")
        }
        analytics.lengthConsistency?.let { consistency ->
            if (consistency < 0.72) add("Drive length shortening")
            if (consistency > 0.9) add("Strong length consistency")
        }
        analytics.curveFinishSupport?.let { if (it < 0.45) add("Power drops late drive") }
        analytics.curveCatchSharpness?.let { if (it > 0.55) add("Catch sharper than selected profile") }
        analytics.curveMidDriveSupport?.let { if (it > 0.62) add("Good mid-drive pressure") }
        analytics.powerConsistency?.let { if (it > 0.9) add("Strong consistency last strokes") }
        analytics.fatigueDriftSignal?.let { if (it > 0.55) add("Fatigue drift building") }
    }
    // Hints keep the order in which they were added, so when more than three fire, the later
    // checks such as fatigue drift are dropped; an empty list becomes one neutral message.
    val distinctHints = hints.distinct().take(3)
    return distinctHints.ifEmpty { listOf("No technique warning in the current window") }
}
