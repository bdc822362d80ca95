/*
 * Holds a normalized force curve with its derived measures, such as impulse, peak, peak position
 * and smoothness.
 */
package com.valmevia.bravifen.features.erganalytics

data class ForceCurveFeatures(
    val normalizedCurve: List<Double>,
    val impulse: Double,
    val peak: Double,
    val peakPosition: Double,
    val catchSharpness: Double,
    val midDriveSupport: Double,
    val finishSupport: Double,
    val smoothness: Double
)
