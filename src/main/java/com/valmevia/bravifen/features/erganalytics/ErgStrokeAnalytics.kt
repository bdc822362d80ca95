/*
 * Holds one immutable record of a single stroke's erg analytics, identified by workout and stroke
 * index, with a timestamp, a confidence value and optional derived metrics.
 */
package com.valmevia.bravifen.features.erganalytics

/**
 * All nineteen metric fields are nullable, so a record can leave any of them unset; as a data
 * class, its equals, hashCode and copy cover all twenty-three fields.
 */
data class ErgStrokeAnalytics(
    val workoutId: String,
    val strokeIndex: Int,
    val timestampMs: Long,
    val confidence: AnalyticsConfidence,
    val driveRecoveryRatio: Double?,
    val recoveryToDriveRatio: Double?,
    val wattsPerStroke: Double?,
    val metersPerStroke: Double?,
    val driveSpeedMps: Double?,
    val rhythmConsistency: Double?,
    val powerConsistency: Double?,
    val lengthConsistency: Double?,
    val curveImpulse: Double?,
    val curvePeak: Double?,
    val curvePeakPosition: Double?,
    val curveCatchSharpness: Double?,
    val curveMidDriveSupport: Double?,
    val curveFinishSupport: Double?,
    val curveSmoothness: Double?,
    val curveProfileMatch: Double?,
    val fatigueDriftSignal: Double?,
    val economySignal: Double?,
    val technicalSignal: Double?
)
